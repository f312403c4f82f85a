/*
 * Drives real-name certification, the settlement-account change and the card bag through their
 * screens against the stub server, then checks the records the server stored. Each test starts the
 * stub and signs in, and the setup also grants storage reading so the photo picker can be used.
 * Screens are chained by tapping a button, taking the intent the current activity started and
 * building the next activity from that same intent, so extras carry over. Photos come from pick,
 * which returns only after the server has registered a new resource or after 100 rounds of
 * polling, whichever comes first.
 */
package com.obvetor.zhongfu.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.common.widget.IdPictrueView;
import com.obvetor.zhongfu.module.common.address.CityListActivity;
import com.obvetor.zhongfu.module.common.address.ProvinceListActivity;
import com.obvetor.zhongfu.module.home.cardbag.AddBankStep1Activity;
import com.obvetor.zhongfu.module.home.cardbag.AddBankStep2Activity;
import com.obvetor.zhongfu.module.home.cardbag.AddBankStep3Activity;
import com.obvetor.zhongfu.module.home.cardbag.AddBankSuccessActivity;
import com.obvetor.zhongfu.module.home.cardbag.CardBagActivity;
import com.obvetor.zhongfu.module.home.certification.CertificationResultActivity;
import com.obvetor.zhongfu.module.home.certification.CertificationStep1Activity;
import com.obvetor.zhongfu.module.home.certification.CertificationStep2Activity;
import com.obvetor.zhongfu.module.home.certification.CertificationStep3Activity;
import com.obvetor.zhongfu.module.home.certification.CertificationStep4Activity;
import com.obvetor.zhongfu.module.me.setting.ChangeBillingInfoActivity;
import com.obvetor.zhongfu.module.me.setting.ChangeLoginAccount3Activity;
import com.obvetor.zhongfu.module.me.setting.ChangeLoginAccountActivity;
import com.obvetor.zhongfu.module.me.setting.SettingActivity;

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

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;

import javax.imageio.ImageIO;

import stubserver.Store;
import testsupport.Stub;

/** Real-name certification, the settlement account and the card bag, with pictures uploaded through Qiniu. */
@RunWith(RobolectricTestRunner.class)
public class CertificationTest {

