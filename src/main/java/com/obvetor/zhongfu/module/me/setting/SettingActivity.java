/*
 * Settings hub that opens the screens for the login account, billing info, login password and
 * payment password. Changing the login account requires real-name certification. It is checked
 * locally through Util.isCertification first, and only if that fails is the server asked through
 * doubleAuth. The logout button asks for confirmation, logs out on the server, clears local login
 * state and restarts at LoginActivity. The rl_Logout row shows a custom dialog whose two buttons
 * both just close it.
 */
package com.obvetor.zhongfu.module.me.setting;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.app.TitleActivity;
import com.obvetor.zhongfu.common.retrofit.observer.BaseRes;
import com.obvetor.zhongfu.common.retrofit.observer.BaseResponse;
import com.obvetor.zhongfu.common.retrofit.observer.CommonObserver;
import com.obvetor.zhongfu.common.retrofit.service.impl.ZfApiRepository;
import com.obvetor.zhongfu.common.utils.SharedPreferencesHelper;
import com.obvetor.zhongfu.common.utils.Util;
import com.obvetor.zhongfu.module.home.certification.CertificationStep1Activity;
import com.obvetor.zhongfu.module.start.LoginActivity;

/**
 * 修改信息
 */

public class SettingActivity extends TitleActivity implements View.OnClickListener {
    private LinearLayout mIvBack;
    private TextView mTvChangeLogin, mTvChangeBilling, mTvPwdset;
    private Button mBtnLoginOut;

    /**
     * Opened on the application context with the same file name PwdSettingActivity uses;
     * doubleAuth writes the "isCertification" flag into it.
     */
    private SharedPreferencesHelper sharedPreferencesHelper;
    /**
     * Created on first use and then reused; each call to showCertificationDialog sets its message
     * and buttons again.
     */
    private AlertDialog certificationDialog;
    private RelativeLayout mRlPaymentPwd;
    private RelativeLayout rl_Logout;
    /**
     * Kept in a field so the anonymous button listeners in showLogoutDialog can dismiss the dialog
     * built there.
     */
    Dialog dialog_1;

    @Override
    protected int setBodyViewId() {
        return R.layout.setting_activity;
    }

    @Override
    protected void initBodyUI() {
        initTitle();

        sharedPreferencesHelper = new SharedPreferencesHelper(getApplicationContext(), "zhongfu_share_data");

        mIvBack = (LinearLayout) findViewById(R.id.iv_back_left);
        mTvChangeLogin = (TextView) findViewById(R.id.tv_changeLoginAccount);
        mTvChangeBilling = (TextView) findViewById(R.id.tv_changeBillingInfo);
        mTvPwdset = (TextView) findViewById(R.id.tv_pwdsetting);
        mBtnLoginOut = (Button) findViewById(R.id.btn_loginout);
        mRlPaymentPwd = (RelativeLayout) findViewById(R.id.rl_payment_password);
        rl_Logout = (RelativeLayout) findView(R.id.rl_Logout);

        mIvBack.setOnClickListener(this);
        mTvChangeLogin.setOnClickListener(this);
        mTvChangeBilling.setOnClickListener(this);
        mTvPwdset.setOnClickListener(this);
        mRlPaymentPwd.setOnClickListener(this);
        mBtnLoginOut.setOnClickListener(this);
        rl_Logout.setOnClickListener(this);
    }

