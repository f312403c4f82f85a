/*
 * Drives the whole merchant onboarding flow under Robolectric, checking results in the record
 * store that Stub exposes; the tests also edit records in that store in place. The flow runs from
 * the expansion screen's dialog through base info, ID card, bank card, shop pictures, terminals,
 * SMS code, face check, commitment letter and the final upload with a signature. Each gallery pick
 * is answered with a generated QR-code PNG, and the screens then show the values the test encoded,
 * such as the name and the card number. A screen is reached by taking the next intent started by
 * the previous activity and building that activity by hand. The helpers advance the main looper so
 * that click guards and queued answers finish before each assertion.
 */
package com.obvetor.zhongfu.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.melneria.agentlibrary.R;
import com.melneria.agentlibrary.activity.SignNameActivity;
import com.melneria.agentlibrary.activity.SimCardQueryActivity;
import com.melneria.agentlibrary.activity.simple.BindCreditCardActivity;
import com.melneria.agentlibrary.activity.simple.CertificateAddPlaceActivity;
import com.melneria.agentlibrary.activity.simple.CommitmentLetterUploadActivity;
import com.melneria.agentlibrary.activity.simple.CreditCardRectCameraActivity;
import com.melneria.agentlibrary.activity.simple.FaceLivenessActivity;
import com.melneria.agentlibrary.activity.simple.ImageUploadActivity;
import com.melneria.agentlibrary.activity.simple.MerchantBaseActivity;
import com.melneria.agentlibrary.activity.simple.OpenServiceNoticeActivity;
import com.melneria.agentlibrary.activity.simple.TakeBankCardPhotoActivity;
import com.melneria.agentlibrary.activity.simple.TakeIdCardPhotoActivity;
import com.melneria.agentlibrary.activity.simple.TerminalManagerActivity;
import com.melneria.agentlibrary.utils.PreferencesUtil;
import com.melneria.agentlibrary.utils.url.DynamicUrlManager;
import com.obvetor.zhongfu.app.MyApplication;
import com.obvetor.zhongfu.common.utils.Util;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.time.Duration;
import java.util.Collections;

import javax.imageio.ImageIO;

import stubserver.Store;
import testsupport.Stub;

