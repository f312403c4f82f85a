/*
 * Final page of real-name certification. It shows progress step 3 and either success or rejection,
 * based on the intent's "result" extra (0 means success) and its "reason" extra. On success, when
 * Util.isCertification reports false, it sets "isCertification" in the "zhongfu_share_data"
 * preferences, fetches fresh partner info, merges it into the application's UserInfo and
 * preferences, and posts it on RxBus with tag "getUserInfo". The main button then opens the share
 * dialog on success; on rejection it clears the tracked activities and restarts at
 * CertificationStep1Activity. onCreate subscribes to "wxShare_finish" to close the share dialog,
 * and onDestroy unregisters.
 */
package com.obvetor.zhongfu.module.home.certification;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.rxbus.RxBus;
import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.app.MyApplication;
import com.obvetor.zhongfu.app.TitleActivity;
import com.obvetor.zhongfu.common.bean.UserInfo;
import com.obvetor.zhongfu.common.retrofit.observer.BaseRes;
import com.obvetor.zhongfu.common.retrofit.observer.CommonObserver;
import com.obvetor.zhongfu.common.retrofit.service.impl.ZfApiRepository;
import com.obvetor.zhongfu.common.utils.ActivityControl;
import com.obvetor.zhongfu.common.utils.SharedPreferencesHelper;
import com.obvetor.zhongfu.common.utils.Util;
import com.obvetor.zhongfu.common.widget.CertificationProgressView;
import com.obvetor.zhongfu.common.widget.dialog.ShareCardDialog;

public class CertificationResultActivity extends TitleActivity implements View.OnClickListener {

    private CertificationProgressView mCpvProgress;
    private ImageView icon;
    private TextView tv_result,tv_reason;
    private TextView btn;
    /**
     * 0 means approved and any other value means rejected; this also drives what the button does
     * in onClick.
     */
    private int result;
    private String reason;
    private ShareCardDialog shareCardDialog;
    private LinearLayout mLlBack;

    @Override
    public void updateTitleUI() {
        super.updateTitleUI();
    }

    @Override
    protected void initBodyUI() {
        initTitle();
        mCpvProgress = (CertificationProgressView) findViewById(R.id.cpv_progress);
        icon = (ImageView) findViewById(R.id.imageView3);
        tv_result = (TextView) findViewById(R.id.textView2);
        tv_reason = (TextView) findViewById(R.id.textView3);
        btn = (TextView)findViewById(R.id.button);
        // Marks the third and last stage of the certification flow on the progress view.
        mCpvProgress.setStep(3);
        shareCardDialog = new ShareCardDialog(this);
        mLlBack = findViewById(R.id.iv_back_left);
        mLlBack.setOnClickListener(this);
        btn.setOnClickListener(this);
        // Registered so that ActivityControl.clearActivity, called on back or on retry, closes
        // this page together with the other tracked pages.
        ActivityControl.addAcitivity(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // If the extra is missing, the default 0 makes the page show success.
        result = getIntent().getIntExtra("result",0);
        reason = getIntent().getStringExtra("reason");
        if (result == 0){
            tv_result.setText("实名认证成功");
            tv_reason.setVisibility(View.GONE);
            btn.setText("邀请合伙人");
            if (!Util.isCertification(this)){
                SharedPreferencesHelper shareHelper = new SharedPreferencesHelper(this, "zhongfu_share_data");
                // The flag is written before the request is made; because onError is empty, a
                // failed request leaves the flag set and the local user info unchanged.
                shareHelper.put("isCertification", true);
                ZfApiRepository.getInstance().getCompartnerInfo(Util.getCopartnerId(this)).subscribe(new CommonObserver<BaseRes<UserInfo>>() {
                    @Override
                    protected void onSuccess(BaseRes<UserInfo> response) {
                        if (response.isSuccess()) {
                            UserInfo userInfoNew = response.getContent();
                            // Only id, real name, account and mobile are copied onto the existing
                            // local object, so its other fields keep their values.
                            UserInfo localUserInfo = MyApplication.getUserInfo();
                            localUserInfo.setId(userInfoNew.getId());
                            localUserInfo.setRealName(userInfoNew.getRealName());
                            localUserInfo.setAccount(userInfoNew.getAccount());
                            localUserInfo.setMobile(userInfoNew.getMobile());
                            MyApplication.setUserInfo(localUserInfo);
                            // Preferences are overwritten only with non-null values, so earlier
                            // stored values survive an empty field.
                            if (userInfoNew.getRealName() != null){
                                Util.getShareHelper(CertificationResultActivity.this).put("user_realName",userInfoNew.getRealName());
                            }
                            if (userInfoNew.getRecommendCode() != null){
                                Util.getShareHelper(CertificationResultActivity.this).put("user_recommand", userInfoNew.getRecommendCode());
                            }
                            // Posts the freshly fetched object, not the merged local one, to
                            // subscribers of "getUserInfo".
                            RxBus.getDefault().post(userInfoNew,"getUserInfo");
                        }
                    }

                    @Override
                    protected void onError(String errorMsg) {

                    }
                });
            }
        }else {
            icon.setVisibility(View.GONE);
            tv_result.setText("审核不通过");
            tv_reason.setVisibility(View.VISIBLE);
            // The server's reason is shown after a fixed prefix.
            tv_reason.setText("原因是"+reason);
            btn.setText("重新审核");
        }
    }

    private void initTitle(){
        setTitleLayoutVisiable(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back_left:
                finish();
                break;
            case R.id.button:
                if (result == 0){
                    shareCardDialog.show();
                }else {
                    // Clears the tracked activities before starting step 1, so retrying begins a
                    // fresh certification flow; this page then finishes itself.
                    ActivityControl.clearActivity();
                    startActivity(new Intent(this, CertificationStep1Activity.class));
                    finish();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the default back handling, also closing every other tracked page of the flow.
        ActivityControl.clearActivity();
    }

    @Override
    protected int setBodyViewId() {
        return R.layout.certification_result_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered with this activity as the subscriber key, which is what the unregister call
        // in onDestroy matches.
        RxBus.getDefault().subscribe(this, "wxShare_finish", new RxBus.Callback<String>() {
            @Override
            public void onEvent(String s) {
                shareCardDialog.dismiss();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes every RxBus subscription made for this activity, so the dialog-dismiss callback
        // cannot fire after destruction.
        RxBus.getDefault().unregister(this);
    }
}
