/*
 * Shows the result screen after machines or cards are assigned to or recalled from a partner, with
 * the title bar hidden. beforeInitUI reads the extras from the launching Intent, and initBodyUI
 * binds the views and shows the Content text. initData builds the success line from type, partner,
 * count and machineType, so it relies on initBodyUI having run first. The button opens
 * MachineManagementActivity and closes this screen.
 */
package com.obvetor.zhongfu.module.home.machinemanagement;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.app.TitleActivity;

public class DistributionSuccessActivity extends TitleActivity implements View.OnClickListener {


    private ImageView mIvImg;
    private TextView mTvComfirmDesc;
    private TextView mTvComfirmSuccess;
    private Button mBtnWithdraw;

    private int type;
    private String mContent;
    private String mTitle;
    private String partner;
    private int count;
    private int machineType;

    @Override
    protected void beforeInitUI(Bundle savedInstanceState) {
        super.beforeInitUI(savedInstanceState);
        Intent intent = getIntent();
        // Missing extras fall back to type 0, count 0 and machineType 1; with type 0, initData
        // sets no success text.
        type = intent.getIntExtra("type", 0);
        mContent = intent.getStringExtra("Content");
        mTitle = intent.getStringExtra("Title");
        partner = intent.getStringExtra("partner");
        count = intent.getIntExtra("count", 0);
        machineType = intent.getIntExtra("machineType", 1);

    }

    @Override
    protected void initBodyUI() {
        initTitle();
        mIvImg = (ImageView) findViewById(R.id.iv_img);
        mTvComfirmDesc = (TextView) findViewById(R.id.tv_comfirm_desc);
        mTvComfirmSuccess = (TextView) findViewById(R.id.tv_comfirm_success);
        mBtnWithdraw = (Button) findViewById(R.id.btn_withdraw);
        mBtnWithdraw.setOnClickListener(this);

        mTvComfirmDesc.setText(mContent);
    }

    private void initTitle() {

        setTitleLayoutVisiable(View.GONE);
    }


    @Override
    protected void initData() {
        super.initData();
        // Type 1 reads as an assignment and type 2 as a recall. Machine types 3 and 5 are counted
        // in cards (张) and the rest in machines (台), so partner A, count 5, type 2 and machineType
        // 3 give 成功召回A:5张流量卡.
        if (type == 1) {
            if (machineType == 3 || machineType == 5) {
                mTvComfirmSuccess.setText("成功分配给" + partner + ":" + count + "张流量卡");
            } else {
                mTvComfirmSuccess.setText("成功分配给" + partner + ":" + count + "台机具");
            }

        } else if (type == 2) {
            if (machineType == 3 || machineType == 5) {
                mTvComfirmSuccess.setText("成功召回" + partner + ":" + count + "张流量卡");

            } else {
                mTvComfirmSuccess.setText("成功召回" + partner + ":" + count + "台机具");

            }
        }

    }

    @Override
    protected int setBodyViewId() {
        return R.layout.distribution_success_activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_withdraw:
                // Starts the management screen and then finishes this one, so Back does not return
                // to this result page.
                startActivity(new Intent(DistributionSuccessActivity.this, MachineManagementActivity.class));
                finish();
                break;
        }

    }
}
