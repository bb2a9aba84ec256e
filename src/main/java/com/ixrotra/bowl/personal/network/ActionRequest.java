package com.ixrotra.bowl.personal.network;

import android.content.Context;

import io.reactivex.observers.DisposableObserver;

/**
 * A silent request observer: hands the reply to the callback with its id and shows nothing
 * itself. Used for background calls and lists whose refresh header is the progress indicator.
 */
public class ActionRequest<T> extends DisposableObserver<T> {
    private final ResultCallback<? super T> callback;
    private final int requestId;

    public ActionRequest(Context context, ResultCallback<? super T> callback, int requestId) {
        this.callback = callback;
        this.requestId = requestId;
    }

    @Override
    public void onNext(T t) {
        if (callback != null) {
            callback.onResult(t, requestId);
        }
    }

    @Override
    public void onError(Throwable e) {
        if (callback != null) {
            callback.onError(e);
        }
    }

    @Override
    public void onComplete() {
    }
}
