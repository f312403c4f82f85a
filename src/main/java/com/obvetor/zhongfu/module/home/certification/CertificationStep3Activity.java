/*
 * Runs the phone-verification stage and submits the whole certification. A verification code is
 * requested for the entered phone number, and the button is locked by a 120-second countdown. On
 * confirm, the code is checked for the phone number captured at request time. Only after that
 * check succeeds does it build an AuthIdentity from the data carried from the earlier steps and
 * send it with the stored token. Any server answer, accepted or rejected, leads to
 * CertificationStep4Activity; network errors only show a toast and leave the user on this screen.
 */
package com.obvetor.zhongfu.module.home.certification;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.obvetor.base.utils.downtime.DownTimer;
import com.obvetor.base.utils.downtime.DownTimerListener;
import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.app.TitleActivity;
import com.obvetor.zhongfu.common.data.SerializableStringHashMap;
import com.obvetor.zhongfu.common.dto.AuthIdentity;
import com.obvetor.zhongfu.common.retrofit.observer.BaseResponse;
import com.obvetor.zhongfu.common.retrofit.observer.CommonObserver;
import com.obvetor.zhongfu.common.retrofit.service.impl.ZfApiRepository;
import com.obvetor.zhongfu.common.utils.ActivityControl;
import com.obvetor.zhongfu.common.utils.SharedPreferencesHelper;
import com.obvetor.zhongfu.common.widget.CertificationProgressView;

public class CertificationStep3Activity extends TitleActivity implements View.OnClickListener {
    private LinearLayout mLlBack;
    private CertificationProgressView mCpvProgress;
    private EditText mEtPhoneNum;
    private EditText mEtVerificationCode;
    private Button mBtnVerificationCode;
    private Button mBtnComfirm;
    /**
     * Drives the code button's countdown text and re-enables the button when the countdown ends;
     * onDestroy stops it.
     */
    private DownTimer mDownTimer;
    private SerializableStringHashMap idCardPhotoMap;
    private String userName;
    private String idCard;
    private String jwttoken;
    private String id;
    private String bankCard;
    /**
     * Holds the resource id that step 2 registered, passed under "uploadPath".
     */
    private String bankCardPath;
    /**
     * Holds the number captured when the code was requested, not the current field text. It stays
     * null until the code button has been pressed.
     */
    private String phone;
    private String verifyCode;

    @Override
    protected void initBodyUI() {
        initTitle();
        mCpvProgress = findViewById(R.id.cpv_progress);
        mEtPhoneNum = findViewById(R.id.et_phone_num);
        mEtVerificationCode = findViewById(R.id.et_verification_code);
        mBtnVerificationCode = findViewById(R.id.btn_verification_code);
        mBtnVerificationCode.setOnClickListener(this);
        mBtnComfirm = findViewById(R.id.btn_comfirm);
        mLlBack = findViewById(R.id.iv_back_left);
        mLlBack.setOnClickListener(this);
        mBtnComfirm.setOnClickListener(this);
        mCpvProgress.setStep(2);
        // Unlike step 2, the extras are read in initBodyUI. A missing bundle would throw here.
        Bundle bundle = this.getIntent().getExtras();
        idCardPhotoMap = (SerializableStringHashMap) bundle.get("uploadmap");
        userName = bundle.getString("userName");
        idCard = bundle.getString("idCard");
        bankCard = bundle.getString("bankCard");
        bankCardPath = bundle.getString("uploadPath");
        ActivityControl.addAcitivity(this);
    }

