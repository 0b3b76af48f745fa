// Stand-in for the app's in-app chart library (not served): axes and the x/y mapping shared by line and bar charts.
package com.welrarix.fino.common.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.welrarix.fino.common.charting.components.XAxis;
import com.welrarix.fino.common.charting.components.YAxis;
import com.welrarix.fino.common.charting.data.ChartData;
import com.welrarix.fino.common.charting.data.ChartEntry;
import com.welrarix.fino.common.charting.highlight.Highlight;
import com.welrarix.fino.common.charting.interfaces.datasets.IDataSet;

public abstract class BarLineChartBase<T extends ChartData<?>> extends Chart<T> {
    protected final XAxis xAxis = new XAxis();
    protected final YAxis axisLeft = new YAxis();
    protected final YAxis axisRight = new YAxis();
    protected boolean drawGridBackground = true;
    protected boolean highlightPerDragEnabled = true;
    protected boolean dragEnabled = true;
    protected boolean scaleEnabled = true;
    protected boolean pinchZoom = false;
    protected int maxVisibleValueCount = 100;

    public BarLineChartBase(Context context) { super(context); }
    public BarLineChartBase(Context context, AttributeSet attrs) { super(context, attrs); }
    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    public XAxis getXAxis() { return xAxis; }
    public YAxis getAxisLeft() { return axisLeft; }
    public YAxis getAxisRight() { return axisRight; }
    public void setDrawGridBackground(boolean enabled) { drawGridBackground = enabled; }
    public boolean isHighlightPerDragEnabled() { return highlightPerDragEnabled; }
    public void setHighlightPerDragEnabled(boolean enabled) { highlightPerDragEnabled = enabled; }
    public boolean isDragEnabled() { return dragEnabled; }
    public void setDragEnabled(boolean enabled) { dragEnabled = enabled; }
    public void setScaleEnabled(boolean enabled) { scaleEnabled = enabled; }
    public void setPinchZoom(boolean enabled) { pinchZoom = enabled; }
    public void setMaxVisibleValueCount(int count) { maxVisibleValueCount = count; }

    protected float contentLeft() { return 48 * density; }
    protected float contentRight() { return getWidth() - 12 * density; }
    protected float contentTop() { return 16 * density; }
    protected float contentBottom() { return getHeight() - 24 * density; }

    protected int slotCount() {
        int n = data.getXVals().size();
        for (IDataSet<?> set : data.getDataSets()) {
            for (ChartEntry e : set.getEntries()) n = Math.max(n, e.getXIndex() + 1);
        }
        return Math.max(1, n);
    }

    protected float slotWidth() { return (contentRight() - contentLeft()) / slotCount(); }

    protected float xFor(int xIndex) { return contentLeft() + (xIndex + 0.5f) * slotWidth(); }

    protected float yMin() {
        float min = Float.MAX_VALUE;
        for (IDataSet<?> set : data.getDataSets()) for (ChartEntry e : set.getEntries()) min = Math.min(min, e.getVal());
        if (!Float.isNaN(axisLeft.getAxisMinimum())) return axisLeft.getAxisMinimum();
        return min;
    }

    protected float yMax() {
        float max = -Float.MAX_VALUE;
        for (IDataSet<?> set : data.getDataSets()) for (ChartEntry e : set.getEntries()) max = Math.max(max, e.getVal());
        float min = yMin();
        float range = max - min;
        if (range <= 0) range = Math.abs(max) > 0 ? Math.abs(max) : 1f;
        return max + range * axisLeft.getSpaceTop() / 100f;
    }

    protected float yFor(float value) {
        float min = yMin();
        float max = yMax();
        if (max <= min) max = min + 1f;
        return contentBottom() - (value - min) / (max - min) * (contentBottom() - contentTop());
    }

    @Override
    protected Highlight highlightAt(float x, float y) {
        int index = (int) Math.floor((x - contentLeft()) / slotWidth());
        Highlight h = new Highlight(index, 0);
        return entryFor(h) != null ? h : null;
    }

    @Override
    protected float[] markerPosition(ChartEntry e) {
        return new float[]{xFor(e.getXIndex()), yFor(e.getVal())};
    }

    protected void drawAxes(Canvas canvas) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(density);
        paint.setColor(xAxis.getTextColor());
        canvas.drawLine(contentLeft(), contentBottom(), contentRight(), contentBottom(), paint);
        canvas.drawLine(contentLeft(), contentTop(), contentLeft(), contentBottom(), paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(10 * density);
        if (xAxis.isEnabled()) {
            paint.setTypeface(xAxis.getTypeface());
            paint.setTextAlign(Paint.Align.CENTER);
            int n = data.getXVals().size();
            int step = Math.max(1, (int) Math.ceil(n / (float) Math.max(1, xAxis.getLabelCount())));
            for (int i = 0; i < n; i += step) {
                String label = data.getXVals().get(i);
                if (label != null) canvas.drawText(label, xFor(i), getHeight() - 8 * density, paint);
            }
        }
        if (axisLeft.isEnabled()) {
            paint.setColor(axisLeft.getTextColor());
            paint.setTypeface(axisLeft.getTypeface());
            paint.setTextAlign(Paint.Align.RIGHT);
            float x = contentLeft() - 4 * density;
            canvas.drawText(axisLeft.getFormattedLabel(yMin()), x, contentBottom(), paint);
            canvas.drawText(axisLeft.getFormattedLabel(yMax()), x, contentTop() + 10 * density, paint);
        }
    }
}
