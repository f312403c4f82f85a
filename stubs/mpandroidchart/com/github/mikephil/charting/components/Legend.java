// Stand-in for MPAndroidChart 3.0 (no registry here serves it): the legend, one line form and label per data set in a row under the plot, at the left (the one layout the app asks for).
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
    public enum LegendForm { LINE }

    public enum LegendVerticalAlignment { BOTTOM }

    public enum LegendHorizontalAlignment { LEFT }

    public enum LegendOrientation { HORIZONTAL }

    private boolean drawInside;

    public void setForm(LegendForm form) {
    }

    public void setVerticalAlignment(LegendVerticalAlignment alignment) {
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment alignment) {
    }

    public void setOrientation(LegendOrientation orientation) {
    }

    public boolean isDrawInsideEnabled() {
        return drawInside;
    }

    /** Inside: drawn over the bottom of the plot; otherwise the plot leaves room for it. */
    public void setDrawInside(boolean drawInside) {
        this.drawInside = drawInside;
    }
}
