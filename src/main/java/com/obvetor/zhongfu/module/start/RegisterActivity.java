/*
 * Runs the registration step in which the user proves a phone number and a recommendation code
 * before choosing a password. The "get code" button starts a 120-second countdown on the shared
 * DownTimer and requests an SMS code. The Next button chains three checks: the recommendation code
 * and agreement checkbox are checked locally, then the server checks the recommendation code, then
 * the phone number and SMS code are verified together. Only when every stage succeeds does it open
 * PwdSettingActivity with the verified values. The agreement sentence contains clickable spans
 * that open each agreement page in ProtocolActivity.
 */
package com.obvetor.zhongfu.module.start;

import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.obvetor.base.utils.downtime.DownTimer;
import com.obvetor.base.utils.downtime.DownTimerListener;
import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.app.TitleActivity;
import com.obvetor.zhongfu.common.retrofit.observer.BaseResponse;
import com.obvetor.zhongfu.common.retrofit.observer.CommonObserver;
import com.obvetor.zhongfu.common.retrofit.service.impl.ZfApiRepository;

public class RegisterActivity extends TitleActivity implements View.OnClickListener {
    /**
     * Read once at class load from the JVM system property "zf.server", falling back to a built-in
     * default; agreement links 1 and 2 append page names to it.
     */
    private static final String HOST = System.getProperty("zf.server", "http://admin.example/");
    private TextView mTvAppName;
    private EditText mEtPhoneNum;
    private Button mBtnVerificationCode;
    private EditText mEtVerificationCode;
    private Button mBtnNext;
    private TextView mTvProtocol;
    private TextView mTvBack;
    private DownTimer mDownTimer;
    private EditText mEtPwd;
    /**
     * Holds the SMS code text from mEtPwd as it was when verifyMobile was sent; the success
     * callback forwards this field as the "checkCode" extra.
     */
    private String checkCode;
    /**
     * Agreement checkbox; Next is refused with a toast while it is unchecked.
     */
    CheckBox check;

