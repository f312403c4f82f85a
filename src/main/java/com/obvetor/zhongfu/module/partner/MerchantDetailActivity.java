/*
 * Shows a merchant detail screen. initBodyUI sets the title and looks up the body layout's text
 * views and its sticky-header list. initData then attaches a MerchantDetailAdapter to that list,
 * so initBodyUI must have run before initData or the list field is still null.
 */
package com.obvetor.zhongfu.module.partner;

import android.widget.TextView;

import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.app.TitleActivity;
import com.obvetor.zhongfu.common.widget.stickylist.StickyListHeadersListView;

public class MerchantDetailActivity extends TitleActivity {
    private TextView mTvNameText;
    private TextView mTvName;
    private TextView mTvIdnumText;
    private TextView mTvIdnum;
    private TextView mTvCardnumText;
    private TextView mTvCardnum;
    private TextView mTvPhonenumText;
    private TextView mTvPhonenum;
    private StickyListHeadersListView mSlhlvMerchant;
    private MerchantDetailAdapter mMerchantDetailAdapter;

    @Override
    protected void initBodyUI() {
        initTitle();
        mTvNameText = (TextView) findViewById(R.id.tv_name_text);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvIdnumText = (TextView) findViewById(R.id.tv_idnum_text);
        mTvIdnum = (TextView) findViewById(R.id.tv_idnum_);
        mTvCardnumText = (TextView) findViewById(R.id.tv_cardnum_text);
        mTvCardnum = (TextView) findViewById(R.id.tv_cardnum);
        mTvPhonenumText = (TextView) findViewById(R.id.tv_phonenum_text);
        mTvPhonenum = (TextView) findViewById(R.id.tv_phonenum);
        mSlhlvMerchant = (StickyListHeadersListView) findViewById(R.id.slhlv_merchant);
    }

    private void initTitle() {
        setTitleText("商户明细详情", null);
    }

    @Override
    protected void initData() {
        super.initData();
        // The adapter is built with this activity as its context and is the only adapter given to
        // the sticky list here.
        mMerchantDetailAdapter = new MerchantDetailAdapter(this);
        mSlhlvMerchant.setAdapter(mMerchantDetailAdapter);
    }

    @Override
    protected int setBodyViewId() {
        return R.layout.merchant_detail_activity;
    }
}
