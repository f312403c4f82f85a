/*
 * Fetches partner analysis records for one machine type, by day or by month, and draws each
 * record's merchant count as one bar. onCreateView reads the fragment arguments that choose the
 * machine type and the period. initUI caches the chart and its axes and sets fixed styling.
 * initData builds a query from the current date and calls the day or month endpoint, then each
 * successful callback fills partnerTrendList and calls initBarChart. initBarChart reads that list
 * and the cached chart fields, so initUI must have run before any response arrives.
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

public class MerchantTrendFragment extends BaseFragment {

    /**
     * Chart and axis references are assigned once in initUI and reused by initBarChart, which runs
     * later from the network callbacks.
     */
    private BarChart mChart;
    private YAxis leftAxis;
    /**
     * Holds the same axis object as the local rightAxis in initUI, because getAxisRight returns
     * the chart's single right axis. That axis is disabled there, so the zero minimum set on it in
     * initBarChart has no visible effect.
     */
    private YAxis rightAxis;
    private XAxis xAxis;

    /**
     * Replaced with a new list on each initData call and filled by the success callbacks in
     * response order. Element i becomes the bar at x = i, and the same list is handed to the
     * X-axis formatter, so indexes must stay aligned.
     */
    private List<PartnerTrend> partnerTrendList;

    /**
     * Maps to the machineType sent in the query: 1 sends 1, 2 sends 2, and any other value sends
     * 4.
     */
    private int trendType;
    /**
     * Only 0 and 1 trigger a request in initData. Any other value sends nothing, and the chart
     * keeps the no-data text set in initUI.
     */
    private int timeType;//0：按天；1：按月
    private int isDirect;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getArguments must not be null here, or the next line throws. Bundle.getInt returns 0 for
        // a missing key, so absent arguments select machine type 4 and the daily endpoint.
        Bundle bundle = getArguments();
        trendType = bundle.getInt("trendType");
        timeType = bundle.getInt("timeType");
        isDirect = bundle.getInt("isDirect");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected int setRootLayoutId() {
        // The layout must contain a BarChart with id hv_chart, because initUI looks it up by that
        // id and casts it without a null check.
        return R.layout.business_trend_fragment;
    }

    @Override
    protected void initUI(View view) {
        mChart = view.findViewById(R.id.hv_chart);
        leftAxis = mChart.getAxisLeft();
        rightAxis = mChart.getAxisRight();
        xAxis = mChart.getXAxis();

        // Styling is fixed here once; only data, axis ranges and formatters change later in
        // initBarChart.
        mChart.setBackgroundColor(Color.WHITE);
        mChart.setDrawGridBackground(false);
        mChart.setDrawBarShadow(false);
        mChart.setHighlightFullBarEnabled(false);
        mChart.setDrawBorders(false);

        mChart.animateY(1000, Easing.EasingOption.Linear);
        mChart.animateX(1000, Easing.EasingOption.Linear);

        Description description = new Description();
        description.setEnabled(false);
        mChart.setDescription(description);

        // Shown until initBarChart sets data, including when a request fails, because onError
        // never calls initBarChart.
        mChart.setNoDataText("暂无数据");
        mChart.setDrawGridBackground(false);

        mChart.setTouchEnabled(true);
        mChart.setDragEnabled(true);

        // Disables the right axis, so only the left axis labels the merchant counts.
        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setEnabled(false);
        // Dragging stays enabled while scaling is off, so extra bars beyond the visible range set
        // in initBarChart are reached by scrolling rather than zooming.
        mChart.setScaleEnabled(false);
        Legend l = mChart.getLegend();
        l.setForm(Legend.LegendForm.LINE);
        l.setTextSize(11f);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        // The legend is configured and then hidden, which is why the data set in initBarChart is
        // given an empty label.
        l.setEnabled(false);
    }

    @Override
    protected void initData() {
        // A fresh list means results from an earlier initData call are not mixed into the new
        // chart.
        partnerTrendList = new ArrayList<>();
        // The six branches differ only in the machineType value and in whether the day or month
        // endpoint is called. Any change to parsing or charting has to be repeated in each one.
        if (trendType == 1) {
            if (timeType == 0) {
                // The yyyyMMdd string is always eight digits with zero padding. Characters 0 to 5
                // give the year and month and characters 6 to 7 give the day of the month, which
                // is what the two substrings below take.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                String dateTime = TimeUtils.getNowString(sdf);//获取当前日期

                String yearMonth = dateTime.substring(0, 6);
                String days = dateTime.substring(6, 8);

                CopartnerAnalyseQueryDTO queryDTO = new CopartnerAnalyseQueryDTO();
                // The partner id and the JWT token are both read through Util from the current
                // context. getContext must be non-null, so initData has to run while the fragment
                // is attached.
                queryDTO.setCopartnerId(Util.getCopartnerId(getContext()));
                queryDTO.setInfoYearMonth(yearMonth);
                queryDTO.setInfoDay(days);
                queryDTO.setMachineType(1);
                ZfApiRepository.getInstance()
                        .getCopartnerAnalyseByDay(Util.getJwtToken(getContext()), queryDTO)
                        .subscribe(new CommonObserver<BaseResponse>() {
                            @Override
                            protected void onSuccess(BaseResponse baseResponse) {
                                // On an unsuccessful response the list stays empty, and
                                // initBarChart still runs and shows the black no-data text.
                                if (baseResponse.isSuccess()) {
                                    // Each array element becomes one PartnerTrend in array order,
                                    // and that order becomes the left-to-right bar order.
                                    JSONArray jsonArray = JSON.parseArray(baseResponse.getContent());
                                    for (int i = 0; i < jsonArray.size(); i ++){
                                        PartnerTrend trend = new PartnerTrend();
                                        trend.setAmounts(jsonArray.getJSONObject(i).getString("amounts"));
                                        // fastjson's getIntValue returns 0 for a missing or null
                                        // key, so a record without merchants still gets a bar of
                                        // height 0 rather than failing.
                                        trend.setCounts(jsonArray.getJSONObject(i).getIntValue("counts"));
                                        trend.setInfo_day(jsonArray.getJSONObject(i).getString("info_day"));
                                        trend.setMerchants(jsonArray.getJSONObject(i).getIntValue("merchants"));
                                        partnerTrendList.add(trend);
                                    }
                                }

                                initBarChart();
                            }

                            @Override
                            protected void onError(String msg) {
                                showShortToast(msg);
                            }
                        });

            } else if (timeType == 1) {
                // The monthly query carries only the year and month, with no day set.
                SimpleDateFormat sdfMonth = new SimpleDateFormat("yyyyMM");
                String sdfYearMonth = TimeUtils.getNowString(sdfMonth);//获取当前日期

                CopartnerAnalyseQueryDTO queryDTO = new CopartnerAnalyseQueryDTO();
                queryDTO.setCopartnerId(Util.getCopartnerId(getContext()));
                queryDTO.setInfoYearMonth(sdfYearMonth);
                queryDTO.setMachineType(1);
                ZfApiRepository.getInstance()
                        .getCopartnerAnalyseByMonth(Util.getJwtToken(getContext()), queryDTO)
                        .subscribe(new CommonObserver<BaseResponse>() {
                            @Override
                            protected void onSuccess(BaseResponse baseResponse) {
                                if (baseResponse.isSuccess()) {
                                    JSONArray jsonArray = JSON.parseArray(baseResponse.getContent());
                                    for (int i = 0; i < jsonArray.size(); i ++){
                                        PartnerTrend trend = new PartnerTrend();
                                        trend.setAmounts(jsonArray.getJSONObject(i).getString("amounts"));
                                        trend.setCounts(jsonArray.getJSONObject(i).getIntValue("counts"));
                                        // Monthly records fill info_year_month instead of
                                        // info_day. The X formatter receives timeType along with
                                        // the list.
                                        trend.setInfo_year_month(jsonArray.getJSONObject(i).getString("info_year_month"));
                                        trend.setMerchants(jsonArray.getJSONObject(i).getIntValue("merchants"));
                                        partnerTrendList.add(trend);
                                    }
                                }
                                initBarChart();
                            }

                            @Override
                            protected void onError(String msg) {
                                showShortToast(msg);
                            }
                        });
            }
        } else if (trendType == 2) {
            if (timeType == 0) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                String dateTime = TimeUtils.getNowString(sdf);//获取当前日期

                String yearMonth = dateTime.substring(0, 6);
                String days = dateTime.substring(6, 8);

                CopartnerAnalyseQueryDTO queryDTO = new CopartnerAnalyseQueryDTO();
                queryDTO.setCopartnerId(Util.getCopartnerId(getContext()));
                queryDTO.setInfoYearMonth(yearMonth);
                queryDTO.setInfoDay(days);
                // Same daily request as the trendType 1 branch, with machineType 2.
                queryDTO.setMachineType(2);
                ZfApiRepository.getInstance()
                        .getCopartnerAnalyseByDay(Util.getJwtToken(getContext()), queryDTO)
                        .subscribe(new CommonObserver<BaseResponse>() {
                            @Override
                            protected void onSuccess(BaseResponse baseResponse) {
                                if (baseResponse.isSuccess()) {
                                    JSONArray jsonArray = JSON.parseArray(baseResponse.getContent());
                                    for (int i = 0; i < jsonArray.size(); i ++){
                                        PartnerTrend trend = new PartnerTrend();
                                        trend.setAmounts(jsonArray.getJSONObject(i).getString("amounts"));
                                        trend.setCounts(jsonArray.getJSONObject(i).getIntValue("counts"));
                                        trend.setInfo_day(jsonArray.getJSONObject(i).getString("info_day"));
                                        trend.setMerchants(jsonArray.getJSONObject(i).getIntValue("merchants"));
                                        partnerTrendList.add(trend);
                                    }
                                }
                                initBarChart();
                            }

                            @Override
                            protected void onError(String msg) {
                                showShortToast(msg);
                            }
                        });

            } else if (timeType == 1) {
                SimpleDateFormat sdfMonth = new SimpleDateFormat("yyyyMM");
                String sdfYearMonth = TimeUtils.getNowString(sdfMonth);//获取当前日期

                CopartnerAnalyseQueryDTO queryDTO = new CopartnerAnalyseQueryDTO();
                queryDTO.setCopartnerId(Util.getCopartnerId(getContext()));
                queryDTO.setInfoYearMonth(sdfYearMonth);
                // Same monthly request as the trendType 1 branch, with machineType 2.
                queryDTO.setMachineType(2);
                ZfApiRepository.getInstance()
                        .getCopartnerAnalyseByMonth(Util.getJwtToken(getContext()), queryDTO)
                        .subscribe(new CommonObserver<BaseResponse>() {
                            @Override
                            protected void onSuccess(BaseResponse baseResponse) {
                                if (baseResponse.isSuccess()) {
                                    JSONArray jsonArray = JSON.parseArray(baseResponse.getContent());
                                    for (int i = 0; i < jsonArray.size(); i ++){
                                        PartnerTrend trend = new PartnerTrend();
                                        trend.setAmounts(jsonArray.getJSONObject(i).getString("amounts"));
                                        trend.setCounts(jsonArray.getJSONObject(i).getIntValue("counts"));
                                        trend.setInfo_year_month(jsonArray.getJSONObject(i).getString("info_year_month"));
                                        trend.setMerchants(jsonArray.getJSONObject(i).getIntValue("merchants"));
                                        partnerTrendList.add(trend);
                                    }
                                }
                                initBarChart();
                            }

                            @Override
                            protected void onError(String msg) {
                                showShortToast(msg);
                            }
                        });
            }
        } else {
            // Any trendType other than 1 or 2, including a missing one read as 0, ends up here
            // with machineType 4.
            if (timeType == 0) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                String dateTime = TimeUtils.getNowString(sdf);//获取当前日期

                String yearMonth = dateTime.substring(0, 6);
                String days = dateTime.substring(6, 8);

                CopartnerAnalyseQueryDTO queryDTO = new CopartnerAnalyseQueryDTO();
                queryDTO.setCopartnerId(Util.getCopartnerId(getContext()));
                queryDTO.setInfoYearMonth(yearMonth);
                queryDTO.setInfoDay(days);
                queryDTO.setMachineType(4);
                ZfApiRepository.getInstance()
                        .getCopartnerAnalyseByDay(Util.getJwtToken(getContext()), queryDTO)
                        .subscribe(new CommonObserver<BaseResponse>() {
                            @Override
                            protected void onSuccess(BaseResponse baseResponse) {
                                if (baseResponse.isSuccess()) {
                                    JSONArray jsonArray = JSON.parseArray(baseResponse.getContent());
                                    for (int i = 0; i < jsonArray.size(); i ++){
                                        PartnerTrend trend = new PartnerTrend();
                                        trend.setAmounts(jsonArray.getJSONObject(i).getString("amounts"));
                                        trend.setCounts(jsonArray.getJSONObject(i).getIntValue("counts"));
                                        trend.setInfo_day(jsonArray.getJSONObject(i).getString("info_day"));
                                        trend.setMerchants(jsonArray.getJSONObject(i).getIntValue("merchants"));
                                        partnerTrendList.add(trend);
                                    }
                                }
                                initBarChart();
                            }

                            @Override
                            protected void onError(String msg) {
                                showShortToast(msg);
                            }
                        });

            } else if (timeType == 1) {
                SimpleDateFormat sdfMonth = new SimpleDateFormat("yyyyMM");
                String sdfYearMonth = TimeUtils.getNowString(sdfMonth);//获取当前日期

                CopartnerAnalyseQueryDTO queryDTO = new CopartnerAnalyseQueryDTO();
                queryDTO.setCopartnerId(Util.getCopartnerId(getContext()));
                queryDTO.setInfoYearMonth(sdfYearMonth);
                // Same monthly request as the other branches, with machineType 4.
                queryDTO.setMachineType(4);
                ZfApiRepository.getInstance()
                        .getCopartnerAnalyseByMonth(Util.getJwtToken(getContext()), queryDTO)
                        .subscribe(new CommonObserver<BaseResponse>() {
                            @Override
                            protected void onSuccess(BaseResponse baseResponse) {
                                if (baseResponse.isSuccess()) {
                                    JSONArray jsonArray = JSON.parseArray(baseResponse.getContent());
                                    for (int i = 0; i < jsonArray.size(); i ++){
                                        PartnerTrend trend = new PartnerTrend();
                                        trend.setAmounts(jsonArray.getJSONObject(i).getString("amounts"));
                                        trend.setCounts(jsonArray.getJSONObject(i).getIntValue("counts"));
                                        trend.setInfo_year_month(jsonArray.getJSONObject(i).getString("info_year_month"));
                                        trend.setMerchants(jsonArray.getJSONObject(i).getIntValue("merchants"));
                                        partnerTrendList.add(trend);
                                    }
                                }
                                initBarChart();
                            }

                            @Override
                            protected void onError(String msg) {
                                showShortToast(msg);
                            }
                        });
            }
        }
    }

    /**
     * Turns partnerTrendList into a single bar data set with x = list index and height =
     * merchants. It is called from every success callback, whether or not the response succeeded.
     */
    private void initBarChart() {
        // With no records, no data is set. invalidate redraws the chart so the no-data text
        // appears in black.
        if (partnerTrendList.size() == 0) {
            mChart.setDescription(null);
            mChart.setNoDataText("暂无数据");
            mChart.setNoDataTextColor(Color.BLACK);
            mChart.invalidate();
        } else {
            // Plots index positions instead of dates, so for three records the bars sit at x 0, 1
            // and 2. The X formatter then turns each index back into that record's label.
            List<Float> xValueOriginal = new ArrayList<>();
            List<Float> yValueOriginal = new ArrayList<>();
            for (int i = 0; i < partnerTrendList.size(); i++) {
                xValueOriginal.add((float) i);
                // Only the merchant count is plotted; amounts and counts are parsed but not drawn.
                yValueOriginal.add((float) partnerTrendList.get(i).getMerchants());//统计商户
            }

            ArrayList<BarEntry> yValues = new ArrayList<>();
            for (int i = 0; i < xValueOriginal.size(); i++) {
                yValues.add(new BarEntry(xValueOriginal.get(i), yValueOriginal.get(i)));
            }


            BarDataSet set = new BarDataSet(yValues, "");
            // The highlight color and full alpha match the bar color, so a tapped bar does not
            // visibly change.
            set.setColor(Color.parseColor("#2F73FF"));

            set.setValueTextSize(9);
            set.setFormLineWidth(1f);
            set.setFormSize(15.f);
            set.setValueFormatter(new MonthTrendPartnerVFormatter());
            set.setHighLightColor(Color.parseColor("#2F73FF"));
            set.setHighLightAlpha(255);

            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set);

            BarData data = new BarData(dataSets);
            xAxis.setDrawGridLines(false);

            // Adds half a unit before the first bar and after the last. For three bars the axis
            // runs from -0.5 to 2.5, so the outer bars are not cut off at the edges.
            xAxis.setSpaceMax(0.5f);
            xAxis.setSpaceMin(0.5f);

            mChart.setData(data);
            // Depends on the x range computed from the data, so it has to come after setData. At
            // most 7 days or 6 months are visible at once, and the rest is reached by dragging.
            if (timeType == 0){
                mChart.setVisibleXRangeMaximum(7);
            }else if (timeType == 1){
                mChart.setVisibleXRangeMaximum(6);
            }
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            // A granularity of 1 keeps labels on whole indexes only, so the formatter is never
            // asked for a fractional position that maps to no record.
            xAxis.setGranularity(1f);
            xAxis.setValueFormatter(new MonthTrendPartnerXFormatter(partnerTrendList, timeType));

            // Pins the value axis at zero so bar heights compare from a common base rather than
            // from the smallest count.
            leftAxis.setAxisMinimum(0f);
            rightAxis.setAxisMinimum(0f);
            // Axis settings changed after setData, so notifyDataSetChanged recomputes ranges and
            // offsets before invalidate redraws.
            mChart.notifyDataSetChanged();
            mChart.invalidate();
        }
    }

}