    @Override
    protected void initData() {
        super.initData();
        mDownTimer = new DownTimer();
        mDownTimer.setListener(new DownTimerListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                // Shows whole seconds left, for example 119500 ms becomes "119s".
                mBtnVerificationCode.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                mBtnVerificationCode.setEnabled(true);
                mBtnVerificationCode.setText("获取验证码");
            }
        });
        // Token and user id come from the same preference file as in step 2, with an empty-string
        // default.
        SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper(this, "zhongfu_share_data");
        jwttoken = (String) sharedPreferencesHelper.getSharedPreference("jwToken", "");
        id = (String) sharedPreferencesHelper.getSharedPreference("userId", "");
    }

    private void initTitle() {
        setTitleLayoutVisiable(View.GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back_left:
                finish();
                break;
            case R.id.btn_verification_code:
                phone = mEtPhoneNum.getText().toString();
                if ("".equals(phone)) {
                    showShortToast("请输入手机号");
                } else {
                    // The countdown starts and the button is disabled before the request is sent,
                    // so even a failed request locks the button for 120 seconds.
                    mDownTimer.startDown(120000L);
                    mBtnVerificationCode.setEnabled(false);
                    // Type 4 is passed with the number to the verification-code request.
                    ZfApiRepository.getInstance().getVerifyCode(mEtPhoneNum.getText().toString(), 4).subscribe(new CommonObserver<BaseResponse>() {
                        @Override
                        protected void onSuccess(BaseResponse baseRes) {
                            if (baseRes.isSuccess()) {
                                Log.i("CertificationStep3", "get VerifyCode success");
                                showShortToast("验证码已发送至您的手机");
                            } else {
                                showShortToast(baseRes.getMessage());
                            }
                        }

                        @Override
                        protected void onError(String errorMsg) {
                            showShortToast(errorMsg);
                        }
                    });
                }
                break;
            case R.id.btn_comfirm:
                verifyCode = mEtVerificationCode.getText().toString();
                if ("".equals(verifyCode)) {
                    showShortToast("请输入验证码");
                } else {
                    // Verification pairs the typed code with phone from the code request. Editing
                    // the number field afterwards has no effect here.
                    ZfApiRepository.getInstance().verifyMobile(phone, verifyCode).subscribe(new CommonObserver<BaseResponse>() {
                        @Override
                        protected void onSuccess(BaseResponse baseRes) {
                            if (baseRes.isSuccess()) {
                                // The submission is assembled only after the mobile check passes,
                                // combining step-one data, step-two data and the user id from
                                // preferences.
                                AuthIdentity authIdentity = new AuthIdentity();
                                authIdentity.setBandCardFront(bankCardPath);
                                authIdentity.setBandCardNo(bankCard);
                                // These keys must match the ones the earlier step put into the
                                // photo map; a missing key gives null.
                                authIdentity.setIdCardBack(idCardPhotoMap.getMap().get("idCard_back"));
                                authIdentity.setIdCardFront(idCardPhotoMap.getMap().get("idCard_front"));
                                authIdentity.setIdCardHand(idCardPhotoMap.getMap().get("idCard_inHand"));
                                authIdentity.setIdCardNo(idCard);
                                authIdentity.setMobile(phone);
                                authIdentity.setRealName(userName);
                                authIdentity.setUserId(id);
                                showLoadingDialog("正在加载中...");
                                ZfApiRepository.getInstance().authIdentity(jwttoken, authIdentity).subscribe(new CommonObserver<BaseResponse>() {
                                    @Override
                                    protected void onSuccess(BaseResponse baseRes) {
                                        dismissLoadingDialog();
                                        // Both outcomes go to step 4: result 0 when the server
                                        // accepts the submission, 1 when it rejects it, each with
                                        // the server's message as the reason.
                                        if (baseRes.isSuccess()) {
                                            Intent intent = new Intent(CertificationStep3Activity.this, CertificationStep4Activity.class);
                                            intent.putExtra("result", 0);
                                            intent.putExtra("reason", baseRes.getMessage());
                                            startActivity(intent);
                                            finish();
                                        } else {
                                            Intent intent = new Intent(CertificationStep3Activity.this, CertificationStep4Activity.class);
                                            intent.putExtra("result", 1);
                                            intent.putExtra("reason", baseRes.getMessage());
                                            startActivity(intent);
                                            finish();
                                        }
                                    }

                                    @Override
                                    protected void onError(String errorMsg) {
                                        // A network failure keeps the user here with the entered
                                        // data, so they can confirm again.
                                        dismissLoadingDialog();
                                        showShortToast(errorMsg);
                                    }
                                });
                            } else {
                                showShortToast(baseRes.getMessage());
                            }
                        }

                        @Override
                        protected void onError(String errorMsg) {
                            showShortToast(errorMsg);
                        }
                    });
                }
                break;
            default:
                break;

        }
    }

    @Override
    protected int setBodyViewId() {
        return R.layout.certification_step3_activity;
    }

    @Override
    protected void onDestroy() {
        // Stopping the countdown before super.onDestroy ends the code-button timer along with the
        // activity.
        if (mDownTimer != null) {
            mDownTimer.stopDown();
        }
        super.onDestroy();
    }
}
