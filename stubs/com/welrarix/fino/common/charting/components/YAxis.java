// Stand-in for the app's in-app chart library (not served): a y axis.
package com.welrarix.fino.common.charting.components;

import com.welrarix.fino.common.charting.formatter.ValueFormatter;

public class YAxis extends AxisBase {
    public enum YAxisLabelPosition { OUTSIDE_CHART, INSIDE_CHART }

    private YAxisLabelPosition position = YAxisLabelPosition.OUTSIDE_CHART;
    private ValueFormatter valueFormatter;
    private float spaceTop = 10f;

    public YAxisLabelPosition getPosition() { return position; }
    public void setPosition(YAxisLabelPosition position) { this.position = position; }
    public ValueFormatter getValueFormatter() { return valueFormatter; }
    public void setValueFormatter(ValueFormatter valueFormatter) { this.valueFormatter = valueFormatter; }
    public float getSpaceTop() { return spaceTop; }
    public void setSpaceTop(float percent) { spaceTop = percent; }

    /** The label drawn for a value: through the formatter when one is set. */
    public String getFormattedLabel(float value) {
        return valueFormatter != null ? valueFormatter.getFormattedValue(value, this) : String.valueOf(value);
    }
}
