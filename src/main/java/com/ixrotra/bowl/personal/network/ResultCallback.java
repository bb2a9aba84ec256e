package com.ixrotra.bowl.personal.network;

/**
 * Receives the reply of one request on the main thread. requestId is the id the caller gave to
 * RequestCallback or ActionRequest, so one callback can serve several requests.
 */
public interface ResultCallback<T> {

    void onResult(T result, int requestId);

    void onError(Throwable e);
}
