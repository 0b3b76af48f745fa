/*
 * Formats chart axis values with grouping separators and exactly one decimal place, ignoring the
 * axis passed in.
 */
package com.welrarix.fino.envelope.charts.marker;

import androidx.annotation.NonNull;

import com.welrarix.fino.common.charting.components.YAxis;
import com.welrarix.fino.common.charting.formatter.ValueFormatter;

import java.text.DecimalFormat;

public final class ThousandsValueFormatter implements ValueFormatter {
    public ThousandsValueFormatter() {
        // For example 1234.56 becomes 1,234.6 and 0 becomes 0.0; separators follow the default
        // locale.
        mFormat = new DecimalFormat("###,###,###,##0.0");
    }


    private final DecimalFormat mFormat;

    @Override
    public String getFormattedValue(float value, @NonNull YAxis yAxis) {
        return mFormat.format(value);
    }
}
