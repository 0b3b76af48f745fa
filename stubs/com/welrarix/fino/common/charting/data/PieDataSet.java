// Stand-in for the app's in-app chart library (not served): pie slices.
package com.welrarix.fino.common.charting.data;

import java.util.List;

public class PieDataSet extends DataSet<ChartEntry> {
    private float sliceSpace = 0f;
    private float selectionShift = 18f;

    public PieDataSet(List<ChartEntry> entries, String label) {
        super(entries, label);
    }

    public float getSliceSpace() { return sliceSpace; }
    public void setSliceSpace(float space) { sliceSpace = space; }
    public float getSelectionShift() { return selectionShift; }
    public void setSelectionShift(float shift) { selectionShift = shift; }
}
