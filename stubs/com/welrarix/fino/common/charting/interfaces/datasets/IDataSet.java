// Stand-in for the app's in-app chart library (not served): what a chart reads from a data set.
package com.welrarix.fino.common.charting.interfaces.datasets;

import com.welrarix.fino.common.charting.data.ChartEntry;

import java.util.List;

public interface IDataSet<T extends ChartEntry> {
    List<T> getEntries();
    String getLabel();
    int getColor();
    int getColor(int index);
    boolean isDrawValuesEnabled();
}
