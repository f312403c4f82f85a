/*
 * Shows a merchant management list. initBodyUI sets the title, looks up the search field and
 * header views, and gives the RecyclerView a vertical LinearLayoutManager and a
 * MerchantManageAdapter built with this activity.
 */
package com.obvetor.zhongfu.module.partner;

import android.view.View;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.app.TitleActivity;

public class MerchantManageActivity extends TitleActivity {

    private EditText mEtStartSn;
    private ConstraintLayout mClTop;
    private View mFlag;
    private RecyclerView mRlvPartner;
    private MerchantManageAdapter mMerchantManageAdapter;

    @Override
    protected void initBodyUI() {
        initTitle();
        mEtStartSn = (EditText) findViewById(R.id.et_start_sn);
        mClTop = (ConstraintLayout) findViewById(R.id.cl_top);
        mFlag = findViewById(R.id.flag);
        mRlvPartner = (RecyclerView) findViewById(R.id.rlv_partner);
        // A RecyclerView lays out no rows without a layout manager, so one is set here before the
        // adapter, as on the other partner screens.
        mRlvPartner.setLayoutManager(new LinearLayoutManager(this));
        mMerchantManageAdapter = new MerchantManageAdapter(this);
        mRlvPartner.setAdapter(mMerchantManageAdapter);
    }

    private void initTitle() {
        setTitleText("商户管理", null);
    }

    @Override
    protected int setBodyViewId() {
        return R.layout.merchant_manage_activity;
    }
}
