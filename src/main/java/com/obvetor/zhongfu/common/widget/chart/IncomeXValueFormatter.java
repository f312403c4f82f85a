/*
 * Turns an x-axis position into a month label by reading the month code of the list item at that
 * index. Codes "01" to "12" map to "1月" to "12月", and anything else yields an empty label.
 */
package com.obvetor.zhongfu.common.widget.chart;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.obvetor.zhongfu.common.bean.GroupProfit;

import java.util.List;

/**
 * 自定义X轴坐标:按交易月份显示
 */

public class IncomeXValueFormatter implements IAxisValueFormatter {
    /**
     * Indexed by the truncated axis value, so its order must match the chart's x positions.
     */
    private List<GroupProfit> groupProfitList;

    public IncomeXValueFormatter(List<GroupProfit> groupProfitList) {
        this.groupProfitList = groupProfitList;
    }

    protected String[] mMonths = new String[]{
            "1月", "2月", "3月", "4月", "5月", "6月",
            "7月", "8月", "9月", "10月", "11月", "12月"
    };

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        try {

            // Each branch re-reads the same item. For example, value 2.0 reads item 2, and its
            // code "03" gives "3月", while an unpadded "3" matches no branch.
            if (groupProfitList.get((int) value).getTrans_month().equals("01")) {
                return "1月";
            } else if (groupProfitList.get((int) value).getTrans_month().equals("02")) {
                return "2月";
            } else if (groupProfitList.get((int) value).getTrans_month().equals("03")) {
                return "3月";
            } else if (groupProfitList.get((int) value).getTrans_month().equals("04")) {
                return "4月";
            } else if (groupProfitList.get((int) value).getTrans_month().equals("05")) {
                return "5月";
            } else if (groupProfitList.get((int) value).getTrans_month().equals("06")) {
                return "6月";
            } else if (groupProfitList.get((int) value).getTrans_month().equals("07")) {
                return "7月";
            } else if (groupProfitList.get((int) value).getTrans_month().equals("08")) {
                return "8月";
            } else if (groupProfitList.get((int) value).getTrans_month().equals("09")) {
                return "9月";
            } else if (groupProfitList.get((int) value).getTrans_month().equals("10")) {
                return "10月";
            } else if (groupProfitList.get((int) value).getTrans_month().equals("11")) {
                return "11月";
            } else if (groupProfitList.get((int) value).getTrans_month().equals("12")) {
                return "12月";
            }
        } catch (Exception e) {
            // An index out of range or a null month code lands here; the exception is printed and
            // control falls through to the empty label.
            e.printStackTrace();
        }
        // Reached for unmatched codes as well as after an exception.
        return "";
    }
}
