package com.ixrotra.bowl.personal.customview;

/**
 * Lock class for LoadingDialogHandler.getDialog: the shared loading dialog is built while holding
 * LoadingDialog.class. It carries no state of its own.
 */
public final class LoadingDialog {

    private LoadingDialog() {
    }
}
