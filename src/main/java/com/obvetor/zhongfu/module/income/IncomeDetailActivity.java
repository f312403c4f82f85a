/*
 * Shows one year of profit as a bar chart of months, and one month's income by pay type in a list
 * with a header and a footer. Loading a year fills groupProfitList and then calls initBarChart. A
 * bar tap, or a bar that initBarChart highlights for a chosen month, leads the chart library to
 * call onValueSelected. That call fetches the month's breakdown into transList, which the adapter
 * shows. The first load and the month picker both refill the same shared lists. Tapping a row
 * opens TypePayDetailActivity with the year, month and pay type.
 */
package com.obvetor.zhongfu.module.income;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.TimeUtils;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.obvetor.base.utils.DataUtil;
import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.app.TitleActivity;
import com.obvetor.zhongfu.common.bean.GetProfitNewResponse;
import com.obvetor.zhongfu.common.bean.GroupProfit;
import com.obvetor.zhongfu.common.bean.TransactionType;
import com.obvetor.zhongfu.common.dto.TransProfitQueryDTO;
import com.obvetor.zhongfu.common.retrofit.observer.BaseRes;
import com.obvetor.zhongfu.common.retrofit.observer.BaseResponse;
import com.obvetor.zhongfu.common.retrofit.observer.CommonObserver;
import com.obvetor.zhongfu.common.retrofit.service.impl.ZfApiRepository;
import com.obvetor.zhongfu.common.utils.BarChartManager;
import com.obvetor.zhongfu.common.utils.Util;
import com.obvetor.zhongfu.common.widget.dialog.YearMonthDialog2;
import com.obvetor.zhongfu.common.widget.recylerview.ClickAdapter;
import com.obvetor.zhongfu.common.widget.recylerview.wrapper.HeaderAndFooterWrapper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述：收益详情Activity
 */
public class IncomeDetailActivity extends TitleActivity implements ClickAdapter.OnItemClickedListener, OnChartValueSelectedListener, View.OnClickListener {
    private RecyclerView mClvIncomeDetail;
    private TextView mTvExpectIncome;

    private IncomeDetailAdapter mIncomeDetailAdapter;
    private HeaderAndFooterWrapper mHeaderAndFooterWrapper;
    private TextView tvDeductMoneyText;
    private TextView tvSupplyMoneyText;
    /**
     * Year used for both server queries and every "已选择" label.
     */
    private int selectYear;
    /**
     * Stays 0 until a month is picked in the dialog or by tapping a bar. initBarChart reads 0 as
     * "no month chosen".
     */
    private int selectMonth = 0;
    /**
     * One entry per month from the year query. An entry's index is also its bar's x value.
     */
    private List<GroupProfit> groupProfitList;
    /**
     * The same list object is handed to the adapter through setData, so clearing it here empties
     * the rows shown after the next notify.
     */
    private List<TransactionType> transList;
    private TextView tv_select_month;

    private BarChart mChart;

    @Override
    protected void initBodyUI() {
        // initHeader must run before setAdapter, because it creates mHeaderAndFooterWrapper.
        initTitle();
        mClvIncomeDetail = (RecyclerView) findView(R.id.clv_income_detail);
        mClvIncomeDetail.setLayoutManager(new LinearLayoutManager(this));
        initHeader();
        mClvIncomeDetail.setAdapter(mHeaderAndFooterWrapper);
    }

