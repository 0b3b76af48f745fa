// Stand-in for the app's in-app chart library (not served): data of a line chart.
package com.welrarix.fino.common.charting.data;

import com.welrarix.fino.common.charting.interfaces.datasets.IDataSet;

import java.util.List;

public class LineData extends ChartData<IDataSet<?>> {
    public LineData(List<String> xVals, List<IDataSet<?>> dataSets) {
        super(xVals, dataSets);
    }
}
