/*
 * Confirmation screen opened after a rate request succeeds. The back arrow and the back button
 * simply close it. btn_lication opens BusinessRecordPosActivity and then closes this screen, so
 * pressing back from the record list skips the confirmation.
 */
package com.obvetor.zhongfu.module.home;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.app.TitleActivity;

public class SubmitSuccessfullyActivity extends TitleActivity implements View.OnClickListener {

    private LinearLayout mLlBack;
    private Button mBtnBack,mBtnLication;

    @Override
    protected void initBodyUI() {

        initTitle();
        mLlBack = findViewById(R.id.ll_back_left);
        mBtnBack = findViewById(R.id.btn_back);
        mBtnLication = findViewById(R.id.btn_lication);

        mLlBack.setOnClickListener(this);
        mBtnBack.setOnClickListener(this);
        mBtnLication.setOnClickListener(this);
    }

    private void initTitle() {
        // The base title bar is hidden because the layout supplies its own back control.
        setTitleLayoutVisiable(View.GONE);
    }

    @Override
    protected int setBodyViewId() {
        return R.layout.activity_submit_successfully;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.ll_back_left:
                finish();
                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_lication:
                Intent intent = new Intent(this,BusinessRecordPosActivity.class);
                startActivity(intent);
                finish();
                break;
        }
    }
}
