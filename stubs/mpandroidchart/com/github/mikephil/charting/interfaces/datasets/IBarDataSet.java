// Stand-in for MPAndroidChart 3.0 (no registry here serves it): what the chart reads from a set of bars.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IValueFormatter;

public interface IBarDataSet {
    int getEntryCount();

    BarEntry getEntryForIndex(int index);

    String getLabel();

    int getColor();

    int getValueTextColor();

    float getValueTextSize();

    IValueFormatter getValueFormatter();

    void setValueFormatter(IValueFormatter formatter);

    int getHighLightColor();

    int getHighLightAlpha();

    float getFormSize();

    float getFormLineWidth();
}
