package com.ixrotra.bowl.personal.network;

import android.content.Context;
import android.os.Looper;

import com.ixrotra.bowl.personal.dialog.CancelCallback;
import com.ixrotra.bowl.personal.dialog.LoadingDialogHandler;

/**
 * A request observer for user actions: shows the cancelable loading dialog from subscription until
 * the reply (or error, or the owner's end) arrives, then hands the reply to the callback with its
 * id. Cancelling the dialog disposes the request, so no reply is delivered.
 */
public class RequestCallback<T> extends ActionRequest<T> implements CancelCallback {
    private final LoadingDialogHandler dialogHandler;

    public RequestCallback(Context context, ResultCallback<? super T> callback, int requestId) {
        super(context, callback, requestId);
        // Built on the main thread, so the dialog work runs there.
        dialogHandler = new LoadingDialogHandler(context, this, true);
    }

    @Override
    protected void onStart() {
        dialogHandler.sendEmptyMessage(LoadingDialogHandler.SHOW);
    }

    @Override
    public void onNext(T t) {
        dismissDialog();
        super.onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        dismissDialog();
        super.onError(e);
    }

    @Override
    public void onComplete() {
        dismissDialog();
    }

    @Override
    public void onCancel() {
        dispose();
        dismissDialog();
    }

    /**
     * Dismisses at once when on the dialog's thread (the owner may be finishing, and a posted
     * message would come after its window is gone); a SHOW still queued is dropped.
     */
    private void dismissDialog() {
        dialogHandler.removeMessages(LoadingDialogHandler.SHOW);
        if (Looper.myLooper() == dialogHandler.getLooper()) {
            dialogHandler.dispatchMessage(dialogHandler.obtainMessage(LoadingDialogHandler.DISMISS));
        } else {
            dialogHandler.sendEmptyMessage(LoadingDialogHandler.DISMISS);
        }
    }
}
