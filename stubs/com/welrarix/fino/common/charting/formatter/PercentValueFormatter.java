// Stand-in for the app's in-app chart library (not served): a value as a percent with one decimal.
package com.welrarix.fino.common.charting.formatter;

import com.welrarix.fino.common.charting.components.YAxis;

import java.text.DecimalFormat;

public class PercentValueFormatter implements ValueFormatter {
    private final DecimalFormat format = new DecimalFormat("###,###,##0.0");

    @Override
    public String getFormattedValue(float value, YAxis yAxis) {
        return format.format(value) + " %";
    }
}
