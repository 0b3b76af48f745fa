// Stand-in for the app's in-app chart library (not served): a data set of bars.
package com.welrarix.fino.common.charting.interfaces.datasets;

import com.welrarix.fino.common.charting.data.BarEntry;

public interface IBarDataSet extends IDataSet<BarEntry> {
    float getBarBorderWidth();
}
