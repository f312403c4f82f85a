/*
 * Robolectric tests for the account screens reached from the fourth nav tab, plus the WeChat SDK's
 * entry screens and password recovery. Screens open through open, which taps a view, checks the
 * started activity's class and builds it; meTab switches to the tab and returns the MeFragment's
 * view. Uploads, downloads and the update service answer off the main thread, so those tests poll
 * through waitFor, while list rows are read through item after a forced layout. Data is added to
 * Stub's store with push and pkg before the screens that read it are built, and pkg's returned
 * record is edited later to change what the next update check finds.
 */
package com.obvetor.zhongfu.module.me;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.obvetor.zhongfu.MainActivity;
import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.common.config.Configs;
import com.obvetor.zhongfu.common.utils.Util;
import com.obvetor.zhongfu.common.utils.payutil.PaySdk;
import com.obvetor.zhongfu.common.utils.payutil.api.PayCallback;
import com.obvetor.zhongfu.common.utils.payutil.wx.PayEntryActivity;
import com.obvetor.zhongfu.module.home.certification.CertificationResultActivity;
import com.obvetor.zhongfu.module.me.custom.ConversationActivity;
import com.obvetor.zhongfu.module.start.FindBackPwdActivity;
import com.obvetor.zhongfu.module.start.LoginActivity;
import com.obvetor.zhongfu.service.AppUpdateService;
import com.obvetor.zhongfu.wxapi.WXEntryActivity;
import com.obvetor.zhongfu.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import stubserver.Store;
import testsupport.Stub;

/** The Me tab: profile and avatar, feedback, messages, customer chat, app update; WeChat's callbacks. */
@RunWith(RobolectricTestRunner.class)
public class MeTest {
    /**
     * Server base URL from the zf.server property; it ends with a slash, as expected URLs such as
     * SERVER + "qiniu/" show.
     */
    private static final String SERVER = System.getProperty("zf.server");

