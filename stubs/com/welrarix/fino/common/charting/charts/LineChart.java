// Stand-in for the app's in-app chart library (not served): points joined by straight lines.
package com.welrarix.fino.common.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.welrarix.fino.common.charting.data.ChartEntry;
import com.welrarix.fino.common.charting.data.LineData;
import com.welrarix.fino.common.charting.data.LineDataSet;
import com.welrarix.fino.common.charting.interfaces.datasets.IDataSet;

public class LineChart extends BarLineChartBase<LineData> {
    public LineChart(Context context) { super(context); }
    public LineChart(Context context, AttributeSet attrs) { super(context, attrs); }
    public LineChart(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    @Override
    protected void drawData(Canvas canvas) {
        drawAxes(canvas);
        for (IDataSet<?> set : data.getDataSets()) {
            float lineWidth = set instanceof LineDataSet ? ((LineDataSet) set).getLineWidth() : 1f;
            float radius = set instanceof LineDataSet ? ((LineDataSet) set).getCircleRadius() : 0f;
            int circleColor = set instanceof LineDataSet ? ((LineDataSet) set).getCircleColor() : set.getColor();
            Path path = new Path();
            boolean first = true;
            for (ChartEntry e : set.getEntries()) {
                float x = xFor(e.getXIndex());
                float y = yFor(e.getVal());
                if (first) path.moveTo(x, y);
                else path.lineTo(x, y);
                first = false;
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(lineWidth * density);
            paint.setColor(set.getColor());
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(circleColor);
            for (ChartEntry e : set.getEntries()) {
                canvas.drawCircle(xFor(e.getXIndex()), yFor(e.getVal()), radius * density, paint);
            }
        }
    }
}
