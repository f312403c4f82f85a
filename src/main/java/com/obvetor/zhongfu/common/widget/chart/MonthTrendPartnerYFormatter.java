/*
 * Prints axis values as integers by truncating toward zero, e.g. 3.9 becomes "3" and −2.7 becomes
 * "-2".
 */
package com.obvetor.zhongfu.common.widget.chart;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/**
 * 自定义Y轴坐标:显示整数
 */

public class MonthTrendPartnerYFormatter implements IAxisValueFormatter {

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        return String.valueOf((int)value);
    }
}
