/*
 * Formats chart values as grouped amounts with exactly two decimals, using one DecimalFormat per
 * formatter.
 */
package com.obvetor.zhongfu.common.widget.chart;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

/**
 * Income above a bar, as an amount: 1234.5 shows as 1,234.50.
 */
public class IncomeYValueFormatter implements IValueFormatter {
    /**
     * Symbols follow the default locale; 0.5 shows as 0.50 and -1234 as -1,234.00.
     */
    private final DecimalFormat mFormat = new DecimalFormat("#,##0.00");

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        return mFormat.format(value);
    }
}
