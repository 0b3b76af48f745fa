// Stand-in for the app's in-app chart library (not served): one slice per entry, sized by its share of the total.
package com.welrarix.fino.common.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.welrarix.fino.common.charting.data.ChartEntry;
import com.welrarix.fino.common.charting.data.PieData;
import com.welrarix.fino.common.charting.data.PieDataSet;

public class PieChart extends Chart<PieData> {
    private boolean drawHole = true;
    private boolean drawSliceText = true;
    private boolean drawCenterText = true;
    private float rotationAngle = 270f;
    private boolean rotationEnabled = true;

    public PieChart(Context context) { super(context); }
    public PieChart(Context context, AttributeSet attrs) { super(context, attrs); }
    public PieChart(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    public void setDrawHoleEnabled(boolean enabled) { drawHole = enabled; }
    public void setDrawSliceText(boolean enabled) { drawSliceText = enabled; }
    public void setDrawCenterText(boolean enabled) { drawCenterText = enabled; }
    public void setRotationAngle(float angle) { rotationAngle = angle; }
    public void setRotationEnabled(boolean enabled) { rotationEnabled = enabled; }

    @Override
    protected void drawData(Canvas canvas) {
        PieDataSet set = data.getDataSets().get(0);
        float total = 0f;
        for (ChartEntry e : set.getEntries()) total += Math.abs(e.getVal());
        if (total <= 0f) return;
        float size = Math.min(getWidth() - (extraOffsets[0] + extraOffsets[2]) * density,
                getHeight() - (extraOffsets[1] + extraOffsets[3]) * density) - 8 * density;
        float left = (getWidth() - size) / 2f;
        float top = (getHeight() - size) / 2f;
        RectF oval = new RectF(left, top, left + size, top + size);
        float angle = rotationAngle;
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < set.getEntries().size(); i++) {
            ChartEntry e = set.getEntries().get(i);
            float sweep = Math.abs(e.getVal()) / total * 360f;
            paint.setColor(set.getColor(i));
            canvas.drawArc(oval, angle, Math.max(0f, sweep - set.getSliceSpace()), true, paint);
            angle += sweep;
        }
        if (drawHole) {
            paint.setColor(0xFFFFFFFF);
            canvas.drawCircle(oval.centerX(), oval.centerY(), size / 4f, paint);
        }
    }
}
