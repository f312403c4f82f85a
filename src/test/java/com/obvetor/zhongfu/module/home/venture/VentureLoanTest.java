/*
 * Robolectric tests drive the venture-loan screens end to end: each starts Stub and signs in, taps
 * real views, and checks both what the screens show and what Stub's store holds afterwards.
 * Screens are chained through start, which takes the intent the previous screen started and builds
 * the named activity from it, so a wrong destination fails at once. List rows are read through
 * item, which binds a row without any layout, and payment-password keypads are driven through
 * keys. Several tests edit store records before building a screen, so those edits must come before
 * the build.
 */
package com.obvetor.zhongfu.module.home.venture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.module.common.WebActivity;
import com.obvetor.zhongfu.module.me.setting.AlterPaymentPwd1Activity;
import com.obvetor.zhongfu.module.me.setting.AlterPaymentPwd2Activity;
import com.obvetor.zhongfu.module.me.setting.PaymentPwdActivity;
import com.obvetor.zhongfu.module.me.setting.SettingPaymentPwd1Activity;
import com.obvetor.zhongfu.module.me.setting.SettingPaymentPwd2Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import java.io.File;
import java.nio.file.Files;
import java.nio.charset.StandardCharsets;
import java.util.List;

import stubserver.Store;
import testsupport.Stub;

