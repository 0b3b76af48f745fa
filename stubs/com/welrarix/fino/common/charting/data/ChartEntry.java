// Stand-in for the app's in-app chart library (not served): one value at an x index, with the transaction it shows.
package com.welrarix.fino.common.charting.data;

import com.welrarix.fino.data.account.model.Envelope;
import com.welrarix.fino.data.transaction.Transaction;

public class ChartEntry {
    private final float val;
    private final int xIndex;
    private final Transaction transaction;
    public Envelope envelope;

    public ChartEntry(float val, int xIndex) {
        this(val, xIndex, null, null);
    }

    public ChartEntry(float val, int xIndex, Transaction transaction, Envelope envelope) {
        this.val = val;
        this.xIndex = xIndex;
        this.transaction = transaction;
        this.envelope = envelope;
    }

    public float getVal() { return val; }
    public int getXIndex() { return xIndex; }
    public Transaction getTransaction() { return transaction; }
}
