// Stand-in for the app's in-app chart library (not served): which entry is highlighted.
package com.welrarix.fino.common.charting.highlight;

public class Highlight {
    private final int xIndex;
    private final int dataSetIndex;

    public Highlight(int xIndex, int dataSetIndex) {
        this.xIndex = xIndex;
        this.dataSetIndex = dataSetIndex;
    }

    public int getXIndex() { return xIndex; }
    public int getDataSetIndex() { return dataSetIndex; }
}
