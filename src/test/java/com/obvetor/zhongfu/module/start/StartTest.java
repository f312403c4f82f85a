/*
 * Runs the app from its launcher intent under Robolectric, with native graphics so screens can be
 * saved as pictures. It covers first-run consent, splash, guide and log in, the four bottom tabs,
 * token refresh on a later launch, and the ways a session ends. State that outlives a screen lives
 * in two places: stored preferences and MyApplication's static userInfo. setUp clears both.
 * launchedBefore then rebuilds what an earlier run leaves, and restart rebuilds what a new process
 * sees. Time moves by idling the main looper.
 */
package com.obvetor.zhongfu.module.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonObject;
import com.obvetor.base.sp.Sp;
import com.obvetor.bridge.web.WebViewActivity;
import com.obvetor.bridge.widget.BridgeWebView;
import com.obvetor.zhongfu.MainActivity;
import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.app.MyApplication;
import com.obvetor.zhongfu.common.utils.Util;
import com.obvetor.zhongfu.module.income.TypePayDetailActivity;
import com.obvetor.zhongfu.module.income.WithdrawHistoryActivity;
import com.obvetor.zhongfu.module.me.setting.SettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URI;
import java.time.Duration;
import java.time.LocalDateTime;

import stubserver.Store;
import stubserver.StubServer;
import testsupport.Stub;

