// Stand-in for MPAndroidChart 3.0 (no registry here serves it): a value axis with its limit lines.
package com.github.mikephil.charting.components;

import java.util.ArrayList;
import java.util.List;

public class YAxis extends AxisBase {
    public enum AxisDependency { LEFT }

    private final List<LimitLine> limitLines = new ArrayList<>();

    public List<LimitLine> getLimitLines() {
        return limitLines;
    }

    public void addLimitLine(LimitLine line) {
        limitLines.add(line);
    }
}
