/*
 * Login screen: it checks that the phone and password fields are filled, sends the login request,
 * and stores the returned token and partner id in shared preferences and on MyApplication. It then
 * fetches the partner's details with getUserInfo before opening MainActivity and finishing. The
 * same click handler also opens registration and forgot-password screens and toggles password
 * visibility, while text watchers recolor each field's underline view. The loading dialog opened
 * in login stays up across both requests and is closed in login's failure branches or once
 * getUserInfo's request returns.
 */
package com.obvetor.zhongfu.module.start;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvetor.base.utils.StringUtil;
import com.obvetor.zhongfu.MainActivity;
import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.app.MyApplication;
import com.obvetor.zhongfu.app.TitleActivity;
import com.obvetor.zhongfu.common.bean.PersonalInfo;
import com.obvetor.zhongfu.common.bean.UserInfo;
import com.obvetor.zhongfu.common.retrofit.observer.BaseRes;
import com.obvetor.zhongfu.common.retrofit.observer.CommonObserver;
import com.obvetor.zhongfu.common.retrofit.service.impl.ZfApiRepository;
import com.obvetor.zhongfu.common.utils.SharedPreferencesHelper;
import com.obvetor.zhongfu.common.utils.Util;

public class LoginActivity extends TitleActivity implements View.OnClickListener {

    private TextView mTvAppName;
    private EditText mEtPhoneNum;
    private EditText mEtPwd;
    private Button mBtnLogin;
    private Button mBtnRegister;
    private TextView mTvForgetPwd;
    private ImageView btn_see_pwd;
    private View viewPhone;
    private View viewPwd;
    /**
     * Starts false to match a hidden password; flipped on each tap of btn_see_pwd.
     */
    private boolean isCanSeePwd = false;
    /**
     * Never reassigned in this class; it is only forwarded as the recommandCode extra when opening
     * the forgot-password flow.
     */
    String recommandCode ="";

    @Override
    protected int setBodyViewId() {
        return R.layout.login_activity;
    }

    @Override
    protected void initBodyUI() {
        initTitle();
        mTvAppName = (TextView) findViewById(R.id.tv_app_name);
        mEtPhoneNum = (EditText) findViewById(R.id.et_phone_num);
        mEtPwd = (EditText) findViewById(R.id.et_pwd);
        mBtnLogin = (Button) findViewById(R.id.btn_login);
        mBtnRegister = (Button) findViewById(R.id.btn_register);
        mTvForgetPwd = (TextView) findViewById(R.id.tv_forget_pwd);
        btn_see_pwd = findView(R.id.btn_see_pwd);
        viewPhone = findViewById(R.id.view_phone_num);
        viewPwd = findView(R.id.view_pwd);
        mBtnLogin.setOnClickListener(this);
        mBtnRegister.setOnClickListener(this);
        mTvForgetPwd.setOnClickListener(this);
        btn_see_pwd.setOnClickListener(this);
        //手机号输入的监听
        initView();
    }

