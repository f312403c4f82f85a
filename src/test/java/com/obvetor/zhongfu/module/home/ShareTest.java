/*
 * Robolectric tests drive the app's sharing screens against the Stub backend: a material gallery
 * whose picture is shared or saved, the certification result card and the "my QR code" screen, and
 * the two training lesson lists. Each test builds an activity, clicks its views, and builds the
 * next activity from the intent the previous one started. The helpers pick a share target and wait
 * for the sheet to close, list the files saved under DCIM, and decode a bitmap's QR code with
 * ZXing so it can be compared with the expected invite URL.
 */
package com.obvetor.zhongfu.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.common.bean.UserInfo;
import com.obvetor.zhongfu.common.config.Configs;
import com.obvetor.zhongfu.common.retrofit.service.impl.ZfApiRepository;
import com.obvetor.zhongfu.module.common.WebActivity;
import com.obvetor.zhongfu.module.home.certification.CertificationResultActivity;
import com.obvetor.zhongfu.module.home.partnervideo.PartnerVideoActivity;
import com.obvetor.zhongfu.module.me.MeInfoActivity;
import com.obvetor.zhongfu.module.me.MyQrcodeActivity;
import com.youth.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import testsupport.Stub;

/** Jobs 17-19: activity materials, the invite poster and QR code, training lessons. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    /**
     * Read once at class load; if the zf.server property is unset, string concatenation makes the
     * prefix begin with "null".
     */
    private static final String FILES = System.getProperty("zf.server") + "files/share/";

    @Before
    public void setUp() throws Exception {
        Stub.start();
        // Mark external storage mounted so saving to the gallery has somewhere to write;
        // savedPictures reads DCIM afterwards.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @Test
    public void materialListsOpenAPictureThatSavesToTheGallery() throws Exception {
        MaterialUnsteadyActivity a = Robolectric.buildActivity(MaterialUnsteadyActivity.class).setup().get();
        ((ViewPager) a.findViewById(R.id.viewpager)).setCurrentItem(2);
        Stub.idle();
        // Moving the pager to page 2 and idling lets the later tabs be built before the first
        // three fragments' grids are read.
        List<Fragment> tabs = a.getSupportFragmentManager().getFragments();
        int[] pictures = new int[3];
        // Counts the pictures in each of the first three tabs, in fragment-manager order, so the
        // expected result is the string [3, 2, 1].
        for (int i = 0; i < 3; i++) pictures[i] = ((GridView) tabs.get(i).getView().findViewById(R.id.gridview)).getCount();
        assertEquals("[3, 2, 1]", Arrays.toString(pictures));

        GridView first = tabs.get(0).getView().findViewById(R.id.gridview);
        // Clicks position 1, the second picture of the first tab; the started intent carries that
        // picture's URL as "picUrl".
        first.performItemClick(null, 1, 1);
        Intent details = shadowOf(a).getNextStartedActivity();
        assertEquals(FILES + "material-1b.png", details.getStringExtra("picUrl"));
        // Robolectric only records started activities, so the detail screen is built here from the
        // captured intent.
        MateriaDetailsActivity d = Robolectric.buildActivity(MateriaDetailsActivity.class, details).setup().get();
        d.findViewById(R.id.iv_share).performClick();
        tapShareTarget(0); // WeChat is absent: the sheet closes with nothing sent and nothing saved
        assertNull(ShadowToast.getTextOfLatestToast());
        d.findViewById(R.id.iv_share).performClick();
        // Index 2 of the sheet saves the picture: the toast reports success and exactly one file
        // is in DCIM.
        tapShareTarget(2);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, savedPictures().length);
    }

    @Test
    public void invitePosterAndMyQrcodeCarryTheRecommendCode() throws Exception {
        UserInfo user = Stub.signIn();
        // Expected QR payload: QR_CODE_URL, the index route and the signed-in user's recommend
        // code.
        String qr = ZfApiRepository.QR_CODE_URL + "dist/#/index?recommendCode=" + user.getRecommendCode();
        // Just certified: the result screen stores the certification and the recommend code.
        Intent certified = new Intent().putExtra("result", 0);
        CertificationResultActivity r = Robolectric.buildActivity(CertificationResultActivity.class, certified).setup().get();
        r.findViewById(R.id.button).performClick();
        Stub.idle();
        // The button opens a dialog card after idling; the banner's first child is its ViewPager,
        // which must hold two pages.
        Dialog card = ShadowDialog.getLatestDialog();
        Banner banner = card.findViewById(R.id.banner);
        assertEquals(2, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
        card.findViewById(R.id.btn_share).performClick();
        tapShareTarget(2);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The saved poster is read back from DCIM and must encode the same URL; index 0 relies on
        // this being the test's only save.
        assertEquals(qr, qrText(BitmapFactory.decodeFile(savedPictures()[0].getPath())));

        MeInfoActivity me = Robolectric.buildActivity(MeInfoActivity.class, new Intent().putExtra("userInfo", user)).setup().get();
        me.findViewById(R.id.rl_qrcode).performClick();
        MyQrcodeActivity q = Robolectric.buildActivity(MyQrcodeActivity.class, shadowOf(me).getNextStartedActivity()).setup().get();
        // The QR screen's image must decode to the same URL as the shared poster.
        assertEquals(qr, qrText(((BitmapDrawable) ((ImageView) q.findViewById(R.id.img_qrCode)).getDrawable()).getBitmap()));
    }

    @Test
    public void uncertifiedUserIsToldToCertifyInsteadOfGettingAQrcode() throws Exception {
        UserInfo user = Stub.signIn();
        // Marks the signed-in user's copartner record uncertified before MeInfoActivity loads, so
        // the QR row shows a dialog instead of starting an activity.
        Stub.store().find("copartners", "id", user.getId()).addProperty("certified", false);
        MeInfoActivity me = Robolectric.buildActivity(MeInfoActivity.class, new Intent().putExtra("userInfo", user)).setup().get();
        me.findViewById(R.id.rl_qrcode).performClick();
        Stub.idle();
        assertNull(shadowOf(me).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void lessonsOfBothTabsOpenInWebActivity() throws Exception {
        PartnerVideoActivity a = Robolectric.buildActivity(PartnerVideoActivity.class).setup().get();
        Stub.idle();
        RecyclerView acquisition = a.findViewById(R.id.clv_video);
        assertEquals(2, acquisition.getAdapter().getItemCount());
        acquisition.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_img).performClick();
        Intent video = shadowOf(a).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), video.getComponent().getClassName());
        // The first lesson opens WebActivity with a stub file URL under the "Url" extra.
        assertEquals(FILES + "lesson-1.mp4", video.getStringExtra("Url"));
        acquisition.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_img).performClick();
        // The second lesson's URL is instead built from Configs.TRAIN_PATH plus its id.
        assertEquals(Configs.TRAIN_PATH + "l2", shadowOf(a).getNextStartedActivity().getStringExtra("Url"));

        ((ViewGroup) a.findViewById(R.id.ftl_tabs)).getChildAt(1).performClick();
        Stub.idle();
        // After the second tab is clicked, its fragment is found by the tag
        // "PartnerTrainingFragment".
        RecyclerView partner = a.getSupportFragmentManager().findFragmentByTag("PartnerTrainingFragment").getView().findViewById(R.id.clv_video);
        assertEquals(1, partner.getAdapter().getItemCount());
    }

    /** Taps a target of the share sheet last shown, then waits until the picture Glide loads closes it. */
    private static void tapShareTarget(int position) {
        // Idling first lets the sheet opened by the previous click appear and lay out its rows
        // before one is looked up.
        Stub.idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView targets = sheet.findViewById(R.id.rlv_share);
        targets.findViewHolderForAdapterPosition(position).itemView.performClick();
        ShadowPausedLooper main = Shadow.extract(Looper.getMainLooper());
        // Waits at most 100 rounds of up to 100 ms each (about 10 s) for work posted to the main
        // looper; if the sheet never closes, the loop just ends and the caller's asserts decide.
        for (int i = 0; i < 100 && sheet.isShowing(); i++) {
            main.poll(100);
            Stub.idle();
        }
    }

    private static File[] savedPictures() {
        // File.listFiles returns null when DCIM does not exist, so callers read this only after a
        // save.
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).listFiles();
    }

    private static String qrText(Bitmap b) throws Exception {
        // One ARGB int per pixel, row by row; a 300×300 bitmap gives 90000 entries.
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        // QRCodeReader.decode throws when no code is found, which fails the calling test.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
    }
}
