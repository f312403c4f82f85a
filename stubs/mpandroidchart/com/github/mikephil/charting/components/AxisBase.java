// Stand-in for MPAndroidChart 3.0 (no registry here serves it): an axis: its range, label spacing, grid lines and label formatter.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public abstract class AxisBase extends ComponentBase {
    private Float minimum, maximum;
    private float granularity, spaceMin, spaceMax;
    private int labelCount = 6;
    private boolean drawGridLines = true;
    private IAxisValueFormatter valueFormatter;

    /** The set minimum, or null to follow the data. */
    public Float getAxisMinimum() {
        return minimum;
    }

    public void setAxisMinimum(float min) {
        minimum = min;
    }

    /** The set maximum, or null to follow the data. */
    public Float getAxisMaximum() {
        return maximum;
    }

    public void setAxisMaximum(float max) {
        maximum = max;
    }

    public float getGranularity() {
        return granularity;
    }

    public void setGranularity(float granularity) {
        this.granularity = granularity;
    }

    public int getLabelCount() {
        return labelCount;
    }

    /** Labels are spaced so that about count of them show; force (exact count) is not asked for here. */
    public void setLabelCount(int count, boolean force) {
        labelCount = Math.max(count, 2);
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public float getSpaceMin() {
        return spaceMin;
    }

    public void setSpaceMin(float space) {
        spaceMin = space;
    }

    public float getSpaceMax() {
        return spaceMax;
    }

    public void setSpaceMax(float space) {
        spaceMax = space;
    }

    public IAxisValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        valueFormatter = formatter;
    }
}
