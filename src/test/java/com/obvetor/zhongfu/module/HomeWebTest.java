/*
 * Checks the home screen's figures and lists, the pages they open, the about page's script bridge,
 * the agreement pages and the picture preview. Records are added to or cleared from the stub store
 * before screens are built, and expected values are computed from the same store, so assertions
 * follow whatever the store holds. The next helper taps a view, runs the stub and returns the
 * intent the activity started, or null when nothing was started. Pages are checked by the URL
 * their WebView last loaded; where no exact URL is expected, the page is fetched over HTTP and its
 * title is compared.
 */
package com.obvetor.zhongfu.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonParser;
import com.obvetor.bridge.pictrue.PicturePreviewActivity;
import com.obvetor.bridge.web.WebViewActivity;
import com.obvetor.bridge.widget.BridgeWebView;
import com.obvetor.zhongfu.MainActivity;
import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.common.config.Configs;
import com.obvetor.zhongfu.common.retrofit.service.impl.ZfApiRepository;
import com.obvetor.zhongfu.module.common.NoTitleWebViewActivity;
import com.obvetor.zhongfu.module.common.WebActivity;
import com.obvetor.zhongfu.module.home.HotEventsActivity;
import com.obvetor.zhongfu.module.me.AgreementActivity;
import com.obvetor.zhongfu.module.start.ProtocolActivity;
import com.previewlibrary.GPreviewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;

import testsupport.Stub;

/** Home (figures, banners, notices, activities, entrances), hot events, the web pages and their JS bridge, agreements. */
@RunWith(RobolectricTestRunner.class)
public class HomeWebTest {

    @Before
    public void setUp() throws Exception {
        // Only the stub is started here; each test signs in itself, and the preview test does not
        // sign in at all.
        Stub.start();
    }

