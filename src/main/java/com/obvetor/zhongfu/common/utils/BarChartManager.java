/*
 * Wraps an MPAndroidChart BarChart to draw either one bar series or several grouped series, plus
 * optional axis ranges, limit lines and a description. Both showBarChart variants first reapply
 * the shared styling in initLineChart, which also resets both Y-axis minimums to zero and hides
 * the description, so setYAxis, limit lines and setDescription belong after showBarChart. The
 * x-axis label formatter is built from whatever groupProfitList the instance holds at that moment.
 */
package com.obvetor.zhongfu.common.utils;

import android.graphics.Color;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.obvetor.zhongfu.common.bean.GroupProfit;
import com.obvetor.zhongfu.common.widget.chart.IncomeXValueFormatter;
import com.obvetor.zhongfu.common.widget.chart.IncomeYValueFormatter;

import java.util.ArrayList;
import java.util.List;

public class BarChartManager {

    private BarChart mBarChart;
    private YAxis leftAxis;  //左侧Y轴
    private YAxis rightAxis; //右侧Y轴
    private XAxis xAxis;     //X轴
    /**
     * Set only by the single-series showBarChart; the grouped variant reuses the previous value,
     * or null if none was ever set.
     */
    private List<GroupProfit> groupProfitList;
    /**
     * Caches the three axes once, so every later call changes the same axis objects that belong to
     * this chart.
     */
    public BarChartManager(BarChart barChart) {
        this.mBarChart = barChart;
        leftAxis = mBarChart.getAxisLeft();
        rightAxis = mBarChart.getAxisRight();
        xAxis = mBarChart.getXAxis();
    }

