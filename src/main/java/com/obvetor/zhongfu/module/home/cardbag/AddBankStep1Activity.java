/*
 * First step of binding a bank card, where the user enters name, ID number, card number, reserved
 * phone and an SMS code. The code button requests a code for the phone and, on success, starts a
 * two-minute countdown that relabels and disables the button until it finishes. The next button
 * checks that every field is non-empty. It then makes two chained requests: verifyMobile for the
 * phone and code, and, only if that succeeds, bandCard with the entered details. A successful bind
 * opens AddBankSuccessActivity and closes this screen. Any failure shows the server or error
 * message as a toast and leaves the form in place.
 */
package com.obvetor.zhongfu.module.home.cardbag;

import android.content.Intent;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.obvetor.base.utils.downtime.DownTimer;
import com.obvetor.base.utils.downtime.DownTimerListener;
import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.app.TitleActivity;
import com.obvetor.zhongfu.common.dto.BandCardFormDTO;
import com.obvetor.zhongfu.common.retrofit.observer.BaseRes;
import com.obvetor.zhongfu.common.retrofit.observer.BaseResponse;
import com.obvetor.zhongfu.common.retrofit.observer.CommonObserver;
import com.obvetor.zhongfu.common.retrofit.service.impl.ZfApiRepository;
import com.obvetor.zhongfu.common.utils.Util;

public class AddBankStep1Activity extends TitleActivity implements View.OnClickListener {


    private TextView	 mTvNameText;
    private EditText	 mTvName;
    private TextView	 mTvIdnumText;
    private EditText	 mTvIdnum;
    private TextView	 mTvCardnumText;
    private EditText	 mTvCardnum;
    private ConstraintLayout	 mClTop;
    private TextView	 mTvProtocol;
    private Button	 mBtnNext;
    private EditText mTvPhone;
    private EditText mTvVerficationCode;
    private Button btn_VerficationCode;
    /**
     * Drives the resend countdown shown on btn_VerficationCode. It is created in initData and
     * stopped in onDestroy.
     */
    private DownTimer downTimer;

