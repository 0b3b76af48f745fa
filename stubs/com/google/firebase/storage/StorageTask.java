// Stand-in for Firebase Storage: a transfer; progress listeners get the latest snapshot on the main thread.
package com.google.firebase.storage;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;

public abstract class StorageTask<ResultT> extends Task<ResultT> {
    private final List<OnProgressListener<? super ResultT>> progressListeners = new ArrayList<>();
    private ResultT lastProgress;

    public StorageTask<ResultT> addOnProgressListener(final OnProgressListener<? super ResultT> listener) {
        final ResultT snapshot;
        synchronized (this) {
            progressListeners.add(listener);
            snapshot = lastProgress;
        }
        if (snapshot != null) postToMain(() -> listener.onProgress(snapshot));
        return this;
    }

    void progress(final ResultT snapshot) {
        List<OnProgressListener<? super ResultT>> listeners;
        synchronized (this) {
            lastProgress = snapshot;
            listeners = new ArrayList<>(progressListeners);
        }
        for (OnProgressListener<? super ResultT> listener : listeners) postToMain(() -> listener.onProgress(snapshot));
    }

    void finish(ResultT result, Exception e) {
        complete(result, e);
    }
}
