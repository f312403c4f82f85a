/*
 * Shows a bar chart of one partner's transaction amounts for the current period, either per day or
 * per month, for a machine category chosen by fragment arguments. onCreateView copies the
 * trendType, timeType and isDirect arguments into fields before delegating to the base class.
 * initUI styles the chart, its axes and legend, and initData builds a query for today's date or
 * month and calls the day or month endpoint. A successful response is parsed into GroupTurnover
 * rows in the shared turnoverList, and initBarChart turns that list into one bar per row, using
 * the row's list position as its x value. The same list is handed to the bar-value formatter and
 * the x-axis formatter.
 */
package com.obvetor.zhongfu.module.partner.performance.trend;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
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
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.app.BaseFragment;
import com.obvetor.zhongfu.common.bean.GroupTurnover;
import com.obvetor.zhongfu.common.dto.TransAnalyseQueryDTO;
import com.obvetor.zhongfu.common.retrofit.observer.BaseResponse;
import com.obvetor.zhongfu.common.retrofit.observer.CommonObserver;
import com.obvetor.zhongfu.common.retrofit.service.impl.ZfApiRepository;
import com.obvetor.zhongfu.common.utils.Util;
import com.obvetor.zhongfu.common.widget.chart.CustomerValueFormatter;
import com.obvetor.zhongfu.common.widget.chart.MonthTrendXFormatter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : 业绩走势   月/日  tab   mpos/手刷   直营/服务商
 * </pre>
 */
public class BusinessTrendFragment extends BaseFragment implements OnChartValueSelectedListener {
    private static final String TAG = "BusinessTrendFragment";

    /**
     * Bound in initUI; initBarChart draws into it, so initUI must have run before any response
     * arrives.
     */
    private BarChart mChart;
    /**
     * Rows from the latest query in response order. initData recreates it empty, and only the
     * onSuccess callbacks fill it. A row's index in this list is its bar's x value.
     */
    private List<GroupTurnover> turnoverList;
    private List<GroupTurnover> turnoverListMposDay;

    /**
     * 1 sends machine type 1, 2 sends machine type 2, and any other value sends machine type 4.
     */
    private int trendType;      //走势传递过来的参数 :  mpos or 手刷（智能）
    /**
     * 0 selects the day query and a seven-bar window. 1 selects the month query and a six-bar
     * window. Any other value still queries by month but sets no window limit.
     */
    private int timeType;       //走势传递过来的参数 :  日统计 or 月统计
    private int isDirect;       //走势传递过来的参数：  直营或者是服务商

    @Override
    protected int setRootLayoutId() {
        // The layout must contain a BarChart with id hv_chart, which initUI looks up.
        return R.layout.business_trend_fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The fragment must be created with an arguments bundle. Bundle.getInt returns 0 for a
        // missing key, so a missing timeType means the day trend and a missing trendType falls
        // through to machine type 4.
        Bundle bundle = getArguments();
        trendType = bundle.getInt("trendType");
        timeType = bundle.getInt("timeType");
        isDirect = bundle.getInt("isDirect");

        // The fields are filled before delegating, so they already hold the argument values when
        // the base class builds the view.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * The axes are cached here so initBarChart can restyle them without fetching them from the
     * chart again.
     */
    private YAxis leftAxis;
    private YAxis rightAxis;
    private XAxis xAxis;

    @Override
    protected void initUI(View rootLayout) {
        mChart = rootLayout.findViewById(R.id.hv_chart);
        leftAxis = mChart.getAxisLeft();
        rightAxis = mChart.getAxisRight();
        //x轴
        xAxis = mChart.getXAxis();


        mChart.setBackgroundColor(Color.WHITE);
        mChart.setDrawGridBackground(false);
        mChart.setDrawBarShadow(false);
        mChart.setHighlightFullBarEnabled(false);//关闭整组柱状图高亮


        mChart.setDrawBorders(false);
        mChart.animateY(1000, Easing.EasingOption.Linear);//动画效果
        mChart.animateX(1000, Easing.EasingOption.Linear);//动画效果

        //描述
        Description description = new Description();
        // A disabled description keeps the chart from drawing a corner label.
        description.setEnabled(false);
        mChart.setDescription(description);

        // This text is drawn until setData is called. It stays visible after a failed request,
        // because onError does not rebuild the chart.
        mChart.setNoDataText("暂无数据");

        //设置，无网格背景
        mChart.setDrawGridBackground(false);
        //改变x可以移动
        mChart.setTouchEnabled(true);
        //是否可以拖动
        mChart.setDragEnabled(true);

        //隐藏右边 y轴
        mChart.getAxisRight().setEnabled(false);
        //是否可以放大
        mChart.setScaleEnabled(false);

        //图例设置
        Legend legend = mChart.getLegend();
        legend.setForm(Legend.LegendForm.LINE);
        legend.setTextSize(6f);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);

        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(false);
        legend.setEnabled(false);

    }

