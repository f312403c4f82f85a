/*
 * Shows a bar chart of a partner's copartner counts per day or per month. onCreateView reads the
 * trendType, timeType and isDirect arguments, and initUI finds the chart and its axes and applies
 * fixed styling. initData sends a day or month query for the current partner, fills
 * partnerTrendList from the JSON reply, and then calls initBarChart to plot it. The response
 * callbacks use the chart and axis fields set in initUI, so initUI has to run before any reply is
 * handled.
 */
package com.obvetor.zhongfu.module.partner.performance.trend;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.blankj.utilcode.util.TimeUtils;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.app.BaseFragment;
import com.obvetor.zhongfu.common.bean.PartnerTrend;
import com.obvetor.zhongfu.common.dto.CopartnerAnalyseQueryDTO;
import com.obvetor.zhongfu.common.retrofit.observer.BaseResponse;
import com.obvetor.zhongfu.common.retrofit.observer.CommonObserver;
import com.obvetor.zhongfu.common.retrofit.service.impl.ZfApiRepository;
import com.obvetor.zhongfu.common.utils.Util;
import com.obvetor.zhongfu.common.widget.chart.MonthTrendPartnerVFormatter;
import com.obvetor.zhongfu.common.widget.chart.MonthTrendPartnerXFormatter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class PartnerTrendFragment extends BaseFragment {
    /**
     * Found in initUI and later filled and redrawn by initBarChart from inside the response
     * callbacks.
     */
    private BarChart mChart;
    /**
     * The axis references are kept so initBarChart can set their minimums and label options each
     * time it draws.
     */
    private YAxis leftAxis;
    private YAxis rightAxis;
    private XAxis xAxis;
    /**
     * Picks one of the three branches in initData; any value other than 1 or 2 takes the last
     * branch.
     */
    private int trendType;
    //  日趋势：0 月趋势：1
    private int timeType;
    private int isDirect;

    /**
     * Rows parsed from the latest response, in response order; a row's index is also its bar's x
     * value.
     */
    private List<PartnerTrend> partnerTrendList;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Bundle.getInt returns 0 for an absent key, so a fragment created without these arguments
        // behaves as trendType 0 (the final else branch) with the day trend.
        Bundle arguments = getArguments();
        trendType = arguments.getInt("trendType");
        timeType = arguments.getInt("timeType");
        isDirect = arguments.getInt("isDirect");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected int setRootLayoutId() {
        return R.layout.business_trend_fragment;
    }

    @Override
    protected void initUI(View rootLayout) {
        // The chart is looked up by id in the inflated root layout, and the three axes are cached
        // right away for the chart setup below and for initBarChart.
        mChart = rootLayout.findViewById(R.id.hv_chart);
        leftAxis = mChart.getAxisLeft();
        rightAxis = mChart.getAxisRight();
        xAxis = mChart.getXAxis();

        mChart.setBackgroundColor(Color.WHITE);
        mChart.setDrawGridBackground(false);
        mChart.setDrawBarShadow(false);
        mChart.setHighlightFullBarEnabled(false);
        //不绘制边框
        mChart.setDrawBorders(false);
        // 绘制动画
        mChart.animateY(1000, Easing.EasingOption.Linear);
        mChart.animateX(1000, Easing.EasingOption.Linear);

        // Passing a disabled Description hides the chart's corner label while still giving the
        // chart a description object.
        final Description description = new Description();
        description.setEnabled(false);
        mChart.setDescription(description);
        mChart.setNoDataText("暂无数据");

        // 是否绘制背景颜色。
        // 如果mChart.setDrawGridBackground()设为true，则绘制图表背景的矩形将覆盖。
        mChart.setDrawGridBackground(false);
        //是否可以触摸
        mChart.setTouchEnabled(true);
        //拖拽属性
        mChart.setDragEnabled(true);
        // Only the left axis is shown; initBarChart still sets the hidden right axis minimum to
        // keep both axes consistent.
        mChart.getAxisRight().setEnabled(false);
        // Scaling is off but dragging is on, so when there are more bars than the visible range
        // set in initBarChart, the user pans instead of zooming.
        mChart.setScaleEnabled(false);

        Legend l = mChart.getLegend();
        l.setForm(Legend.LegendForm.LINE);
        //字体大小
        l.setTextSize(11f);
        //显示位置
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        // The legend is hidden, so its form, size and placement settings above only take effect if
        // it is enabled again.
        l.setEnabled(false);
    }

    @Override
    protected void initData() {
        // A fresh list for each load, so rows from an earlier response are not kept when the
        // callbacks add new ones.
        partnerTrendList = new ArrayList();
        // All three trendType branches build the same query, with machineType 1. Every request
        // reports errors with a toast.
        if (trendType == 1) {
            //    日趋势：0 月趋势：1
            if (timeType == 0) {
                //获取当前时间yyyyMMdd
                SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
                // The yyyyMMdd pattern always gives an 8-character string, so substring(0, 6) is
                // the yyyyMM part sent as the month and substring(6, 8) is the two-digit day.
                String s = TimeUtils.getNowString(df);
                String infoYearMonth = s.substring(0, 6);
                String infoDay = s.substring(6, 8);
                CopartnerAnalyseQueryDTO copartnerAnalyseQueryDTO = new CopartnerAnalyseQueryDTO();
                copartnerAnalyseQueryDTO.setCopartnerId(Util.getCopartnerId(getContext()));
                copartnerAnalyseQueryDTO.setInfoYearMonth(infoYearMonth);
                copartnerAnalyseQueryDTO.setInfoDay(infoDay);
                copartnerAnalyseQueryDTO.setMachineType(1);
                // The request carries the JWT token and the DTO; its callback fills
                // partnerTrendList and then draws the chart.
                ZfApiRepository.getInstance().getCopartnerAnalyseByDay(Util.getJwtToken(getContext()), copartnerAnalyseQueryDTO).subscribe(new CommonObserver<BaseResponse>() {
                    @Override
                    protected void onSuccess(BaseResponse result) {
                        // When isSuccess is false, no rows are added, but initBarChart still runs
                        // below, so the chart shows its no-data text.
                        if (result.isSuccess()) {
                            // The content is parsed as a JSON array of row objects, and each row's
                            // fields are read by key.
                            JSONArray arr = JSON.parseArray(result.getContent());
                            for (int i = 0; i < arr.size(); i++) {
                                PartnerTrend partnerTrend = new PartnerTrend();
                                partnerTrend.setAmounts(arr.getJSONObject(i).getString("amounts"));
                                // fastjson's getIntValue yields 0 for a missing or null key while
                                // getString yields null, so a row with no copartners value becomes
                                // a bar of height 0.
                                partnerTrend.setCounts(arr.getJSONObject(i).getIntValue("counts"));
                                partnerTrend.setCopartners(arr.getJSONObject(i).getIntValue("copartners"));
                                // Day rows keep info_day, the label field for the day trend.
                                partnerTrend.setInfo_day(arr.getJSONObject(i).getString("info_day"));
                                partnerTrendList.add(partnerTrend);
                            }
                        }
                        initBarChart();
                    }

                    @Override
                    protected void onError(String errorMsg) {
                        // On failure only a toast appears and initBarChart is not called, so the
                        // chart keeps whatever it showed before.
                        showShortToast(errorMsg);
                    }
                });
            } else if (timeType == 1) {
                //获取当前时间yyyyMM
                SimpleDateFormat df = new SimpleDateFormat("yyyyMM");
                // The yyyyMM string is sent whole as the month, and no day is set on the month
                // query.
                String nowDate = TimeUtils.getNowString(df);
                CopartnerAnalyseQueryDTO copartnerAnalyseQueryDTO = new CopartnerAnalyseQueryDTO();
                copartnerAnalyseQueryDTO.setCopartnerId(Util.getCopartnerId(getContext()));
                copartnerAnalyseQueryDTO.setInfoYearMonth(nowDate);
                copartnerAnalyseQueryDTO.setMachineType(1);
                ZfApiRepository.getInstance().getCopartnerAnalyseByMonth(Util.getJwtToken(getContext()), copartnerAnalyseQueryDTO).subscribe(new CommonObserver<BaseResponse>() {
                    @Override
                    protected void onSuccess(BaseResponse result) {
                        if (result.isSuccess()) {
                            JSONArray arr = JSON.parseArray(result.getContent());
                            for (int i = 0; i < arr.size(); i++) {
                                PartnerTrend partnerTrend = new PartnerTrend();
                                partnerTrend.setAmounts(arr.getJSONObject(i).getString("amounts"));
                                partnerTrend.setCounts(arr.getJSONObject(i).getIntValue("counts"));
                                partnerTrend.setCopartners(arr.getJSONObject(i).getIntValue("copartners"));
                                // Month rows carry info_year_month instead of info_day.
                                partnerTrend.setInfo_year_month(arr.getJSONObject(i).getString("info_year_month"));
                                partnerTrendList.add(partnerTrend);
                            }
                        }
                        initBarChart();
                    }

                    @Override
                    protected void onError(String errorMsg) {
                        showShortToast(errorMsg);
                    }
                });
            }
        } else if (trendType == 2) {
            //    日趋势：0 月趋势：1
            if (timeType == 0) {
                //获取当前时间yyyyMMdd
                SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
                String s = TimeUtils.getNowString(df);
                String infoYearMonth = s.substring(0, 6);
                String infoDay = s.substring(6, 8);
                CopartnerAnalyseQueryDTO copartnerAnalyseQueryDTO = new CopartnerAnalyseQueryDTO();
                copartnerAnalyseQueryDTO.setCopartnerId(Util.getCopartnerId(getContext()));
                copartnerAnalyseQueryDTO.setInfoYearMonth(infoYearMonth);
                copartnerAnalyseQueryDTO.setInfoDay(infoDay);
                copartnerAnalyseQueryDTO.setMachineType(1);
                // The same day query as in the trendType 1 branch, parsed into the same info_day
                // rows.
                ZfApiRepository.getInstance().getCopartnerAnalyseByDay(Util.getJwtToken(getContext()), copartnerAnalyseQueryDTO).subscribe(new CommonObserver<BaseResponse>() {
                    @Override
                    protected void onSuccess(BaseResponse result) {
                        if (result.isSuccess()) {
                            JSONArray arr = JSON.parseArray(result.getContent());
                            for (int i = 0; i < arr.size(); i++) {
                                PartnerTrend partnerTrend = new PartnerTrend();
                                partnerTrend.setAmounts(arr.getJSONObject(i).getString("amounts"));
                                partnerTrend.setCounts(arr.getJSONObject(i).getIntValue("counts"));
                                partnerTrend.setCopartners(arr.getJSONObject(i).getIntValue("copartners"));
                                partnerTrend.setInfo_day(arr.getJSONObject(i).getString("info_day"));
                                partnerTrendList.add(partnerTrend);
                            }
                        }
                        initBarChart();
                    }

                    @Override
                    protected void onError(String errorMsg) {
                        showShortToast(errorMsg);
                    }
                });
            } else if (timeType == 1) {
                //获取当前时间yyyyMM
                SimpleDateFormat df = new SimpleDateFormat("yyyyMM");
                String nowDate = TimeUtils.getNowString(df);
                CopartnerAnalyseQueryDTO copartnerAnalyseQueryDTO = new CopartnerAnalyseQueryDTO();
                copartnerAnalyseQueryDTO.setCopartnerId(Util.getCopartnerId(getContext()));
                copartnerAnalyseQueryDTO.setInfoYearMonth(nowDate);
                copartnerAnalyseQueryDTO.setMachineType(1);
                // The same month query as in the trendType 1 branch, parsed into info_year_month
                // rows.
                ZfApiRepository.getInstance().getCopartnerAnalyseByMonth(Util.getJwtToken(getContext()), copartnerAnalyseQueryDTO).subscribe(new CommonObserver<BaseResponse>() {
                    @Override
                    protected void onSuccess(BaseResponse result) {
                        if (result.isSuccess()) {
                            JSONArray arr = JSON.parseArray(result.getContent());
                            for (int i = 0; i < arr.size(); i++) {
                                PartnerTrend partnerTrend = new PartnerTrend();
                                partnerTrend.setAmounts(arr.getJSONObject(i).getString("amounts"));
                                partnerTrend.setCounts(arr.getJSONObject(i).getIntValue("counts"));
                                partnerTrend.setCopartners(arr.getJSONObject(i).getIntValue("copartners"));
                                partnerTrend.setInfo_year_month(arr.getJSONObject(i).getString("info_year_month"));
                                partnerTrendList.add(partnerTrend);
                            }
                        }
                        initBarChart();
                    }

                    @Override
                    protected void onError(String errorMsg) {
                        showShortToast(errorMsg);
                    }
                });
            }
        } else {
            //    日趋势：0 月趋势：1
            if (timeType == 0) {
                //获取当前时间yyyyMMdd
                SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
                // The fallback branch for any other trendType, including the 0 a missing argument
                // gives, builds its day query the same way.
                String s = TimeUtils.getNowString(df);
                String infoYearMonth = s.substring(0, 6);
                String infoDay = s.substring(6, 8);
                CopartnerAnalyseQueryDTO copartnerAnalyseQueryDTO = new CopartnerAnalyseQueryDTO();
                copartnerAnalyseQueryDTO.setCopartnerId(Util.getCopartnerId(getContext()));
                copartnerAnalyseQueryDTO.setInfoYearMonth(infoYearMonth);
                copartnerAnalyseQueryDTO.setInfoDay(infoDay);
                copartnerAnalyseQueryDTO.setMachineType(1);
                ZfApiRepository.getInstance().getCopartnerAnalyseByDay(Util.getJwtToken(getContext()), copartnerAnalyseQueryDTO).subscribe(new CommonObserver<BaseResponse>() {
                    @Override
                    protected void onSuccess(BaseResponse result) {
                        if (result.isSuccess()) {
                            JSONArray arr = JSON.parseArray(result.getContent());
                            for (int i = 0; i < arr.size(); i++) {
                                PartnerTrend partnerTrend = new PartnerTrend();
                                partnerTrend.setAmounts(arr.getJSONObject(i).getString("amounts"));
                                partnerTrend.setCounts(arr.getJSONObject(i).getIntValue("counts"));
                                partnerTrend.setCopartners(arr.getJSONObject(i).getIntValue("copartners"));
                                partnerTrend.setInfo_day(arr.getJSONObject(i).getString("info_day"));
                                partnerTrendList.add(partnerTrend);
                            }
                        }
                        initBarChart();
                    }

                    @Override
                    protected void onError(String errorMsg) {
                        showShortToast(errorMsg);
                    }
                });
            } else if (timeType == 1) {
                //获取当前时间yyyyMM
                SimpleDateFormat df = new SimpleDateFormat("yyyyMM");
                // If timeType is neither 0 nor 1, none of the inner branches runs, so no request
                // is sent and the chart keeps its initial no-data text.
                String nowDate = TimeUtils.getNowString(df);
                CopartnerAnalyseQueryDTO copartnerAnalyseQueryDTO = new CopartnerAnalyseQueryDTO();
                copartnerAnalyseQueryDTO.setCopartnerId(Util.getCopartnerId(getContext()));
                copartnerAnalyseQueryDTO.setInfoYearMonth(nowDate);
                copartnerAnalyseQueryDTO.setMachineType(1);
                ZfApiRepository.getInstance().getCopartnerAnalyseByMonth(Util.getJwtToken(getContext()), copartnerAnalyseQueryDTO).subscribe(new CommonObserver<BaseResponse>() {
                    @Override
                    protected void onSuccess(BaseResponse result) {
                        if (result.isSuccess()) {
                            JSONArray arr = JSON.parseArray(result.getContent());
                            for (int i = 0; i < arr.size(); i++) {
                                PartnerTrend partnerTrend = new PartnerTrend();
                                partnerTrend.setAmounts(arr.getJSONObject(i).getString("amounts"));
                                partnerTrend.setCounts(arr.getJSONObject(i).getIntValue("counts"));
                                partnerTrend.setCopartners(arr.getJSONObject(i).getIntValue("copartners"));
                                partnerTrend.setInfo_year_month(arr.getJSONObject(i).getString("info_year_month"));
                                partnerTrendList.add(partnerTrend);
                            }
                        }
                        initBarChart();
                    }

                    @Override
                    protected void onError(String errorMsg) {
                        showShortToast(errorMsg);
                    }
                });
            }
        }

    }

    /**
     * Turns partnerTrendList into one bar per row, with the row's copartners value as the bar
     * height, then sets up the x axis labels and the visible range.
     */
    private void initBarChart() {
        // With no rows, only the no-data text is shown and the chart is redrawn without building
        // any data set.
        if (partnerTrendList.size() == 0) {
            mChart.setDescription(null);
            mChart.setNoDataText("暂无数据");
            mChart.setNoDataTextColor(Color.BLACK);
            mChart.invalidate();
            return;
        }
        // The x value is the row index, not a date, so bars are evenly spaced in response order.
        // For example, three rows with copartners 4, 0 and 9 give the entries (0,4), (1,0) and
        // (2,9).
        ArrayList<Float> xValues = new ArrayList<>();
        List<Float> yValues = new ArrayList<>();
        for (int i = 0; i < partnerTrendList.size(); i++) {
            xValues.add((float) i);
            yValues.add((float) partnerTrendList.get(i).getCopartners());
        }

        ArrayList<BarEntry> values = new ArrayList<BarEntry>();
        for (int i = 0; i < xValues.size(); i++) {
            values.add(new BarEntry(xValues.get(i), yValues.get(i)));
        }

        BarDataSet set;
        // An empty label is fine because the legend is disabled in initUI.
        set = new BarDataSet(values, "");
        set.setColor(Color.parseColor("#2F73FF"));
        set.setValueTextSize(9);
        set.setFormLineWidth(1f);
        set.setFormSize(15.f);
        // The value formatter controls the number printed above each bar.
        set.setValueFormatter(new MonthTrendPartnerVFormatter());

        // 设置突出的颜色
        set.setHighLightColor(Color.parseColor("#2F73FF"));
        // 设置高亮透明度
        set.setHighLightAlpha(255);

        ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
        dataSets.add(set);
        // The chart holds a single data set.
        BarData data = new BarData(dataSets);
        //去掉表格中的竖格子
        xAxis.setDrawGridLines(false);
        //x轴两端留白
        xAxis.setSpaceMax(0.5f);
        xAxis.setSpaceMin(0.5f);
        // The visible range is set after setData because MPAndroidChart computes this limit from
        // the x range the data provides. At most 7 days or 6 months show at once, and the user
        // drags to see the rest.
        mChart.setData(data);
        //    日趋势：0 月趋势：1
        if (timeType == 0) {
            mChart.setVisibleXRangeMaximum(7);
        } else if (timeType == 1) {
            mChart.setVisibleXRangeMaximum(6);
        }
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // A granularity of 1 keeps labels on whole indices, so each label lines up with exactly
        // one row.
        xAxis.setGranularity(1f);
        // The formatter gets the same list the x indices point into, plus timeType, so it can
        // label each bar from its row.
        xAxis.setValueFormatter(new MonthTrendPartnerXFormatter(partnerTrendList, timeType));
        // Both axes start at 0, so bar heights compare against zero rather than against the
        // smallest value.
        leftAxis.setAxisMinimum(0f);
        rightAxis.setAxisMinimum(0f);
        // notifyDataSetChanged recomputes the axis ranges from the new data and settings before
        // invalidate asks for a redraw.
        mChart.notifyDataSetChanged();
        mChart.invalidate();
    }

}
