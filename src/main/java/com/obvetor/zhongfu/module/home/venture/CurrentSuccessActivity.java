/*
 * Result screen whose title, message and main button label come from intent extras, with a second
 * button shown only for the two source tags checked against isBtn. The main button either just
 * finishes or, when the title is the return text, first opens VentureCapitalActivity. The second
 * button opens a record list chosen by isBtn and then finishes.
 */
package com.obvetor.zhongfu.module.home.venture;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.app.TitleActivity;
import com.obvetor.zhongfu.module.home.BusinessRecordActivity;
import com.obvetor.zhongfu.module.home.BusinessRecordPosActivity;
import com.obvetor.zhongfu.module.home.machinemanagement.RequstRecordActivity;

public class CurrentSuccessActivity extends TitleActivity implements View.OnClickListener {

    private LinearLayout mLlBack;
    private TextView mTvTitle;
    private TextView mTvContent;
    private Button mBtnBack;
    private Button mBtnLication;
    private String title;
    /**
     * Source tag read from the intent, which replaces this initial empty value.
     */
    private String isBtn = "";

    @Override
    protected int setBodyViewId() {
        return R.layout.activity_current_success;
    }

    @Override
    protected void initBodyUI() {
        initTitle();
        mLlBack =  findViewById(R.id.ll_back_left);
        mTvTitle =  findViewById(R.id.tv_title);
        mTvContent =  findViewById(R.id.tv_content);
        mBtnBack =  findViewById(R.id.btn_back);
        mBtnLication =  findViewById(R.id.btn_lication);

        mLlBack.setOnClickListener(this);
        mBtnBack.setOnClickListener(this);
        mBtnLication.setOnClickListener(this);

        title = getIntent().getStringExtra("title");
        String contentText = getIntent().getStringExtra("contentText");
        String btnText = getIntent().getStringExtra("btnText");

        isBtn = getIntent().getStringExtra("isBtn");

        // Each extra replaces the layout text only when it is non-empty, so an empty extra keeps
        // the layout's own text.
        if (! title.isEmpty()) mTvTitle.setText(title);
        if (! contentText.isEmpty()) mTvContent.setText(contentText);
        if (! btnText.isEmpty()) mBtnBack.setText(btnText);

        if (isBtn.equals("SelfProvidedMachinFragment") || isBtn.equals("RateRevisionActivity")){
            mBtnLication.setVisibility(View.VISIBLE);
        }else {
            mBtnLication.setVisibility(View.GONE);
        }


    }




    private void initTitle() {
        setTitleLayoutVisiable(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back_left:
                finish();
                break;
            case R.id.btn_back:
                // The comparison uses the title extra, so the caller decides whether this button
                // leads to VentureCapitalActivity or just closes the screen.
                if("归还".equals(title)) {
                    Intent intent =new Intent(this, VentureCapitalActivity.class);
                    startActivity(intent);
                    finish();
                }else{
                    finish();
                }
                break;
            case R.id.btn_lication:
                // The first two tags open their own record screens, and any other tag falls
                // through to BusinessRecordPosActivity.
                if (isBtn.equals("SelfProvidedMachinFragment")){
                    startActivity(new Intent(this, RequstRecordActivity.class));
                    finish();
                }else if (isBtn.equals("RateRevisionActivity")){
                    startActivity(new Intent(this, BusinessRecordActivity.class));
                    finish();
                }else {
                    startActivity(new Intent(this, BusinessRecordPosActivity.class));
                    finish();
                }
                break;
        }
    }
}
