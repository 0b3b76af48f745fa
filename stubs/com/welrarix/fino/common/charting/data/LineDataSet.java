// Stand-in for the app's in-app chart library (not served): points joined by a line.
package com.welrarix.fino.common.charting.data;

import java.util.List;

public class LineDataSet extends DataSet<ChartEntry> {
    private int circleColor = 0xFF000000;
    private float lineWidth = 1f;
    private float circleRadius = 4f;
    private float fillAlpha = 85f;
    private int highlightAlpha = 255;

    public LineDataSet(List<ChartEntry> entries, String label) {
        super(entries, label);
    }

    public int getCircleColor() { return circleColor; }
    public void setCircleColor(int color) { circleColor = color; }
    public float getLineWidth() { return lineWidth; }
    public void setLineWidth(float width) { lineWidth = width; }
    public float getCircleRadius() { return circleRadius; }
    public void setCircleRadius(float radius) { circleRadius = radius; }
    public float getFillAlpha() { return fillAlpha; }
    public void setFillAlpha(float alpha) { fillAlpha = alpha; }
    public int getHighlightAlpha() { return highlightAlpha; }
    public void setHighlightAlpha(int alpha) { highlightAlpha = alpha; }
}
