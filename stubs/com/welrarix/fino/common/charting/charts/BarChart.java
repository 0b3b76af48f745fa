// Stand-in for the app's in-app chart library (not served): one bar per entry, from the axis minimum up.
package com.welrarix.fino.common.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.welrarix.fino.common.charting.data.BarEntry;
import com.welrarix.fino.common.charting.data.ChartData;
import com.welrarix.fino.common.charting.interfaces.datasets.IBarDataSet;

public class BarChart extends BarLineChartBase<ChartData<IBarDataSet>> {
    private boolean drawBarShadow = false;
    private boolean drawValueAboveBar = true;

    public BarChart(Context context) { super(context); }
    public BarChart(Context context, AttributeSet attrs) { super(context, attrs); }
    public BarChart(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    public void setDrawBarShadow(boolean enabled) { drawBarShadow = enabled; }
    public void setDrawValueAboveBar(boolean enabled) { drawValueAboveBar = enabled; }

    @Override
    protected float yMin() {
        return Math.min(0f, super.yMin());
    }

    @Override
    protected void drawData(Canvas canvas) {
        drawAxes(canvas);
        float slot = slotWidth();
        float width = data.getBarWidth() <= 1f ? slot * data.getBarWidth() : Math.min(slot * 0.9f, data.getBarWidth() * density);
        float base = yFor(Math.max(0f, yMin()));
        for (IBarDataSet set : data.getDataSets()) {
            for (BarEntry e : set.getEntries()) {
                float x = xFor(e.getXIndex());
                float y = yFor(e.getVal());
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getColor(e.getXIndex()));
                canvas.drawRect(x - width / 2, Math.min(y, base), x + width / 2, Math.max(y, base), paint);
                if (set.isDrawValuesEnabled() && set.getEntries().size() <= maxVisibleValueCount) {
                    paint.setColor(data.getValueTextColor());
                    paint.setTypeface(data.getValueTypeface());
                    paint.setTextSize(data.getValueTextSize() * density);
                    paint.setTextAlign(Paint.Align.CENTER);
                    String text = axisLeft.getFormattedLabel(e.getVal());
                    canvas.drawText(text, x, drawValueAboveBar ? y - 2 * density : y + data.getValueTextSize() * density, paint);
                }
            }
        }
    }
}
