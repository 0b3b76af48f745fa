// Stand-in for the app's in-app chart library (not served): one bar.
package com.welrarix.fino.common.charting.data;

import com.welrarix.fino.data.account.model.Envelope;
import com.welrarix.fino.data.transaction.Transaction;

public class BarEntry extends ChartEntry {
    public BarEntry(float val, int xIndex, Transaction transaction, Envelope envelope) {
        super(val, xIndex, transaction, envelope);
    }
}
