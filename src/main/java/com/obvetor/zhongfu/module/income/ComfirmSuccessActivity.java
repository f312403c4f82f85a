/*
 * Confirms that a submission went through and offers one button that leads back to the balance
 * screen.
 */
package com.obvetor.zhongfu.module.income;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.app.TitleActivity;

/**
 *     desc   : 提交成功
 */
public class ComfirmSuccessActivity extends TitleActivity implements View.OnClickListener {
    private ImageView mIvImg;
    private TextView mTvComfirmSuccess;
    private Button mBtnWithdraw;


    @Override
    protected void initBodyUI() {
        initTitle();
    }

    private void initTitle() {
        setTitleText("提交成功", null);
        // The views are bound inside initTitle, so the button listener is attached as part of the
        // title setup that initBodyUI runs.
        mIvImg = (ImageView) findViewById(R.id.iv_img);
        mTvComfirmSuccess = (TextView) findViewById(R.id.tv_comfirm_success);
        mBtnWithdraw = (Button) findViewById(R.id.btn_withdraw);
        mBtnWithdraw.setOnClickListener(this);
    }

    @Override
    protected int setBodyViewId() {
        return R.layout.comfirm_success_activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_withdraw) {
            Intent intent = new Intent(this, BalanceActivity.class);
            startActivity(intent);
            // Finishing after starting BalanceActivity removes this screen from the back stack, so
            // pressing back from the balance screen does not return here.
            finish();
        }

    }
}
