/*
 * Labels chart values with the amount of the matching list item rather than the plotted number,
 * formatted with thousands separators and two decimals.
 */
package com.obvetor.zhongfu.common.widget.chart;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.obvetor.zhongfu.common.bean.GroupTurnover;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

public class CustomerValueFormatter implements IValueFormatter {
    private static final String TAG = "CustomerValueFormatter";
    private DecimalFormat mFormat;
    private List<GroupTurnover> turnoverList;

    /**
     * The list is held by reference; its order must match the entries' x positions.
     */
    public CustomerValueFormatter(List<GroupTurnover> turnoverList) {
        this.mFormat = new DecimalFormat("#,##0.00");
        this.turnoverList = turnoverList;
    }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        // The float value is ignored. Entry x, truncated to int, indexes the list and must lie
        // within it, e.g. x 2.0 with an amount of 1234.5 prints 1,234.50.
        return mFormat.format(new BigDecimal(turnoverList.get((int) entry.getX()).getAmounts()));
    }
}
