/*
 * Final step of registration or password reset, chosen by the Type extra. Type 0 builds an Account
 * from the mobile extra, the entered password and the recommend code and sends addAccount; Type 1
 * sends resetPassword with the stored JWT, the mobile and the check code. Both branches require
 * the two password fields to be non-empty and identical, open LoginActivity on success and show
 * the server's message either way.
 */
package com.obvetor.zhongfu.module.start;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.app.TitleActivity;
import com.obvetor.zhongfu.common.dto.Account;
import com.obvetor.zhongfu.common.retrofit.observer.BaseResponse;
import com.obvetor.zhongfu.common.retrofit.observer.CommonObserver;
import com.obvetor.zhongfu.common.retrofit.service.impl.ZfApiRepository;
import com.obvetor.zhongfu.common.utils.Util;

public class PwdSettingActivity extends TitleActivity implements View.OnClickListener {

    private EditText mEtLoginPwd;
    private EditText mEtLoginPwd2;
    private Button mBtnCommit;
    /**
     * Defaults to 0 when the Type extra is absent, so a missing extra means registration; any
     * value other than 0 or 1 makes commit do nothing.
     */
    private int type;
    private TextView mTvBack;
    private String recommandCode;
    private String mobile;
    /**
     * Used only by the reset branch.
     */
    private String checkCode;

    @Override
    protected void beforeInitUI(Bundle savedInstanceState) {
        super.beforeInitUI(savedInstanceState);
        Intent intent = getIntent();
        type = intent.getIntExtra("Type", 0);
        recommandCode = intent.getStringExtra("recommandCode");
        mobile = intent.getStringExtra("mobile");
        checkCode = intent.getStringExtra("checkCode");
    }

    @Override
    protected int setBodyViewId() {
        return R.layout.pwd_setting_activity;
    }

    @Override
    protected void initBodyUI() {
        initTitle();
        mEtLoginPwd = (EditText) findViewById(R.id.et_login_pwd);
        mEtLoginPwd2 = (EditText) findViewById(R.id.et_login_pwd2);
        mBtnCommit = (Button) findViewById(R.id.btn_commit);
        mTvBack = (TextView) findViewById(R.id.tv_back);
        mTvBack.setOnClickListener(this);
        mBtnCommit.setOnClickListener(this);
    }

    private void initTitle() {
        setTitleLayoutVisiable(View.GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.btn_commit:
                if (type == 0) {
                    //注册密码设置 添加账号
                    if ("".equals(mEtLoginPwd.getText().toString()) || "".equals(mEtLoginPwd2.getText().toString())) {
                        showShortToast(R.string.input_password);
                    } else {
                        // Exact, case-sensitive match; e.g. "abc1" and "Abc1" are rejected as
                        // different.
                        if (mEtLoginPwd.getText().toString().equals(mEtLoginPwd2.getText().toString())) {
                            Account item = new Account();
                            item.setAccount(mobile);
                            item.setPassword(mEtLoginPwd.getText().toString());
                            item.setRecommendCode(recommandCode);
                            ZfApiRepository.getInstance().addAccount(item).subscribe(new CommonObserver<BaseResponse>() {
                                @Override
                                protected void onSuccess(BaseResponse baseRet) {
                                    // Opens login only on success, but the message toast is shown
                                    // in both outcomes; this activity is not finished, so it stays
                                    // on the back stack.
                                    if (baseRet.isSuccess()) {
                                        Intent intent = new Intent(PwdSettingActivity.this, LoginActivity.class);
                                        intent.putExtra("recommandCode", recommandCode);
                                        startActivity(intent);
                                    }
                                    showShortToast(baseRet.getMessage());

                                }

                                @Override
                                protected void onError(String errorMsg) {
                                    showShortToast(errorMsg);

                                }
                            });


                        } else {
                            showShortToast(R.string.input_password_different);
                        }
                    }
                } else if (type == 1) {
                    //重置密码
                    if ("".equals(mEtLoginPwd.getText().toString()) || "".equals(mEtLoginPwd2.getText().toString())) {
                        showShortToast(R.string.input_password);
                    } else {
                        if (mEtLoginPwd.getText().toString().equals(mEtLoginPwd2.getText().toString())) {
                            // Token comes from Util's stored value rather than from the intent.
                            String jwtToken = Util.getJwtToken(this);
                            // Sends the second field, which at this point equals the first.
                            ZfApiRepository.getInstance().resetPassword(jwtToken, mobile, checkCode, mEtLoginPwd2.getText().toString()).subscribe(new CommonObserver<BaseResponse>() {
                                @Override
                                protected void onSuccess(BaseResponse baseRet) {
                                    // Same pattern as registration: login opens only on success,
                                    // and the server message is always shown.
                                    if (baseRet.isSuccess()) {
                                        Intent intent = new Intent(PwdSettingActivity.this, LoginActivity.class);
                                        startActivity(intent);
                                    }
                                    showShortToast(baseRet.getMessage());

                                }

                                @Override
                                protected void onError(String errorMsg) {
                                    showShortToast(errorMsg);

                                }
                            });


                        } else {
                            showShortToast(R.string.input_password_different);
                        }
                    }
                }

                break;
        }
    }

}
