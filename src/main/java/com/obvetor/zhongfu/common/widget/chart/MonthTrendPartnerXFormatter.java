/*
 * Labels x-axis positions with the day or the month of the list item at that index, chosen by the
 * timeType given at construction.
 */
package com.obvetor.zhongfu.common.widget.chart;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.obvetor.zhongfu.common.bean.PartnerTrend;

import java.util.List;

/**
 * 自定义X轴坐标:按日或按月显示
 */

public class MonthTrendPartnerXFormatter implements IAxisValueFormatter {
    private List<PartnerTrend> list;
    private int timeType;//根据日期格式不同,确定X轴格式,0:按日,1:按月

    public MonthTrendPartnerXFormatter(List<PartnerTrend> list, int timeType) {
        this.list = list;
        this.timeType = timeType;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {

        // Type 0 appends 日 to the day value. Type 1 keeps the last two characters of the
        // year-month string, so a string ending in "07" gives "07月" with its leading zero. Any
        // other type gives an empty label.
        if (timeType == 0) {
            //交易当日
            return list.get((int) value).getInfo_day() + "日";
        } else if (timeType == 1) {
            String dateStr = list.get((int) value).getInfo_year_month();//交易年月,取最后两位作为月份
            // The string needs at least two characters and the index must be inside the list,
            // since nothing here catches the resulting exceptions.
            return dateStr.substring(dateStr.length() - 2, dateStr.length()) + "月";
        }
        return "";
    }
}
