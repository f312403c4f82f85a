/*
 * Second step of changing the login phone number: the user enters a new number, asks for an SMS
 * code and submits the code. The send button validates the number and calls verification. A
 * successful send starts a two-minute DownTimer that keeps the button disabled and shows the
 * remaining seconds. The next button validates the inputs, and verificationMobblie checks the code
 * against the new number. Only then does changePhone send the old number from the intent, the new
 * number and the code. On success the cached UserInfo is updated and broadcast, and the flow moves
 * on to ChangeLoginAccount3Activity.
 */
package com.obvetor.zhongfu.module.me.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.rxbus.RxBus;
import com.obvetor.base.utils.RegexUtil;
import com.obvetor.base.utils.downtime.DownTimer;
import com.obvetor.base.utils.downtime.DownTimerListener;
import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.app.MyApplication;
import com.obvetor.zhongfu.app.TitleActivity;
import com.obvetor.zhongfu.common.bean.UserInfo;
import com.obvetor.zhongfu.common.retrofit.observer.BaseResponse;
import com.obvetor.zhongfu.common.retrofit.observer.CommonObserver;
import com.obvetor.zhongfu.common.retrofit.service.impl.ZfApiRepository;

public class ChangeLoginAccount2Activity extends TitleActivity implements View.OnClickListener {

    private static final String TAG = "ChangeLoginAccount2Acti";

    private TextView mTvDesc;
    private EditText mEtPhone;
    private EditText mEtVerificationCode;
    private Button mTvSendVerification;
    private LinearLayout mIvBack;
    private Button mBtnNext;
    private DownTimer mDownTimer;
    private String mOldMobile;




    @Override
    protected void beforeOnCreate(Bundle savedInstanceState) {
        // The old number is read from the "OldMobile" extra. It is later passed as the first
        // argument of changeMobile.
        mOldMobile = getIntent().getStringExtra("OldMobile");
    }


    @Override
    protected void initBodyUI() {
        setTitleLayoutVisiable(View.GONE);

        mTvDesc = (TextView) findViewById(R.id.tv_desc);

        mEtPhone = (EditText) findViewById(R.id.et_phone);
        mEtVerificationCode = (EditText) findViewById(R.id.et_verification_code);
        mTvSendVerification = (Button) findViewById(R.id.tv_send_verification);
        mIvBack = (LinearLayout) findViewById(R.id.iv_back_left);

        mIvBack.setOnClickListener(this);

        mTvSendVerification.setOnClickListener(this);

        mBtnNext = (Button) findViewById(R.id.btn_next);
        mBtnNext.setOnClickListener(this);

        UserInfo userInfo = MyApplication.getUserInfo();
        // The label shows the account currently held in the application's cached UserInfo. That
        // same object is updated after a successful change.
        mTvDesc.setText("当前登陆帐号为："+userInfo.getAccount());
    }

