// Stand-in for Play services: a result that is handed to its callbacks on the main thread.
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

public class PendingResult<R extends Result> {
    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public void setResultCallback(final ResultCallback<? super R> callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(result));
    }

    public void addStatusListener(final StatusListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(result.getStatus()));
    }

    public interface StatusListener {
        void onComplete(Status status);
    }
}
