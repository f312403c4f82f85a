// Stand-in for MPAndroidChart 3.0 (no registry here serves it): the x value and data set of a selected bar.
package com.github.mikephil.charting.highlight;

public class Highlight {
    public final float x;
    public final int dataSetIndex;

    public Highlight(float x, int dataSetIndex) {
        this.x = x;
        this.dataSetIndex = dataSetIndex;
    }
}