    /**
     * 初始化LineChart
     */
    private void initLineChart() {
        mBarChart.setBackgroundColor(Color.WHITE); // 背景色
        mBarChart.setDrawGridBackground(false);  //不显示表格颜色
        mBarChart.setDrawBarShadow(false);
        mBarChart.setHighlightFullBarEnabled(false); //点击时不高亮整个区域

        // 是否显示边界
        mBarChart.setDrawBorders(false); // 是否在折线图上添加边框
        // Both animations start on each initLineChart, so bars grow vertically and horizontally
        // over one second every time data is shown.
        mBarChart.animateY(1000, Easing.EasingOption.Linear);//执行增长动画
        mBarChart.animateX(1000, Easing.EasingOption.Linear);//执行增长动画

        Description description = new Description();
        description.setEnabled(false);
        mBarChart.setDescription(description);// 数据描述

        mBarChart.setNoDataText("暂无数据");  //没有数据时显示的文字
        mBarChart.setDrawGridBackground(false); //不绘制 chart 绘图区后面的背景矩形
        mBarChart.setTouchEnabled(true); //设置是否可以触摸
        mBarChart.setDragEnabled(true);// 是否可以拖拽
        mBarChart.getAxisRight().setEnabled(false); //不显示右边的Y轴
        // With scaling off but dragging on, dragging is the only way to reach bars outside the
        // visible range set in showBarChart.
        mBarChart.setScaleEnabled(false);//是否可以缩放

        Legend mLegend = mBarChart.getLegend(); // 设置比例图标示
        mLegend.setForm(Legend.LegendForm.LINE);//设置窗体样式
        mLegend.setTextSize(11f);//字体
        mLegend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);//位置
        mLegend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        mLegend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        mLegend.setDrawInside(false);
        mLegend.setEnabled(false);//是否显示 legend

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM); //X轴设置显示位置在底部
        xAxis.setGranularity(1f); //设置X轴的最小间隔
        xAxis.setValueFormatter(new IncomeXValueFormatter(groupProfitList));
        leftAxis.setAxisMinimum(0f);
        rightAxis.setAxisMinimum(0f);
    }

    /**
     * @param xAxisValues X轴的值
     * @param yAxisValues Y轴的值
     * @param label       标签
     * @param color       柱状图颜色
     */

    public void showBarChart(List<Float> xAxisValues, List<Float> yAxisValues, String label, int color, List<GroupProfit> groupProfitList) {
        // Must be stored before initLineChart, which hands this list to the x formatter.
        this.groupProfitList = groupProfitList;
        initLineChart();
        ArrayList<BarEntry> barEntries = new ArrayList<>();
        BarEntry barEntry;
        // Entries pair the two lists by index, so yAxisValues needs at least as many items as
        // xAxisValues.
        for (int i = 0; i < xAxisValues.size(); i++) {
            barEntry = new BarEntry(xAxisValues.get(i), yAxisValues.get(i));
            barEntries.add(barEntry);
        }
        // 每一个BarDataSet代表一类柱状图
        BarDataSet barDataSet = new BarDataSet(barEntries, label);
        barDataSet.setColor(color);
        barDataSet.setValueTextSize(9f);
        barDataSet.setFormLineWidth(1f);
        barDataSet.setFormSize(15.f);
        barDataSet.setHighLightColor(Color.parseColor("#4CA8FC"));
        barDataSet.setHighLightAlpha(255);
        barDataSet.setValueFormatter(new IncomeYValueFormatter());

        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(barDataSet);
        BarData data = new BarData(dataSets);
        // Bar width grows with the count, 0.1 per bar up to five (three bars give 0.3); six or
        // more keep the library's default width.
        if(xAxisValues.size() == 1){

            data.setBarWidth(0.1f);
        }else  if(xAxisValues.size() == 2){
            data.setBarWidth(0.2f);
        }else  if(xAxisValues.size() == 3){
            data.setBarWidth(0.3f);
        }else  if(xAxisValues.size() == 4){
            data.setBarWidth(0.4f);
        }else  if(xAxisValues.size() == 5){
            data.setBarWidth(0.5f);
        }
        xAxis.setDrawGridLines(false);
        // Half a unit of padding on each side keeps the first and last bars from being cut at the
        // axis edges.
        xAxis.setSpaceMax(0.5f);
        xAxis.setSpaceMin(0.5f);
        mBarChart.setData(data);
        // Past six bars only six x units are visible at once, and the rest are reached by
        // dragging.
        mBarChart.setVisibleXRangeMaximum(6);//X轴最多同时显示的范围
    }

    /**
     * 显示多组柱状图
     *
     * @param xAxisValues
     * @param yAxisValues
     * @param labels
     * @param colours
     */
    public void showBarChart(List<Float> xAxisValues, List<List<Float>> yAxisValues, List<String> labels, List<Integer> colours) {
        initLineChart();

        BarData data = new BarData();

        // Series i takes its x positions from xAxisValues by index, so each inner list must not be
        // longer than xAxisValues, and labels and colours need one entry per series.
        for (int i = 0; i < yAxisValues.size(); i++) {
            ArrayList<BarEntry> barEntries = new ArrayList<>();
            for (int j = 0; j < yAxisValues.get(i).size(); j++) {
                BarEntry barEntry = new BarEntry(xAxisValues.get(j), yAxisValues.get(i).get(j));
                barEntries.add(barEntry);
            }
            // 每一个BarDataSet代表一组柱子
            BarDataSet barDataSet = new BarDataSet(barEntries,labels.get(i));
            barDataSet.setColor(colours.get(i));
            barDataSet.setValueTextColor(colours.get(i));
            barDataSet.setValueTextSize(10f);
            barDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
            data.addDataSet(barDataSet);
        }

        float groupSpace = 0.12f;
        // The library's group width is the series count times (bar width plus bar space) plus
        // group space; with bar width nine times this value and bar space once, that is 0.88 plus
        // 0.12, exactly one x unit for any count. For two series the value is 0.044 and each bar
        // 0.396.
        double barWidth = 0.88 / yAxisValues.size() / 10.0;
        // One fewer label than x values, so five values give four labels; passing false lets the
        // library adjust the count instead of forcing it.
        int labelCount = xAxisValues.size()-1;//刻度标签的数量

        xAxis.setLabelCount(labelCount,false);//刻度标签的数量
        data.setBarWidth((float) (barWidth*9));
        // groupBars moves the entries into consecutive groups starting at x = 0, replacing their
        // original x values.
        data.groupBars(0f, groupSpace, (float) barWidth);
        mBarChart.setData(data);
    }


    /**
     * 设置Y轴值
     *
     * @param max
     * @param min
     * @param labelCount
     */
    public void setYAxis(float max, float min, int labelCount) {
        // An inverted range is ignored; equal values still pass.
        if (max < min) {
            return;
        }
        leftAxis.setAxisMaximum(max);
        leftAxis.setAxisMinimum(min);
        leftAxis.setLabelCount(labelCount, false);

        rightAxis.setAxisMaximum(max);
        rightAxis.setAxisMinimum(min);
        rightAxis.setLabelCount(labelCount, false);

        mBarChart.invalidate();
    }


    /**
     * 设置X轴的值
     *
     * @param max
     * @param min
     * @param labelCount
     */
    public void setXAxis(float max, float min, int labelCount) {
        xAxis.setAxisMaximum(max);
        xAxis.setAxisMinimum(min);
        xAxis.setLabelCount(labelCount, false);
        mBarChart.invalidate();
    }

    /**
     * 设置高限制线
     *
     * @param high
     * @param name
     * @param color
     */
    public void setHightLimitLine(float high, String name, int color) {
        if (name == null) {
            name = "高限制线";
        }
        // Each call adds another line to the left axis; lines from earlier calls are kept.
        LimitLine hightLimit = new LimitLine(high, name);
        hightLimit.setLineWidth(4f);
        hightLimit.setTextSize(10f);
        hightLimit.setLineColor(color);
        hightLimit.setTextColor(color);
        leftAxis.addLimitLine(hightLimit);
        mBarChart.invalidate();
    }

    /**
     * 设置低限制线
     *
     * @param low
     * @param name
     */
    public void setLowLimitLine(int low, String name) {
        if (name == null) {
            name = "低限制线";
        }
        // The int level becomes a float position; no colour is set, so the library's default
        // applies.
        LimitLine hightLimit = new LimitLine(low, name);
        hightLimit.setLineWidth(4f);
        hightLimit.setTextSize(10f);
        leftAxis.addLimitLine(hightLimit);
        mBarChart.invalidate();
    }

    /**
     * 设置描述信息
     *
     * @param str
     */
    public void setDescription(String str) {
        Description description = new Description();
        description.setText(str);
        mBarChart.setDescription(description);
        mBarChart.invalidate();
    }

}
