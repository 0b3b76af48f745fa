// Stand-in for the app's in-app chart library (not served): turns a value into its label.
package com.welrarix.fino.common.charting.formatter;

import com.welrarix.fino.common.charting.components.YAxis;

public interface ValueFormatter {
    String getFormattedValue(float value, YAxis yAxis);
}
