/*
 * Labels x-axis positions with the transaction month or day of the list item at that index,
 * depending on timeType.
 */
package com.obvetor.zhongfu.common.widget.chart;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.obvetor.zhongfu.common.bean.GroupTurnover;

import java.util.List;

/**
 * 自定义X轴坐标:按日或按月显示
 */

public class MonthTrendXFormatter implements IAxisValueFormatter {
    private static final String TAG = "MonthTrendXFormatter";
    private List<GroupTurnover> list;
    private int timeType;//根据日期格式不同,确定X轴格式,0:按日,1:按月

    public MonthTrendXFormatter(List<GroupTurnover> list, int timeType) {
        this.list = list;
        this.timeType = timeType;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {

        // Type 1 keeps the last two characters of the year-month string, leading zero included, so
        // one ending in "05" gives "05月". Type 0 appends 日 to the day, and other types give an
        // empty label. A string shorter than two characters, or an index outside the list, throws.
        if (timeType == 1) {
            String dateStr = list.get((int) value).getTrans_year_month();//交易时间
            return dateStr.substring(dateStr.length() - 2, dateStr.length()) + "月";
        } else if (timeType == 0) {
            //交易当日
            return list.get((int) value).getTrans_day() + "日";
        }
        return "";
    }
}
