/*
 * Full-screen viewer for one material image. The URL arrives in the "picUrl" intent extra, which
 * MaterialUnsteadyFragment sets on grid clicks, and Glide loads it into the image view. The share
 * button passes the same URL to ShareMaterialUnsteadyDialog, and the back area finishes the
 * activity.
 */
package com.obvetor.zhongfu.module.home;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.app.TitleActivity;
import com.obvetor.zhongfu.common.widget.dialog.ShareMaterialUnsteadyDialog;

public class MateriaDetailsActivity extends TitleActivity implements View.OnClickListener {
    private static final String TAG = "MateriaDetailsActivity";

    private ImageView mIvShare;
    private LinearLayout mLlBack;
    private ImageView mIconPic;

    private String picUrl;

    @Override
    protected void initBodyUI() {
        initTitle();
        // Read before the views are wired so the Glide load and the share handler use the same
        // value.
        picUrl = getIntent().getStringExtra("picUrl");
        Log.d(TAG, "initBodyUI: = " + picUrl);

        mLlBack = findViewById(R.id.ll_back_left);
        mIvShare = findViewById(R.id.iv_share);
        mIconPic = findViewById(R.id.icon_details_pic);


        mLlBack.setOnClickListener(this);
        mIvShare.setOnClickListener(this);
        Glide.with(this).load(picUrl).into(mIconPic);
    }

    @Override
    protected int setBodyViewId() {
        return R.layout.activity_material_details;
    }

    private void initTitle() {
        setTitleLayoutVisiable(View.GONE);
    }

    // 点击事件
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_share:
                new ShareMaterialUnsteadyDialog(this).show(picUrl);
                break;
            case R.id.ll_back_left:
                finish();
                break;
            default:
        }
    }
}
