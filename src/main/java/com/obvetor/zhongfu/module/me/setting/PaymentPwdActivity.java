/*
 * Menu for the payment password. One row opens the flow to set a payment password and the other
 * opens the flow to change it. The shared title bar is hidden, so the screen's own back control
 * closes it.
 */
package com.obvetor.zhongfu.module.me.setting;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.app.TitleActivity;

/**
 * 修改支付密码
 */

public class PaymentPwdActivity extends TitleActivity implements View.OnClickListener {

    private RelativeLayout mRlSetting;
    private RelativeLayout mRlAlter;
    private LinearLayout mLlBack;

    @Override
    protected int setBodyViewId() {
        return R.layout.activity_payment_pwd;
    }

    @Override
    protected void initBodyUI() {
        // With the title bar hidden, ll_back_left serves as this screen's back button and is
        // handled in onClick.
        setTitleLayoutVisiable(View.GONE);
        mLlBack=findViewById(R.id.ll_back_left);
        mRlSetting =  findViewById(R.id.rl_setting_payment_pwd);
        mRlAlter =  findViewById(R.id.rl_alter_payment_pwd);

        mLlBack.setOnClickListener(this);
        mRlSetting.setOnClickListener(this);
        mRlAlter.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_setting_payment_pwd:
                // Both rows start their flow on top of this screen without finishing it, so
                // returning from either flow lands back here.
                startActivity(new Intent(PaymentPwdActivity.this, SettingPaymentPwd1Activity.class));
                break;
            case R.id.rl_alter_payment_pwd:
                startActivity(new Intent(PaymentPwdActivity.this, AlterPaymentPwd1Activity.class));
                break;
            case R.id.ll_back_left:
                finish();
                break;
        }
    }
}