    @Before
    public void setUp() throws Exception {
        Stub.start();
        Stub.signIn();
        // Reading external storage is granted up front because each photo step reads a file URI
        // returned from the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Test
    public void certifyWithIdAndBankCardPhotosThenGatesLetThrough() throws Exception {
        // Tapping next before any photo has been picked must show the missing-front-photo toast
        // and start nothing.
        CertificationStep1Activity s1 = Robolectric.buildActivity(CertificationStep1Activity.class).setup().get();
        s1.findViewById(R.id.btn_next).performClick();
        assertEquals("身份证正面信息未提交，请核对", toast());
        pick(s1, ((IdPictrueView) s1.findViewById(R.id.ipv_add_picture1)).getIvImg());
        pick(s1, ((IdPictrueView) s1.findViewById(R.id.ipv_add_picture2)).getIvImg());
        pick(s1, ((IdPictrueView) s1.findViewById(R.id.ipv_add_picture3)).getIvImg());
        // The ID number is filled in from the front photo once its upload and recognition have
        // come back, not typed by the test.
        assertEquals("110101199001011234", text(s1, R.id.tv_idnum));

        CertificationStep2Activity s2 = next(s1, R.id.btn_next, CertificationStep2Activity.class);
        pick(s2, ((IdPictrueView) s2.findViewById(R.id.ipv_add_picture)).getIvImg());
        assertEquals("6222021234567890128", text(s2, R.id.tv_cardnum));

        CertificationStep3Activity s3 = next(s2, R.id.btn_next, CertificationStep3Activity.class);
        type(s3, R.id.et_phone_num, Stub.ACCOUNT);
        s3.findViewById(R.id.btn_verification_code).performClick();
        // The stored code with a "1" appended can never equal the code itself, so the first
        // confirm must fail with the wrong-code toast.
        type(s3, R.id.et_verification_code, code(Stub.ACCOUNT) + "1");
        s3.findViewById(R.id.btn_comfirm).performClick();
        assertEquals("验证码错误", toast());
        type(s3, R.id.et_verification_code, code(Stub.ACCOUNT));
        CertificationStep4Activity s4 = next(s3, R.id.btn_comfirm, CertificationStep4Activity.class);
        // Step 4 opens the result screen on a timer, so four seconds of main-looper time are run
        // before its started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        CertificationResultActivity result = Robolectric.buildActivity(CertificationResultActivity.class, shadowOf(s4).getNextStartedActivity()).setup().get();
        assertEquals("实名认证成功", text(result, R.id.textView2));

        // Every photo field of the identity record must name a registered resource, which proves
        // all four pictures were uploaded and linked.
        JsonObject identity = Stub.store().find("identities", "copartnerId", "1");
        for (String photo : new String[]{"idCardFront", "idCardBack", "idCardHand", "bandCardFront"}) {
            assertNotNull(Stub.store().find("resources", "id", Store.str(identity, photo)));
        }
        assertEquals("true", Store.str(Stub.store().find("copartners", "id", "1"), "certified"));
        // A certified partner is let through from settings to the login-account change screen;
        // next fails if any other screen starts.
        next(Robolectric.buildActivity(SettingActivity.class).setup().get(), R.id.tv_changeLoginAccount, ChangeLoginAccountActivity.class);
    }

    @Test
    public void changeSettlementAccountWithCardPhotoRegionAndSmsCode() throws Exception {
        ChangeBillingInfoActivity billing = next(Robolectric.buildActivity(SettingActivity.class).setup().get(), R.id.tv_changeBillingInfo, ChangeBillingInfoActivity.class);
        // Before any change the region field shows the stored settlement region; its province code
        // is checked as 110000 further down.
        assertEquals("北京市 北京市", text(billing, R.id.edit_province));
        pick(billing, billing.findViewById(R.id.iv_bank_img));
        assertEquals("6222021234567890128", text(billing, R.id.edit_billingCardNo));
        assertEquals("中国工商银行", text(billing, R.id.edit_bankName));

        billing.findViewById(R.id.edit_province).performClick();
        Intent toProvince = shadowOf(billing).getNextStartedActivity();
        ProvinceListActivity province = Robolectric.buildActivity(ProvinceListActivity.class, toProvince).setup().get();
        item(province.findViewById(R.id.clv_provinces), 2).performClick();
        Intent toCity = shadowOf(province).getNextStartedActivity();
        CityListActivity city = Robolectric.buildActivity(CityListActivity.class, toCity).setup().get();
        item(city.findViewById(R.id.clv_provinces), 1).performClick();
        // Results travel inward first: the city's result goes to the province list, and only then
        // does the province list's result reach the billing screen.
        shadowOf(province).receiveResult(toCity, Activity.RESULT_OK, shadowOf(city).getResultIntent());
        shadowOf(billing).receiveResult(toProvince, Activity.RESULT_OK, shadowOf(province).getResultIntent());
        // Province row 2 and city row 1 give this text; they match the codes 330000 and 330200
        // checked after the save, and the trailing space is part of the expected text.
        assertEquals("浙江省 宁波市 ", text(billing, R.id.edit_province));

        billing.findViewById(R.id.tv_sendQrCode).performClick();
        type(billing, R.id.edit_verifyCode, code(Stub.ACCOUNT) + "1");
        billing.findViewById(R.id.btn_change_comfirm).performClick();
        assertEquals("验证码错误", toast());
        // This record is fetched before the successful save and read again afterwards, so the
        // later assertions see the values written into the same stored object.
        JsonObject settlement = Stub.store().find("settlements", "copartnerId", "1");
        // After a wrong code the stored province is still the old one, showing nothing was saved.
        assertEquals("110000", Store.str(settlement, "bankProvince"));

        type(billing, R.id.edit_verifyCode, code(Stub.ACCOUNT));
        next(billing, R.id.btn_change_comfirm, ChangeLoginAccount3Activity.class);
        assertEquals("330000", Store.str(settlement, "bankProvince"));
        assertEquals("330200", Store.str(settlement, "bankCity"));
        assertEquals("6222021234567890128", Store.str(settlement, "bankCardNo"));
        assertEquals("中国工商银行", Store.str(settlement, "bankName"));
        assertNotNull(Stub.store().find("resources", "id", Store.str(settlement, "bandCardFront")));
    }

    @Test
    public void aNewSettlementPhoneGetsTheCodeAndIsSaved() throws Exception {
        ChangeBillingInfoActivity billing = next(Robolectric.buildActivity(SettingActivity.class).setup().get(), R.id.tv_changeBillingInfo, ChangeBillingInfoActivity.class);
        pick(billing, billing.findViewById(R.id.iv_bank_img));
        // Switching to a new phone makes the code go to that number, so the code is looked up
        // under the new number rather than the account.
        billing.findViewById(R.id.btn_change_phone).performClick();
        type(billing, R.id.edit_newPhone, "13700137000");
        billing.findViewById(R.id.tv_sendQrCode).performClick();
        type(billing, R.id.edit_verifyCode, code("13700137000"));
        next(billing, R.id.btn_change_comfirm, ChangeLoginAccount3Activity.class);
        // The stored settlement mobile is replaced by the new number once the confirmation
        // succeeds.
        assertEquals("13700137000", Store.str(Stub.store().find("settlements", "copartnerId", "1"), "mobile"));
    }

    @Test
    public void bindSetDefaultAndUnbindBankCards() throws Exception {
        ActivityController<CardBagActivity> shown = Robolectric.buildActivity(CardBagActivity.class).setup();
        CardBagActivity bag = shown.get();
        // Brought to the front twice while the list's answer is on its way: the shown card stays
        // listed until the answer comes, and comes back once.
        TestScheduler slow = new TestScheduler();
        // While this handler is set, io work queues on the TestScheduler and runs only when
        // triggerActions is called.
        RxJavaPlugins.setIoSchedulerHandler(io -> slow);
        shown.newIntent(new Intent());
        shown.newIntent(new Intent());
        // Two items with one card stored: the card row plus the row at position 1 that holds the
        // add button.
        assertEquals(2, ((RecyclerView) bag.findViewById(R.id.rlv_cards)).getAdapter().getItemCount());
        slow.triggerActions();
        // The io handler is switched to trampoline so every later request runs at once.
        RxJavaPlugins.setIoSchedulerHandler(io -> Schedulers.trampoline());
        // After the queued answers arrive the count is still 2, so the repeated refresh did not
        // add the card a second time.
        assertEquals(2, ((RecyclerView) bag.findViewById(R.id.rlv_cards)).getAdapter().getItemCount());
        AddBankStep1Activity add = next(item(bag.findViewById(R.id.rlv_cards), 1).findViewById(R.id.cl_add), bag, AddBankStep1Activity.class);
        add.findViewById(R.id.btn_next).performClick();
        assertEquals("请输入持卡人姓名", toast());
        type(add, R.id.tv_name, "张三");
        type(add, R.id.tv_idnum, "110101199001011234");
        type(add, R.id.tv_cardnum, "6225881234567890");
        type(add, R.id.tv_phone, Stub.ACCOUNT);
        add.findViewById(R.id.btn_verification_code).performClick();
        type(add, R.id.tv_verification_code, "0");
        add.findViewById(R.id.btn_next).performClick();
        assertEquals("验证码错误", toast());
        // A wrong code starts no screen and leaves the partner with its single stored card.
        assertNull(shadowOf(add).getNextStartedActivity());
        assertEquals(1, Stub.store().where("bankCards", "copartnerId", "1").size());
        type(add, R.id.tv_verification_code, code(Stub.ACCOUNT));
        AddBankSuccessActivity done = next(add, R.id.btn_next, AddBankSuccessActivity.class);
        bag = next(done, R.id.btn_next, CardBagActivity.class);
        RecyclerView cards = bag.findViewById(R.id.rlv_cards);
        // Three rows now: the two cards plus the add row, with the new card listed at position 1.
        assertEquals(3, cards.getAdapter().getItemCount());
        assertEquals("招商银行", ((TextView) item(cards, 1).findViewById(R.id.tv_name)).getText().toString());

        item(cards, 1).findViewById(R.id.tv_default).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertEquals("设置成功", toast());
        // Making the new card default clears the flag on the card that held it before.
        assertFalse(Stub.store().find("bankCards", "id", "c1").get("isDefault").getAsBoolean());
        assertTrue(Stub.store().find("bankCards", "bankCardNum", "6225881234567890").get("isDefault").getAsBoolean());

        item(cards, 0).findViewById(R.id.btnDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertEquals("解绑成功", toast());
        assertEquals(2, cards.getAdapter().getItemCount());
        // Unbinding row 0 leaves two rows in the list and one card in the store.
        assertEquals(1, Stub.store().where("bankCards", "copartnerId", "1").size());

        // Steps 2 and 3 are built without the earlier steps and must still pass on through their
        // next buttons to the success screen.
        AddBankStep3Activity step3 = next(Robolectric.buildActivity(AddBankStep2Activity.class).setup().get(), R.id.btn_next, AddBankStep3Activity.class);
        next(step3, R.id.btn_next, AddBankSuccessActivity.class);
    }

    /** Picks a picture as the user does: the view, "相册" in the dialog, a file from the system
     * picker; then waits until the Qiniu upload has come back and the picture is registered. */
    private static void pick(Activity a, View view) throws Exception {
        // The first tap opens the source dialog; the album entry must start a pick intent, which
        // is checked before any result is handed back.
        view.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_album).performClick();
        Intent picker = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        // The resource count taken before the upload is both the loop's stop condition and part of
        // the image width.
        int registered = Stub.store().all("resources").size();
        File image = File.createTempFile("picture", ".png");
        // The width grows with the number of registered resources, e.g. 40 with none and 43 with
        // three, so each picture differs from the ones uploaded before it.
        ImageIO.write(new BufferedImage(40 + registered, 30, BufferedImage.TYPE_INT_RGB), "png", image);
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        // At most 100 rounds of a 100 ms main-looper poll plus Stub.idle; the loop ends as soon as
        // the resource count rises, and returns without failing if it never does.
        for (int i = 0; i < 100 && Stub.store().all("resources").size() == registered; i++) {
            ((ShadowPausedLooper) shadowOf(Looper.getMainLooper())).poll(100);
            Stub.idle();
        }
    }

    /**
     * Measuring and laying out at 720 by 2000 makes the RecyclerView bind its rows; without a
     * layout pass findViewHolderForAdapterPosition returns null.
     */
    private static View item(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static <T extends Activity> T next(Activity a, int id, Class<T> screen) {
        return next(a.findViewById(id), a, screen);
    }

    private static <T extends Activity> T next(View tap, Activity a, Class<T> screen) {
        tap.performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        // Fails unless the started screen is exactly the expected class; a null intent, meaning
        // nothing was started, fails here with an exception.
        assertEquals(screen.getName(), i.getComponent().getClassName());
        // The next activity is built from the started intent itself, so it receives whatever
        // extras the previous screen put in.
        return Robolectric.buildActivity(screen, i).setup().get();
    }

    private static String toast() {
        // Stub.idle is run first so a toast raised by a pending server answer is already shown
        // when the latest one is read.
        Stub.idle();
        return ShadowToast.getTextOfLatestToast();
    }

    private static String code(String mobile) throws Exception {
        // The code is read from the stub's sms record for that mobile, so it is only there after
        // the send-code button has been tapped.
        return Store.str(Stub.store().find("sms", "mobile", mobile), "code");
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