    @Override
    protected void initData() {
        super.initData();
        // The date is formatted as yyyyMMdd, so chars 0-3 are the year and chars 4-5 are the
        // month.
        String strNowTime = TimeUtils.getNowString(new SimpleDateFormat("yyyyMMdd"));
        selectYear = Integer.parseInt(strNowTime.substring(0, 4));
        int month = Integer.parseInt(strNowTime.substring(4, 6));
        // The current month is only shown on the label. selectMonth stays 0, so initBarChart
        // scrolls to the end instead of searching for a month.
        tv_select_month.setText("已选择：" + selectYear + "年" + month + "月");

        groupProfitList = new ArrayList<>();
        transList = new ArrayList<>();

        // Success and error both end in initBarChart, so the chart is always redrawn or given its
        // no-data text.
        ZfApiRepository.getInstance().groupProfit(Util.getJwtToken(this),
                Util.getCopartnerId(this),
                selectYear + "").subscribe(new CommonObserver<BaseResponse>() {
            @Override
            protected void onSuccess(BaseResponse baseResponse) {
                // A failed response adds nothing, which leaves the list empty and makes
                // initBarChart show the no-data text.
                if (baseResponse.isSuccess()) {
                    JSONArray maps2 = JSON.parseArray(baseResponse.getContent());
                    // Each element carries amounts, a trans_month string compared elsewhere as two
                    // digits such as "03", and a float profit.
                    for (int i = 0; i < maps2.size(); i++) {
                        GroupProfit groupProfit = new GroupProfit();
                        groupProfit.setAmounts(maps2.getJSONObject(i).getString("amounts"));
                        groupProfit.setTrans_month(maps2.getJSONObject(i).getString("trans_month"));
                        groupProfit.setProfit(maps2.getJSONObject(i).getFloat("profit"));
                        groupProfitList.add(groupProfit);
                    }
                }
                initBarChart();
            }

            @Override
            protected void onError(String errorMsg) {
                initBarChart();
            }
        });
    }

    /**
     * The header holds the month label, the expected-income text and the chart. The footer holds
     * the deduction and supplement totals.
     */
    private void initHeader() {
        View view = LayoutInflater.from(this).inflate(R.layout.income_detail_header, mClvIncomeDetail, false);
        tv_select_month = view.findViewById(R.id.tv_select_month);
        mTvExpectIncome = view.findViewById(R.id.tv_expect_income);
        tv_select_month.setOnClickListener(this);

        View viewFoot = LayoutInflater.from(this).inflate(R.layout.income_detail_footer, mClvIncomeDetail, false);

        mIncomeDetailAdapter = new IncomeDetailAdapter(this);
        mIncomeDetailAdapter.setOnItemClickedListener(this);

        mHeaderAndFooterWrapper = new HeaderAndFooterWrapper(mIncomeDetailAdapter);
        mHeaderAndFooterWrapper.addHeaderView(view);
        mHeaderAndFooterWrapper.addFootView(viewFoot);
        tvDeductMoneyText = viewFoot.findViewById(R.id.tv_deduct_money);
        tvSupplyMoneyText = viewFoot.findViewById(R.id.tv_supply_money);

        mChart = view.findViewById(R.id.hv_chart);
        // Bar taps are routed to onValueSelected, which loads that month's rows.
        mChart.setOnChartValueSelectedListener(this);
    }

    private void initBarChart() {
        // With no months loaded, the chart shows "暂无数据" in black and nothing else runs.
        if (groupProfitList.size() == 0) {
            mChart.setDescription(null);
            mChart.setNoDataText("暂无数据");
            mChart.setNoDataTextColor(Color.BLACK);
            mChart.invalidate();
            return;
        }
        BarChartManager barChartManager1 = new BarChartManager(mChart);

        // x values are the indices 0..n-1 and y values are the profits. onValueSelected relies on
        // this to map a bar back to groupProfitList.
        List<Float> list = new ArrayList<>();
        List<Float> list2 = new ArrayList<>();
        for (int i = 0; i < groupProfitList.size(); i++) {
            list.add((float) i);
            list2.add(groupProfitList.get(i).getProfit());
        }
        barChartManager1.showBarChart(list, list2, "", Color.parseColor("#cecece"), groupProfitList);
        // A month was picked in the dialog. Its bar is found by matching trans_month against the
        // zero-padded number, e.g. 3 → "03" and 11 → "11".
        if (selectMonth != 0) {
            int select = -1;
            for (int i = 0; i < groupProfitList.size(); i++) {
                if (selectMonth < 10) {
                    if (groupProfitList.get(i).getTrans_month().equals("0" + selectMonth)) {
                        select = i;
                        break;
                    }
                } else {
                    if (groupProfitList.get(i).getTrans_month().equals(selectMonth + "")) {
                        select = i;
                        break;
                    }
                }
            }
            if (select != -1) {
                // highlightValue(x, dataSet) notifies the chart's selection listener, so this also
                // runs onValueSelected and loads that month's rows.
                mChart.highlightValue(select, 0);
                mChart.moveViewToX(select);
            } else {
                // When the year has no data for the picked month, the label falls back to the last
                // month in the list. selectMonth itself is left unchanged.
                showLongToast("暂无该月份数据");
                if (list.size() > 0) {
                    mChart.highlightValue(list.size(), 0);
                    mChart.moveViewToX(list.size());
                }
                String stringMonth = groupProfitList.get(list.size() - 1).getTrans_month();
                if (Integer.parseInt(stringMonth) >= 10) {
                    tv_select_month.setText("已选择：" + selectYear + "年" + stringMonth + "月");
                } else {
                    // A single-digit month is stored as "07", and substring(1, 2) turns it into
                    // "7" for the label.
                    tv_select_month.setText("已选择：" + selectYear + "年" + stringMonth.substring(1, 2) + "月");
                }
            }
        } else {
            // On the first load no month is chosen, so the view just scrolls to x equal to the
            // number of bars, the right-hand end.
            if (list.size() > 0) {
                mChart.highlightValue(list.size(), 0);
                mChart.moveViewToX(list.size());
            }
        }
    }