/**
 * The start (README: mvn test -Dtest=StartTest): the app as Android runs it, MyApplication from the
 * manifest, then the launcher, with the stand-in server; each screen reached is saved under
 * target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        Stub.start();
        // A fresh install: nothing agreed to, no user in memory.
        SPUtils.getInstance().clear();
        // Clearing preferences alone would leave a user cached in memory from an earlier test, so
        // the static field is cleared as well.
        restart();
    }

    @Test
    public void firstLaunchAgreeWelcomeAndLogIn() throws Exception {
        Activity splash = launch();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        shot(consent, "01-consent");
        consent.findViewById(R.id.tv_agree).performClick();
        assertFalse(MyApplication.isFirstEnterApp());
        pastSplash();

        WelComeActivity welcome = next(splash, WelComeActivity.class);
        ViewPager guide = welcome.findViewById(R.id.vp_guide);
        // getCount() - 1 is the last guide page.
        guide.setCurrentItem(guide.getAdapter().getCount() - 1);
        Stub.idle();
        Stub.shot(welcome, "02-welcome");
        welcome.findViewById(R.id.btn_start).performClick();

        LoginActivity login = next(welcome, LoginActivity.class);
        Stub.shot(login, "03-login");
        login.findViewById(R.id.btn_see_pwd).performClick();
        // Only the class bits are compared, so the test holds whatever variation flags the field
        // carries.
        assertEquals(InputType.TYPE_CLASS_TEXT, ((EditText) login.findViewById(R.id.et_pwd)).getInputType() & InputType.TYPE_MASK_CLASS);
        ((EditText) login.findViewById(R.id.et_phone_num)).setText(Stub.ACCOUNT);
        ((EditText) login.findViewById(R.id.et_pwd)).setText("abc124");
        login.findViewById(R.id.btn_login).performClick();
        Stub.idle();
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.et_pwd)).setText(Stub.PASSWORD);
        login.findViewById(R.id.btn_login).performClick();

        MainActivity main = next(login, MainActivity.class);
        // Home: the merchants placed by the user and its partners; the stored activities below the
        // header and the list's title row.
        assertEquals("2", text(main, R.id.tv_merchant));
        assertEquals(2 + 2, ((RecyclerView) main.findViewById(R.id.rlv_list)).getAdapter().getItemCount());
        Stub.shot(main, "04-home");
    }

    @Test
    public void fourTabsFromTheBottomBar() throws Exception {
        Stub.signIn();
        JsonObject sale = new JsonObject();
        sale.addProperty("merId", "M100001");
        sale.addProperty("copartnerId", "1");
        sale.addProperty("machineType", 1);
        sale.addProperty("amount", 88.8);
        // LocalDateTime.toString gives ISO text; swapping the T for a space gives the
        // space-separated shape, though any fraction of a second stays.
        sale.addProperty("transTime", LocalDateTime.now().toString().replace('T', ' '));
        Stub.store().add("transactions", sale);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Stub.idle();
        assertEquals("88.80", text(main, R.id.tv_today_money));

        tab(main, 1);
        assertEquals("88.80", text(main, R.id.tv_this_month_mpos));
        assertEquals("2", text(main, R.id.tv_add_merchants_mpos));
        assertEquals("0", text(main, R.id.tv_add_merchants_pos));
        Stub.shot(main, "05-partner");

        tab(main, 2);
        BridgeWebView page = main.findViewById(R.id.webview_income);
        // The income tab loads a web page: the server address from the zf.server system property
        // plus the page's hash route.
        assertEquals(System.getProperty("zf.server") + "#/encomes/encomes", shadowOf(page).getLastLoadedUrl());
        Stub.shot(main, "06-income");
        // The page's links reach native screens through the bridge and ARouter.
        Object bridge = shadowOf(page).getJavascriptInterface("dsbridge");
        // The bridge's call method is looked up by reflection and opened with setAccessible. Each
        // route is sent as a Navigator.navigate message with the route wrapped in JSON data, and
        // routes[i] must start screens[i].
        Method call = bridge.getClass().getMethod("call", String.class, String.class);
        call.setAccessible(true);
        Class<?>[] screens = {WithdrawHistoryActivity.class, TypePayDetailActivity.class, LoginActivity.class, WebViewActivity.class};
        String[] routes = {"/main/withDrawPage", "/main/typePayDetailPage", "/main/loginPage", "H5PageInnerRoute"};
        for (int i = 0; i < routes.length; i++) {
            call.invoke(bridge, "Navigator.navigate", "{\"data\":{\"route\":\"" + routes[i] + "\"}}");
            Stub.idle();
            assertEquals(screens[i].getName(), next(main).getComponent().getClassName());
        }

        tab(main, 3);
        View me = main.getSupportFragmentManager().findFragmentByTag("MeFragment").getView();
        assertEquals("张三 (ZF0001)", ((TextView) me.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("已认证", ((TextView) me.findViewById(R.id.tv_state_type)).getText().toString());
        Stub.shot(main, "07-me");
        // Settings is a control the user sees: a touch on its place on the screen opens it.
        View settings = me.findViewById(R.id.iv_setting_btn);
        // A non-zero size shows the icon was laid out, so its window position is real.
        assertTrue(settings.getWidth() > 0 && settings.getHeight() > 0);
        int[] at = new int[2];
        settings.getLocationInWindow(at);
        float x = at[0] + settings.getWidth() / 2f, y = at[1] + settings.getHeight() / 2f;
        // A down and an up at the icon's centre, 10 ms apart, make a tap that goes through normal
        // touch dispatch rather than performClick.
        main.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        main.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        Stub.idle();
        assertEquals(SettingActivity.class.getName(), next(main).getComponent().getClassName());
    }

    @Test
    public void storedTokenIsRefreshedOnTheNextLaunch() throws Exception {
        String used = Stub.signIn().getJwtToken();
        launchedBefore();
        restart();

        MainActivity main = next(startPastSplash(), MainActivity.class);
        String token = Util.getJwtToken(MyApplication.getContext());
        assertNotEquals(used, token);
        assertEquals(token, Store.str(Stub.store().find("copartners", "id", "1"), "jwtToken"));
        // The stored user, read back after the restart, carries the new token.
        assertEquals("张三", MyApplication.getUserInfo().getRealName());
        assertEquals(token, MyApplication.getUserInfo().getJwtToken());
        Stub.shot(main, "08-next-launch");
    }

    @Test
    public void anExpiredTokenOrNoServerAtLaunchLeadsToLogIn() throws Exception {
        launchedBefore();
        // An unusable token under the key jwToken, so the refresh at launch is refused.
        Util.getShareHelper(MyApplication.getContext()).put("jwToken", "expired");
        Activity splash = startPastSplash();
        Stub.idle();
        assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());
        next(splash, LoginActivity.class);

        // The server can't be reached: the refresh fails, and log in opens all the same.
        StubServer server = StubServer.shared();
        // The port is kept so the server comes back on the same address. finally restarts it even
        // when the assertion fails, since other tests use the same shared server.
        int port = URI.create(server.url()).getPort();
        server.stop();
        try {
            next(startPastSplash(), LoginActivity.class);
        } finally {
            server.start(port);
        }
    }

    @Test
    public void leavingDuringTheSplashOpensNothing() throws Exception {
        launchedBefore();
        ActivityController<SpalshActivity> splash = Robolectric.buildActivity(SpalshActivity.class).setup();
        splash.pause().stop().destroy();
        pastSplash();
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test
    public void sessionGoneAndLogoutLeadBackToLogIn() throws Exception {
        Stub.signIn();
        // The session ends on the server (signed in elsewhere): Home's figures are refused.
        Stub.store().find("copartners", "id", "1").addProperty("jwtToken", "elsewhere");
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        Stub.idle();
        assertEquals("登录过期，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, next(first.get()).getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
        first.pause().stop().destroy();

        // The stored user is gone: "logout" signs out and opens log in.
        Stub.signIn();
        restart();
        Sp.remove(MyApplication.getContext(), "userInfo");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Stub.idle();
        assertEquals(LoginActivity.class.getName(), next(main).getComponent().getClassName());
        assertEquals("", Util.getJwtToken(main));
    }

    /** The launcher activity of the manifest, started as the launcher starts it. */
    private static Activity launch() throws Exception {
        // The class comes from the package manager's launcher intent, so the test follows the
        // manifest instead of naming a splash class.
        Context app = MyApplication.getContext();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(launcher.getComponent().getClassName());
        Activity a = Robolectric.buildActivity(type, launcher).setup().get();
        Stub.idle();
        return a;
    }

    /** A launch after the consent, the guide and a log in: past the splash's wait. */
    private static Activity startPastSplash() throws Exception {
        Activity splash = launch();
        pastSplash();
        return splash;
    }

    /** The splash waits 2 s, then shows the server's picture for 3 s once it has it. */
    private static void pastSplash() {
        // Six seconds cover the 2 s wait plus the 3 s picture, with one to spare.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
    }

    /** What an earlier launch leaves: the consent given and the guide seen. */
    private static void launchedBefore() {
        // The two flags live in two stores: SPUtils' default one and the app's share helper.
        SPUtils.getInstance().put("SP_IS_FIRST_ENTER_APP", false);
        Util.getShareHelper(MyApplication.getContext()).put("isFirstStart", false);
    }

    /** What a new process has: the stored data, nothing in memory. */
    private static void restart() throws Exception {
        // userInfo is static, so set(null, null) clears it for the whole process, as a new process
        // would start.
        Field user = MyApplication.class.getDeclaredField("userInfo");
        user.setAccessible(true);
        user.set(null, null);
    }

    private static Intent next(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Fails with the activity's name instead of a later NullPointerException on the intent.
        assertTrue("nothing started from " + from, next != null);
        return next;
    }

    /** The screen that from started, opened with its intent. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent next = next(from);
        assertEquals(type.getName(), next.getComponent().getClassName());
        T a = Robolectric.buildActivity(type, next).setup().get();
        Stub.idle();
        return a;
    }

    private static void tab(MainActivity main, int index) {
        ((android.view.ViewGroup) main.findViewById(R.id.ftl_nav)).getChildAt(index).performClick();
        Stub.idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Saves the dialog's window as target/screens/NAME.png. */
    private static void shot(Dialog d, String name) throws Exception {
        View v = d.getWindow().getDecorView();
        // Bitmap.createBitmap refuses a zero width or height, so a window that is not yet measured
        // still gives a 1 by 1 picture.
        Bitmap b = Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        new File("target/screens").mkdirs();
        try (FileOutputStream o = new FileOutputStream("target/screens/" + name + ".png")) {
            // PNG is lossless, so the quality value 100 has no effect here.
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
    }
}
