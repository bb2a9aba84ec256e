/*
 * Shows and hides a PictureDialog in response to messages posted to this Handler, so the dialog
 * work runs on the thread whose Looper the handler was created on. SHOW builds and shows a dialog
 * only when none is held, and DISMISS closes it and drops the reference, so the next SHOW builds a
 * fresh one. When the handler is built as cancelable, a user cancel is forwarded to the
 * CancelCallback. The static getDialog is separate from the instance field: it keeps one weakly
 * held dialog and replaces it when it was collected or belongs to another context.
 */
package com.ixrotra.bowl.personal.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import com.ixrotra.bowl.personal.customview.LoadingDialog;

import java.lang.ref.WeakReference;

public class LoadingDialogHandler extends Handler {
    public static final int SHOW = 1;
    public static final int DISMISS = 2;

    /**
     * Starts out empty, so the first getDialog call always creates a dialog; volatile so that a
     * replacement made under the lock is seen by later unlocked reads.
     */
    private static volatile WeakReference<com.luck.picture.lib.dialog.PictureDialog> sDialog = new WeakReference<>(null);
    private com.luck.picture.lib.dialog.PictureDialog dialog;
    private Context context;
    private CancelCallback callback;
    private boolean cancelable;

    public LoadingDialogHandler(Context context, CancelCallback callback, boolean cancelable) {
        this.context = context;
        this.callback = callback;
        this.cancelable = cancelable;
    }


    /**
     * Does nothing while a dialog is already held, so repeated SHOW messages before a DISMISS show
     * at most one dialog.
     */
    private void showDialog() {
        if (dialog == null) {
            dialog = new com.luck.picture.lib.dialog.PictureDialog(context);
            dialog.setCancelable(cancelable);
            // The cancel listener is attached only for cancelable dialogs, since a non-cancelable
            // dialog cannot be cancelled by the user.
            if (cancelable) {
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        callback.onCancel();
                    }
                });
            }
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    /**
     * Clearing the field after dismiss is what lets the next SHOW create a new dialog; DISMISS
     * with no dialog held does nothing.
     */
    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // Message codes other than SHOW and DISMISS are ignored.
        switch (msg.what) {
            case SHOW:
                showDialog();
                break;
            case DISMISS:
                dismissDialog();
                break;
            default:
                break;
        }
    }

    /**
     * 获取单例dialog
     */
    public static com.luck.picture.lib.dialog.PictureDialog getDialog(Context context) {
        com.luck.picture.lib.dialog.PictureDialog dialog = sDialog.get();
        if (dialog == null || dialog.getOwnerActivity() != context) {
            // The dialog and the reference to it are created and replaced under a lock on the
            // LoadingDialog class.
            synchronized (LoadingDialog.class) {
                dialog = new com.luck.picture.lib.dialog.PictureDialog(context);
                sDialog = new WeakReference<>(dialog);
            }
        }
        // Shared by the callers of one screen. It is held weakly, so a closed screen's dialog
        // (and the screen) is not kept, and another screen gets a dialog of its own.
        return dialog;
    }
}
