/*
 * Changes the user's login password. initData loads the saved token and user id from the
 * "zhongfu_share_data" preferences. The finish button checks the three fields in order and then
 * sends the old and new passwords with those credentials through ZfApiRepository. On success the
 * saved token and user id are removed and LoginActivity replaces the whole task, so the user must
 * sign in again.
 */
package com.obvetor.zhongfu.module.me.setting;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.app.TitleActivity;
import com.obvetor.zhongfu.common.retrofit.observer.BaseResponse;
import com.obvetor.zhongfu.common.retrofit.observer.CommonObserver;
import com.obvetor.zhongfu.common.retrofit.service.impl.ZfApiRepository;
import com.obvetor.zhongfu.common.utils.SharedPreferencesHelper;
import com.obvetor.zhongfu.module.start.LoginActivity;

/**
 * 密码修改
 */
public class PwdSettingActivity extends TitleActivity implements View.OnClickListener {

    /**
     * Opened in initData and reused in the success callback to remove the saved credentials, so
     * initData must run before a change is submitted.
     */
    SharedPreferencesHelper helper;
    private View mFlag;
    private EditText mEtOldPwd;
    private View mFlag2;
    private EditText mEtNewPwd;
    private EditText mEtComfirmPwd;
    private Button mBtnFinish;
    private Button mBtnDelete;
    private LinearLayout mIvBack;
    /**
     * Read once in initData; if the stored values change later, this screen does not see the
     * change.
     */
    private String jwtToken;
    private String userId;
    /**
     * Filled from the fields each time finish is pressed, so each new attempt uses the latest
     * input.
     */
    private String oldPwd;
    private String newPwd1,newPwd2;

    @Override
    protected int setBodyViewId() {
        return R.layout.pwd_change_activity;
    }

    @Override
    protected void initBodyUI() {
        setTitleLayoutVisiable(View.GONE);
        mFlag = findViewById(R.id.flag);
        mEtOldPwd = (EditText) findViewById(R.id.et_old_pwd);
        mFlag2 = findViewById(R.id.flag2);
        mEtNewPwd = (EditText) findViewById(R.id.et_new_pwd);
        mEtComfirmPwd = (EditText) findViewById(R.id.et_comfirm_pwd);
        mBtnFinish = (Button) findViewById(R.id.btn_finish);
        mIvBack = (LinearLayout) findView(R.id.iv_back_left);
        mBtnDelete = (Button) findView(R.id.btn_delete);

        mBtnFinish.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
        mBtnDelete.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // Uses the same preference file name that SettingActivity opens, so both screens read and
        // write the same stored keys.
        helper=new SharedPreferencesHelper(PwdSettingActivity.this,"zhongfu_share_data");
        jwtToken = (String) helper.getSharedPreference("jwToken","");
        userId = (String) helper.getSharedPreference("userId","");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_delete:
                finish();
                break;
            case R.id.iv_back_left:
                finish();
                break;
            case R.id.btn_finish:
                 oldPwd = mEtOldPwd.getText().toString();
                 newPwd1 =mEtNewPwd.getText().toString();
                 newPwd2 = mEtComfirmPwd.getText().toString();

                // The checks run in a fixed order and stop at the first failure, so only one toast
                // appears. For example, an empty old password is reported even when the two new
                // fields also differ.
                if("".equals(oldPwd)){
                    showShortToast("请输入旧密码");
                    return;
                }
                else if("".equals(newPwd1)){
                    showShortToast("请输入新密码");
                    return;
                }
                else if("".equals(newPwd2)){
                    // The confirmation field uses the same prompt as the new-password field.
                    showShortToast("请输入新密码");
                    return;
                }
                else if(!newPwd1.equals(newPwd2)){
                    showShortToast("两次新密码不一致，请确认");
                    return;
                }
                else{
                    // The argument order is token, user id, new password and then old password.
                    ZfApiRepository.getInstance()
                            .editPassword(jwtToken,userId,newPwd1,oldPwd)
                            .subscribe(new CommonObserver<BaseResponse>() {
                                @Override
                                protected void onSuccess(BaseResponse baseResponse) {
                                    if(baseResponse.isSuccess()){
                                        showShortToast(baseResponse.getMessage());
                                        // Removing the token and user id before opening login
                                        // means nothing from the old session is left in this
                                        // preference file.
                                        helper.remove("jwToken");
                                        helper.remove("userId");
                                        Intent intent=new Intent(PwdSettingActivity.this,LoginActivity.class);
                                        // NEW_TASK together with CLEAR_TASK drops every activity
                                        // in the task, including this one and the settings
                                        // screens, so back cannot return to them.
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        startActivity(intent);
                                    }else{
                                        // A reply that reports failure keeps the fields filled and
                                        // the stored credentials intact, and only its message is
                                        // shown.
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
}
