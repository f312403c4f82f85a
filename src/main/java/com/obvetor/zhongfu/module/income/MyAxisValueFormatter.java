/*
 * Formats chart axis values with thousands grouping, one decimal and a trailing " $". For example,
 * 1234.56 becomes "1,234.6 $".
 */
package com.obvetor.zhongfu.module.income;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;

public class MyAxisValueFormatter implements IAxisValueFormatter {

    private DecimalFormat mFormat;

    public MyAxisValueFormatter() {
        mFormat = new DecimalFormat("###,###,###,##0.0");
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // 例如：显示“100.0 $”
        return mFormat.format(value) + " $";
    }
}
