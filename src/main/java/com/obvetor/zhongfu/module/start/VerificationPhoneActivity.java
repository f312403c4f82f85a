/*
 * Collects a phone number and a verification code, asks ZfApiRepository first to send a code and
 * then to verify the pair, and on success opens PwdSettingActivity. The int "Type" and the
 * "recommandCode" string are read from the starting intent in beforeInitUI. They are passed on,
 * with the entered mobile and code, as extras of the same names. Type chooses the second argument
 * of getVerifyCode (0 or 1); any other value makes both buttons do nothing beyond reading the
 * fields. A DownTimer built in initData locks the send button for 120 seconds, and onDestroy stops
 * it.
 */
package com.obvetor.zhongfu.module.start;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.obvetor.base.utils.downtime.DownTimer;
import com.obvetor.base.utils.downtime.DownTimerListener;
import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.app.TitleActivity;
import com.obvetor.zhongfu.common.retrofit.observer.BaseResponse;
import com.obvetor.zhongfu.common.retrofit.observer.CommonObserver;
import com.obvetor.zhongfu.common.retrofit.service.impl.ZfApiRepository;

/**
 * 手机验证页面
 *
 */

public class VerificationPhoneActivity extends TitleActivity implements View.OnClickListener {

    /**
     * Supplies only the phone number for both code sending and checking; the value passed on after
     * checking is the one read when "next" was pressed.
     */
    private EditText mEtPhoneNum;
    private EditText mEtVerificationCode;
    private Button mBtnVerificationCode;
    private Button mBtnNext;
    /**
     * Read from the "Type" extra, falling back to 0 when the extra is absent; it selects the
     * branch in onClick and is forwarded unchanged.
     */
    private int type;
    /**
     * Created in initData and stopped in onDestroy; the send-button branch calls startDown on it
     * without a null check.
     */
    private DownTimer mDownTimer;
    /**
     * Null when the starting intent has no "recommandCode" extra; it is forwarded as it is either
     * way.
     */
    private String recommandCode;
    /**
     * checkCode and mobile are overwritten on every "next" press and read later inside the
     * asynchronous success callback, so a second press before the reply arrives changes what gets
     * forwarded.
     */
    private String checkCode;
    private String mobile;
    private TextView mTvBack;

    @Override
    protected int setBodyViewId() {
        // Layout holding et_phone_num, et_verification_code, btn_verification_code, btn_next and
        // tv_back, all looked up in initBodyUI.
        return R.layout.verification_phone_activity;
    }

    @Override
    protected void beforeInitUI(Bundle savedInstanceState) {
        super.beforeInitUI(savedInstanceState);
        Intent intent = getIntent();
        // A caller that passes no "Type" gets the type 0 branch.
        type = intent.getIntExtra("Type",0);
        recommandCode = intent.getStringExtra("recommandCode");

    }

    @Override
    protected void initBodyUI() {

        initTitle();
        mEtPhoneNum = (EditText) findViewById(R.id.et_phone_num);
        mEtVerificationCode = (EditText) findViewById(R.id.et_verification_code);
        mBtnVerificationCode = (Button) findViewById(R.id.btn_verification_code);
        mBtnVerificationCode.setOnClickListener(this);
        mBtnNext = (Button) findViewById(R.id.btn_next);
        mBtnNext.setOnClickListener(this);
        mTvBack = (TextView) findViewById(R.id.tv_back);
        mTvBack.setOnClickListener(this);
    }

    private void initTitle() {
        // Hides the title bar from TitleActivity; tv_back in the body layout handles going back
        // instead.
        setTitleLayoutVisiable(View.GONE);
    }

