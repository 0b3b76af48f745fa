/*
 * Holds one removed transaction item together with the position and queue number it had, plus an
 * optional header item set later as its annotation. Equality, hashing and the text form use only
 * the transaction item, position and queue number, so two instances with different annotations
 * still compare equal.
 */
package com.welrarix.fino.common.event;

import kotlin.jvm.internal.Intrinsics;

public final class RemovedItem {

    public RemovedItem(Day.TransactionItem transactionItem, int position, int queueNumber) {
        // Rejects a null transaction item before anything is stored, so transactionItem is
        // non-null for the life of the object.
        Intrinsics.checkNotNullParameter(transactionItem, "transactionItem");
        this.transactionItem = transactionItem;
        this.position = position;
        this.queueNumber = queueNumber;
    }

    public final Day.HeaderItem getAnnotation() {
        return this.annotation;
    }

    public final void setAnnotation(Day.HeaderItem headerItem) {
        this.annotation = headerItem;
    }

    public final void setPosition(int position) {
    }

    public final int getQueueNumber() {
        return this.queueNumber;
    }

    
    private final Day.TransactionItem transactionItem;


    
    private int position;


    /**
     * Null until setAnnotation is called, and left out of equals and hashCode, so changing it
     * never moves an instance inside a hash-based collection.
     */
    private Day.HeaderItem annotation;

    private final int queueNumber;

    public final Day.TransactionItem getTransactionItem() {
        return this.transactionItem;
    }

    public final int getPosition() {
        return this.position;
    }

    @Override
    public boolean equals(
            Object obj) {
        if (this != obj) {
            if (obj instanceof RemovedItem) {
                RemovedItem removedItem = (RemovedItem) obj;
                if (Intrinsics.areEqual(this.transactionItem, removedItem.transactionItem)) {
                    if (this.position == removedItem.position) {
                        if (this.queueNumber == removedItem.queueNumber) {
                            return true;
                        }
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        Day.TransactionItem item = this.transactionItem;
        // Combines the three fields with the usual multiply-by-31 scheme; for an item hash of 1,
        // position 2 and queue number 3 this gives (1*31+2)*31+3 = 1026.
        return ((((item != null ? item.hashCode() : 0) * 31) + this.position) * 31) + this.queueNumber;
    }

    @Override
    public String toString() {
        // The printed labels transactionPosition and threadQueueNumber differ from the field
        // names, so match log text on these labels.
        return "RemovedItem(transactionItem=" + this.transactionItem + ", transactionPosition=" + this.position + ", threadQueueNumber=" + this.queueNumber + ")";
    }
}
