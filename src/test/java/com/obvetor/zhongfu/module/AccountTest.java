package com.obvetor.zhongfu.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.obvetor.base.sp.Sp;
import com.obvetor.zhongfu.MainActivity;
import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.common.utils.Util;
import com.obvetor.zhongfu.module.me.setting.ChangeLoginAccount2Activity;
import com.obvetor.zhongfu.module.me.setting.ChangeLoginAccount3Activity;
import com.obvetor.zhongfu.module.me.setting.ChangeLoginAccountActivity;
import com.obvetor.zhongfu.module.me.setting.SettingActivity;
import com.obvetor.zhongfu.module.start.LoginActivity;
import com.obvetor.zhongfu.module.start.ProtocolActivity;
import com.obvetor.zhongfu.module.start.PwdSettingActivity;
import com.obvetor.zhongfu.module.start.RegisterActivity;
import com.obvetor.zhongfu.module.start.VerificationPhoneActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;
import testsupport.Stub;

/** Register, reset a forgotten password, change the login password and mobile, log out. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Before
    public void setUp() throws Exception {
        Stub.start();
    }

    @Test
    public void registerWithRecommendAndSmsCodeThenLogIn() throws Exception {
        RegisterActivity reg = next(Robolectric.buildActivity(LoginActivity.class).setup().get(), R.id.btn_register, RegisterActivity.class);
        Spanned protocol = (Spanned) ((TextView) reg.findViewById(R.id.tv_protocol)).getText();
        protocol.getSpans(0, protocol.length(), ClickableSpan.class)[2].onClick(reg.findViewById(R.id.tv_protocol));
        ProtocolActivity page = Robolectric.buildActivity(ProtocolActivity.class, shadowOf(reg).getNextStartedActivity()).setup().get();
        assertEquals("file:///android_asset/partnerprotocol.html", shadowOf((WebView) page.findViewById(R.id.wv_protocol)).getLastLoadedUrl());
        page.getAssets().open("partnerprotocol.html").close();

        type(reg, R.id.et_phone_num, "13900139000");
        reg.findViewById(R.id.btn_verification_code).performClick();
        type(reg, R.id.et_verification_code, "ZF0001");
        type(reg, R.id.et_pwd, code("13900139000"));
        ((CheckBox) reg.findViewById(R.id.check)).setChecked(true);
        PwdSettingActivity pwd = next(reg, R.id.btn_next, PwdSettingActivity.class);
        type(pwd, R.id.et_login_pwd, "pass99");
        type(pwd, R.id.et_login_pwd2, "pass99");
        pwd.findViewById(R.id.btn_commit).performClick();
        Stub.idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(pwd).getNextStartedActivity().getComponent().getClassName());
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", Store.str(Stub.store().find("copartners", "account", "13900139000"), "parentId"));
        assertEquals(MainActivity.class.getName(), login("13900139000", "pass99").getComponent().getClassName());
    }

    @Test
    public void resetForgottenPassword() throws Exception {
        VerificationPhoneActivity ver = next(Robolectric.buildActivity(LoginActivity.class).setup().get(), R.id.tv_forget_pwd, VerificationPhoneActivity.class);
        type(ver, R.id.et_phone_num, Stub.ACCOUNT);
        ver.findViewById(R.id.btn_verification_code).performClick();
        type(ver, R.id.et_verification_code, code(Stub.ACCOUNT));
        PwdSettingActivity pwd = next(ver, R.id.btn_next, PwdSettingActivity.class);
        type(pwd, R.id.et_login_pwd, "reset77");
        type(pwd, R.id.et_login_pwd2, "reset77");
        pwd.findViewById(R.id.btn_commit).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(pwd).getNextStartedActivity().getComponent().getClassName());

        assertEquals(MainActivity.class.getName(), login(Stub.ACCOUNT, "reset77").getComponent().getClassName());
        assertNull(login(Stub.ACCOUNT, Stub.PASSWORD));
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void changeLoginPasswordFromSettings() throws Exception {
        Stub.signIn();
        com.obvetor.zhongfu.module.me.setting.PwdSettingActivity pwd = next(Robolectric.buildActivity(SettingActivity.class).setup().get(),
                R.id.tv_pwdsetting, com.obvetor.zhongfu.module.me.setting.PwdSettingActivity.class);
        type(pwd, R.id.et_old_pwd, Stub.PASSWORD);
        type(pwd, R.id.et_new_pwd, "edit55");
        type(pwd, R.id.et_comfirm_pwd, "edit55");
        pwd.findViewById(R.id.btn_finish).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(pwd).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", Util.getJwtToken(pwd));
        assertEquals(MainActivity.class.getName(), login(Stub.ACCOUNT, "edit55").getComponent().getClassName());
    }

    @Test
    public void changeLoginMobileFromSettings() throws Exception {
        Stub.signIn();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The certification state MainActivity stores from identity/isIdentity.
        Util.getShareHelper(setting).put("isCertification", true);
        ChangeLoginAccountActivity id = next(setting, R.id.tv_changeLoginAccount, ChangeLoginAccountActivity.class);
        type(id, R.id.et_idnum, "110101199001011234");
        ChangeLoginAccount2Activity phone = next(id, R.id.btn_next, ChangeLoginAccount2Activity.class);
        type(phone, R.id.et_phone, "13700137000");
        phone.findViewById(R.id.tv_send_verification).performClick();
        type(phone, R.id.et_verification_code, code("13700137000"));
        next(phone, R.id.btn_next, ChangeLoginAccount3Activity.class);

        assertEquals(MainActivity.class.getName(), login("13700137000", Stub.PASSWORD).getComponent().getClassName());
        assertNull(login(Stub.ACCOUNT, Stub.PASSWORD));
    }

    @Test
    public void logOutFromSettings() throws Exception {
        Stub.signIn();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.btn_loginout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Stub.idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", Util.getJwtToken(setting));
        assertNull(Sp.getString(setting, "userInfo", null));
    }

    @Test
    public void mistakesGetTheServersAnswer() throws Exception {
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(reg, R.id.et_phone_num, "13900139000");
        reg.findViewById(R.id.btn_verification_code).performClick();
        ((CheckBox) reg.findViewById(R.id.check)).setChecked(true);
        type(reg, R.id.et_verification_code, "NOPE");
        type(reg, R.id.et_pwd, code("13900139000"));
        reg.findViewById(R.id.btn_next).performClick();
        Stub.idle();
        assertEquals("推荐码错误", ShadowToast.getTextOfLatestToast());
        type(reg, R.id.et_verification_code, "ZF0001");
        type(reg, R.id.et_pwd, "");
        reg.findViewById(R.id.btn_next).performClick();
        Stub.idle();
        assertEquals("请输入手机号和验证码", ShadowToast.getTextOfLatestToast());
        type(reg, R.id.et_pwd, code("13900139000") + "0");
        reg.findViewById(R.id.btn_next).performClick();
        Stub.idle();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(reg).getNextStartedActivity());

        Stub.signIn();
        Activity pwd = Robolectric.buildActivity(com.obvetor.zhongfu.module.me.setting.PwdSettingActivity.class).setup().get();
        type(pwd, R.id.et_old_pwd, "wrong1");
        type(pwd, R.id.et_new_pwd, "edit55");
        type(pwd, R.id.et_comfirm_pwd, "edit55");
        pwd.findViewById(R.id.btn_finish).performClick();
        Stub.idle();
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());

        Activity id = Robolectric.buildActivity(ChangeLoginAccountActivity.class).setup().get();
        type(id, R.id.et_idnum, "110101199001019999");
        id.findViewById(R.id.btn_next).performClick();
        Stub.idle();
        assertEquals("身份证号与实名信息不一致", ShadowToast.getTextOfLatestToast());
    }

    /** Logs in on the login screen; the screen it opens, or null. */
    private static Intent login(String account, String password) {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(a, R.id.et_phone_num, account);
        type(a, R.id.et_pwd, password);
        a.findViewById(R.id.btn_login).performClick();
        Stub.idle();
        return shadowOf(a).getNextStartedActivity();
    }

    /** Taps the view and opens the screen it starts, with its intent. */
    private static <T extends Activity> T next(Activity from, int id, Class<T> screen) {
        from.findViewById(id).performClick();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The SMS code the server made for the mobile, as the user reads it from the phone. */
    private static String code(String mobile) throws Exception {
        return Store.str(Stub.store().find("sms", "mobile", mobile), "code");
    }
}
