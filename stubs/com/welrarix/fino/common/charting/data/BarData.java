// Stand-in for the app's in-app chart library (not served): data of a bar chart.
package com.welrarix.fino.common.charting.data;

import com.welrarix.fino.common.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarData extends ChartData<IBarDataSet> {
    public BarData(List<String> xVals, List<IBarDataSet> dataSets) {
        super(xVals, dataSets);
    }
}
