/*
 * Single-method hook that LoadingDialogHandler calls when its cancelable dialog is cancelled by
 * the user.
 */
package com.ixrotra.bowl.personal.dialog;

public interface CancelCallback {

    void onCancel();
}
