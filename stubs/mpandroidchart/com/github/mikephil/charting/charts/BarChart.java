// Stand-in for MPAndroidChart 3.0 (no registry here serves it): a bar chart view that holds its data, axes and formatters, draws the bars with their values and labels on its canvas, scrolls by drag and reports the selected bar.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;
import java.util.List;

public class BarChart extends View {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final ViewPortHandler viewPort = new ViewPortHandler();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DecimalFormat defaultFormat = new DecimalFormat("#,##0.##");
    private final float dp;
    private final GestureDetector gestures;
    private BarData data;
    /**
     * Starts null, so nothing is drawn until one is set; MPAndroidChart shows a default
     * "Description Label" text.
     */
    private Description description;
    /**
     * Empty by default, so a chart without data shows nothing; MPAndroidChart shows "No chart data
     * available.".
     */
    private String noDataText = "";
    private int noDataTextColor = Color.rgb(247, 189, 51);
    /**
     * The grid background is on by default here, while MPAndroidChart leaves it off until
     * setDrawGridBackground(true).
     */
    private boolean drawGridBackground = true, drawBarShadow, drawBorders, touchEnabled = true, dragEnabled = true;
    private float visibleXRangeMaximum = Float.MAX_VALUE;
    /** Axis ranges in chart units, the visible x width and the x value at the plot's left edge. */
    private float xMin, xMax, yMin, yMax, visibleRange, viewLeft;
    private float phaseX = 1f, phaseY = 1f;
    private Entry highlighted;
    private OnChartValueSelectedListener listener;

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        dp = context.getResources().getDisplayMetrics().density;
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent down, MotionEvent e, float dx, float dy) {
                if (!dragEnabled || Math.abs(dx) < Math.abs(dy)) return false;
                getParent().requestDisallowInterceptTouchEvent(true);
                moveViewToX(viewLeft + dx * visibleRange / viewPort.content.width());
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                select(e.getX());
                return true;
            }
        });
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setData(BarData data) {
        this.data = data;
        highlighted = null;
        viewLeft = -Float.MAX_VALUE;
        invalidate();
    }

    /** Takes in changed data or axis settings; the ranges are worked out again at the next draw. */
    public void notifyDataSetChanged() {
        invalidate();
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setNoDataTextColor(int color) {
        noDataTextColor = color;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
    }

    /** Bars here are never stacked, so a highlight always covers the whole bar. */
    public void setHighlightFullBarEnabled(boolean enabled) {
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    /** This chart offers no pinch zoom; the app turns scaling off. */
    public void setScaleEnabled(boolean enabled) {
    }

    public void setVisibleXRangeMaximum(float maxXRange) {
        visibleXRangeMaximum = maxXRange;
        invalidate();
    }

    /** Scrolls so that x is at the plot's left edge, as far as the data reaches. */
    public void moveViewToX(float x) {
        viewLeft = x;
        if (hasEntries()) computeRanges();
        invalidate();
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
    }

    /** Selects the bar of the given data set closest to x and reports it to the listener. */
    public void highlightValue(float x, int dataSetIndex) {
        // An out-of-range or negative data set index leaves the current highlight as it is,
        // whereas MPAndroidChart clears the highlight in that case.
        if (data == null || dataSetIndex < 0 || dataSetIndex >= data.getDataSets().size()) return;
        IBarDataSet set = data.getDataSets().get(dataSetIndex);
        Entry closest = null;
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            if (closest == null || Math.abs(e.getX() - x) < Math.abs(closest.getX() - x)) closest = e;
        }
        setHighlighted(closest, dataSetIndex);
    }

    public void animateX(int durationMillis, Easing.EasingOption easing) {
        animate(durationMillis, true);
    }

    public void animateY(int durationMillis, Easing.EasingOption easing) {
        animate(durationMillis, false);
    }

    private void animate(int durationMillis, final boolean x) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                if (x) phaseX = (float) a.getAnimatedValue();
                else phaseY = (float) a.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    /** Where the layout leaves a side open (wrap_content), the chart takes 200 dp. */
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // MPAndroidChart's own fallback size for an open side is 50 dp.
        int size = (int) (200 * dp);
        setMeasuredDimension(resolveSize(size, widthSpec), resolveSize(size, heightSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return touchEnabled && hasEntries() && gestures.onTouchEvent(event);
    }

    /**
     * A tap selects a bar only when it falls inside that bar's width, and tapping the selected bar
     * again keeps it selected; MPAndroidChart picks the nearest bar within its highlight distance
     * and clears the selection on a second tap of the same bar.
     */
    private void select(float touchX) {
        RectF r = viewPort.content;
        float x = viewLeft + (touchX - r.left) * visibleRange / r.width();
        List<IBarDataSet> sets = data.getDataSets();
        for (int s = 0; s < sets.size(); s++) {
            for (int i = 0; i < sets.get(s).getEntryCount(); i++) {
                Entry e = sets.get(s).getEntryForIndex(i);
                if (Math.abs(e.getX() - x) <= data.getBarWidth() / 2) {
                    setHighlighted(e, s);
                    return;
                }
            }
        }
        setHighlighted(null, 0);
    }

    private void setHighlighted(Entry e, int dataSetIndex) {
        highlighted = e;
        invalidate();
        if (listener == null) return;
        if (e == null) listener.onNothingSelected();
        else listener.onValueSelected(e, new Highlight(e.getX(), dataSetIndex));
    }

    private boolean hasEntries() {
        if (data == null) return false;
        for (IBarDataSet set : data.getDataSets()) if (set.getEntryCount() > 0) return true;
        return false;
    }

    /** The x range covers every bar plus the axis spaces; the y range starts at 0 unless the data or axis go lower. */
    private void computeRanges() {
        float lo = Float.MAX_VALUE, hi = -Float.MAX_VALUE, low = 0, high = 0;
        for (IBarDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                lo = Math.min(lo, e.getX());
                hi = Math.max(hi, e.getX());
                low = Math.min(low, e.getY());
                high = Math.max(high, e.getY());
            }
        }
        float half = data.getBarWidth() / 2;
        xMin = xAxis.getAxisMinimum() != null ? xAxis.getAxisMinimum() : lo - half - xAxis.getSpaceMin();
        xMax = xAxis.getAxisMaximum() != null ? xAxis.getAxisMaximum() : hi + half + xAxis.getSpaceMax();
        yMin = axisLeft.getAxisMinimum() != null ? axisLeft.getAxisMinimum() : low;
        yMax = axisLeft.getAxisMaximum() != null ? axisLeft.getAxisMaximum() : high + (high - yMin) / 10;
        if (yMax <= yMin) yMax = yMin + 1;
        visibleRange = Math.min(xMax - xMin, visibleXRangeMaximum);
        viewLeft = Math.max(xMin, Math.min(viewLeft, xMax - visibleRange));
    }

    private float px(float x) {
        RectF r = viewPort.content;
        return r.left + (x - viewLeft) / visibleRange * r.width();
    }

    private float py(float y) {
        RectF r = viewPort.content;
        return r.bottom - (y - yMin) / (yMax - yMin) * r.height();
    }

    /** A round step (1, 2 or 5 times a power of ten) near raw, or a whole multiple of the granularity when one is set. */
    private static double step(double raw, float granularity) {
        if (granularity > 0) return granularity * Math.max(1, Math.round(raw / granularity));
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double n = raw / magnitude;
        return (n > 5 ? 10 : n > 2 ? 5 : n > 1 ? 2 : 1) * magnitude;
    }

    private String label(AxisBase axis, float value) {
        return axis.getValueFormatter() != null ? axis.getValueFormatter().getFormattedValue(value, axis) : defaultFormat.format(value);
    }

    private void text(Canvas canvas, String text, float x, float y, int color, float size, Paint.Align align) {
        paint.setColor(color);
        paint.setTextSize(size * dp);
        paint.setTextAlign(align);
        canvas.drawText(text, x, y, paint);
    }

    private void line(Canvas canvas, float x1, float y1, float x2, float y2, int color, float width) {
        paint.setColor(color);
        paint.setStrokeWidth(width * dp);
        canvas.drawLine(x1, y1, x2, y2, paint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!hasEntries()) {
            text(canvas, noDataText, getWidth() / 2f, getHeight() / 2f, noDataTextColor, 12, Paint.Align.CENTER);
            return;
        }
        computeRanges();
        RectF r = viewPort.content;
        paint.setTextSize(axisLeft.getTextSize() * dp);
        float labelWidth = Math.max(paint.measureText(label(axisLeft, yMax)), paint.measureText(label(axisLeft, yMin))) + 6 * dp;
        float bottom = (xAxis.isEnabled() ? (xAxis.getTextSize() + 6) * dp : 0)
                + (legend.isEnabled() && !legend.isDrawInsideEnabled() ? (legend.getTextSize() + 6) * dp : 0);
        r.set(getPaddingLeft() + (axisLeft.isEnabled() ? labelWidth : 0) + 4 * dp, getPaddingTop() + 8 * dp,
                getWidth() - getPaddingRight() - (axisRight.isEnabled() ? labelWidth : 0) - 4 * dp,
                getHeight() - getPaddingBottom() - bottom - 4 * dp);
        if (drawGridBackground) {
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(r, paint);
        }

        double yStep = step((yMax - yMin) / (axisLeft.getLabelCount() - 1), 0);
        for (long i = (long) Math.ceil(yMin / yStep); i * yStep <= yMax + yStep / 1000; i++) {
            float v = (float) (i * yStep), y = py(v);
            if (axisLeft.isDrawGridLinesEnabled()) line(canvas, r.left, y, r.right, y, Color.rgb(220, 220, 220), 0.5f);
            for (YAxis axis : new YAxis[]{axisLeft, axisRight}) {
                if (!axis.isEnabled()) continue;
                boolean left = axis == axisLeft;
                text(canvas, label(axis, v), left ? r.left - 3 * dp : r.right + 3 * dp, y + axis.getTextSize() * dp / 3,
                        axis.getTextColor(), axis.getTextSize(), left ? Paint.Align.RIGHT : Paint.Align.LEFT);
            }
        }

        double xStep = step(visibleRange / xAxis.getLabelCount(), xAxis.getGranularity());
        for (long i = (long) Math.ceil(viewLeft / xStep - 1e-4); i * xStep <= viewLeft + visibleRange + 1e-4; i++) {
            float v = (float) (i * xStep), x = px(v);
            if (xAxis.isDrawGridLinesEnabled()) line(canvas, x, r.top, x, r.bottom, Color.rgb(220, 220, 220), 0.5f);
            if (xAxis.isEnabled()) {
                text(canvas, label(xAxis, v), x, r.bottom + (xAxis.getTextSize() + 3) * dp, xAxis.getTextColor(), xAxis.getTextSize(), Paint.Align.CENTER);
            }
        }
        if (xAxis.isEnabled()) line(canvas, r.left, r.bottom, r.right, r.bottom, Color.GRAY, 1);

        canvas.save();
        canvas.clipRect(r);
        List<IBarDataSet> sets = data.getDataSets();
        float half = data.getBarWidth() / 2, base = py(Math.max(yMin, Math.min(0, yMax)));
        for (int s = 0; s < sets.size(); s++) {
            IBarDataSet set = sets.get(s);
            int shown = Math.round(set.getEntryCount() * phaseX);
            for (int i = 0; i < shown; i++) {
                Entry e = set.getEntryForIndex(i);
                float left = px(e.getX() - half), right = px(e.getX() + half);
                if (right < r.left || left > r.right) continue;
                if (drawBarShadow) {
                    paint.setColor(Color.rgb(215, 215, 215));
                    canvas.drawRect(left, r.top, right, r.bottom, paint);
                }
                float top = base + (py(e.getY()) - base) * phaseY;
                paint.setColor(e == highlighted ? set.getHighLightColor() : set.getColor());
                if (e == highlighted) paint.setAlpha(set.getHighLightAlpha());
                canvas.drawRect(left, Math.min(top, base), right, Math.max(top, base), paint);
                String value = set.getValueFormatter() != null
                        ? set.getValueFormatter().getFormattedValue(e.getY(), e, s, viewPort) : defaultFormat.format(e.getY());
                text(canvas, value, (left + right) / 2, Math.min(top, base) - 3 * dp, set.getValueTextColor(), set.getValueTextSize(), Paint.Align.CENTER);
            }
        }
        // Only the left axis's limit lines are drawn; MPAndroidChart draws those of the right axis
        // too.
        for (LimitLine limit : axisLeft.getLimitLines()) {
            float y = py(limit.getLimit());
            line(canvas, r.left, y, r.right, y, limit.getLineColor(), limit.getLineWidth());
            text(canvas, limit.getLabel(), r.right - 2 * dp, y - (limit.getLineWidth() + 2) * dp, limit.getTextColor(), limit.getTextSize(), Paint.Align.RIGHT);
        }
        canvas.restore();

        if (drawBorders) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.BLACK);
            paint.setStrokeWidth(dp);
            canvas.drawRect(r, paint);
            paint.setStyle(Paint.Style.FILL);
        }
        if (description != null && description.isEnabled() && description.getText() != null) {
            text(canvas, description.getText(), getWidth() - getPaddingRight() - 4 * dp, getHeight() - getPaddingBottom() - 4 * dp,
                    description.getTextColor(), description.getTextSize(), Paint.Align.RIGHT);
        }
        if (legend.isEnabled()) {
            float x = r.left, y = legend.isDrawInsideEnabled() ? r.bottom - 4 * dp : getHeight() - getPaddingBottom() - 4 * dp;
            for (IBarDataSet set : sets) {
                line(canvas, x, y - legend.getTextSize() * dp / 3, x + set.getFormSize() * dp, y - legend.getTextSize() * dp / 3, set.getColor(), set.getFormLineWidth());
                x += (set.getFormSize() + 4) * dp;
                text(canvas, set.getLabel(), x, y, legend.getTextColor(), legend.getTextSize(), Paint.Align.LEFT);
                x += paint.measureText(set.getLabel()) + 12 * dp;
            }
        }
    }
}
