// Stand-in for MPAndroidChart 3.0 (no registry here serves it): the chart's plot area, in pixels.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class ViewPortHandler {
    public final RectF content = new RectF();
}