    @Override
    protected void initBodyUI() {
        // Runs first so the shared title bar is hidden before the body views are wired.
        initTitle();
        mTvAppName = (TextView) findViewById(R.id.tv_app_name);
        mEtVerificationCode = (EditText) findViewById(R.id.et_verification_code);
        mBtnNext = (Button) findViewById(R.id.btn_next);
        mTvProtocol = (TextView) findViewById(R.id.tv_protocol);
        mTvBack = (TextView) findViewById(R.id.tv_back);
        mTvProtocol.setMovementMethod(LinkMovementMethod.getInstance());//该行代码使点击事件有效
        mTvProtocol.setHighlightColor(Color.TRANSPARENT); //设置点击后的颜色为透明，否则会一直出现高亮

        mEtPhoneNum = (EditText) findViewById(R.id.et_phone_num);
        mBtnVerificationCode = (Button) findViewById(R.id.btn_verification_code);
        mEtPwd = (EditText) findViewById(R.id.et_pwd);
        check = findView(R.id.check);
        mBtnVerificationCode.setOnClickListener(this);
        mBtnNext.setOnClickListener(this);
        mTvBack.setOnClickListener(this);

        // Builds "我已阅读《用户协议》《隐私政策》和《合伙人合作协议》，并同意协议内容"; each bracketed title carries its own span
        // whose id (1, 2, 3) selects a case in MyChlickSpan.onClick, and SPAN_EXCLUSIVE_EXCLUSIVE
        // keeps text appended next to a title from becoming clickable.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("我已阅读");
        SpannableString span1 = new SpannableString("《用户协议》");
        span1.setSpan(new MyChlickSpan(1), 0, span1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString span2 = new SpannableString("《隐私政策》");
        span2.setSpan(new MyChlickSpan(2), 0, span2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString span3 = new SpannableString("《合伙人合作协议》");
        span3.setSpan(new MyChlickSpan(3), 0, span3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        builder.append(span1);
        builder.append(span2);
        builder.append("和");
        builder.append(span3);
        builder.append("，并同意协议内容");
        mTvProtocol.setText(builder);


        check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    check.setChecked(true);
                } else {
                    check.setChecked(false);
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // onClick calls mDownTimer.startDown without a null check, so this must have run before
        // the code button can be tapped.
        mDownTimer = new DownTimer();
        mDownTimer.setListener(new DownTimerListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 119500 ms left shows as "119s" and the last
                // partial second shows as "0s".
                mBtnVerificationCode.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                // Restores the label and re-enables the button that the code-request branch
                // disabled when the countdown started.
                mBtnVerificationCode.setText("获取验证码");
                mBtnVerificationCode.setEnabled(true);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so its listener stops writing to the button once the screen is
        // destroyed; the null check covers a screen destroyed before initData created the timer.
        if (mDownTimer != null) {
            mDownTimer.stopDown();
        }
        super.onDestroy();
    }

    private void initTitle() {
        // The screen supplies its own back control (tv_back), so the inherited title layout is
        // removed from the layout rather than just hidden.
        setTitleLayoutVisiable(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_verification_code:
                // Only an exactly empty field is rejected; any other text, including spaces, is
                // sent unchanged.
                if ("".equals(mEtPhoneNum.getText().toString())) {
                    showShortToast(R.string.input_mobilenumber);
                    return;
                }

                // 120000 ms gives a 120 s lockout; the countdown starts before the request and
                // keeps running whatever the request returns, so the button stays disabled until
                // onFinish.
                mDownTimer.startDown(120000);
                mBtnVerificationCode.setEnabled(false);

                // A successful response shows nothing; only a server failure message or a
                // transport error reaches the user as a toast.
                ZfApiRepository.getInstance().getVerifyCode(mEtPhoneNum.getText().toString(), 0)
                        .subscribe(new CommonObserver<BaseResponse>() {
                            @Override
                            protected void onSuccess(BaseResponse response) {
                                if (!response.isSuccess()) {
                                    showShortToast(response.getMessage());
                                }
                            }

                            @Override
                            protected void onError(String errorMsg) {
                                showShortToast(errorMsg);
                            }
                        });

                break;
            case R.id.btn_next:
                // The field named for a verification code actually holds the recommendation code;
                // it is checked before anything is sent.
                if (mEtVerificationCode.getText().toString().equals("")) {
                    showLongToast(R.string.input_recommendcode);
                } else {
                    if (check.isChecked()) {

                        // Captured as final so the nested callbacks forward the value that was
                        // checked, not whatever the field holds later.
                        final String recommandCode = mEtVerificationCode.getText().toString();
                        // First server stage: a failure at any stage shows a toast and stops, so
                        // verifyMobile is sent only after the recommendation code is accepted.
                        ZfApiRepository.getInstance().checkRecommandCode(recommandCode)
                                .subscribe(new CommonObserver<BaseResponse>() {
                                    @Override
                                    protected void onSuccess(BaseResponse response) {

                                        if (response.isSuccess()) {

                                            // Phone and SMS code are checked only after the
                                            // recommendation code round trip, so an empty field is
                                            // reported after that request has finished.
                                            if ("".equals(mEtPhoneNum.getText().toString())
                                                    || "".equals(mEtPwd.getText().toString())) {
                                                showShortToast(R.string.input_mobile_or_verifycode);
                                                return;
                                            } else {
                                                // checkCode is captured before verifyMobile runs, so
                                                // the forwarded value is the one that was verified.
                                                // Mobile and recommandCode are also captured before
                                                // the requests that check them.
                                                checkCode = mEtPwd.getText().toString();
                                                final String mobile = mEtPhoneNum.getText().toString();
                                                // Second server stage: checks the phone number
                                                // against the SMS code typed into mEtPwd.
                                                ZfApiRepository.getInstance()
                                                        .verifyMobile(mobile, checkCode)
                                                        .subscribe(new CommonObserver<BaseResponse>() {
                                                            @Override
                                                            protected void onSuccess(BaseResponse response) {
                                                                if (response.isSuccess()) {
                                                                    // Type 0 plus the three checked values go to the
                                                                    // password screen; this activity is not finished, so
                                                                    // back returns here with the fields still filled.
                                                                    Intent intent = new Intent(RegisterActivity.this, PwdSettingActivity.class);
                                                                    intent.putExtra("Type", 0);
                                                                    intent.putExtra("mobile", mobile);
                                                                    intent.putExtra("recommandCode", recommandCode);
                                                                    intent.putExtra("checkCode", checkCode);
                                                                    startActivity(intent);
                                                                } else {
                                                                    showShortToast(response.getMessage());
                                                                }
                                                            }

                                                            @Override
                                                            protected void onError(String errorMsg) {
                                                                showShortToast(errorMsg);
                                                            }
                                                        });


                                            }
                                        } else {
                                            // A rejected recommendation code shows a fixed string
                                            // resource rather than the server's message.
                                            showShortToast(R.string.input_recommendcode_error);
                                        }
                                    }

                                    @Override
                                    protected void onError(String errorMsg) {
                                        showShortToast(errorMsg);
                                    }
                                });
                    } else {
                        showLongToast("请先阅读并勾选相关协议");
                    }

                }

                break;
            case R.id.tv_back:
                finish();
                break;
        }
    }


    /**
     * Inner, non-static span so it can read this activity's resources and start activities from
     * it; id picks the agreement page.
     */
    public class MyChlickSpan extends ClickableSpan {
        int id;

        public MyChlickSpan(int id) {
            this.id = id;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Colors the link with the app theme color and drops the underline that the default
            // link drawing adds.
            ds.setColor(getResources().getColor(R.color.app_theme_color));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            // Ids 1 and 2 load pages from HOST, id 3 loads a page bundled in the app's assets; any
            // other id does nothing.
            switch (id) {
                case 1:
                    Intent intent1 = new Intent(RegisterActivity.this, ProtocolActivity.class);
                    intent1.putExtra("Title", "用户协议");
                    intent1.putExtra("Url", HOST + "userAgreement.html");
                    startActivity(intent1);
                    break;
                case 2:
                    Intent intent2 = new Intent(RegisterActivity.this, ProtocolActivity.class);
                    intent2.putExtra("Title", "隐私政策");
                    intent2.putExtra("Url", HOST + "privacyAgreement.html");
                    startActivity(intent2);
                    break;
                case 3:
                    Intent intent3 = new Intent(RegisterActivity.this, ProtocolActivity.class);
                    intent3.putExtra("Title", "合伙人合作协议");
                    intent3.putExtra("Url", "file:///android_asset/partnerprotocol.html");
                    startActivity(intent3);
                    break;

            }

        }
    }

    @Override
    protected int setBodyViewId() {
        // Body layout that TitleActivity inflates under its title area.
        return R.layout.register_activity;
    }
}
