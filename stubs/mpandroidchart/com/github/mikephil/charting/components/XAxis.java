// Stand-in for MPAndroidChart 3.0 (no registry here serves it): the x axis, drawn under the plot.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    public enum XAxisPosition { BOTTOM }

    /** The labels are always drawn at the bottom, the only position there is. */
    public void setPosition(XAxisPosition position) {
    }
}
