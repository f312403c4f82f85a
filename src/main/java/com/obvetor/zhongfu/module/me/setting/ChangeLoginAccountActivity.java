/*
 * Asks the user to confirm identity with an ID card number before the login account can change.
 * initData shows the current account with part of the number hidden. The next button first checks
 * the number's format locally and then asks the server through ZfApiRepository. Only a successful
 * reply moves on to ChangeLoginAccount2Activity, and it passes the old account along.
 */
package com.obvetor.zhongfu.module.me.setting;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvetor.base.utils.RegexUtil;
import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.app.MyApplication;
import com.obvetor.zhongfu.app.TitleActivity;
import com.obvetor.zhongfu.common.retrofit.observer.BaseResponse;
import com.obvetor.zhongfu.common.retrofit.observer.CommonObserver;
import com.obvetor.zhongfu.common.retrofit.service.impl.ZfApiRepository;

/**
 * 修改登陆账号
 */

public class ChangeLoginAccountActivity extends TitleActivity implements View.OnClickListener {

    private TextView mTvDesc;
    private EditText mEtIdnum;
    private Button mBtnNext;
    /**
     * Set in initData and sent on as the "OldMobile" extra once the server accepts the ID card.
     */
    private String mobile;
    private LinearLayout mTvBack;

    @Override
    protected int setBodyViewId() {
        return R.layout.change_login_account_activity;
    }

    @Override
    protected void initBodyUI() {
        // The shared title bar is hidden, so the iv_back_left view in this layout acts as the back
        // control and is wired below.
        setTitleLayoutVisiable(View.GONE);
        mTvDesc = (TextView) findViewById(R.id.tv_desc);
        mEtIdnum = (EditText) findViewById(R.id.et_idnum);
        mBtnNext = (Button) findViewById(R.id.btn_next);
        mTvBack=(LinearLayout)findView(R.id.iv_back_left);

        mTvBack.setOnClickListener(this);
        mBtnNext.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The text shown here and the forwarded extra both come from getAccount. The server check
        // in onClick uses getMobile, so the two values can differ.
        mobile = MyApplication.getUserInfo().getAccount();
        mTvDesc.setText("当前登陆帐号为：" + RegexUtil.phoneNoHide(mobile));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                String idnum = mEtIdnum.getText().toString();
                // The format check runs before any network call, so a malformed number only shows
                // a toast and sends no request.
                if (!RegexUtil.checkIdCard(idnum)) {
                    showShortToast("身份证格式不对");
                    return;
                }

                checkIdCard(MyApplication.getUserInfo().getMobile(), idnum);
                break;
            case R.id.iv_back_left:
                finish();
                break;
        }
    }

    private void checkIdCard(final String phone, String idCard) {
        ZfApiRepository.getInstance()
                .checkIDCard(phone, idCard)
                .subscribe(new CommonObserver<BaseResponse>() {
                    @Override
                    protected void onSuccess(BaseResponse baseResponse) {
                        if (baseResponse.isSuccess()) {
                            // On success the next step starts and this screen finishes, so
                            // pressing back from step two does not return to the ID card check.
                            Intent intent = new Intent(ChangeLoginAccountActivity.this, ChangeLoginAccount2Activity.class);
                            intent.putExtra("OldMobile",mobile);
                            startActivity(intent);
                            finish();
                        } else {
                            // A reply that arrives but reports failure shows the server's message
                            // and leaves the typed number in place for another try.
                            showShortToast(baseResponse.getMessage());
                        }
                    }

                    @Override
                    protected void onError(String errorMsg) {
                        // Errors reported through onError are only shown as a toast, and the user
                        // stays on this screen.
                        showShortToast(errorMsg);
                    }
                });
    }
}