    @Override
    protected void initData() {
        super.initData();
        mDownTimer = new DownTimer();
        mDownTimer.setListener(new DownTimerListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 119500 ms remaining shows as "119s".
                mBtnVerificationCode.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                // Restores the label and re-enables the button that was disabled when the
                // countdown started.
                mBtnVerificationCode.setText("获取验证码");

                mBtnVerificationCode.setEnabled(true);
            }
        });

    }

    @Override
    protected void onDestroy() {
        if (mDownTimer != null) {
            // Stops the countdown started from onClick before the activity is torn down.
            mDownTimer.stopDown();
        }
        super.onDestroy();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_verification_code:

                // The type 0 and type 1 branches differ only in the second argument passed to
                // getVerifyCode.
                if (type == 0){

                    // Only an empty field is rejected; no format or length check is made, so the
                    // text is sent exactly as typed.
                    if ("".equals(mEtPhoneNum.getText().toString())){
                        showShortToast(R.string.input_mobilenumber);
                        return;
                    }

                    // The countdown starts and the button is disabled before the request is sent,
                    // and neither is undone in onError, so the button stays locked for the full
                    // 120*1000 = 120000 ms even when sending fails.
                    mDownTimer.startDown(120*1000);
                    mBtnVerificationCode.setEnabled(false);

                    ZfApiRepository.getInstance().getVerifyCode(mEtPhoneNum.getText().toString(), 0)

                            .subscribe(new CommonObserver<BaseResponse>() {
                                @Override
                                protected void onSuccess(BaseResponse data) {
                                    // Only a failed business result is reported; a successful send
                                    // gives no feedback beyond the running countdown.
                                    if (!data.isSuccess()){
                                        showShortToast(data.getMessage());
                                    }

                                }

                                @Override
                                protected void onError(String errorMsg) {
                                    showShortToast(errorMsg);
                                }
                            });
                }else if (type == 1){

                    if ("".equals(mEtPhoneNum.getText().toString())){
                        showShortToast(R.string.input_mobilenumber);
                        return;
                    }

                    mDownTimer.startDown(120*1000);
                    mBtnVerificationCode.setEnabled(false);

                    ZfApiRepository.getInstance().getVerifyCode(mEtPhoneNum.getText().toString(), 1)

                            .subscribe(new CommonObserver<BaseResponse>() {
                                @Override
                                protected void onSuccess(BaseResponse data) {
                                    if (!data.isSuccess()){
                                        showShortToast(data.getMessage());
                                    }
                                }

                                @Override
                                protected void onError(String errorMsg) {
                                    showShortToast(errorMsg);
                                }
                            });
                }


                break;
            case R.id.btn_next:

                // Both values are read before the type check, so they change even when the empty
                // check rejects the input or type matches no branch.
                checkCode = mEtVerificationCode.getText().toString();
                mobile = mEtPhoneNum.getText().toString();

                if (type == 0){

                    // Either field being empty stops the request with one shared message.
                    if ("".equals(mEtPhoneNum.getText().toString()) ||"".equals(mEtVerificationCode.getText().toString())){
                        showShortToast(R.string.input_mobile_or_verifycode);
                        return;
                    }

                    ZfApiRepository.getInstance().verifyMobile(mobile, checkCode)

                            .subscribe(new CommonObserver<BaseResponse>() {
                                @Override
                                protected void onSuccess(BaseResponse data) {
                                    // This activity stays on the back stack beneath
                                    // PwdSettingActivity, because it does not call finish.
                                    if (data.isSuccess()){
                                        Intent intent = new Intent(VerificationPhoneActivity.this, PwdSettingActivity.class);
                                        intent.putExtra("Type",type);
                                        intent.putExtra("mobile",mobile);
                                        intent.putExtra("recommandCode",recommandCode);
                                        intent.putExtra("checkCode",checkCode);
                                        startActivity(intent);
                                    }else{
                                        // This branch shows getContent() on failure, while the
                                        // type 1 branch shows getMessage().
                                        showShortToast(data.getContent());
                                    }
                                }

                                @Override
                                protected void onError(String errorMsg) {
                                    showShortToast(errorMsg);
                                }
                            });

                }else if (type == 1){

                    if ("".equals(mEtPhoneNum.getText().toString()) ||"".equals(mEtVerificationCode.getText().toString())){
                        showShortToast(R.string.input_mobile_or_verifycode);
                        return;
                    }

                    ZfApiRepository.getInstance().verifyMobile(mobile, checkCode)

                            .subscribe(new CommonObserver<BaseResponse>() {
                                @Override
                                protected void onSuccess(BaseResponse data) {
                                    if (data.isSuccess()){
                                        Intent intent = new Intent(VerificationPhoneActivity.this, PwdSettingActivity.class);
                                        intent.putExtra("Type",type);
                                        intent.putExtra("mobile",mobile);
                                        intent.putExtra("recommandCode",recommandCode);
                                        intent.putExtra("checkCode",checkCode);
                                        startActivity(intent);
                                    }else{
                                        showShortToast(data.getMessage());
                                    }
                                }

                                @Override
                                protected void onError(String errorMsg) {
                                    showShortToast(errorMsg);
                                }
                            });
                }
                break;


            case R.id.tv_back:
                // Closes the screen; the countdown is stopped afterwards in onDestroy.
                finish();
                break;
        }
    }
}