    private void initTitle() {
        setTitleText(getString(R.string.income_detail), null);
        setShadowVisiable(View.GONE);
    }

    @Override
    protected int setBodyViewId() {
        return R.layout.income_detail_activity;
    }

    @Override
    public void onItemClicked(View view, int position) {
        if ("6".equals(transList.get(position).getPay_type())) {
            return;
        }
        Intent intent = new Intent(this, TypePayDetailActivity.class);
        // The title uses the same code-to-label mapping as IncomeDetailAdapter, and "" for any
        // other code.
        intent.putExtra("Title", transList.get(position).getPay_type().equals("0") ? "刷卡消费" :
                transList.get(position).getPay_type().equals("1") ? "微信" :
                        transList.get(position).getPay_type().equals("2") ? "支付宝" :
                                transList.get(position).getPay_type().equals("3") ? "银联二维码" :
                                        transList.get(position).getPay_type().equals("4") ? "QQ钱包" :
                                                transList.get(position).getPay_type().equals("5") ? "快捷支付" :
                                                        transList.get(position).getPay_type().equals("6") ? "津贴奖励" :
                                                                transList.get(position).getPay_type().equals("99") ? "激活奖励" : "");
        // TypePayDetailActivity reads these from the JSON text "extra", as the income page hands them.
        JSONObject extra = new JSONObject();
        // pay_type must be numeric here, or parseInt throws.
        extra.put("type", Integer.parseInt(transList.get(position).getPay_type()));
        extra.put("selectYear", selectYear);
        extra.put("selectMonth", selectMonth);
        intent.putExtra("extra", extra.toJSONString());
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        if (view == tv_select_month) {
            // The listener's parameters shadow the fields, so the fields are written through
            // IncomeDetailActivity.this.
            final YearMonthDialog2 yearMonthDialog = new YearMonthDialog2(this);
            yearMonthDialog.setOnDateChangedListener(new YearMonthDialog2.OnDateChangedListener() {
                @Override
                public void onDateChanged(int selectYear, int selectMonth) {
                    yearMonthDialog.dismiss();
                    tv_select_month.setText("已选择：" + selectYear + "年" + selectMonth + "月");
                    IncomeDetailActivity.this.selectYear = selectYear;
                    IncomeDetailActivity.this.selectMonth = selectMonth;
                    // Clearing both lists and notifying removes the old year's rows before the
                    // reload. The refilled list then goes through initBarChart, which looks up the
                    // newly picked month.
                    if (groupProfitList != null) {
                        groupProfitList.clear();
                    }
                    transList.clear();
                    mHeaderAndFooterWrapper.notifyDataSetChanged();
                    ZfApiRepository.getInstance().groupProfit(Util.getJwtToken(IncomeDetailActivity.this),
                            Util.getCopartnerId(IncomeDetailActivity.this),
                            selectYear + "").subscribe(new CommonObserver<BaseResponse>() {
                        @Override
                        protected void onSuccess(BaseResponse baseResponse1) {
                            if (baseResponse1.isSuccess()) {
                                JSONArray maps2 = JSON.parseArray(baseResponse1.getContent());
                                for (int i = 0; i < maps2.size(); i++) {
                                    GroupProfit groupProfit = new GroupProfit();
                                    groupProfit.setAmounts(maps2.getJSONObject(i).getString("amounts"));
                                    groupProfit.setTrans_month(maps2.getJSONObject(i).getString("trans_month"));
                                    groupProfit.setProfit(maps2.getJSONObject(i).getFloat("profit"));
                                    groupProfitList.add(groupProfit);
                                }
                            }
                            initBarChart();
                        }

                        @Override
                        protected void onError(String errorMsg) {
                            initBarChart();
                        }
                    });
                }
            });
            yearMonthDialog.show();
        }
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        try {
            // The entry's x is the bar index set in initBarChart. For example, bar 2 with
            // trans_month "03" sets the label to "3月" and selectMonth to 3.
            int xVal = (int) e.getX();
            String trans_month = groupProfitList.get(xVal).getTrans_month();
            if (Integer.parseInt(trans_month) < 10) {
                tv_select_month.setText("已选择：" + selectYear + "年" + trans_month.substring(1, 2) + "月");
            } else {
                tv_select_month.setText("已选择：" + selectYear + "年" + trans_month + "月");
            }
            selectMonth = Integer.parseInt(trans_month);
            transList.clear();
            mHeaderAndFooterWrapper.notifyDataSetChanged();
            // Expected income shows the month's total profit taken from the year data, not from
            // the month query.
            mTvExpectIncome.setText(groupProfitList.get(xVal).getProfit() + "");
            // The month query uses the raw two-digit trans_month string.
            TransProfitQueryDTO transPro = new TransProfitQueryDTO();
            transPro.setCopartnerId(Util.getCopartnerId(this));
            transPro.setTransYear(selectYear + "");
            transPro.setTransMonth(trans_month);
            ZfApiRepository.getInstance().getProfitNew(Util.getJwtToken(this), transPro).subscribe(new CommonObserver<BaseRes<GetProfitNewResponse>>() {
                @Override
                protected void onSuccess(BaseRes<GetProfitNewResponse> getProfitNewResponse) {
                    // transList was already cleared when the bar was tapped, so after an error
                    // no previous month's rows stay listed.
                    if (getProfitNewResponse.isSuccess()) {
                        if (transList != null) {
                            transList.clear();
                        }
                        GetProfitNewResponse getProfitNew = getProfitNewResponse.getContent();

                        if (getProfitNew != null) {
                            List<TransactionType> tempList = getProfitNew.getList();
                            if (tempList != null && tempList.size() > 0) {
                                transList.addAll(tempList);
                            }
                            mIncomeDetailAdapter.setData(transList);
                            TransactionType deductionAmount = getProfitNew.getDeductionAmount();
                            TransactionType replenishAmount=getProfitNew.getReplenishAmount();
                            // Either amount may be absent, which leaves its text empty. This runs after
                            // onValueSelected has returned, outside its try block.
                            tvDeductMoneyText.setText(deductionAmount == null ? "" : DataUtil.format2Decimals(deductionAmount.getProfit() + ""));
                            tvSupplyMoneyText.setText(replenishAmount == null ? "" : DataUtil.format2Decimals(replenishAmount.getProfit() + ""));
                        }
                        // Notifying the wrapper rebinds the rows as well as the header and footer
                        // views.
                        mHeaderAndFooterWrapper.notifyDataSetChanged();
                    }
                }

                @Override
                protected void onError(String errorMsg) {
                    showShortToast(errorMsg);
                }
            });

        } catch (Exception trans) {
            trans.printStackTrace();
        }
    }

    @Override
    public void onNothingSelected() {

    }
}
