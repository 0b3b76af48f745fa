// Stand-in for the app's in-app chart library (not served): data of a pie chart (one data set).
package com.welrarix.fino.common.charting.data;

import java.util.Collections;
import java.util.List;

public class PieData extends ChartData<PieDataSet> {
    public PieData(List<String> xVals, PieDataSet dataSet) {
        super(xVals, Collections.singletonList(dataSet));
    }
}