    /**
     * Each watcher only acts in onTextChanged, so any edit recolors the matching underline view;
     * no code here restores the earlier color.
     */
    private void initView() {
        mEtPhoneNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Runs on every change, including deletions, reapplying the same parsed hex color
                // each time.
                viewPhone.setBackgroundColor(Color.parseColor("#2F73FF"));
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        mEtPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                viewPwd.setBackgroundColor(Color.parseColor("#2F73FF"));
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }

        });

    }

    private void initTitle() {
        // Hides the base class's title bar for this screen.
        setTitleLayoutVisiable(View.GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                String mobile = mEtPhoneNum.getText().toString();
                String password = mEtPwd.getText().toString();
                // Phone is checked first, so with both fields empty only the phone toast appears;
                // neither value is trimmed before being sent.
                if (StringUtil.isEmpty(mobile)) {
                    showLongToast("手机号不能为空");
                    return;
                }
                if (StringUtil.isEmpty(password)) {
                    showLongToast("密码不能为空");
                    return;
                }
                login(mobile, password);
                break;

            case R.id.btn_register:
                Intent i = new Intent(LoginActivity.this, RegisterActivity.class);
                startActivity(i);
                break;

            case R.id.btn_see_pwd:
                // The visible state combines the visible-password variation with TYPE_CLASS_TEXT.
                // The hidden state combines the password variation with TYPE_CLASS_TEXT.
                isCanSeePwd = !isCanSeePwd;
                if (isCanSeePwd) {
                    mEtPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    btn_see_pwd.setBackground(getResources().getDrawable(R.drawable.icon_see_pwd));
                } else {
                    mEtPwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    btn_see_pwd.setBackground(getResources().getDrawable(R.drawable.icon_see_no_pwd));
                }
                //设置光标保持在文字最后
                Editable etext = mEtPwd.getText();
                // Places the caret at index equal to the length, e.g. 6 for a six-character
                // password, so it sits after the last character once the input type changes.
                Selection.setSelection(etext, etext.length());
                break;

            case R.id.tv_forget_pwd:
                Intent intent = new Intent(LoginActivity.this,VerificationPhoneActivity.class);
                // Type 1 is the value PwdSettingActivity handles as a password reset, under the
                // same extra key.
                intent.putExtra("Type", 1);
                intent.putExtra("recommandCode", recommandCode);
                startActivity(intent );
                break;
        }
    }

    /**
     * 登录请求方法
     * @param mobile
     * @param password
     */
    private void login(String mobile, String password) {
        // Dialog stays open through getUserInfo's request, which closes it when that request
        // returns.
        showLoadingDialog("");
        // The response content is a PersonalInfo carrying the JWT, the partner id and an optional
        // income account.
        ZfApiRepository.getInstance().loginNew(mobile, password,"2").subscribe(new CommonObserver<BaseRes<PersonalInfo>>() {
            @Override
            protected void onSuccess(BaseRes<PersonalInfo> userInfoBaseRes) {
                // A response flagged as unsuccessful closes the dialog and shows the server's
                // message.
                if (userInfoBaseRes.isSuccess()) {
                    PersonalInfo data = userInfoBaseRes.getContent();
                    if (data != null) {
                        // Token and partner id are written under fixed keys in the named
                        // preferences file; incomeAccount is written only when present, so a null
                        // leaves any earlier value untouched.
                        SharedPreferencesHelper sh = new SharedPreferencesHelper(LoginActivity.this, "zhongfu_share_data");
                        sh.put("jwToken", data.getJwtToken());
                        sh.put("userId", data.getCopartnerId());
                        if (data.getIncomeAccount()!=null) {
                            sh.put("incomeAccount", data.getIncomeAccount());
                        }
                        // A UserInfo holding only the token and id is set on the application right
                        // away; getUserInfo replaces it with the full record on success.
                        UserInfo userInfo = new UserInfo();
                        userInfo.setJwtToken(data.getJwtToken());
                        userInfo.setId(data.getCopartnerId());
                        MyApplication.setUserInfo(userInfo);
                        // Second request chained from inside the first callback, so it only runs
                        // after the token is stored.
                        getUserInfo(data.getJwtToken(),data.getCopartnerId());
                    }
                } else {
                    dismissLoadingDialog();
                    showLongToast(userInfoBaseRes.getMessage());
                }
            }

            @Override
            protected void onError(String errorMsg) {
                dismissLoadingDialog();
                showShortToast(errorMsg);
            }
        });
    }
    /**
     * 获取用户信息
     * @param jwtToken
     * @param id
     */
    public void getUserInfo(final String jwtToken, final String id) {
        // Fetches the partner record by id and copies the login token and id onto it so the
        // application-wide UserInfo keeps both.
        ZfApiRepository.getInstance().getCompartnerInfo(id).subscribe(new CommonObserver<BaseRes<UserInfo>>() {
            @Override
            protected void onSuccess(BaseRes<UserInfo> userInfoBaseRes) {
                // Closed first so the dialog disappears whether or not the response is successful.
                dismissLoadingDialog();
                // Any exception inside, such as a null content object reaching setJwtToken, is
                // printed and the screen stays on login with no toast.
                try {
                    if (userInfoBaseRes.isSuccess()) {
                        UserInfo userInfo = userInfoBaseRes.getContent();
                        userInfo.setJwtToken(jwtToken);
                        userInfo.setId(id);
                        // realName and recommend code are saved through Util's preferences helper
                        // only when non-null.
                        if (userInfo.getRealName() != null) {
                            Util.getShareHelper(LoginActivity.this.getApplicationContext()).put("user_realName", userInfo.getRealName());
                        }
                        if (userInfo.getRecommendCode() != null) {
                            Util.getShareHelper(LoginActivity.this.getApplicationContext()).put("user_recommand", userInfo.getRecommendCode());
                        }
                        MyApplication.setUserInfo(userInfo);
                        Intent i = new Intent(LoginActivity.this, MainActivity.class);
                        startActivity(i);
                        // Finishing removes the login screen from the back stack, so back from
                        // MainActivity does not return here.
                        finish();
                    } else {
                        showShortToast(userInfoBaseRes.getMessage());

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onError(String errorMsg) {
                showShortToast(errorMsg);
                dismissLoadingDialog();
            }
        });
    }
}