    @Test
    public void homeShowsTheStoredFiguresListsAndOpensTheirPages() throws Exception {
        Stub.signIn();
        // The team's business: this month's turnover, the merchants placed this month and in all.
        String now = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        // Both collections are emptied so the home figures depend only on the records added below.
        Stub.store().all("transactions").clear();
        Stub.store().all("merchants").clear();
        // Both transactions carry the current time and belong to different copartners, and both
        // count: 300.25 + 1288.5 = 1588.75, the turnover expected below.
        add("transactions", "{'merId':'M100001','machineType':1,'copartnerId':'1','amount':300.25,'transTime':'" + now + "'}");
        add("transactions", "{'merId':'M100002','machineType':1,'copartnerId':'2','amount':1288.5,'transTime':'" + now + "'}");
        add("merchants", "{'merchantCode':'M100003','copartnerId':'1','createTime':'" + now + "'}");
        // This merchant's createTime is a fixed older date, so it counts toward the all-time total
        // of 2 but not toward this month's count of 1.
        add("merchants", "{'merchantCode':'M100004','copartnerId':'2','createTime':'2025-08-01 10:00:00'}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Stub.idle();
        assertEquals("1588.75", text(main, R.id.tv_today_money));
        assertEquals("1", text(main, R.id.tv_today_ally));
        assertEquals("2", text(main, R.id.tv_merchant));

        ViewPager banners = (ViewPager) ((ViewGroup) main.findViewById(R.id.banner)).getChildAt(0);
        // Home asks for page 1 of size 1.
        assertEquals(1, banners.getAdapter().getCount());
        // The banner's ViewPager is the banner view's first child; tapping its only page must open
        // the first advertisement's link as built by url.
        assertEquals(url("advertisements", 0, "linkUrl"), next(main, banners.getChildAt(0)).getStringExtra("Url"));

        ViewGroup notices = main.findViewById(R.id.marqueeview);
        assertEquals(Stub.store().all("announcements").get(1).get("title").getAsString(), ((TextView) notices.getChildAt(1)).getText().toString());
        // The second notice, at child 1, opens a web screen whose loaded URL is the notice path
        // followed by that announcement's id.
        WebActivity notice = Robolectric.buildActivity(WebActivity.class, next(main, notices.getChildAt(1))).setup().get();
        assertEquals(Configs.NOTICE_PATH + Stub.store().all("announcements").get(1).get("id").getAsString(),
                shadowOf((WebView) notice.findViewById(R.id.no_title_webview)).getLastLoadedUrl());

        RecyclerView list = main.findViewById(R.id.rlv_list);
        // The list holds two fixed rows followed by at most three activities, so with five
        // activities it has 5 rows and with one it has 3.
        assertEquals(2 + Math.min(3, Stub.store().all("activities").size()), list.getAdapter().getItemCount());
        // Scrolling to position 3 and idling makes the RecyclerView bind the row at position 2,
        // the first activity, before its image is tapped.
        list.scrollToPosition(3);
        Stub.idle();
        Intent activity = next(main, list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.riv_img));
        assertEquals(NoTitleWebViewActivity.class.getName(), activity.getComponent().getClassName());
        assertEquals(url("activities", 0, "jumpUrl"), activity.getStringExtra("Url"));
        HotEventsActivity hot = Robolectric.buildActivity(HotEventsActivity.class, next(main, main.findViewById(R.id.ll_more))).setup().get();
        Stub.idle();
        RecyclerView events = hot.findViewById(R.id.rlv_hot_events);
        // The hot-events screen lists every stored activity, not only the three shown on home.
        assertEquals(Stub.store().all("activities").size(), events.getAdapter().getItemCount());
        NoTitleWebViewActivity page = Robolectric.buildActivity(NoTitleWebViewActivity.class, next(hot, events.findViewHolderForAdapterPosition(1).itemView)).setup().get();
        assertEquals(url("activities", 1, "jumpUrl"), shadowOf((WebView) page.findViewById(R.id.no_title_webview)).getLastLoadedUrl());

        // The other apps aren't installed: their download pages; the one the server closed says so.
        assertEquals("安装新中付", next(main, main.findViewById(R.id.iv_xzfapp)).getStringExtra("Title"));
        // This entrance starts no screen: next returns null and the toast says the feature isn't
        // open yet.
        assertNull(next(main, main.findViewById(R.id.iv_zfzgbshbapp)));
        assertEquals("功能暂未开放", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutPageAnswersThePagesBridgeCalls() throws Exception {
        // The JWT from sign-in is kept so the bridge's token call can be compared with it.
        String token = Stub.signIn().getJwtToken();
        Activity me = meTab();
        WebActivity about = Robolectric.buildActivity(WebActivity.class, next(me, me.findViewById(R.id.rl_about_us))).setup().get();
        BridgeWebView web = about.findViewById(R.id.no_title_webview);
        assertEquals(Configs.ABOUT_PATH, shadowOf(web).getLastLoadedUrl());
        // The about path must answer 200 with an HTML page, not only be loaded into the WebView.
        assertTrue(fetch(Configs.ABOUT_PATH).contains("<html"));

        assertEquals(token, call(web, "LocalInfo.getToken", "{}"));
        call(web, "Hud.show", "{\"data\":{\"text\":\"已复制\",\"after\":1}}");
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());
        call(web, "Hud.showLoading", "{\"data\":{\"text\":\"加载中\"}}");
        // showLoading leaves a dialog showing, and the hide call right after must close that same
        // latest dialog.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        call(web, "Hud.hide", "{}");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // With mediaType 0 the list goes to the picture preview; currentIndex is not checked here.
        call(web, "Media.openMedia", "{\"data\":{\"mediaType\":0,\"currentIndex\":1,\"mediaList\":[\"a.jpg\",\"b.jpg\"]}}");
        Intent preview = shadowOf(about).getNextStartedActivity();
        assertEquals(GPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(Arrays.asList("a.jpg", "b.jpg"), preview.getStringArrayListExtra("urls"));
        call(web, "Media.openMedia", "{\"data\":{\"mediaType\":1,\"currentIndex\":1,\"mediaList\":[\"a.mp4\",\"b.mp4\"]}}");
        // A video is started from the application rather than the activity, so the intent is read
        // from the application's shadow; currentIndex 1 selects b.mp4.
        Intent video = shadowOf(about.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals("b.mp4", video.getDataString());
        call(web, "Navigator.navigate", "{\"data\":{\"route\":\"H5PageInnerRoute\",\"config\":{\"title\":\"常见问题\",\"urlString\":\"/finance/commonProblem\"}}}");
        WebViewActivity h5 = Robolectric.buildActivity(WebViewActivity.class, shadowOf(about.getApplication()).getNextStartedActivity()).setup().get();
        // The route's urlString is appended to the H5 base after "#", giving the loaded URL
        // checked here.
        assertEquals(ZfApiRepository.H5URL + "#/finance/commonProblem", shadowOf((WebView) h5.findViewById(com.zft.bridge.R.id.web)).getLastLoadedUrl());
        call(web, "Navigator.pop", "{\"data\":{\"route\":\"ToPreviousPage\"},\"callback\":\"onPop\"}");
        // ToPreviousPage finishes the about screen.
        assertTrue(about.isFinishing());
    }

    @Test
    public void agreementsOpenTheirPages() throws Exception {
        Stub.signIn();
        Activity me = meTab();
        AgreementActivity list = Robolectric.buildActivity(AgreementActivity.class, next(me, me.findViewById(R.id.rl_xiangguanxieyi))).setup().get();
        // Each row pairs a title with the exact URL expected; null means the URL is not fixed and
        // the fetched page must carry that title instead.
        String[][] rows = {{"用户协议", null}, {"隐私政策", null}, {"人脸信息处理协议", null}, {"合伙人合作协议", "file:///android_asset/partnerprotocol.html"}, {"营销政策规定", "file:///android_asset/protocol.html"}};
        int[] ids = {R.id.yonghuxieyi, R.id.yingszhengc, R.id.face_agreement, R.id.hezuoxieyi, R.id.yinxiaozhengc};
        for (int i = 0; i < ids.length; i++) {
            // Rows and ids share indexes, so tapping ids[i] must open a page titled rows[i][0].
            ProtocolActivity page = Robolectric.buildActivity(ProtocolActivity.class, next(list, list.findViewById(ids[i]))).setup().get();
            assertEquals(rows[i][0], ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
            String url = shadowOf((WebView) page.findViewById(R.id.wv_protocol)).getLastLoadedUrl();
            if (rows[i][1] != null) assertEquals(rows[i][1], url);
            else assertTrue(url, fetch(url).contains("<title>" + rows[i][0] + "</title>"));
        }
    }

    @Test
    public void picturePreviewShowsTheHandedPictures() {
        Intent intent = new Intent()
                .putStringArrayListExtra("List", new ArrayList<>(Arrays.asList("file:///android_asset/zf_share_background.jpg", "file:///android_asset/img_head_default.png")))
                .putExtra("Index", 1);
        // Index 1 selects the second of the two asset pictures.
        PicturePreviewActivity preview = Robolectric.buildActivity(PicturePreviewActivity.class, intent).setup().get();
        ViewPager pager = preview.findViewById(com.zft.bridge.R.id.vp_pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // The tip reads position plus one over the count: item 1 of 2 gives "2/2", and item 0
        // gives "1/2" below.
        assertEquals("2/2", ((TextView) preview.findViewById(com.zft.bridge.R.id.tv_tip)).getText().toString());
        pager.setCurrentItem(0);
        assertEquals("1/2", ((TextView) preview.findViewById(com.zft.bridge.R.id.tv_tip)).getText().toString());
    }

    private static Activity meTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.ftl_nav)).getChildAt(3).performClick();
        Stub.idle();
        return main;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps the view and gives the screen it starts. */
    private static Intent next(Activity a, View v) {
        v.performClick();
        Stub.idle();
        // Returns null when the tap started nothing, which the home test uses for the closed
        // entrance.
        return shadowOf(a).getNextStartedActivity();
    }

    private static void add(String collection, String record) throws Exception {
        Stub.store().add(collection, JsonParser.parseString(record).getAsJsonObject());
    }

    /** A stored path on the server as the app gets it. */
    private static String url(String collection, int i, String field) throws Exception {
        // The stored path's first character is dropped before the H5 base is prepended, e.g. a
        // stored "/a" gives the base followed by "a".
        return ZfApiRepository.H5URL + Stub.store().all(collection).get(i).get(field).getAsString().substring(1);
    }

    /** What a page's script sends through the bridge object: window.dsbridge.call(name, args). */
    private static String call(BridgeWebView web, String name, String args) throws Exception {
        // The page reaches the bridge through a JavaScript interface registered as dsbridge, so
        // that object is taken from the WebView's shadow and its call method is used.
        Object bridge = shadowOf(web).getJavascriptInterface("dsbridge");
        Method call = bridge.getClass().getMethod("call", String.class, String.class);
        // setAccessible lets invoke succeed even when the bridge object's class is not public.
        call.setAccessible(true);
        // The call's return value is the synchronous answer, e.g. the token for
        // LocalInfo.getToken; Stub.idle then lets any asynchronous effects take place before
        // asserts.
        Object answer = call.invoke(bridge, name, args);
        Stub.idle();
        return (String) answer;
    }

    private static String fetch(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // A status other than 200 fails with the URL as the message.
        assertEquals(url, 200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