    @Before
    public void setUp() throws Exception {
        Stub.start();
        Stub.signIn();
        // Granted for every test, since the avatar and feedback pickers read files.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Test
    public void newAvatarIsUploadedThroughQiniuAndSaved() throws Exception {
        MainActivity main = main().get();
        MeInfoActivity info = open(main, meTab(main).findViewById(R.id.ll_me_personal), MeInfoActivity.class);
        assertEquals("张三", text(info, R.id.tv_name));
        assertEquals("13800138000", text(info, R.id.tv_phone_num));
        assertEquals("ZF0001", text(info, R.id.tv_referral_code));

        JsonObject user = Stub.store().find("copartners", "id", "1");
        info.findViewById(R.id.iv_header).performClick();
        // The first pick is cancelled; the second tap still starts a picker, so a cancelled result
        // leaves the screen usable.
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        info.findViewById(R.id.iv_header).performClick();
        Intent picker = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        File avatar = image(48);
        shadowOf(info).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(avatar)));
        // headIcon on copartner 1 stays empty until the upload and the profile save have both
        // finished.
        waitFor(() -> !Store.str(user, "headIcon").isEmpty());
        List<JsonObject> files = Stub.store().all("qiniuFiles");
        JsonObject uploaded = files.get(files.size() - 1);
        // The newest stored upload holds exactly the picked file's bytes, base64-encoded, and
        // headIcon is the server's qiniu path followed by that upload's key.
        assertArrayEquals(Files.readAllBytes(avatar.toPath()), Base64.getDecoder().decode(Store.str(uploaded, "data")));
        assertEquals(SERVER + "qiniu/" + Store.str(uploaded, "key"), Store.str(user, "headIcon"));
    }

    @Test
    public void feedbackIsSentWithItsPictures() throws Exception {
        MainActivity main = main().get();
        FeekbackActivity feedback = open(main, meTab(main).findViewById(R.id.rl_me_feedback), FeekbackActivity.class);
        // Submitting with no text only shows the empty-feedback toast.
        feedback.findViewById(R.id.btn_comfirm).performClick();
        assertEquals("反馈不能空", toast());

        ((EditText) feedback.findViewById(R.id.et_feekback)).setText("刷卡后机具没有反应");
        // Row 0 of the picture list is the add-picture slot, which starts the picker.
        item(feedback.findViewById(R.id.nsrlv_pictrue), 0).findViewById(R.id.iv_pictrue).performClick();
        // A ClipData with two URIs is the multi-select result; widths 30 and 31 make the two files
        // differ.
        ClipData picked = ClipData.newRawUri("", Uri.fromFile(image(30)));
        picked.addItem(new ClipData.Item(Uri.fromFile(image(31))));
        Intent result = new Intent();
        result.setClipData(picked);
        shadowOf(feedback).receiveResult(shadowOf(feedback).getNextStartedActivity(), Activity.RESULT_OK, result);
        // Two pictures chosen, of the three the counter allows.
        assertEquals("2/3", text(feedback, R.id.tv_pictrue_count));
        feedback.findViewById(R.id.btn_comfirm).performClick();
        // The screen finishes only once the pictures are uploaded and the feedback saved.
        waitFor(feedback::isFinishing);
        assertEquals("反馈成功", toast());

        JsonObject sent = Stub.store().all("feedbacks").get(0);
        assertEquals("刷卡后机具没有反应", Store.str(sent, "detail"));
        assertEquals("张三", Store.str(sent, "copartnerName"));
        JsonArray pictures = sent.getAsJsonArray("list");
        // Both pictures are saved as qiniu paths under the server base.
        assertEquals(2, pictures.size());
        assertTrue(Store.str(pictures.get(0).getAsJsonObject(), "path").startsWith(SERVER + "qiniu/"));
    }

    @Test
    public void messageCenterListsNoticesAndTodaysMessagesOfEachGroup() throws Exception {
        // Dates come from the clock, so the messages fall on today or yesterday for the app as
        // well.
        String today = LocalDate.now().toString(), now = Util.getStrTime();
        // Five messages: three for copartner 1 today, one for it yesterday and one for copartner
        // 2; the warnings tab shows only today's 2011 and 2021 ones, and the third tab the 3011
        // one.
        push("1", "2011", "交易收益到账", now);
        push("1", "2021", "津贴收益到账", today + " 00:00:00");
        push("1", "3011", "新伙伴加入", now);
        push("1", "2011", "昨日收益到账", LocalDate.now().minusDays(1) + " 20:00:00");
        push("2", "2011", "他人收益到账", now);
        // Fifteen announcements, with ids 3 to 17.
        for (int i = 3; i <= 17; i++) {
            JsonObject n = new JsonObject();
            n.addProperty("id", String.valueOf(i));
            n.addProperty("title", "公告" + i);
            Stub.store().add("announcements", n);
        }
        MainActivity main = main().get();
        MessageCenterActivity center = open(main, meTab(main).findViewById(R.id.rl_notification_center), MessageCenterActivity.class);

        View noticeTab = center.getSupportFragmentManager().findFragmentByTag("NoticeFragment").getView();
        RecyclerView notices = noticeTab.findViewById(R.id.clv_msg);
        // The first page holds 15 notices; pulling up loads the rest, to 17, with the last one
        // added at the end.
        assertEquals(15, notices.getAdapter().getItemCount());
        pullUp(noticeTab.findViewById(R.id.srl_refresh), notices);
        assertEquals(17, notices.getAdapter().getItemCount());
        assertEquals("公告17", ((TextView) item(notices, 16).findViewById(R.id.tv_title)).getText().toString());
        // Row 1 opens the notice page for id 2, titled in the extra.
        item(notices, 1).performClick();
        Intent notice = shadowOf(center).getNextStartedActivity();
        assertEquals(Configs.NOTICE_PATH + "2", notice.getStringExtra("Url"));
        assertEquals("公告", notice.getStringExtra("Title"));

        RecyclerView warnings = messages(center, 1, "WarnFragment");
        assertEquals(2, warnings.getAdapter().getItemCount());
        assertEquals("交易收益到账", ((TextView) item(warnings, 0).findViewById(R.id.tv_title)).getText().toString());
        // Tapping the name opens a popup of kinds; its third row narrows the list to the 2021
        // message.
        center.getSupportFragmentManager().findFragmentByTag("WarnFragment").getView().findViewById(R.id.layout_name).performClick();
        RecyclerView kinds = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.clv_item);
        item(kinds, 2).performClick();
        Stub.idle();
        assertEquals(1, warnings.getAdapter().getItemCount());
        assertEquals("津贴收益到账", ((TextView) item(warnings, 0).findViewById(R.id.tv_title)).getText().toString());

        // The 3011 message is the only one under the third tab.
        assertEquals(1, messages(center, 2, "OtherFragment").getAdapter().getItemCount());
    }

    @Test
    public void onlineServiceOpensTheChatWhichAsksBeforeLeaving() throws Exception {
        MainActivity main = main().get();
        meTab(main).findViewById(R.id.rl_online_service).performClick();
        Intent route = shadowOf(main).getNextStartedActivity();
        // The route is resolved through the package manager, so the check holds whether the intent
        // names the class or matches by action.
        assertEquals(ConversationActivity.class.getName(), main.getPackageManager().resolveActivity(route, 0).activityInfo.name);
        ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class, route).setup().get();

        // Back sent through onKeyDown asks before leaving; cancel keeps the chat open and OK
        // finishes it.
        chat.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog leave = ShadowDialog.getLatestDialog();
        assertEquals("确定要退出客服聊天吗？", ((TextView) leave.findViewById(R.id.tv_content)).getText().toString());
        leave.findViewById(R.id.btn_cancel).performClick();
        assertFalse(chat.isFinishing());
        chat.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertTrue(chat.isFinishing());
    }

    @Test
    public void updateDownloadsThePackageAndRefusesOneThatIsNotThisApp() throws Exception {
        ActivityController<MainActivity> controller = main();
        MainActivity main = controller.get();
        View me = meTab(main);
        me.findViewById(R.id.rl_check_updates).performClick();
        // With no newer package stored, the check only reports that the app is current.
        assertEquals("当前已是最新版本", toast());

        // versionNo 41 makes this package newer, as the dialog that follows shows; the file stored
        // for its path is plain text, not a package.
        JsonObject newer = pkg(41, "/files/app/zhongfu-1.6.3.apk");
        byte[] download = "not an android package".getBytes(StandardCharsets.UTF_8);
        JsonObject file = new JsonObject();
        file.addProperty("path", "/files/app/zhongfu-1.6.3.apk");
        file.addProperty("data", Base64.getEncoder().encodeToString(download));
        Stub.store().add("packageFiles", file);
        me.findViewById(R.id.rl_check_updates).performClick();
        Dialog hint = ShadowDialog.getLatestDialog();
        assertEquals("版本 1.6.3", ((TextView) hint.findViewById(R.id.tv_desc)).getText().toString());
        hint.findViewById(R.id.btn_ok).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        Intent service = shadowOf(main).getNextStartedService();
        // The download URL is the server base plus the path without its leading slash.
        assertEquals(SERVER + "files/app/zhongfu-1.6.3.apk", service.getStringExtra("Url"));
        // Not restarted by the system with no intent after its process is killed.
        assertEquals(Service.START_NOT_STICKY, Robolectric.buildService(AppUpdateService.class, service).create().get().onStartCommand(service, 0, 1));
        // The bytes are no package of this app, so the update fails, yet progress reached 100 and
        // the file was written to external storage.
        waitFor(() -> "更新失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(100, ((ProgressBar) progress.findViewById(R.id.pb_progress)).getProgress());
        assertArrayEquals(download, Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "zhongfu.apk").toPath()));

        // Back in front, Main asks for the update and lets nothing past until it is taken.
        controller.pause().resume();
        Dialog forced = ShadowDialog.getLatestDialog();
        // onKeyDown returns true, so back is consumed while the forced dialog shows.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        forced.findViewById(R.id.btn_ok).performClick();
        assertEquals(AppUpdateService.class.getName(), shadowOf(main).getNextStartedService().getComponent().getClassName());

        // A path that is no package goes to the browser.
        newer.addProperty("path", "/#/download");
        me.findViewById(R.id.rl_check_updates).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The browser gets the server base plus the path without its slash.
        assertEquals(SERVER + "#/download", browser.getDataString());

        // A package with no path opens nothing and closes the dialog.
        newer.remove("path");
        me.findViewById(R.id.rl_check_updates).performClick();
        Dialog noPath = ShadowDialog.getLatestDialog();
        noPath.findViewById(R.id.btn_ok).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(noPath.isShowing());
    }

    @Test
    public void weChatResultsReachTheirHandlers() throws Exception {
        // With result 0 on the certification result screen, its button shows the share card
        // dialog.
        CertificationResultActivity result = Robolectric.buildActivity(CertificationResultActivity.class, new Intent().putExtra("result", 0)).setup().get();
        result.findViewById(R.id.button).performClick();
        Dialog card = ShadowDialog.getLatestDialog();
        SendMessageToWX.Resp share = new SendMessageToWX.Resp();
        share.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        // Each entry screen finishes after handling the response; the card stays open after a
        // cancel and closes after ERR_OK.
        assertTrue(fromWeChat(WXEntryActivity.class, share).isFinishing());
        Stub.idle();
        assertTrue(card.isShowing());
        share.errCode = BaseResp.ErrCode.ERR_OK;
        assertTrue(fromWeChat(WXEntryActivity.class, share).isFinishing());
        Stub.idle();
        assertFalse(card.isShowing());

        PayResp pay = new PayResp();
        pay.errCode = BaseResp.ErrCode.ERR_OK;
        fromWeChat(WXPayEntryActivity.class, pay);
        // WXPayEntryActivity answers each pay result with a toast.
        assertEquals("展示成功页面", toast());
        pay.errCode = BaseResp.ErrCode.ERR_COMM;
        fromWeChat(WXPayEntryActivity.class, pay);
        assertTrue(toast().startsWith("可能的原因"));

        List<String> results = new ArrayList<>();
        // The callback records each outcome with its string, so the assertion checks both the kind
        // and the order of calls.
        PaySdk.setWxCallback(new PayCallback() {
            public void paySuccess(String str, Map<String, String> map) {
                results.add("success " + str);
            }

            public void payCancel(String str, Map<String, String> map) {
                results.add("cancel " + str);
            }

            public void payFail(String str, Map<String, String> map) {
                results.add("fail " + str);
            }
        });
        fromWeChat(PayEntryActivity.class, pay);
        pay.errCode = BaseResp.ErrCode.ERR_OK;
        fromWeChat(PayEntryActivity.class, pay);
        assertEquals("[cancel wx, success wx]", results.toString());
    }

    @Test
    public void findBackPasswordLeadsToLogIn() {
        FindBackPwdActivity find = Robolectric.buildActivity(FindBackPwdActivity.class).setup().get();
        // Commit on the password-recovery screen goes to the login screen.
        find.findViewById(R.id.btn_commit).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(find).getNextStartedActivity().getComponent().getClassName());
    }

    /** The result WeChat sends back: the SDK's own message channel carrying the response, to the handler screen. */
    private static Activity fromWeChat(Class<? extends Activity> handler, BaseResp resp) {
        // Builds the response bundle the SDK's channel carries, with the token key and sendresp
        // content, addresses it to this app's handler class, sends it, and builds the activity
        // that send started.
        Context app = RuntimeEnvironment.getApplication();
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = handler.getName();
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        MMessageActV2.send(app, args);
        return Robolectric.buildActivity(handler, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
    }

    private static ActivityController<MainActivity> main() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        // Stub.idle follows setup, so the first data is in before a test taps anything.
        Stub.idle();
        return c;
    }

    /**
     * The nav bar's fourth child is the Me tab; its fragment is found by the MeFragment tag.
     */
    private static View meTab(MainActivity main) {
        ((ViewGroup) main.findViewById(R.id.ftl_nav)).getChildAt(3).performClick();
        Stub.idle();
        return main.getSupportFragmentManager().findFragmentByTag("MeFragment").getView();
    }

    private static <T extends Activity> T open(Activity from, View tap, Class<T> screen) {
        tap.performClick();
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), i.getComponent().getClassName());
        T a = Robolectric.buildActivity(screen, i).setup().get();
        Stub.idle();
        return a;
    }

    /**
     * Switches tabs through the tab strip's child at tab and returns that fragment's list, found
     * by its tag.
     */
    private static RecyclerView messages(MessageCenterActivity center, int tab, String fragment) {
        ((ViewGroup) center.findViewById(R.id.ftl_tabs)).getChildAt(tab).performClick();
        Stub.idle();
        return center.getSupportFragmentManager().findFragmentByTag(fragment).getView().findViewById(R.id.clv_msg);
    }

    private static void push(String copartnerId, String type, String title, String at) throws Exception {
        JsonObject m = new JsonObject();
        m.addProperty("copartnerId", copartnerId);
        m.addProperty("type", type);
        m.addProperty("title", title);
        // content repeats the title.
        m.addProperty("content", title);
        m.addProperty("createDate", at);
        Stub.store().add("messages", m);
    }

    private static JsonObject pkg(int versionNo, String path) throws Exception {
        JsonObject p = new JsonObject();
        // Stores an update package record and returns the record Store.add gives back, which the
        // update test edits in place.
        p.addProperty("os", "0");
        p.addProperty("versionNo", versionNo);
        p.addProperty("versionName", "1.6.3");
        p.addProperty("versionDescription", "修复已知问题");
        p.addProperty("path", path);
        return Stub.store().add("packages", p);
    }

    private static File image(int width) throws Exception {
        File f = File.createTempFile("picture", ".png");
        // A black PNG of width × 30; different widths give different bytes.
        ImageIO.write(new BufferedImage(width, 30, BufferedImage.TYPE_INT_RGB), "png", f);
        return f;
    }

    /** Lets the main looper run until done holds (uploads and downloads answer on other threads). */
    private static void waitFor(BooleanSupplier done) {
        ShadowPausedLooper main = (ShadowPausedLooper) shadowOf(Looper.getMainLooper());
        // At most 100 rounds of a 100 ms poll plus Stub.idle, about ten seconds; it returns
        // without failing, so the caller's next assertion reports a miss.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            main.poll(100);
            Stub.idle();
        }
    }

    /** Scrolls the list to its end and pulls it up, as a user loads the next page. */
    private static void pullUp(ViewGroup refresh, RecyclerView list) {
        // Scrolls to the last row first, so the drag below acts at the end of the list.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Stub.idle();
        // A touch sequence at x 100: down at y 600, moves to 560 and 200, up at 200, each 20 ms
        // apart, an upward drag of 400 pixels.
        float[] ys = {600, 560, 200, 200};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) refresh.dispatchTouchEvent(MotionEvent.obtain(0, i * 20, actions[i], 100, ys[i], 0));
        Stub.idle();
    }

    private static View item(RecyclerView list, int position) {
        // Measures and lays the list out at 720 × 2000 so the wanted row has a holder; a row
        // outside that area would have none.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String toast() {
        // Calls Stub.idle before reading, so a toast shown after a pending response is caught.
        Stub.idle();
        return ShadowToast.getTextOfLatestToast();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
