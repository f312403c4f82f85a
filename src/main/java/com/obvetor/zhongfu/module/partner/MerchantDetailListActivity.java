/*
 * Lists merchant details in a RecyclerView and offers two drop-down filter bars above it.
 * initBodyUI looks up the views and attaches a MerchantDetailListAdapter with a vertical
 * LinearLayoutManager. It routes taps on the two bars to onClick and row taps to onItemClicked.
 * Each bar tap builds a fresh SpinnerWindow anchored under that bar, and choosing an entry only
 * shows its title as a toast. Tapping a row opens MerchantDetailActivity.
 */
package com.obvetor.zhongfu.module.partner;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.app.TitleActivity;
import com.obvetor.zhongfu.common.widget.popurwindow.SpinnerItem;
import com.obvetor.zhongfu.common.widget.popurwindow.SpinnerWindow;
import com.obvetor.zhongfu.common.widget.recylerview.ClickAdapter;

import java.util.ArrayList;
import java.util.List;

public class MerchantDetailListActivity extends TitleActivity implements View.OnClickListener, ClickAdapter.OnItemClickedListener {
    private EditText mEtStartSn;
    private ConstraintLayout mClTop;
    private View mFlag;
    private TextView mTvSort;
    private ImageView mIvSort;
    private LinearLayout mLl1;
    private View mFlag3;
    private TextView mTvStatus;
    private ImageView mIvStatus;
    private LinearLayout mLl2;
    private ConstraintLayout mClCenter;
    private RecyclerView mRlvPartner;
    private MerchantDetailListAdapter mMerchantDetailAdapter;

    @Override
    protected void initBodyUI() {
        initTitle();
        mEtStartSn = (EditText) findViewById(R.id.et_start_sn);
        mClTop = (ConstraintLayout) findViewById(R.id.cl_top);
        mFlag = findViewById(R.id.flag);
        mTvSort = (TextView) findViewById(R.id.tv_sort);
        mIvSort = (ImageView) findViewById(R.id.iv_sort);
        mLl1 = (LinearLayout) findViewById(R.id.ll_1);
        mFlag3 = findViewById(R.id.flag3);
        mTvStatus = (TextView) findViewById(R.id.tv_status);
        mIvStatus = (ImageView) findViewById(R.id.iv_status);
        mLl2 = (LinearLayout) findViewById(R.id.ll_2);
        mClCenter = (ConstraintLayout) findViewById(R.id.cl_center);
        mRlvPartner = (RecyclerView) findViewById(R.id.rlv_partner);
        // A RecyclerView lays out no rows without a layout manager, so it is set here before the
        // adapter.
        mRlvPartner.setLayoutManager(new LinearLayoutManager(this));
        mMerchantDetailAdapter = new MerchantDetailListAdapter(this);
        mRlvPartner.setAdapter(mMerchantDetailAdapter);
        // Both filter bars share this activity as their listener, and onClick tells them apart by
        // view id.
        mLl1.setOnClickListener(this);
        mLl2.setOnClickListener(this);
        mMerchantDetailAdapter.setOnItemClickedListener(this);
    }

    private void initTitle() {
        setTitleText("商户明细", null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_1:
                // Each tap builds a new window and item list, and unlike the contacts screen no
                // earlier choice is passed to show, so nothing is marked as selected.
                final SpinnerWindow spinnerWindow = new SpinnerWindow(this);
                List<SpinnerItem> list = new ArrayList<>();
                // Each SpinnerItem pairs a display title with a tag. This sort bar uses tags 01 to
                // 05, while the status bar below uses 11 to 14.
                list.add(new SpinnerItem("全部", "01"));
                list.add(new SpinnerItem("交易量由高到低", "02"));
                list.add(new SpinnerItem("交易量由低到高", "03"));
                list.add(new SpinnerItem("注册时间最先", "04"));
                list.add(new SpinnerItem("注册时间最后", "05"));
                spinnerWindow.show(mLl1, list);
                // The listener is attached after show and receives the chosen title and tag; only
                // the title is used, as a long toast.
                spinnerWindow.setOnSpinnerListener(new SpinnerWindow.OnSpinnerListener() {
                    @Override
                    public void onSpinner(String title, String tag) {
                        showLongToast(title);
                    }
                });
                break;
            case R.id.ll_2:
                final SpinnerWindow spinnerWindow2 = new SpinnerWindow(this);
                List<SpinnerItem> list2 = new ArrayList<>();
                list2.add(new SpinnerItem("全部", "11"));
                list2.add(new SpinnerItem("已实名", "12"));
                list2.add(new SpinnerItem("未实名", "13"));
                list2.add(new SpinnerItem("沉默合伙人", "14"));
                spinnerWindow2.show(mLl2, list2);
                spinnerWindow2.setOnSpinnerListener(new SpinnerWindow.OnSpinnerListener() {
                    @Override
                    public void onSpinner(String title, String tag) {
                        showLongToast(title);
                    }
                });
                break;
        }
    }

    @Override
    public void onItemClicked(View view, int position) {
        // No extras are put on the intent, so the same detail screen opens whichever position was
        // tapped.
        Intent intent = new Intent(this, MerchantDetailActivity.class);
        startActivity(intent);
    }

    @Override
    protected int setBodyViewId() {
        return R.layout.merchant_detail_list_activity;
    }
}
