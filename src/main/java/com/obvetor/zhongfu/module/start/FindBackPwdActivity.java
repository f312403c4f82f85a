/*
 * Shows a titled screen built on the password-setting layout, with two password fields and a
 * commit button; tapping commit starts LoginActivity.
 */
package com.obvetor.zhongfu.module.start;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.app.TitleActivity;

public class FindBackPwdActivity extends TitleActivity implements View.OnClickListener {

    private EditText mEtLoginPwd;
    private EditText mEtLoginPwd2;
    private Button mBtnCommit;

    @Override
    protected int setBodyViewId() {
        // Same layout resource as PwdSettingActivity, so the ids looked up in initBodyUI come from
        // that shared layout.
        return R.layout.pwd_setting_activity;
    }

    @Override
    protected void initBodyUI() {
        initTitle();
        mEtLoginPwd = (EditText) findViewById(R.id.et_login_pwd);
        mEtLoginPwd2 = (EditText) findViewById(R.id.et_login_pwd2);
        mBtnCommit = (Button) findViewById(R.id.btn_commit);
        mBtnCommit.setOnClickListener(this);
    }

    private void initTitle() {
        setTitleText("找回密码", null);
    }

    @Override
    public void onClick(View view) {
        // Only the commit button is registered with this listener, so any other id falls through
        // with no action.
        switch (view.getId()){
            case R.id.btn_commit:
                startActivity(new Intent(FindBackPwdActivity.this,LoginActivity.class));
                break;
        }
    }
}
