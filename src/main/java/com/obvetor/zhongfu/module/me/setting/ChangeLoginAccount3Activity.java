/*
 * Last step of the login-account change. It reads an int "type" extra from the launching intent to
 * decide whether the description text stays visible, and its finish button opens MainActivity.
 */
package com.obvetor.zhongfu.module.me.setting;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvetor.zhongfu.MainActivity;
import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.app.TitleActivity;

/**
 * 修改登陆账号
 */

public class ChangeLoginAccount3Activity extends TitleActivity implements View.OnClickListener {

    private ImageView mIvImg;
    private TextView mTvTitle;
    private TextView mTvDesc;
    private Button mBtnFinish;
    private int mType;

    @Override
    protected int setBodyViewId() {
        return R.layout.change_login_account3_activity;
    }

    @Override
    protected void initBodyUI() {
        // A missing "type" extra defaults to 0, and case 0 leaves the inflated layout unchanged.
        mType = getIntent().getIntExtra("type", 0);
        mIvImg=findViewById(R.id.iv_img);
        mTvTitle=findViewById(R.id.tv_title);
        mTvDesc=findViewById(R.id.tv_desc);
        mBtnFinish = (Button) findViewById(R.id.btn_finish);
        mBtnFinish.setOnClickListener(this);

        switch (mType){
            case 0:
                break;
            case 1:
                // INVISIBLE rather than GONE keeps the description's space in the layout, so the
                // views around it do not move.
                mTvDesc.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_finish:
                // MainActivity is started on top without finishing this screen and without any
                // intent flags.
                startActivity(new Intent(ChangeLoginAccount3Activity.this, MainActivity.class));
                break;
        }
    }
}
