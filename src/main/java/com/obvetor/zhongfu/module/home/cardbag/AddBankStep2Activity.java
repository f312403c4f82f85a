/*
 * Intermediate card-binding screen with bank, card type and phone views under a small title.
 * initBodyUI calls initTitle, which sets the title text and also binds every view and the next
 * button's listener. Tapping next opens AddBankStep3Activity without closing this screen, so back
 * returns here.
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

public class AddBankStep2Activity extends TitleActivity implements View.OnClickListener {



    private TextView	 mTvLitleTitle;
    private TextView	 mTvBankText;
    private TextView	 mTvBank;
    private TextView	 mTvTypeText;
    private TextView	 mTvType;
    private TextView	 mTvPhonenumText;
    private EditText	 mTvPhonenum;
    private ConstraintLayout	 mClTop;
    private Button	 mBtnNext;

    @Override
    protected void initBodyUI() {
        // initTitle also looks up all views and registers the next-button listener, so removing
        // this call would leave mBtnNext without a click handler.
        initTitle();
    }

    private void initTitle() {
        setTitleText("添加银行卡", null);
        mTvLitleTitle = (TextView)findViewById(R.id.tv_litle_title);
        mTvBankText = (TextView)findViewById(R.id.tv_bank_text);
        mTvBank = (TextView)findViewById(R.id.tv_bank);
        mTvTypeText = (TextView)findViewById(R.id.tv_type_text);
        mTvType = (TextView)findViewById(R.id.tv_type);
        mTvPhonenumText = (TextView)findViewById(R.id.tv_phonenum_text);
        mTvPhonenum = (EditText)findViewById(R.id.tv_phonenum);
        mClTop = (ConstraintLayout)findViewById(R.id.cl_top);
        mBtnNext = (Button)findViewById(R.id.btn_next);
        mBtnNext.setOnClickListener(this);
    }

    @Override
    protected int setBodyViewId() {
        return R.layout.add_bank_step2_activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_next:
                // This activity is not finished, so it stays on the back stack beneath step 3.
                startActivity(new Intent(AddBankStep2Activity.this,AddBankStep3Activity.class));
                break;
        }
    }
}