    private void initTitle() {
        setTitleLayoutVisiable(View.GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_changeLoginAccount:
                // The intent is built before the check so doubleAuth can start this same intent
                // after a positive server answer.
                Intent intent = new Intent(SettingActivity.this, ChangeLoginAccountActivity.class);
                // If the local check already says certified, no network call is made; otherwise
                // the server decides.
                if (Util.isCertification(this)) {
                    startActivity(intent);
                } else {
                    // The "changeLoginAccount" value sends doubleAuth's error path to the dialog
                    // instead of jumping straight to CertificationStep1Activity.
                    doubleAuth(intent,"changeLoginAccount");
                }

                break;
            case R.id.tv_changeBillingInfo:
                intent = new Intent(SettingActivity.this, ChangeBillingInfoActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_pwdsetting:
                intent = new Intent(SettingActivity.this, PwdSettingActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_back_left:
                finish();
                break;
            case R.id.btn_loginout:
                showDialog();
                break;
            case R.id.rl_payment_password:
                startActivity(new Intent(SettingActivity.this, PaymentPwdActivity.class));
                break;
            case R.id.rl_Logout:
                showLogoutDialog();
                break;
        }
    }

    private void showLogoutDialog() {
        // Each call builds a new Dialog and replaces dialog_1, so the field holds only the latest
        // one.
        dialog_1 = new Dialog(this, R.style.DialogTheme);
        //将布局设置给Dialog
        View view = View.inflate(this, R.layout.dialog_logout, null);

        dialog_1.setContentView(view);
        // Not cancelable, so the back key and taps outside do not close it; the user must tap one
        // of its two buttons.
        dialog_1.setCancelable(false);
        Window window = dialog_1.getWindow();
        window.setGravity(Gravity.CENTER);
        //动画
        window.setWindowAnimations(R.style.main_menu_animStyle);
        // The window is sized to the inflated content and centred by the gravity set above.
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog_1.show();

        // Listeners are attached after show() because the buttons are looked up in the already
        // inflated view, which the dialog is now using.
        TextView tv_cancel=(TextView)view.findViewById(R.id.tv_cancel);
        TextView tv_ok=(TextView)view.findViewById(R.id.tv_ok);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_1.dismiss();
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_1.dismiss();
            }
        });
    }


    /**
     * 双重认证
     *
     * @param intent
     */
    private void doubleAuth(final Intent intent, final String menuType) {
        // Asks the server whether the partner id from Util.getCopartnerId has passed identity
        // checks. A positive reply starts the given intent. A negative reply or an error stores
        // false under "isCertification" before steering the user toward certification.
        ZfApiRepository.getInstance()
                .isIdentity(Util.getCopartnerId(getApplicationContext()))
                .subscribe(new CommonObserver<BaseResponse>() {
                    @Override
                    protected void onSuccess(BaseResponse baseResponse) {
                        // A reply that arrives but is not successful counts as not certified, not
                        // as an error, so no toast is shown.
                        if (!baseResponse.isSuccess()) {
                            sharedPreferencesHelper.put("isCertification", false);
                            showCertificationDialog();
                        } else {
                            startActivity(intent);
                        }
                    }

                    @Override
                    protected void onError(String errorMsg) {
                        showShortToast(errorMsg);
                        sharedPreferencesHelper.put("isCertification", false);
                        // The match ignores case. The only call in this class passes
                        // "changeLoginAccount", so from there the error path always shows the
                        // dialog.
                        if ("real_name_authentication".equalsIgnoreCase(menuType)) {
                            Intent intent = new Intent(SettingActivity.this, CertificationStep1Activity.class);
                            startActivity(intent);
                        } else {
                            showCertificationDialog();
                        }
                    }
                });
    }

    private void showCertificationDialog() {
        // Built lazily the first time and kept, so repeated failures reuse one dialog instead of
        // creating new ones.
        if (certificationDialog == null) {
            certificationDialog = new AlertDialog.Builder(this).create();
        }
        certificationDialog.setMessage("您还没有实名认证!");
        // Tapping outside closes it, unlike the logout dialog, which cannot be cancelled.
        certificationDialog.setCanceledOnTouchOutside(true);
        certificationDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                certificationDialog.dismiss();
            }
        });
        certificationDialog.setButton(DialogInterface.BUTTON_POSITIVE, "去实名", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Opens the first certification step; the AlertDialog closes itself after a button
                // click, so the listener does not call dismiss.
                Intent intent = new Intent(SettingActivity.this, CertificationStep1Activity.class);
                startActivity(intent);
            }
        });
        certificationDialog.show();
    }

    private void showDialog() {
        // A new dialog is built on every tap, unlike certificationDialog, which is reused.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setMessage("您确定要退出登录吗？");
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Here dialog is the callback parameter, which hides the local variable; both
                // refer to the same dialog.
                dialog.dismiss();
            }
        });
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Local state is cleared only after the server confirms the logout. On a failure
                // reply or an error the user stays signed in and only sees a message.
                ZfApiRepository.getInstance().logout().subscribe(new CommonObserver<BaseRes>() {
                    @Override
                    protected void onSuccess(BaseRes baseRes) {
                        if (baseRes.isSuccess()) {
                            // Local login state is cleared before LoginActivity starts, so the
                            // login screen opens with no saved session.
                            Util.loginOut(SettingActivity.this);
                            Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
                            // CLEAR_TASK removes every activity in the task, including this
                            // settings stack, and finish also ends this activity directly.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            finish();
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
        });
        dialog.show();
    }
}
