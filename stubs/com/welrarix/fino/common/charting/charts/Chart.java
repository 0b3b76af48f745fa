// Stand-in for the app's in-app chart library (not served): a View that draws its data plainly and shows a marker on tap.
package com.welrarix.fino.common.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.welrarix.fino.common.charting.animation.Easing;
import com.welrarix.fino.common.charting.components.BaseMarkerView;
import com.welrarix.fino.common.charting.components.Legend;
import com.welrarix.fino.common.charting.data.ChartData;
import com.welrarix.fino.common.charting.data.ChartEntry;
import com.welrarix.fino.common.charting.highlight.Highlight;
import com.welrarix.fino.common.charting.interfaces.datasets.IDataSet;

public abstract class Chart<T extends ChartData<?>> extends View {
    protected T data;
    protected String description = "";
    protected boolean touchEnabled = true;
    protected boolean highlightPerTapEnabled = true;
    protected float dragDecelerationFrictionCoef = 0.9f;
    protected final float[] extraOffsets = new float[4];
    protected final Legend legend = new Legend();
    protected BaseMarkerView markerView;
    protected ImageView markerArrowUp;
    protected ImageView markerArrowDown;
    protected Highlight highlight;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final float density;

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        density = context.getResources().getDisplayMetrics().density;
    }

    public T getData() { return data; }

    public void setData(T data) {
        this.data = data;
        highlight = null;
        invalidate();
    }

    public void clear() {
        data = null;
        highlight = null;
        invalidate();
    }

    public void setDescription(String description) { this.description = description; }
    public void setTouchEnabled(boolean enabled) { touchEnabled = enabled; }
    public void setHighlightPerTapEnabled(boolean enabled) { highlightPerTapEnabled = enabled; }
    public void setDragDecelerationFrictionCoef(float coef) { dragDecelerationFrictionCoef = coef; }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraOffsets[0] = left;
        extraOffsets[1] = top;
        extraOffsets[2] = right;
        extraOffsets[3] = bottom;
    }

    public Legend getLegend() { return legend; }

    public void setMarkerView(BaseMarkerView marker, ImageView arrowUp, ImageView arrowDown) {
        markerView = marker;
        markerArrowUp = arrowUp;
        markerArrowDown = arrowDown;
    }

    /** The stand-in draws at once; the duration and easing are accepted and not animated. */
    public void animateY(int durationMillis) { invalidate(); }

    public void animateY(int durationMillis, Easing.EasingOption option) { invalidate(); }

    public void highlightValues(Highlight[] highs) {
        highlight = highs == null || highs.length == 0 ? null : highs[0];
        invalidate();
    }

    public Highlight getHighlight() { return highlight; }

    protected boolean hasEntries() {
        return data != null && data.getEntryCount() > 0;
    }

    /** The entry a highlight points at, or null. */
    protected ChartEntry entryFor(Highlight h) {
        if (data == null || h == null || h.getDataSetIndex() >= data.getDataSets().size()) return null;
        IDataSet<?> set = data.getDataSets().get(h.getDataSetIndex());
        for (ChartEntry e : set.getEntries()) {
            if (e.getXIndex() == h.getXIndex()) return e;
        }
        return null;
    }

    /** The highlight under a touch point, or null (charts without tap highlighting return null). */
    protected Highlight highlightAt(float x, float y) { return null; }

    /** Where the marker points for an entry: {x, y} in view pixels. */
    protected float[] markerPosition(ChartEntry e) { return new float[]{getWidth() / 2f, getHeight() / 2f}; }

    protected abstract void drawData(Canvas canvas);

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || !hasEntries()) return super.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP && highlightPerTapEnabled) {
            Highlight h = highlightAt(event.getX(), event.getY());
            // tapping the highlighted entry again clears it
            if (h != null && highlight != null && h.getXIndex() == highlight.getXIndex()) h = null;
            highlightValues(h == null ? null : new Highlight[]{h});
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!hasEntries()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.GRAY);
            paint.setTextSize(12 * density);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        drawData(canvas);
        drawMarker(canvas);
    }

    private void drawMarker(Canvas canvas) {
        ChartEntry e = entryFor(highlight);
        if (markerView == null || e == null) return;
        markerView.refreshContent(e, highlight);
        float[] pos = markerPosition(e);
        int spec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        // first pass to learn the height, then choose above or below the point
        markerView.measure(spec, spec);
        boolean above = pos[1] - markerView.getMeasuredHeight() >= 0;
        if (markerArrowDown != null) markerArrowDown.setVisibility(above ? VISIBLE : GONE);
        if (markerArrowUp != null) markerArrowUp.setVisibility(above ? GONE : VISIBLE);
        markerView.measure(spec, spec);
        int w = markerView.getMeasuredWidth();
        int h = markerView.getMeasuredHeight();
        markerView.layout(0, 0, w, h);
        float left = Math.max(0, Math.min(getWidth() - w, pos[0] - w / 2f));
        float top = above ? pos[1] - h : pos[1];
        int save = canvas.save();
        canvas.translate(left, top);
        markerView.draw(canvas);
        canvas.restoreToCount(save);
    }
}
