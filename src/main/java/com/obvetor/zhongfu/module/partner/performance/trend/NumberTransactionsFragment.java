/*
 * Draws a bar chart of transaction counts over time for a partner, with one bar per day or per
 * month. The period mode and trend kind come from fragment arguments; the chart, its axes and the
 * legend are set up once in initUI. initData then asks the repository for the counts and turns
 * each returned item into a PartnerTrend. In the success callback, initBarChart turns that list
 * into bars and axis labels. The chart fields are set in initUI and used later by initBarChart, so
 * initUI must have run before any response arrives.
 */
package com.obvetor.zhongfu.module.partner.performance.trend;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import com.obvetor.zhongfu.common.bean.CopartnerCountBean;
import com.obvetor.zhongfu.common.bean.PartnerTrend;
import com.obvetor.zhongfu.common.retrofit.observer.BaseRes;
import com.obvetor.zhongfu.common.retrofit.observer.CommonObserver;
import com.obvetor.zhongfu.common.retrofit.service.impl.ZfApiRepository;
import com.obvetor.zhongfu.common.utils.Util;
import com.obvetor.zhongfu.common.widget.chart.MonthTrendPartnerVFormatter;
import com.obvetor.zhongfu.common.widget.chart.MonthTrendPartnerXFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NumberTransactionsFragment extends BaseFragment {
    /**
     * Set in initUI from the layout and used again in initBarChart when data comes back.
     */
    private BarChart mChart;
    /**
     * Kept so that initBarChart can set a zero floor on the axis without looking it up again.
     */
    private YAxis leftAxis; //左侧Y轴
    private YAxis rightAxis; //右侧Y轴
    private XAxis xAxis; //X轴

    /**
     * Filled by the response callbacks in server order, then reversed in place by initBarChart.
     * The same list is given to the X-axis formatter, so label index and bar index refer to the
     * same element.
     */
    private List<PartnerTrend> partnerTrendList;
    /**
     * Passed as a string in the third argument of getCopartnerCount, so a value of 3 is sent as
     * "3". Values other than 1 and 2 take the final else branch.
     */
    private int trendType;
    /**
     * A value of 0 gives daily bars and 1 gives monthly bars. It decides the request's period
     * argument, which date field is copied, how many bars fit on one screen, and how the X
     * formatter labels them. Any other value sends no request, so the chart keeps its no-data
     * text.
     */
    private int timeType;
    private int isDirect;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments are read before the view is created, so the fragment must be created with
        // a Bundle. A key that is missing reads as 0, which selects daily mode for timeType.
        Bundle bundle = getArguments();
        trendType = bundle.getInt("trendType");
        timeType = bundle.getInt("timeType");
        isDirect = bundle.getInt("isDirect");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initUI(View rootLayout) {
        // hv_chart must be a BarChart in the layout returned by setRootLayoutId, or the axis
        // lookups below fail.
        mChart = rootLayout.findViewById(R.id.hv_chart);

        leftAxis = mChart.getAxisLeft();
        rightAxis = mChart.getAxisRight();
        xAxis = mChart.getXAxis();

        mChart.setBackgroundColor(Color.WHITE);//设置背景颜色
        mChart.setDrawGridBackground(false);//设置网格背景
        mChart.setDrawBarShadow(false);//是否显示阴影
        mChart.setHighlightFullBarEnabled(false);//是否高亮显示柱形
        mChart.setDrawBorders(false);//是否显示边界
        // Both animations run for one second, so the bars grow upward and also sweep in from the
        // left.
        mChart.animateY(1000, Easing.EasingOption.Linear);//Y轴动画
        mChart.animateX(1000, Easing.EasingOption.Linear);//X轴动画

        Description description = new Description();
        description.setEnabled(false);
        mChart.setDescription(description);

        mChart.setNoDataText("暂无数据");
        // Touch and drag stay on while scaling is off. When there are more bars than the visible
        // maximum set in initBarChart, the user pans sideways to see the rest instead of pinching.
        mChart.setDrawGridBackground(false);
        //是否可以拖动
        mChart.setTouchEnabled(true);
        mChart.setDragEnabled(true);
        mChart.getAxisRight().setEnabled(false);
        //缩放
        mChart.setScaleEnabled(false);

        // The legend is styled but then disabled, so the empty dataset label in initBarChart never
        // appears.
        Legend mLegend = mChart.getLegend();
        mLegend.setForm(Legend.LegendForm.LINE);//图示样式：默认为方形
        mLegend.setTextSize(11f); //图示字体大小
        mLegend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM); //垂直方向位置
        mLegend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT); //水平方向位置
        mLegend.setOrientation(Legend.LegendOrientation.HORIZONTAL); //排列方式
        mLegend.setDrawInside(false);
        mLegend.setEnabled(false);
    }

    @Override
    protected void initData() {
        // A new list is created on each call, so bars from an earlier load are not mixed with the
        // new response.
        partnerTrendList = new ArrayList<>();
        if (trendType == 1) {
            if (timeType == 0) {
                // Day mode sends "2" as the period argument, and month mode below sends "1". The
                // copartner id is read from the current context.
                ZfApiRepository.getInstance().getCopartnerCount(Util.getCopartnerId(getContext()), "2", "" + trendType)
                        .subscribe(new CommonObserver<BaseRes<CopartnerCountBean>>() {
                            @Override
                            protected void onSuccess(BaseRes<CopartnerCountBean> copartnerCountBeanBaseRes) {
                                // If the response is not a success, no items are added.
                                // initBarChart still runs and takes its empty-list path to show
                                // the no-data text.
                                if (copartnerCountBeanBaseRes.isSuccess()) {
                                    List<CopartnerCountBean.ListBean> list = copartnerCountBeanBaseRes.getContent().getList();
                                    for (int i = 0; i < list.size(); i++) {
                                        PartnerTrend trend = new PartnerTrend();
                                        // The item's transCount goes into both counts and
                                        // copartners. initBarChart plots copartners, so each bar's
                                        // height is the transaction count. transDay is kept for
                                        // the day labels.
                                        trend.setAmounts(list.get(i).getTime());
                                        trend.setCounts(list.get(i).getTransCount());
                                        trend.setCopartners(list.get(i).getTransCount());
                                        trend.setInfo_day(list.get(i).getTransDay());
                                        partnerTrendList.add(trend);
                                    }
                                }
                                initBarChart();
                            }

                            // Failures show a toast, and the chart keeps the no-data text from
                            // initUI.
                            @Override
                            protected void onError(String errorMsg) {
                                showShortToast(errorMsg);
                            }
                        });
            } else if (timeType == 1) {
                ZfApiRepository.getInstance().getCopartnerCount(Util.getCopartnerId(getContext()), "1", "" + trendType)
                        .subscribe(new CommonObserver<BaseRes<CopartnerCountBean>>() {
                            @Override
                            protected void onSuccess(BaseRes<CopartnerCountBean> copartnerCountBeanBaseRes) {
                                // Same as the day branch, except that yearMonth fills
                                // info_year_month, which the X formatter reads in month mode.
                                if (copartnerCountBeanBaseRes.isSuccess()) {
                                    List<CopartnerCountBean.ListBean> list = copartnerCountBeanBaseRes.getContent().getList();
                                    for (int i = 0; i < list.size(); i++) {
                                        PartnerTrend trend = new PartnerTrend();
                                        trend.setAmounts(list.get(i).getTime());
                                        trend.setCounts(list.get(i).getTransCount());
                                        trend.setCopartners(list.get(i).getTransCount());
                                        trend.setInfo_year_month(list.get(i).getYearMonth());
                                        partnerTrendList.add(trend);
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
            if (timeType == 0) {
                // The trendType 2 branch builds the same request and mapping as trendType 1. Only
                // the trendType string sent to the server differs.
                ZfApiRepository.getInstance().getCopartnerCount(Util.getCopartnerId(getContext()), "2", "" + trendType)
                        .subscribe(new CommonObserver<BaseRes<CopartnerCountBean>>() {
                            @Override
                            protected void onSuccess(BaseRes<CopartnerCountBean> copartnerCountBeanBaseRes) {
                                if (copartnerCountBeanBaseRes.isSuccess()) {
                                    List<CopartnerCountBean.ListBean> list = copartnerCountBeanBaseRes.getContent().getList();
                                    for (int i = 0; i < list.size(); i++) {
                                        PartnerTrend trend = new PartnerTrend();
                                        trend.setAmounts(list.get(i).getTime());
                                        trend.setCounts(list.get(i).getTransCount());
                                        trend.setCopartners(list.get(i).getTransCount());
                                        trend.setInfo_day(list.get(i).getTransDay());
                                        partnerTrendList.add(trend);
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
                ZfApiRepository.getInstance().getCopartnerCount(Util.getCopartnerId(getContext()), "1", "" + trendType)
                        .subscribe(new CommonObserver<BaseRes<CopartnerCountBean>>() {
                            @Override
                            protected void onSuccess(BaseRes<CopartnerCountBean> copartnerCountBeanBaseRes) {
                                if (copartnerCountBeanBaseRes.isSuccess()) {
                                    List<CopartnerCountBean.ListBean> list = copartnerCountBeanBaseRes.getContent().getList();
                                    for (int i = 0; i < list.size(); i++) {
                                        PartnerTrend trend = new PartnerTrend();
                                        trend.setAmounts(list.get(i).getTime());
                                        trend.setCounts(list.get(i).getTransCount());
                                        trend.setCopartners(list.get(i).getTransCount());
                                        trend.setInfo_year_month(list.get(i).getYearMonth());
                                        partnerTrendList.add(trend);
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
            if (timeType == 0) {
                // This fallback covers any trendType other than 1 or 2. It forwards that value
                // unchanged as the third argument.
                ZfApiRepository.getInstance().getCopartnerCount(Util.getCopartnerId(getContext()), "2", "" + trendType)
                        .subscribe(new CommonObserver<BaseRes<CopartnerCountBean>>() {
                            @Override
                            protected void onSuccess(BaseRes<CopartnerCountBean> copartnerCountBeanBaseRes) {
                                if (copartnerCountBeanBaseRes.isSuccess()) {
                                    List<CopartnerCountBean.ListBean> list = copartnerCountBeanBaseRes.getContent().getList();
                                    for (int i = 0; i < list.size(); i++) {
                                        PartnerTrend trend = new PartnerTrend();
                                        trend.setAmounts(list.get(i).getTime());
                                        trend.setCounts(list.get(i).getTransCount());
                                        trend.setCopartners(list.get(i).getTransCount());
                                        trend.setInfo_day(list.get(i).getTransDay());
                                        partnerTrendList.add(trend);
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
                ZfApiRepository.getInstance().getCopartnerCount(Util.getCopartnerId(getContext()), "1", "" + trendType)
                        .subscribe(new CommonObserver<BaseRes<CopartnerCountBean>>() {
                            @Override
                            protected void onSuccess(BaseRes<CopartnerCountBean> copartnerCountBeanBaseRes) {
                                if (copartnerCountBeanBaseRes.isSuccess()) {
                                    List<CopartnerCountBean.ListBean> list = copartnerCountBeanBaseRes.getContent().getList();
                                    for (int i = 0; i < list.size(); i++) {
                                        PartnerTrend trend = new PartnerTrend();
                                        trend.setAmounts(list.get(i).getTime());
                                        trend.setCounts(list.get(i).getTransCount());
                                        trend.setCopartners(list.get(i).getTransCount());
                                        trend.setInfo_year_month(list.get(i).getYearMonth());
                                        partnerTrendList.add(trend);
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

    private void initBarChart() {
        // With no items, the chart drops its description and redraws so that the no-data text
        // shows in black. The method returns before any dataset or formatter is attached.
        if (partnerTrendList.size() == 0) {
            mChart.setDescription(null);
            mChart.setNoDataText("暂无数据");
            mChart.setNoDataTextColor(Color.BLACK);
            mChart.invalidate();
            return;
        }

        // Reversing puts the first item from the server at the right-hand end. For example, items
        // A, B, C become bars at x 0, 1 and 2 holding C, B and A.
        Collections.reverse(partnerTrendList);
        ArrayList<Float> x = new ArrayList<>();
        List<Float> y = new ArrayList<>();
        for (int i = 0; i < partnerTrendList.size(); i++) {
            // X values are plain indices 0 to n-1, and the X formatter maps each index back to the
            // same position in partnerTrendList to get its label.
            x.add(Float.valueOf(i));
            y.add(Float.valueOf(partnerTrendList.get(i).getCopartners()));
        }

        ArrayList<BarEntry> yVals1 = new ArrayList<>();
        for (int i = 0; i < x.size(); i++) {
            yVals1.add(new BarEntry(x.get(i), y.get(i)));
        }

        // The label is empty because the legend is disabled.
        BarDataSet set1 = new BarDataSet(yVals1, "");
        set1.setColor(Color.parseColor("#2F73FF"));
        set1.setValueTextSize(9);
        set1.setFormLineWidth(1f);
        set1.setFormSize(15.f);
        //设置柱形上数值的显示格式
        set1.setValueFormatter(new MonthTrendPartnerVFormatter());
        //设置选中柱形图后的颜色
        set1.setHighLightColor(Color.parseColor("#2F73FF"));
        // Full alpha with the same color as the bars means a tapped bar looks no different from
        // the others.
        set1.setHighLightAlpha(255);

        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);

        BarData data = new BarData(dataSets);

        xAxis.setDrawGridLines(false);//是否画X轴网格线
        // Half a unit of padding on each side keeps the first and last bars from being cut at the
        // edges. With three bars, the axis spans from -0.5 to 2.5.
        xAxis.setSpaceMax(0.5f);
        xAxis.setSpaceMin(0.5f);
        // The data is set before the visible range is limited, because the range is measured
        // against the x span of the data now attached.
        mChart.setData(data);

        //设置一屏最多显示的柱数
        if (timeType == 0) {
            // Day mode shows up to seven bars per screen and month mode up to six; the rest are
            // reached by dragging.
            mChart.setVisibleXRangeMaximum(7);
        } else if (timeType == 1) {
            mChart.setVisibleXRangeMaximum(6);
        }

        //设置轴标签显示在图表的下方(默认在上方)
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // A granularity of 1 puts labels only at whole-number x values, so each bar gets exactly
        // one label and no label falls between bars.
        xAxis.setGranularity(1f);
        // The formatter receives the reversed list and the mode, so it can choose a day or a
        // year-month label for each index.
        xAxis.setValueFormatter(new MonthTrendPartnerXFormatter(partnerTrendList, timeType));

        // Both axes start at zero so bar heights are measured from the baseline rather than from
        // the smallest count.
        leftAxis.setAxisMinimum(0);
        rightAxis.setAxisMinimum(0);
        // Axis ranges are recomputed after the formatter and minimum changes, and then the chart
        // is redrawn.
        mChart.notifyDataSetChanged();
        mChart.invalidate();
    }

    @Override
    protected int setRootLayoutId() {
        // The base class is expected to inflate this layout; initUI looks up the chart inside it.
        return R.layout.business_trend_fragment;
    }
}