/** The start-up loan: quota, borrow, repay, records, payment password, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class VentureLoanTest {
    /**
     * Order number of the loan whose instalments and repayment records the repayment and
     * wrong-password tests look up.
     */
    private static final String ACTIVE = "JK20261008001";

    /**
     * Runs before every test, so each begins with Stub started and an account signed in; a test
     * that changes the account signs in again itself.
     */
    @Before
    public void setUp() throws Exception {
        Stub.start();
        Stub.signIn();
    }

    @Test
    public void borrowShowsTheServersPlanStoresTheLoanAndOpensItsContract() throws Exception {
        // setup takes the activity through create, start and resume, so the quota is already on
        // screen when it is read; 50000 less 6732.79 is 43267.21, and only the whole part is
        // shown.
        VentureCapitalActivity home = Robolectric.buildActivity(VentureCapitalActivity.class).setup().get();
        // 50000 granted; 6732.79 still owed on the loan in use.
        assertEquals("43267", text(home, R.id.tv_quota));
        home.findViewById(R.id.rl_borrow_money).performClick();
        BorrowMoneyActivity borrow = start(home, BorrowMoneyActivity.class);
        ((EditText) borrow.findViewById(R.id.edt_number)).setText("99999999999");
        // The amount field keeps at most nine digits: eleven nines are typed and nine remain.
        assertEquals("999999999", text(borrow, R.id.edt_number));
        ((EditText) borrow.findViewById(R.id.edt_number)).setText("12000");
        // Picks the second row of the term list and of the repayment-way list; the plan's
        // interest-first title and its six rows show these are the six-month, interest-first
        // options.
        item(borrow.findViewById(R.id.rcv_how_long), 1).performClick();
        item(borrow.findViewById(R.id.rcv_how_to), 1).performClick();
        borrow.findViewById(R.id.rl_repayment_plan).performClick();
        // The plan appears as a dialog, not a new screen, so it is taken as the latest dialog.
        Dialog plan = ShadowDialog.getLatestDialog();
        assertEquals("还款计划（先息后本）", text(plan, R.id.tv_title));
        // Six months at 12% a year, interest first: 120.00 a month, the principal with the last.
        assertEquals("12120.00", ((TextView) item(plan.findViewById(R.id.recycler_view), 5).findViewById(R.id.tv_money)).getText().toString());
        plan.findViewById(R.id.btn_ok).performClick();
        // Asked on a second borrow screen that is left before the plan comes back: no plan shows.
        ActivityController<BorrowMoneyActivity> left = Robolectric.buildActivity(BorrowMoneyActivity.class, borrow.getIntent()).setup();
        ((EditText) left.get().findViewById(R.id.edt_number)).setText("12000");
        // While this TestScheduler serves as the io scheduler, the plan request is only queued and
        // does not run until triggerActions; the second screen is built from the first one's
        // intent, so it offers the same options.
        TestScheduler slow = new TestScheduler();
        RxJavaPlugins.setIoSchedulerHandler(io -> slow);
        left.get().findViewById(R.id.rl_repayment_plan).performClick();
        // The screen is paused, stopped and destroyed while its request is still queued.
        left.pause().stop().destroy();
        // The queued request runs only after destruction; had its result still reached the screen,
        // a new dialog would have replaced plan as the latest.
        slow.triggerActions();
        // Restores the trampoline io scheduler, so later requests run at once on the calling
        // thread.
        RxJavaPlugins.setIoSchedulerHandler(io -> Schedulers.trampoline());
        assertSame(plan, ShadowDialog.getLatestDialog());
        ((CheckBox) borrow.findViewById(R.id.check_box)).setChecked(true);
        // With the agreement box ticked, commit opens a confirmation dialog, and only that
        // dialog's commit starts the SMS screen.
        borrow.findViewById(R.id.btn_commit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_commit).performClick();
        SmsVerificationActivity sms = start(borrow, SmsVerificationActivity.class);

        // Granted before the album is opened, so picking a picture is not held up by a permission
        // request.
        shadowOf(sms.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Fills the three identity photos in turn: each tap offers a choice dialog, the album
        // choice starts a picker, and the picker's answer is a file written here.
        for (int photo : new int[]{R.id.iv_certification_front, R.id.iv_certification_back, R.id.iv_certification_hand}) {
            sms.findViewById(photo).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_album).performClick();
            File picked = new File(sms.getCacheDir(), "photo" + photo + ".jpg");
            // Each file's content names its slot, so the three uploads differ.
            Files.write(picked.toPath(), ("photo " + photo).getBytes(StandardCharsets.UTF_8));
            shadowOf(sms).receiveResult(shadowOf(sms).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        }
        // The uploads answer from the uploader's own thread: submit until all three are in.
        Intent[] contract = new Intent[1];
        // Ten-second limit: once the clock passes it, the assertion fails the test instead of
        // looping forever.
        long end = System.currentTimeMillis() + 10000;
        while (contract[0] == null) {
            assertTrue(System.currentTimeMillis() < end);
            Stub.idle();
            sms.findViewById(R.id.btn_finish).performClick();
            Intent next = shadowOf(sms).getNextStartedActivity();
            // Before all three are in, the screen asks for a picture again: go on waiting.
            if (next != null && next.getComponent() != null) contract[0] = next;
        }
        // The contract opens in WebActivity, on a page under the server base taken from the
        // zf.server property.
        assertEquals(WebActivity.class.getName(), contract[0].getComponent().getClassName());
        assertTrue(contract[0].getStringExtra("Url").startsWith(System.getProperty("zf.server")));
        // The new loan is found by its amount; applyStatus 0 and a hand-held photo URL under the
        // server base show that both the submission and the uploads were stored.
        JsonObject loan = Stub.store().find("loans", "borrowAmount", "12000");
        assertEquals(0, (int) Store.num(loan, "applyStatus"));
        assertTrue(Store.str(loan, "idCardHand").startsWith(System.getProperty("zf.server")));
        List<JsonObject> due = Stub.store().where("instalments", "applyOrderNo", Store.str(loan, "applyOrderNo"));
        // Six instalments for the six-month term; the last stores money 12000, the principal
        // alone, while the plan's last row added the 120.00 interest.
        assertEquals(6, due.size());
        assertEquals(12000, Store.num(due.get(5), "money"), 0);
    }

    @Test
    public void repayingEarlyMarksEveryInstalmentOwedRepaidAndRecordsIt() throws Exception {
        // Repayment runs through four steps: the confirm button, an OK dialog, a commit dialog,
        // then a six-digit keypad dialog.
        PayBackMoneyActivity pay = Robolectric.buildActivity(PayBackMoneyActivity.class).setup().get();
        Stub.idle();
        pay.findViewById(R.id.btn_comfirm).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_commit).performClick();
        // 123456 is the account's payment password; the wrong-password test checks that the stored
        // payPassword still equals it.
        keys(ShadowDialog.getLatestDialog().findViewById(R.id.gv_pass), "123456");

        Intent done = shadowOf(pay).getNextStartedActivity();
        assertEquals(CurrentSuccessActivity.class.getName(), done.getComponent().getClassName());
        // Every instalment of the active loan, whether repaid earlier or now, must end with
        // repayStatus 1.
        for (JsonObject i : Stub.store().where("instalments", "applyOrderNo", ACTIVE)) {
            assertEquals(1, (int) Store.num(i, "repayStatus"));
        }
        List<JsonObject> records = Stub.store().where("repayments", "applyOrderNo", ACTIVE);
        // The newest record lists instalments 3 to 6, the four still owed; the records test shows
        // two of the six were already repaid.
        assertEquals("3,4,5,6", Store.str(records.get(records.size() - 1), "repayNo"));
        // The success screen is built from the started intent, and its back button must lead to
        // the venture home screen.
        CurrentSuccessActivity success = Robolectric.buildActivity(CurrentSuccessActivity.class, done).setup().get();
        success.findViewById(R.id.btn_back).performClick();
        start(success, VentureCapitalActivity.class);
    }

    @Test
    public void recordsListTheLoansAndTheirRepayments() throws Exception {
        VentureRecordActivity records = Robolectric.buildActivity(VentureRecordActivity.class).setup().get();
        Stub.idle();
        // The pager's second child page lists the granted loans; two are expected.
        RecyclerView granted = (RecyclerView) ((ViewPager) records.findViewById(R.id.viewpager)).getChildAt(1).findViewById(R.id.recycler_view);
        assertEquals(2, granted.getAdapter().getItemCount());
        item(granted, 0).performClick();
        DetailsVentureSuccessActivity details = start(records, DetailsVentureSuccessActivity.class);
        // The first granted loan's details read six instalments with two repaid.
        assertEquals("6期/已还2期", text(details, R.id.tv_overdue_fine));

        // The payment history is built directly, not reached from the details screen, and lists
        // five repayments.
        PaymentHistoryActivity history = Robolectric.buildActivity(PaymentHistoryActivity.class).setup().get();
        RecyclerView list = history.findViewById(R.id.recycler_view);
        assertEquals(5, list.getAdapter().getItemCount());
    }

    @Test
    public void paymentPasswordIsSetWithTheSmsCodeAndChangedWithTheOldOne() throws Exception {
        PaymentPwdActivity pwd = Robolectric.buildActivity(PaymentPwdActivity.class).setup().get();
        pwd.findViewById(R.id.rl_setting_payment_pwd).performClick();
        SettingPaymentPwd1Activity step1 = start(pwd, SettingPaymentPwd1Activity.class);
        // Asks for an SMS code; the code the store holds for the signed-in mobile is typed back,
        // which moves on to step 2.
        step1.findViewById(R.id.tv_code).performClick();
        keys(step1.findViewById(R.id.gv_pass), Store.str(Stub.store().find("sms", "mobile", Stub.ACCOUNT), "code"));
        SettingPaymentPwd2Activity step2 = start(step1, SettingPaymentPwd2Activity.class);
        // Six digits typed on step 2 are saved as payPassword on copartner 1 with no separate
        // submit.
        keys(step2.findViewById(R.id.gv_pass), "654321");
        assertEquals("654321", Store.str(Stub.store().find("copartners", "id", "1"), "payPassword"));

        // Changing the password takes the current one first, then the new one on the second
        // screen.
        pwd.findViewById(R.id.rl_alter_payment_pwd).performClick();
        AlterPaymentPwd1Activity alter1 = start(pwd, AlterPaymentPwd1Activity.class);
        keys(alter1.findViewById(R.id.gv_pass), "654321");
        AlterPaymentPwd2Activity alter2 = start(alter1, AlterPaymentPwd2Activity.class);
        keys(alter2.findViewById(R.id.gv_pass), "112233");
        assertEquals("112233", Store.str(Stub.store().find("copartners", "id", "1"), "payPassword"));
    }

    @Test
    public void mistakesGetTheServersMessage() throws Exception {
        PayBackMoneyActivity pay = Robolectric.buildActivity(PayBackMoneyActivity.class).setup().get();
        Stub.idle();
        pay.findViewById(R.id.btn_comfirm).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_commit).performClick();
        // 111111 differs from the account's 123456, so the toast carries the server's refusal and
        // nothing is repaid.
        keys(ShadowDialog.getLatestDialog().findViewById(R.id.gv_pass), "111111");
        assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());
        // Index 2 is the third instalment, which must still be unpaid after the refusal.
        assertEquals(0, (int) Store.num(Stub.store().where("instalments", "applyOrderNo", ACTIVE).get(2), "repayStatus"));

        SettingPaymentPwd1Activity step1 = Robolectric.buildActivity(SettingPaymentPwd1Activity.class).setup().get();
        step1.findViewById(R.id.tv_code).performClick();
        String sent = Store.str(Stub.store().find("sms", "mobile", Stub.ACCOUNT), "code");
        // Types any six digits except the sent code, choosing 222222 only when the code happens to
        // be 111111.
        keys(step1.findViewById(R.id.gv_pass), sent.equals("111111") ? "222222" : "111111");
        SettingPaymentPwd2Activity step2 = start(step1, SettingPaymentPwd2Activity.class);
        keys(step2.findViewById(R.id.gv_pass), "654321");
        // The code is judged only when step 2 submits: step 2 still opens, the refusal toast comes
        // afterwards, and the stored password stays 123456.
        Stub.idle();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("123456", Store.str(Stub.store().find("copartners", "id", "1"), "payPassword"));
    }

    @Test
    public void withoutAQuotaBorrowingWaitsForItsCalculation() throws Exception {
        // calculateFlag 1 on the quota record makes the home screen show no quota yet; the record
        // is edited before the screen is built, so its first load sees the change.
        Stub.store().find("borrowQuotas", "copartnerId", "1").addProperty("calculateFlag", 1);
        VentureCapitalActivity home = Robolectric.buildActivity(VentureCapitalActivity.class).setup().get();
        assertEquals("暂无额度", text(home, R.id.tv_quota));
        home.findViewById(R.id.rl_borrow_money).performClick();
        Stub.idle();
        assertEquals("您暂无可用额度", ShadowToast.getTextOfLatestToast());
        // After btn_and_up is tapped the quota reads 50000, and the same borrow tap now opens the
        // borrow screen.
        home.findViewById(R.id.btn_and_up).performClick();
        assertEquals("50000", text(home, R.id.tv_quota));
        home.findViewById(R.id.rl_borrow_money).performClick();
        start(home, BorrowMoneyActivity.class);
    }

    @Test
    public void withoutAPaymentPasswordRepayingLeadsToSettingOne() throws Exception {
        // Removes the payment password and sets isSetPassword to 0, then signs in again before the
        // repay screen is built.
        JsonObject me = Stub.store().find("copartners", "id", "1");
        me.remove("payPassword");
        me.addProperty("isSetPassword", 0);
        Stub.signIn();
        PayBackMoneyActivity pay = Robolectric.buildActivity(PayBackMoneyActivity.class).setup().get();
        Stub.idle();
        pay.findViewById(R.id.btn_comfirm).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_commit).performClick();
        // Without a password, the commit leads to a dialog offering to set one instead of the
        // keypad; its OK opens step 1 of setting one.
        Dialog settings = ShadowDialog.getLatestDialog();
        assertEquals("您还没有设置支付密码，是否前往设置支付密码", text(settings, R.id.tv_content));
        settings.findViewById(R.id.btn_ok).performClick();
        start(pay, SettingPaymentPwd1Activity.class);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /**
     * Takes the next activity that from started, removing it from the queue, fails unless it is
     * exactly type, and builds that activity from the same intent so its extras arrive.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T start(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The row at a position, bound as the list binds it. */
    @SuppressWarnings("unchecked")
    private static View item(RecyclerView list, int position) {
        // Creates and binds a holder directly, so a row can be read or clicked even in a list that
        // was never laid out, such as one inside a dialog.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** Taps the digits on a payment-password keypad (keys 1-9, blank, 0, delete). */
    private static void keys(GridView pad, String digits) {
        for (char c : digits.toCharArray()) {
            // Digits 1 to 9 sit at positions 0 to 8 and 0 sits at 10, so "123456" taps positions 0
            // to 5 and "654321" taps 5 down to 0.
            pad.getAdapter().getView(c == '0' ? 10 : c - '1', null, pad).findViewById(R.id.btNumber).performClick();
        }
    }
}