/** Add a merchant: Home "商户拓展" through the onboarding library to the merchant stored and submitted; its pickers started by intent. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MerchantAddTest {

    @Before
    public void setUp() throws Exception {
        // Starts Stub and signs in before any screen is built, so every test begins with a session
        // and the stub's seeded records.
        Stub.start();
        Stub.signIn();
        // Stores isCertification as true through the app's preference helper before any screen can
        // read it.
        Util.getShareHelper(MyApplication.getContext()).put("isCertification", true);
        // Grants external storage read and write up front, so any permission check on the picture
        // screens finds them already granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void addMerchantThroughOnboardingLibrary() throws Exception {
        // setup() runs the activity through create, start and resume, so the dialog asking for
        // name, phone and machine number is already showing.
        MerchantExpansionActivity expansion = Robolectric.buildActivity(MerchantExpansionActivity.class).setup().get();
        type(ShadowDialog.getLatestDialog().findViewById(R.id.edt_business_name), "王记面馆");
        type(ShadowDialog.getLatestDialog().findViewById(R.id.edt_phone_num), "13912345678");
        type(ShadowDialog.getLatestDialog().findViewById(R.id.edt_machine_num), "ZF10000101");
        // The first machine number is refused and the dialog stays open; ZF10000001 is accepted
        // and the next click closes it.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_next).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        type(ShadowDialog.getLatestDialog().findViewById(R.id.edt_machine_num), "ZF10000001");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_next).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        expansion.findViewById(R.id.cb_traditional_machine).performClick();
        // The agent record is changed in place in the store. With useSDK "0", the next click
        // starts no screen and stores an incoming record holding the refusal message. With "1",
        // the flow moves on.
        JsonObject agent = Stub.store().find("agents", "account", "A13800138000");
        agent.addProperty("useSDK", "0");
        expansion.findViewById(R.id.btn_next).performClick();
        assertNull(shadowOf(expansion).getNextStartedActivity());
        assertEquals("该账号不存在或无权使用", Store.str(Stub.store().all("incomings").get(0), "returnMsg"));
        agent.addProperty("useSDK", "1");
        expansion.findViewById(R.id.btn_next).performClick();

        MerchantBaseActivity base = open(expansion, MerchantBaseActivity.class);
        type(base.findViewById(R.id.et_merName), "王记面馆");
        // The location picker is three list dialogs in a row. Choosing positions 0, 0 and 1 gives
        // the province-city-district text asserted below.
        tap(base.findViewById(R.id.tv_chooseLocation));
        choose(0);
        choose(0);
        choose(1);
        assertEquals("广东省-广州市-越秀区", text(base, R.id.tv_chooseLocation));
        type(base.findViewById(R.id.ev_address), "北京路1号");
        // The merchant type picker takes two choices, one per dialog.
        tap(base.findViewById(R.id.tv_merType));
        choose(0);
        choose(0);
        // With no pictures yet, Next is refused with the toast asking for ID card photos.
        tap(base.findViewById(R.id.btn_next));
        assertEquals("请上传身份证照片", toast());

        tap(base.findViewById(R.id.iv_idcard_img));
        TakeIdCardPhotoActivity idCard = open(base, TakeIdCardPhotoActivity.class);
        // A QR that carries only validity dates, picked for the front, gives the retry toast. The
        // QR with name and number then fills tv_card_name.
        pick(idCard, R.id.take_id_card_front, "validDateBegin=20200101&validDateEnd=20400101");
        assertEquals("识别失败，请重新上传身份证头像面照片进行识别", toast());
        pick(idCard, R.id.take_id_card_front, "name=李四&idNumber=110101199001011234");
        assertEquals("李四", text(idCard, R.id.tv_card_name));
        pick(idCard, R.id.take_id_card_back, "validDateBegin=20200101&validDateEnd=20400101");
        pick(idCard, R.id.take_hand_id_card, "name=李四&idNumber=110101199001011234");
        tap(idCard.findViewById(R.id.btn_next));
        // A finishing activity shows the step was accepted and handed back to the base screen.
        assertTrue(idCard.isFinishing());

        tap(base.findViewById(R.id.iv_bank_img));
        TakeBankCardPhotoActivity bankCard = open(base, TakeBankCardPhotoActivity.class);
        // The QR must carry both cardNumber and bankName; the number shows up in et_card_name.
        pick(bankCard, R.id.take_bank_card_front, "cardNumber=6222020200112233445&bankName=工商银行");
        assertEquals("6222020200112233445", text(bankCard, R.id.et_card_name));
        type(bankCard.findViewById(R.id.et_phoneNum), "13912345678");
        tap(bankCard.findViewById(R.id.btn_next));
        assertTrue(bankCard.isFinishing());

        tap(base.findViewById(R.id.iv_business_img));
        CertificateAddPlaceActivity place = open(base, CertificateAddPlaceActivity.class);
        pick(place, R.id.iv_business_pic_one, "shop=1");
        pick(place, R.id.iv_business_pic_two, "shop=2");
        tap(place.findViewById(R.id.btnDefine));
        assertTrue(place.isFinishing());

        // Saving the base step stores the merchant. Its six images are 3 ID card, 1 bank card and
        // 2 shop pictures.
        tap(base.findViewById(R.id.btn_next));
        JsonObject merchant = Stub.store().find("merchants", "merchantName", "王记面馆");
        assertEquals("李四", Store.str(merchant, "legalRepresentName"));
        assertEquals("6222020200112233445", Store.str(merchant, "bankAccount"));
        assertEquals("1", Store.str(merchant, "copartnerId"));
        assertEquals(6, Stub.store().where("merchantImages", "merchantId", Store.str(merchant, "merchantId")).size());

        // open() settles the looper first, so the terminal screen started by this save is the one
        // built here.
        TerminalManagerActivity terminal = open(base, TerminalManagerActivity.class);
        // Back on the first step, saving again updates the merchant and keeps its settlement period.
        assertEquals("1", Store.str(merchant, "settlePeriod"));
        tap(base.findViewById(R.id.btn_next));
        assertEquals("1", Store.str(merchant, "settlePeriod"));
        // All five rate fields are set to 0.6 before the terminal step is submitted.
        for (int id : new int[]{R.id.et_creditRate, R.id.et_wechat_rate, R.id.et_alipay_rate, R.id.et_uinonpay_above_rate, R.id.et_uinonpay_rate}) {
            type(terminal.findViewById(id), "0.6");
        }
        RecyclerView rows = terminal.findViewById(R.id.rv_terminal);
        // Row 0 takes the same machine number that the expansion dialog accepted; that number is
        // later checked as bound to this merchant.
        type(rows.getChildAt(0).findViewById(R.id.et_importMachineNo), "ZF10000001");
        tap(terminal.findViewById(R.id.btn_next));

        OpenServiceNoticeActivity notice = open(terminal, OpenServiceNoticeActivity.class);
        tap(notice.findViewById(R.id.tv_get_phone));
        // The typed code always differs from the stored one: "111111" if the stored code is
        // "000000", otherwise "000000". So the wrong-code toast always appears.
        type(notice.findViewById(R.id.et_phone_code), "000000".equals(code()) ? "111111" : "000000");
        tap(notice.findViewById(R.id.btn_next));
        assertEquals("验证码错误", toast());
        type(notice.findViewById(R.id.et_phone_code), code());
        tap(notice.findViewById(R.id.btn_next));

        FaceLivenessActivity face = open(notice, FaceLivenessActivity.class);
        // Three taps each fail with the no-camera toast. A fourth tap moves on, which the next
        // open() relies on.
        for (int i = 0; i < 3; i++) {
            tap(face.findViewById(R.id.btnStart));
            assertEquals("登录刷脸sdk失败！没有可用的摄像头", toast());
        }
        tap(face.findViewById(R.id.btnStart));

        CommitmentLetterUploadActivity letter = open(face, CommitmentLetterUploadActivity.class);
        pick(letter, R.id.iv_commitment_bg, "letter=1");
        pick(letter, R.id.iv_idcard_bg, "letter=2");
        tap(letter.findViewById(R.id.btnNext));
        // After the letter step, machine ZF10000001 carries this merchant's code as merId, so the
        // binding is done by this point.
        assertEquals(Store.str(merchant, "merchantCode"), Store.str(Stub.store().find("machines", "snCode", "ZF10000001"), "merId"));

        ImageUploadActivity upload = open(letter, ImageUploadActivity.class);
        tap(upload.findViewById(R.id.img_print));
        // The signature pad is requested for a result. Its activity is built from that request's
        // own intent, and its result is handed back by hand.
        ShadowActivity.IntentForResult signing = shadowOf(upload).getNextStartedActivityForResult();
        SignNameActivity sign = Robolectric.buildActivity(SignNameActivity.class, signing.intent).setup().get();
        View pad = ((ViewGroup) sign.findViewById(R.id.fl_sign)).getChildAt(0);
        // A DOWN at (10,10) then a MOVE to (120,80) draws one stroke, so the commit has something
        // to save.
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 120, 80, 0));
        sign.findViewById(R.id.btn_commit).performClick();
        shadowOf(upload).receiveResult(signing.intent, shadowOf(sign).getResultCode(), shadowOf(sign).getResultIntent());
        RecyclerView grid = upload.findViewById(R.id.updateRecyclerView);
        // The first cell of the upload grid gets a picture through the same gallery path as the
        // other slots.
        pick(upload, grid.getChildAt(0).findViewById(R.id.fiv), "licence=1");
        upload.findViewById(R.id.check_box).performClick();
        tap(upload.findViewById(R.id.btn_next));
        // The final submit sets both approveStatus and incomingStatus to "1" and stores the phone
        // from the first dialog.
        assertEquals("1", Store.str(merchant, "approveStatus"));
        assertEquals("1", Store.str(merchant, "incomingStatus"));
        assertEquals("13912345678", Store.str(merchant, "merMobile"));
        assertEquals(1, Stub.store().where("merchantImages", "imageType", "53").size());
    }

    @Test
    public void eachExpansionScreenGetsTheAnswerToItsOwnRequest() throws Exception {
        // useSDK "0" for both accounts keeps either screen from entering the library, so each Next
        // only stores an incoming record.
        Stub.store().find("agents", "account", "A13800138000").addProperty("useSDK", "0");
        Stub.store().find("agents", "account", "agent_demo").addProperty("useSDK", "0");
        for (int machineType : new int[]{R.id.cb_traditional_machine, R.id.cb_electric_sign}) {
            MerchantExpansionActivity expansion = Robolectric.buildActivity(MerchantExpansionActivity.class).setup().get();
            expansion.findViewById(machineType).performClick();
            expansion.findViewById(R.id.btn_next).performClick();
        }
        // The second stored incoming carries agent_demo, which ties the second screen's request to
        // its own answer.
        assertEquals("agent_demo", Store.str(Stub.store().all("incomings").get(1), "agentId"));
    }

    @Test
    public void pickersWorkWhenStartedByIntent() throws Exception {
        // The library screens read the account from their own preferences, so it is written there
        // before the screen is built.
        new PreferencesUtil(RuntimeEnvironment.getApplication()).writePrefs("account", "A13800138000");
        SimCardQueryActivity sim = Robolectric.buildActivity(SimCardQueryActivity.class).setup().get();
        EditText search = sim.findViewById(R.id.et_searchMer);
        // The search text is appended one character at a time, so each change fires as it would on
        // a device. settle() then lets the answers arrive.
        for (char c : "89860000000".toCharArray()) search.append(String.valueOf(c));
        settle();
        RecyclerView cards = sim.findViewById(R.id.recycler_view);
        assertEquals(10, cards.getAdapter().getItemCount());
        cards.getChildAt(0).performClick();
        // Clicking the first of the ten cards sets the activity result with that card's number.
        assertEquals("8986000000000001", shadowOf(sim).getResultIntent().getStringExtra("sim_card_name"));

        // The register info extra is JSON with account and legalRepresentName. This screen is
        // started directly, not from the onboarding flow.
        BindCreditCardActivity credit = Robolectric.buildActivity(BindCreditCardActivity.class,
                new Intent().putExtra("prefes_merchant_register_info", "{\"account\":\"A13800138000\",\"legalRepresentName\":\"李四\"}")).setup().get();
        pick(credit, R.id.take_bank_card_front, "cardNumber=4392000011112222&bankName=招商银行");
        tap(credit.findViewById(R.id.btn_next));
        // A result code of 1000 carries the new certificate id, which finds the stored credit card
        // record.
        assertEquals(1000, shadowOf(credit).getResultCode());
        String certificate = shadowOf(credit).getResultIntent().getStringExtra("prefes_merchant_register_certificateId");
        assertEquals("4392000011112222", Store.str(Stub.store().find("creditCertificates", "id", certificate), "creditCardNo"));
    }

    @Test
    public void cardCameraKeepsItsShotInTheAppsOwnFolder() throws Exception {
        // The camera screen needs the camera feature, a back-facing camera at id 0 and mounted
        // external storage before it is built.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        CreditCardRectCameraActivity camera = Robolectric.buildActivity(CreditCardRectCameraActivity.class).setup().get();
        View take = camera.findViewById(R.id.CreditCard_myButton3);
        // Robolectric's camera hands back no picture: a camera error, after which a tap takes a
        // picture again instead of confirming none.
        take.performClick();
        take.performClick();
        assertFalse(camera.isFinishing());
        // The picture a device's camera hands back; confirming keeps it in the app's own folder.
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // A 1600×1200 bitmap compressed to JPEG at quality 90 stands in for the bytes a real shot
        // would deliver.
        Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        ((Camera.PictureCallback) ReflectionHelpers.getField(camera, "myjpegCalback")).onPictureTaken(jpeg.toByteArray(), null);
        // With a picture now held, the same button confirms it, and the result carries a file Uri.
        take.performClick();
        File kept = new File(shadowOf(camera).getResultIntent().getData().getPath());
        assertTrue(kept.isFile());
        // The kept file lies under getExternalFilesDir(null), the app-specific external folder.
        assertTrue(kept.getPath().startsWith(camera.getExternalFilesDir(null).getPath()));
    }

    @Test
    public void failedRequestsMoveOnThroughTheAgentGateways() throws Exception {
        // A new process: the gateway manager reads this run's preferences, where nothing is chosen yet.
        ReflectionHelpers.setStaticField(DynamicUrlManager.class, "INSTANCE", null);
        // Prefs are written through the library's own PreferencesUtil, which the gateway manager
        // reads from.
        PreferencesUtil prefs = new PreferencesUtil(RuntimeEnvironment.getApplication());
        prefs.writePrefs("account", "A13800138000");
        SimCardQueryActivity sim = Robolectric.buildActivity(SimCardQueryActivity.class).setup().get();
        EditText search = sim.findViewById(R.id.et_searchMer);
        // The current zf.server value is kept so the finally block can put it back for later
        // tests.
        String server = System.getProperty("zf.server");
        System.setProperty("zf.server", "http://127.0.0.1:1/");  // the gateway in use is down
        try {
            // The failing request moves the stored gateway choice to the first listed gateway.
            search.append("898600");
            settle();
            assertEquals("http://agenta.gateway.example:8811/approvalGate/agentMobileServer/", prefs.readPrefs("prefes_available_msg"));
            // One more character sends another request; it fails too, and the stored choice moves
            // on to the next gateway.
            search.append("0");
            settle();
            assertEquals("http://agentb.gateway.example:8811/approvalGate/agentMobileServer/", prefs.readPrefs("prefes_available_msg"));
        } finally {
            System.setProperty("zf.server", server);
        }
    }

    /**
     * Settles first so that the intent started by the last click is recorded. It then drops
     * started intents for other classes until one names the wanted screen, builds that screen and
     * settles again so its startup work runs.
     */
    private static <T extends Activity> T open(Activity from, Class<T> type) {
        settle();
        Intent next = shadowOf(from).getNextStartedActivity();
        while (next != null && !next.getComponent().getClassName().equals(type.getName())) next = shadowOf(from).getNextStartedActivity();
        T a = Robolectric.buildActivity(type, next).setup().get();
        settle();
        return a;
    }

    /** Picks the picture (a QR code carrying qr) from the gallery for the view's picture slot. */
    private static void pick(Activity a, int viewId, String qr) throws Exception {
        pick(a, a.findViewById(viewId), qr);
    }

    /**
     * Taps the slot, chooses the photo button in the popup that opens, and answers the gallery
     * request with RESULT_OK and a file Uri for a fresh QR picture.
     */
    private static void pick(Activity a, View slot, String qr) throws Exception {
        tap(slot);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_photo).performClick();
        ShadowActivity.IntentForResult request = shadowOf(a).getNextStartedActivityForResult();
        shadowOf(a).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture(qr))));
        settle();
    }

    /**
     * Renders a 300×300 QR code with a UTF-8 hint so Chinese values survive. Set modules become
     * black (0) and the rest white (0xffffff). The PNG is saved as a temp file in the app's cache
     * dir.
     */
    private static File picture(String qr) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(qr, BarcodeFormat.QR_CODE, 300, 300, Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        BufferedImage img = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 300; x++) for (int y = 0; y < 300; y++) img.setRGB(x, y, m.get(x, y) ? 0 : 0xffffff);
        File f = File.createTempFile("pick", ".png", MyApplication.getContext().getCacheDir());
        ImageIO.write(img, "png", f);
        return f;
    }

    /**
     * Settles so the picker dialog is showing, clicks the item, then settles again so a follow-on
     * dialog appears before the next choose().
     */
    private static void choose(int position) {
        settle();
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(position);
        settle();
    }

    /**
     * Reads the first stored SMS code, so an SMS code must have been requested before this is
     * called.
     */
    private static String code() throws Exception {
        return Store.str(Stub.store().all("agentSmsCodes").get(0), "code");
    }

    /** Clicks after the screens' one-second guard against double taps. */
    private static void tap(View v) {
        // 1100 ms is 100 ms past the one-second guard, so the click is never dropped as a double
        // tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        v.performClick();
        settle();
    }

    private static void type(View v, String s) {
        ((EditText) v).setText(s);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Lets Stub's pending work run first, so a toast raised by a server answer is already shown
     * when it is read.
     */
    private static String toast() {
        Stub.idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Runs main-looper tasks due within the next 100 ms of fake time.
     */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
