/*
 * Shows a partner's total profit grouped by year. On start it requests all group profit records,
 * turns each year's monthly entries into list items for a sticky-header list, and adds every
 * entry's profit to the headline total. initBodyUI must run before initData, because the success
 * callback writes to the adapter and text view that initBodyUI looks up.
 */
package com.obvetor.zhongfu.module.income;

import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.app.TitleActivity;
import com.obvetor.zhongfu.common.bean.GroupProfitItem;
import com.obvetor.zhongfu.common.retrofit.observer.BaseResponse;
import com.obvetor.zhongfu.common.retrofit.observer.CommonObserver;
import com.obvetor.zhongfu.common.retrofit.service.impl.ZfApiRepository;
import com.obvetor.zhongfu.common.utils.Util;
import com.obvetor.zhongfu.common.widget.stickylist.StickyListHeadersListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TotalIncomeActivity extends TitleActivity {
    private TextView mTvExpectIncome;
    private TextView mTvExpectIncomeText;
    private StickyListHeadersListView mSlhlvIncome;
    private TotalIncomAdapter mTotalIncomAdapter;
    /**
     * Running total of the parsed "profit" values. It starts at zero, is only ever added to, and
     * is shown rounded to two decimals.
     */
    private double profitCount;
    /**
     * Flat list handed to the adapter. Each item carries its year's index as headId, so the sticky
     * list groups rows under one header per year.
     */
    private List<GroupProfitItem> itemList;

    @Override
    protected int setBodyViewId() {
        return R.layout.total_income_activity;
    }

    @Override
    protected void initBodyUI() {
        initTitle();

        mTvExpectIncome = findViewById(R.id.tv_expect_income);
        mTvExpectIncomeText = findViewById(R.id.tv_expect_income_text);
        mSlhlvIncome = findViewById(R.id.slhlv_income);

        mTotalIncomAdapter = new TotalIncomAdapter(this);
        mSlhlvIncome.setAdapter(mTotalIncomAdapter);

    }

    @Override
    protected void initData() {
        super.initData();
        itemList = new ArrayList<>();
        showLoadingDialog("正在加载中...");
        ZfApiRepository.getInstance().groupProfitAll(Util.getJwtToken(this), Util.getCopartnerId(this)).subscribe(new CommonObserver<BaseResponse>() {
            @Override
            protected void onError(String errorMsg) {
                showShortToast(errorMsg);
                dismissLoadingDialog();

            }

            @Override
            protected void onSuccess(BaseResponse response) {
                if (response.isSuccess()) {
                    // The content is read as a JSON array of year objects, each with "transYear"
                    // and a "transProfitList" array of monthly entries.
                    JSONArray jsonArray = JSON.parseArray(response.getContent());
                    for (int i = 0; i < jsonArray.size(); i++) {
                        JSONArray jsonArray1 = jsonArray.getJSONObject(i).getJSONArray("transProfitList");
                        // Reverses the monthly list in place before the items are built, so the
                        // rows appear in the opposite order to the response. The total is not
                        // affected.
                        Collections.reverse(jsonArray1);
                        for (int j = 0; j < jsonArray1.size(); j++) {
                            profitCount += jsonArray1.getJSONObject(j).getDoubleValue("profit");
                            GroupProfitItem item = new GroupProfitItem();
                            // The header id is the year's position, so with two years the first
                            // year's months get 0 and the second's get 1.
                            item.setHeadId(i);
                            item.setHeadTitle(jsonArray.getJSONObject(i).getString("transYear"));
                            item.setAmounts(jsonArray1.getJSONObject(j).getDoubleValue("amounts"));
                            item.setTrans_month(jsonArray1.getJSONObject(j).getString("trans_month"));
                            item.setProfit(jsonArray1.getJSONObject(j).getDoubleValue("profit"));
                            itemList.add(item);
                        }
                    }
                    mTotalIncomAdapter.setData(itemList);
                    mTotalIncomAdapter.notifyDataSetChanged();
                    mTvExpectIncome.setText(Util.getTwoDecimal(profitCount));
                }

                // Runs whether or not the response reports success. On a failed response the list
                // and total stay as they were.
                dismissLoadingDialog();
            }
        });

    }

    private void initTitle() {
        setTitleText(getString(R.string.total_income), null);
    }
}