    @Override
    protected void initData() {
        // The timer must exist before any send-code reply arrives, because both reply paths call
        // methods on it.
        mDownTimer = new DownTimer();
        mDownTimer.setListener(new DownTimerListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 119500 ms remaining shows "119s".
                mTvSendVerification.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                // When the countdown ends, the original label comes back and the button is enabled
                // again for a new request.
                mTvSendVerification.setText("获取验证码");
                mTvSendVerification.setEnabled(true);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The null check covers the screen being destroyed before initData created the timer.
        if (mDownTimer != null) {
            mDownTimer.stopDown();
        }
        super.onDestroy();
    }

    @Override
    protected int setBodyViewId() {
        return R.layout.change_login_account2_activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_left:
                finish();
                break;
            case R.id.tv_send_verification:
                // Sending a code needs a non-empty number that passes RegexUtil.checkMobile.
                // Either failure shows a toast and sends nothing.
                String phone = mEtPhone.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    showShortToast("手机号不能为空");
                    return;
                }
                if(!RegexUtil.checkMobile(phone)){
                    showShortToast("手机号格式不对");
                    return;
                }
                verification(phone);

                break;

            case R.id.btn_next:
                // The phone field is checked again here because it can be edited after a code was
                // sent. Whatever it holds now is what gets verified.
                String newPhone = mEtPhone.getText().toString();
                if (TextUtils.isEmpty(newPhone)) {
                    showShortToast("手机号不能为空");
                    return;
                }

                if(!RegexUtil.checkMobile(newPhone)){
                    showShortToast("手机号格式不对");
                    return;
                }

                if (TextUtils.isEmpty(mEtVerificationCode.getText().toString())) {
                    showShortToast("验证码不能为空");
                    return;
                }

                // The code is sent together with the current number. The number is changed only if
                // verifyMobile accepts this pair.
                verificationMobblie(newPhone,mEtVerificationCode.getText().toString());
                break;
        }
    }

    /**
     * 获取验证码
     * @param phone
     */
    private void verification(String phone) {
        // The phone is sent with the fixed value 5 as the second argument.
        ZfApiRepository.getInstance().getVerifyCode(phone, 5).subscribe(new CommonObserver<BaseResponse>() {
            @Override
            protected void onSuccess(BaseResponse response) {
                if(response.isSuccess()){
                    // 1000 * 120 is 120000 ms, a two-minute countdown. The button stays disabled
                    // until onFinish re-enables it.
                    mDownTimer.startDown(1000 * 120);
                    mTvSendVerification.setEnabled(false);
                }else{
                    // On a refused send, any running countdown is stopped and the button shows a
                    // retry label and becomes enabled again.
                    showShortToast(response.getMessage());
                    mDownTimer.stopDown();
                    mTvSendVerification.setText("发送失败，点击重试");
                    mTvSendVerification.setEnabled(true);
                }
            }

            @Override
            protected void onError(String errorMsg) {
                // A failed request is handled the same way as a refused one: the countdown stops
                // and the retry label is shown with the button enabled.
                showShortToast(errorMsg);
                mDownTimer.stopDown();
                mTvSendVerification.setText("发送失败，点击重试");
                mTvSendVerification.setEnabled(true);
            }
        });
    }

    private void verificationMobblie(final String phone, final String checkCode) {
        // Verification comes first. changePhone runs only after the server accepts this phone and
        // code, and it reuses the same pair.
        ZfApiRepository.getInstance().verifyMobile(phone,checkCode).subscribe(new CommonObserver<BaseResponse>() {
            @Override
            protected void onSuccess(BaseResponse response) {
                if(response.isSuccess()){
                    changePhone(mOldMobile,phone,checkCode);
                }else{
                    showShortToast(response.getMessage());
                }
            }

            @Override
            protected void onError(String errorMsg) {
                showShortToast(errorMsg);
            }
        });
    }

    /**
     * 修改手机号，换绑新手机号
     * @param oldMobileNo
     * @param newMobileNo
     * @param verificationCode
     */
    private void changePhone(String oldMobileNo, final String newMobileNo, String verificationCode) {
        ZfApiRepository.getInstance().changeMobile( oldMobileNo,  newMobileNo,  verificationCode).subscribe(new CommonObserver<BaseResponse>() {
            @Override
            protected void onSuccess(BaseResponse baseResponse) {
                // Both the account and the mobile fields are set to the new number, because the
                // label in initBodyUI reads the account. The updated object is stored back and
                // posted on the RxBus tag "getUserInfo" for subscribers.
                if(baseResponse.isSuccess()){
                    UserInfo userInfo = MyApplication.getUserInfo();
                    userInfo.setAccount(newMobileNo);
                    userInfo.setMobile(newMobileNo);
                    MyApplication.setUserInfo(userInfo);
                    RxBus.getDefault().post(userInfo,"getUserInfo");
                    Intent intent = new Intent(ChangeLoginAccount2Activity.this,ChangeLoginAccount3Activity.class);
                    startActivity(intent);
                    // This screen is finished after starting step three, so pressing back there
                    // skips this form.
                    finish();
                }else{
                    showShortToast(baseResponse.getMessage());
                }
            }

            @Override
            protected void onError(String errorMsg) {
                showShortToast(errorMsg);
            }
        });
    }
}