    @Override
    protected void initBodyUI() {
        initTitle();
        mTvNameText = (TextView)findViewById(R.id.tv_name_text);
        mTvName = (EditText)findViewById(R.id.tv_name);
        mTvIdnumText = (TextView)findViewById(R.id.tv_idnum_text);
        mTvIdnum = (EditText)findViewById(R.id.tv_idnum);
        mTvCardnumText = (TextView)findViewById(R.id.tv_cardnum_text);
        mTvCardnum = (EditText)findViewById(R.id.tv_cardnum);
        mClTop = (ConstraintLayout)findViewById(R.id.cl_top);
        mTvProtocol = (TextView)findViewById(R.id.tv_protocol);
        mBtnNext = (Button)findViewById(R.id.btn_next);
        mBtnNext.setOnClickListener(this);
        mTvPhone = findView(R.id.tv_phone);
        mTvVerficationCode = findView(R.id.tv_verification_code);
        btn_VerficationCode = findView(R.id.btn_verification_code);
        btn_VerficationCode.setOnClickListener(this);
        // LinkMovementMethod lets the ClickableSpan set below receive taps; without it the span
        // would only be drawn, not clickable.
        mTvProtocol.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append("绑卡即同意");
        SpannableString spannableString2 = new SpannableString("《绑卡协议》");
        MyChlickSpan myChlickSpan2 = new MyChlickSpan(1);
        // The span covers all of spannableString2, so only the bracketed agreement title gets the
        // clickable styling, not the prefix text appended before it.
        spannableString2.setSpan(myChlickSpan2, 0, spannableString2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.append(spannableString2);
        mTvProtocol.setText(spannableString);
    }

    private void initTitle() {
        setTitleText("添加银行卡", null);
    }

    @Override
    protected void initData() {
        super.initData();
        downTimer = new DownTimer();
        downTimer.setListener(new DownTimerListener() {
            @Override
            public void onTick(long remainTime) {
                // Integer division shows whole seconds left. For example, remainTime 119500 ms
                // gives 119, shown as "119s".
                btn_VerficationCode.setText((remainTime / 1000) + "s");
            }

            @Override
            public void onFinish() {
                // Restores the original label and re-enables the button that was disabled when the
                // countdown started.
                btn_VerficationCode.setText("获取验证码");
                btn_VerficationCode.setEnabled(true);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // downTimer is assigned only in initData, so this guard covers the screen being destroyed
        // before that ran.
        if (downTimer != null) {
            downTimer.stopDown();
        }
        super.onDestroy();
    }

    @Override
    protected int setBodyViewId() {
        return R.layout.add_bank_step1_activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_next:
                // Values are read exactly as typed and compared only with "". Text made of spaces
                // therefore counts as filled.
                String name = mTvName.getText().toString();
                String idCard = mTvIdnum.getText().toString();
                String bankCardNo = mTvCardnum.getText().toString();
                String phone = mTvPhone.getText().toString();
                String VerificationCode = mTvVerficationCode.getText().toString();
                // Checks run in a fixed order (name, ID, card, phone, code), and only the first
                // empty field is reported.
                if ("".equals(name)) {
                    showShortToast("请输入持卡人姓名");
                } else if ("".equals(idCard)) {
                    showShortToast("请输入身份证号码");
                } else if ("".equals(bankCardNo)) {
                    showShortToast("请输入银行卡号");
                } else if ("".equals(phone)) {
                    showShortToast("请输入银行预留手机号");
                } else if ("".equals(VerificationCode)) {
                    showShortToast("请输入验证码");
                }else {
                    // The phone and code are verified first. The code itself is not part of the
                    // bind form, so this call is the only place it is used.
                    ZfApiRepository.getInstance().verifyMobile(phone, VerificationCode)
                            .subscribe(new CommonObserver<BaseResponse>() {
                                @Override
                                protected void onSuccess(BaseResponse baseResponse) {
                                    // A non-success reply stops here, so bandCard is never called
                                    // without a verified phone.
                                    if (!baseResponse.isSuccess()) {
                                        showShortToast(baseResponse.getMessage());
                                        return;
                                    }
                                    BandCardFormDTO bandCardFormDTO = new BandCardFormDTO();
                                    bandCardFormDTO.setCardholderName(name);
                                    bandCardFormDTO.setBandCardNo(bankCardNo);
                                    bandCardFormDTO.setCardholderIdCardNo(idCard);
                                    bandCardFormDTO.setBindingMobile(phone);
                                    // Adds the copartner id that Util derives from this activity's
                                    // context to the submitted form.
                                    bandCardFormDTO.setCopartnerId(Util.getCopartnerId(AddBankStep1Activity.this));
                                    ZfApiRepository.getInstance().bandCard(bandCardFormDTO).subscribe(new CommonObserver<BaseRes>() {
                                        @Override
                                        protected void onSuccess(BaseRes bandCard) {
                                            if (bandCard.isSuccess()){
                                                Intent intent = new Intent(AddBankStep1Activity.this, AddBankSuccessActivity.class);
                                                startActivity(intent);
                                                // Finishing removes the form from the back stack, so
                                                // pressing back on the success screen does not
                                                // return to it.
                                                finish();
                                            }else {
                                                showShortToast(bandCard.getMessage());
                                            }
                                        }
                                        @Override
                                        protected void onError(String errorMsg) {
                                            showShortToast(errorMsg);
                                        }
                                    });
                                }
                                @Override
                                protected void onError(String errorMsg) {
                                    showShortToast(errorMsg);
                                }
                            });
                }
                break;
            case R.id.btn_verification_code:
                String tel = mTvPhone.getText().toString();
                if ("".equals(tel)) {
                    showShortToast("请输入银行预留手机号");
                }else {
                    ZfApiRepository.getInstance().getVerifyCode(tel,3).
                            subscribe(new CommonObserver<BaseResponse>() {
                        @Override
                        protected void onSuccess(BaseResponse baseResponse) {
                            if (baseResponse.isSuccess()) {
                                // 120000 ms in 1000 ms steps gives a two-minute countdown, and the
                                // button stays disabled until onFinish. A failed request skips
                                // this, so the button stays enabled for another try.
                                downTimer.startDown(120000, 1000);
                                btn_VerficationCode.setEnabled(false);
                            }else {
                                showShortToast(baseResponse.getMessage());
                            }
                        }

                        @Override
                        protected void onError(String errorMsg) {
                            showShortToast(errorMsg);
                        }
                    });
                }
                break;
        }
    }

    /**
     * Clickable span for the agreement title, drawn in the app theme colour.
     */
    private class MyChlickSpan extends ClickableSpan {
        private int id;

        public MyChlickSpan(int id) {
            this.id = id;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(getResources().getColor(R.color.app_theme_color));
             /*去除下划线*/
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {

        }
    }
}
