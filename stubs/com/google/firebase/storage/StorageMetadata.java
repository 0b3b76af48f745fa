// Stand-in for Firebase Storage: an object's size and last update time.
package com.google.firebase.storage;

public class StorageMetadata {
    private final long sizeBytes;
    private final long updatedTimeMillis;

    StorageMetadata(long sizeBytes, long updatedTimeMillis) {
        this.sizeBytes = sizeBytes;
        this.updatedTimeMillis = updatedTimeMillis;
    }

    public long getSizeBytes() {
        return sizeBytes;
    }

    public long getUpdatedTimeMillis() {
        return updatedTimeMillis;
    }
}
