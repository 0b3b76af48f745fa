// Stand-in for the app's in-app chart library (not served): the legend (its settings are kept, it is not drawn).
package com.welrarix.fino.common.charting.components;

public class Legend extends ComponentBase {
    public enum LegendVerticalAlign { TOP, CENTER, BOTTOM, BELOW_CHART_LEFT }
    public enum LegendForm { SQUARE, CIRCLE, LINE }

    private LegendVerticalAlign verticalAlignment = LegendVerticalAlign.BOTTOM;
    private LegendForm form = LegendForm.SQUARE;
    private float formSize = 8f;
    private float xEntrySpace = 6f;

    public LegendVerticalAlign getVerticalAlignment() { return verticalAlignment; }
    public void setVerticalAlignment(LegendVerticalAlign align) { verticalAlignment = align; }
    public LegendForm getForm() { return form; }
    public void setForm(LegendForm form) { this.form = form; }
    public float getFormSize() { return formSize; }
    public void setFormSize(float size) { formSize = size; }
    public float getXEntrySpace() { return xEntrySpace; }
    public void setXEntrySpace(float space) { xEntrySpace = space; }
}