    @Override
    protected void initData() {
        // A fresh list is created for each call, so rows from an earlier query are not stacked
        // under the new ones.
        turnoverList = new ArrayList<>();

        //mpos 手刷走势数据
        if (trendType == 1) {
            if (timeType == 0) {    //日走势
                // The current date is formatted as eight digits. Characters 0 to 5 hold year and
                // month and characters 6 and 7 hold the day, and these become the two query fields
                // below.
                String strDate = TimeUtils.getNowString(new SimpleDateFormat("yyyyMMdd"));
                String yearMonth = strDate.substring(0, 6);
                String day = strDate.substring(6, 8);

                TransAnalyseQueryDTO mTransAnalyseQueryDTO = new TransAnalyseQueryDTO();
                // The partner id and the JWT token are both read through Util with this fragment's
                // context, so the fragment must be attached when initData runs.
                mTransAnalyseQueryDTO.setCopartnerId(Util.getCopartnerId(getContext()));
                mTransAnalyseQueryDTO.setTransYearMonth(yearMonth);
                mTransAnalyseQueryDTO.setTransDay(day);
                mTransAnalyseQueryDTO.setMachineType(1);

                // Success and failure are both delivered to the CommonObserver subclass below.
                ZfApiRepository.getInstance()
                        .getAnalyseByDay(Util.getJwtToken(getContext()), mTransAnalyseQueryDTO)
                        .subscribe(new CommonObserver<BaseResponse>() {
                    @Override
                    protected void onSuccess(BaseResponse baseBean) {
                        // An unsuccessful response adds no rows but still reaches initBarChart,
                        // which then shows the no-data text.
                        if (baseBean.isSuccess()) {
                            // The content must be a JSON array of objects. Each object gives an
                            // amounts string, counts (getIntValue yields 0 when the key is absent)
                            // and a trans_day label.
                            JSONArray array = JSON.parseArray(baseBean.getContent());
                            for (int i = 0; i < array.size(); i++) {
                                GroupTurnover turnover = new GroupTurnover();
                                turnover.setAmounts(array.getJSONObject(i).getString("amounts"));
                                turnover.setCounts(array.getJSONObject(i).getIntValue("counts"));
                                turnover.setTrans_day(array.getJSONObject(i).getString("trans_day"));
                                turnoverList.add(turnover);
                            }
                        }
                        initBarChart();
                    }

                    @Override
                    protected void onError(String errorMsg) {
                        // Only a toast is shown here; the chart keeps whatever it showed before.
                        showShortToast(errorMsg);
                    }
                });

            } else {
                // Month branch: the six-digit year and month is the only period field, no day is
                // set, and rows carry trans_year_month instead of trans_day.
                String date = TimeUtils.getNowString(new SimpleDateFormat("yyyyMM"));
                TransAnalyseQueryDTO mTransAnalyseQueryDTO = new TransAnalyseQueryDTO();
                mTransAnalyseQueryDTO.setCopartnerId(Util.getCopartnerId(getContext()));
                mTransAnalyseQueryDTO.setTransYearMonth(date);
                mTransAnalyseQueryDTO.setMachineType(1);

                ZfApiRepository.getInstance()
                        .getAnalyseByMonth(Util.getJwtToken(getContext()), mTransAnalyseQueryDTO)
                        .subscribe(new CommonObserver<BaseResponse>() {
                    @Override
                    protected void onSuccess(BaseResponse baseBean) {
                        if (baseBean.isSuccess()) {
                            JSONArray array = JSON.parseArray(baseBean.getContent());
                            for (int i = 0; i < array.size(); i++) {
                                GroupTurnover turnover = new GroupTurnover();
                                turnover.setAmounts(array.getJSONObject(i).getString("amounts"));
                                turnover.setCounts(array.getJSONObject(i).getIntValue("counts"));
                                // Month rows set trans_year_month and leave trans_day unset, so
                                // the x-axis formatter is given timeType to match.
                                turnover.setTrans_year_month(array.getJSONObject(i).getString("trans_year_month"));
                                turnoverList.add(turnover);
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
            //智能Pos 刷卡走势数据
            if (timeType == 0) {    //日走势
                String strDate = TimeUtils.getNowString(new SimpleDateFormat("yyyyMMdd"));
                String yearMonth = strDate.substring(0, 6);
                String day = strDate.substring(6, 8);

                TransAnalyseQueryDTO mTransAnalyseQueryDTO = new TransAnalyseQueryDTO();
                mTransAnalyseQueryDTO.setCopartnerId(Util.getCopartnerId(getContext()));
                mTransAnalyseQueryDTO.setTransYearMonth(yearMonth);
                mTransAnalyseQueryDTO.setTransDay(day);
                // Only the machine type differs from the trendType 1 day branch.
                mTransAnalyseQueryDTO.setMachineType(2);

                ZfApiRepository.getInstance()
                        .getAnalyseByDay(Util.getJwtToken(getContext()), mTransAnalyseQueryDTO)
                        .subscribe(new CommonObserver<BaseResponse>() {
                    @Override
                    protected void onSuccess(BaseResponse baseBean) {
                        if (baseBean.isSuccess()) {
                            JSONArray array = JSON.parseArray(baseBean.getContent());
                            for (int i = 0; i < array.size(); i++) {
                                GroupTurnover turnover = new GroupTurnover();
                                turnover.setAmounts(array.getJSONObject(i).getString("amounts"));
                                turnover.setCounts(array.getJSONObject(i).getIntValue("counts"));
                                turnover.setTrans_day(array.getJSONObject(i).getString("trans_day"));
                                turnoverList.add(turnover);
                            }
                        }
                        initBarChart();
                    }

                    @Override
                    protected void onError(String errorMsg) {
                        showShortToast(errorMsg);
                    }
                });

            } else {
                String date = TimeUtils.getNowString(new SimpleDateFormat("yyyyMM"));
                TransAnalyseQueryDTO mTransAnalyseQueryDTO = new TransAnalyseQueryDTO();
                mTransAnalyseQueryDTO.setCopartnerId(Util.getCopartnerId(getContext()));
                mTransAnalyseQueryDTO.setTransYearMonth(date);
                // Only the machine type differs from the trendType 1 month branch.
                mTransAnalyseQueryDTO.setMachineType(2);

                ZfApiRepository.getInstance()
                        .getAnalyseByMonth(Util.getJwtToken(getContext()), mTransAnalyseQueryDTO)
                        .subscribe(new CommonObserver<BaseResponse>() {
                    @Override
                    protected void onSuccess(BaseResponse baseBean) {
                        if (baseBean.isSuccess()) {
                            JSONArray array = JSON.parseArray(baseBean.getContent());
                            for (int i = 0; i < array.size(); i++) {
                                GroupTurnover turnover = new GroupTurnover();
                                turnover.setAmounts(array.getJSONObject(i).getString("amounts"));
                                turnover.setCounts(array.getJSONObject(i).getIntValue("counts"));
                                turnover.setTrans_year_month(array.getJSONObject(i).getString("trans_year_month"));
                                turnoverList.add(turnover);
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

        } else {    //商户走势
            // Reached for any trendType other than 1 or 2, including 0 from a missing argument.
            // These queries send machine type 4.
            if (timeType == 0) {    //日走势
                String strDate = TimeUtils.getNowString(new SimpleDateFormat("yyyyMMdd"));
                String yearMonth = strDate.substring(0, 6);
                String day = strDate.substring(6, 8);

                TransAnalyseQueryDTO mTransAnalyseQueryDTO = new TransAnalyseQueryDTO();
                mTransAnalyseQueryDTO.setCopartnerId(Util.getCopartnerId(getContext()));
                mTransAnalyseQueryDTO.setTransYearMonth(yearMonth);
                mTransAnalyseQueryDTO.setTransDay(day);
                mTransAnalyseQueryDTO.setMachineType(4);

                ZfApiRepository.getInstance()
                        .getAnalyseByDay(Util.getJwtToken(getContext()), mTransAnalyseQueryDTO)
                        .subscribe(new CommonObserver<BaseResponse>() {
                    @Override
                    protected void onSuccess(BaseResponse baseBean) {
                        if (baseBean.isSuccess()) {
                            JSONArray array = JSON.parseArray(baseBean.getContent());
                            for (int i = 0; i < array.size(); i++) {
                                GroupTurnover turnover = new GroupTurnover();
                                turnover.setAmounts(array.getJSONObject(i).getString("amounts"));
                                turnover.setCounts(array.getJSONObject(i).getIntValue("counts"));
                                turnover.setTrans_day(array.getJSONObject(i).getString("trans_day"));
                                turnoverList.add(turnover);
                            }
                        }
                        // This runs for both successful and unsuccessful responses, just like the
                        // other five branches.
                        initBarChart();
                    }

                    @Override
                    protected void onError(String errorMsg) {
                        showShortToast(errorMsg);
                    }
                });

            } else {
                String date = TimeUtils.getNowString(new SimpleDateFormat("yyyyMM"));
                TransAnalyseQueryDTO mTransAnalyseQueryDTO = new TransAnalyseQueryDTO();
                mTransAnalyseQueryDTO.setCopartnerId(Util.getCopartnerId(getContext()));
                mTransAnalyseQueryDTO.setTransYearMonth(date);
                mTransAnalyseQueryDTO.setMachineType(4);

                ZfApiRepository.getInstance()
                        .getAnalyseByMonth(Util.getJwtToken(getContext()), mTransAnalyseQueryDTO)
                        .subscribe(new CommonObserver<BaseResponse>() {
                    @Override
                    protected void onSuccess(BaseResponse baseBean) {
                        if (baseBean.isSuccess()) {
                            JSONArray array = JSON.parseArray(baseBean.getContent());
                            for (int i = 0; i < array.size(); i++) {
                                GroupTurnover turnover = new GroupTurnover();
                                turnover.setAmounts(array.getJSONObject(i).getString("amounts"));
                                turnover.setCounts(array.getJSONObject(i).getIntValue("counts"));
                                turnover.setTrans_year_month(array.getJSONObject(i).getString("trans_year_month"));
                                turnoverList.add(turnover);
                            }
                        }

                        // This is the last of six near-identical callbacks; a change to row
                        // parsing has to be repeated in each of them.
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
     * Builds the bar data from turnoverList and applies axis settings. It can run more than once,
     * because each call replaces the chart data and the formatters.
     */
    private void initBarChart() {
        // An empty list returns before setData. Because the chart never receives data on this
        // path, it keeps drawing the no-data text, now in black.
        if (turnoverList.size() == 0) {
            mChart.setDescription(null);
            mChart.setNoDataText("暂无数据");
            mChart.setNoDataTextColor(Color.BLACK);
            mChart.invalidate();
            return;
        }
        /**
         * x轴数据
         */
        List<Float> xValues = new ArrayList<>();
        List<Float> yValues = new ArrayList<>();

        // 数据
        for (int i = 0; i < turnoverList.size(); i++) {
            // Row 0 sits at x 0, row 1 at x 1, and so on. A row with amounts "120.5" becomes a bar
            // of height 120.5. amounts must parse as a float; a null or non-numeric value makes
            // parseFloat throw.
            xValues.add((float) i);
            yValues.add(Float.parseFloat(turnoverList.get(i).getAmounts()));
            Log.d(TAG, "initBarChart: = " + turnoverList.get(i).getAmounts());
        }

        /**
         * 柱状图条目
         */
        List<BarEntry> Entries = new ArrayList<BarEntry>();

        // Both lists were filled in the same loop, so they have equal size and index i pairs the
        // same row.
        for (int i = 0; i < xValues.size(); i++) {
            BarEntry entry = new BarEntry(xValues.get(i), yValues.get(i));
            Entries.add(entry);
            Log.d(TAG, "initBarChart: 2222= " + yValues.get(i));
        }

        // The label is empty because the legend is disabled in initUI.
        BarDataSet barSet = new BarDataSet(Entries, "");
        barSet.setColor(Color.parseColor("#2F73FF"));
        barSet.setValueTextSize(6f);
        // 设置图例线宽
        barSet.setFormLineWidth(1f);
        // 设置图例图形的大小
        barSet.setFormSize(15.f);

        // A selected bar is drawn in the bar colour at full opacity, so selecting it does not
        // visibly recolour it.
        barSet.setHighLightColor(Color.parseColor("#2F73FF"));
        barSet.setHighLightAlpha(255);

        List<IBarDataSet> dataSet = new ArrayList<>();
        dataSet.add(barSet);

        // The value formatter is given turnoverList alongside bars whose x is the list index.
        BarData barData = new BarData(dataSet);
        //自定义显示VALUE
        barData.setValueFormatter(new CustomerValueFormatter(turnoverList));
        //不显示网格
        xAxis.setDrawGridLines(false);

        // This adds half an x unit of padding at each end. With five rows the axis spans -0.5 to
        // 4.5, so the bars centred on 0 and 4 are not cut in half at the edges.
        xAxis.setSpaceMax(0.5f);
        xAxis.setSpaceMin(0.5f);

        // Data is set before the visible range is limited, because that limit is measured against
        // the x range the chart takes from its data.
        mChart.setData(barData);

        // With thirty daily rows only seven bars fit at once. Dragging is enabled and scaling
        // disabled in initUI, so the user scrolls to see the rest.
        if (timeType == 0) {
            mChart.setVisibleXRangeMaximum(7);  //显示宽度 正好显示一个星期
        } else if (timeType == 1) {
            mChart.setVisibleXRangeMaximum(6);  //显示宽度 正好显示半年的数据
        }

        //X轴
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        //设置最小间隔，防止放大的时候 x轴 label 重复
        xAxis.setGranularity(1f);
        // Granularity 1 keeps labels on whole-number x values, so each label lines up with one
        // list position. The formatter receives timeType because day and month rows fill different
        // date fields.
        xAxis.setValueFormatter(new MonthTrendXFormatter(turnoverList, timeType));

        //y轴
        leftAxis.setAxisMinimum(0f);
        // Both axes start at zero, so bar heights are measured from a zero baseline rather than
        // from the smallest amount.
        rightAxis.setAxisMinimum(0f);

        // notifyDataSetChanged recomputes ranges after the axis changes above, and invalidate then
        // redraws with them.
        mChart.notifyDataSetChanged();
        mChart.invalidate();

    }

    /**
     * Selection callbacks do nothing; highlighting is left to the chart with the colours set in
     * initBarChart.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {
    }

    @Override
    public void onNothingSelected() {
    }
}
