/*
 * Card-binding screen with a verification code field, a code button and a next button, both of
 * whose clicks are sent to onClick. The btn_next case opens AddBankSuccessActivity while this
 * screen stays open underneath it.
 */
package com.obvetor.zhongfu.module.home.cardbag;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.app.TitleActivity;

public class AddBankStep3Activity extends TitleActivity implements View.OnClickListener {


    private TextView	 mTvLitleTitle;
    private TextView	 mTvVerificationCodeText;
    private EditText	 mTvVerificationCode;
    private Button	 mBtnVerificationCode;
    private ConstraintLayout	 mClTop;
    private Button	 mBtnNext;

    @Override
    protected void initBodyUI() {
        initTitle();
        mTvLitleTitle = (TextView)findViewById(R.id.tv_litle_title);
        mTvVerificationCodeText = (TextView)findViewById(R.id.tv_verification_code_text);
        mTvVerificationCode = (EditText)findViewById(R.id.tv_verification_code);
        mBtnVerificationCode = (Button)findViewById(R.id.btn_verification_code);
        mBtnVerificationCode.setOnClickListener(this);
        mClTop = (ConstraintLayout)findViewById(R.id.cl_top);
        mBtnNext = (Button)findViewById(R.id.btn_next);
        mBtnNext.setOnClickListener(this);
    }

    private void initTitle() {
        setTitleText("添加银行卡", null);
    }

    @Override
    protected int setBodyViewId() {
        return R.layout.add_bank_step3_activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_next:
                // No finish() follows, so back from the success screen would return to this step.
                startActivity(new Intent(AddBankStep3Activity.this,AddBankSuccessActivity.class));
                break;
        }
    }
}
