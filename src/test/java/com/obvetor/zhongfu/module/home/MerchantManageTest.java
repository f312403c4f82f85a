/*
 * Covers merchant management against the Stub store. setUp stamps every merchant with one
 * timestamp, marks one as standard and adds two merchants bound to machines. The tests list
 * merchants on the two pager tabs, filter through the screening screen and open details. They also
 * modify the refused merchant through the library screens and submit it again, apply for rate
 * changes on both tabs and read the records. The helpers force RecyclerView layout so rows get
 * view holders, and advance the main looper.
 */
package com.obvetor.zhongfu.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melneria.agentlibrary.activity.simple.MerchantBaseActivity;
import com.melneria.agentlibrary.activity.simple.MerchantDetailActivity;
import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.module.home.venture.CurrentSuccessActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.schedulers.Schedulers;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import stubserver.Store;
import testsupport.Stub;

/** Merchant management (jobs 7-9): the stored merchants listed, filtered and shown, one modified through the onboarding library, rate changes applied and their records. */
@RunWith(RobolectricTestRunner.class)
public class MerchantManageTest {
    /**
     * One timestamp in yyyy-MM-dd HH:mm:ss, computed once when the class loads, shared by every
     * merchant that setUp writes.
     */
    private static final String NOW = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));

    @Before
    public void setUp() throws Exception {
        Stub.start();
        Stub.signIn();
        // Every seeded merchant gets the same creation time as those added below.
        for (JsonObject m : Stub.store().all("merchants")) m.addProperty("createTime", NOW);
        Stub.store().find("merchants", "merchantCode", "M100001").addProperty("isStandard", 1);
        // M200001 is stored as refused (approveStatus '2') with a remark and one machine whose
        // terminal code is 00001001. The detail assertions later expect both.
        merchant("{merchantCode:'M200001',merchantName:'刘记烟酒',approveStatus:'2',remark:'门头照片不清晰',merchantId:'M2',account:'A13800138000',"
                + "agentId:'A13800138000',merFullName:'刘强',merMobile:'13912345678',merchantAddress:'广东省,广州市,天河区',merchantDetailAddress:'天河路1号',"
                + "legalRepresentName:'刘强',legalRepresentIdcardNo:'110101199001011234',bankAccount:'6222020200112233445',bankReservePhoneNumber:'13912345678',"
                + "merchantGrade:'0',settleAccountType:'0',bizLicenseNo:'',mcc:'5499',settlePeriod:'1',"
                + "machines:[{machineId:'ZF20000001',cardId:'8986000000000001',terminalCode:'00001001'}]}", "ZF20000001");
        // A minimal merchant bound to machine ZF40000001.
        merchant("{merchantCode:'M400001',merchantName:'陈家超市',merFullName:'陈明'}", "ZF40000001");
    }

    @Test
    public void listFilterAndShowTheStoredMerchants() throws Exception {
        BusinessManagementActivity home = Robolectric.buildActivity(BusinessManagementActivity.class).setup().get();
        // Tab 0 shows a count of 2, and its rows are checked by position after a forced layout.
        View mpos = page(home, 0);
        assertEquals("2", text(mpos, R.id.tv_business_num));
        RecyclerView rows = mpos.findViewById(R.id.rlv_sn);
        assertEquals("张记小吃", text(row(rows, 0), R.id.tv_business_name));
        assertEquals("李四", text(row(rows, 1), R.id.tv_partner));
        View pos = page(home, 1);
        assertEquals(2, ((RecyclerView) pos.findViewById(R.id.rlv_sn)).getAdapter().getItemCount());

        // The filter, on the pos tab: the refused merchants whose name holds "刘"; the choices are kept.
        for (int i = 0; i < 2; i++) {
            home.findViewById(R.id.tv_screen).performClick();
            Intent ask = shadowOf(home).getNextStartedActivityForResult().intent;
            // type 1 in the request tells the screening screen it was opened from the pos tab.
            assertEquals(1, ask.getIntExtra("type", 0));
            BusinessScreeningActivity screen = Robolectric.buildActivity(BusinessScreeningActivity.class, ask).setup().get();
            if (i == 1) assertEquals("刘", ((EditText) screen.findViewById(R.id.edt_business_name)).getText().toString());
            ((EditText) screen.findViewById(R.id.edt_business_name)).setText("刘");
            screen.findViewById(R.id.cb_not_up_standard).performClick();
            screen.findViewById(R.id.btn_search).performClick();
            // The screening result is passed back to the home activity, which reloads the list
            // that is re-read below.
            shadowOf(home).receiveResult(ask, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        }
        rows = pos.findViewById(R.id.rlv_sn);
        // Only the refused merchant whose name holds the character passes the filter, so the count
        // is 1.
        assertEquals("1", text(pos, R.id.tv_business_num));
        assertEquals("审核失败", text(row(rows, 0), R.id.tv_audit_state));

        row(rows, 0).performClick();
        DetailsBusinessActivity details = Robolectric.buildActivity(DetailsBusinessActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals("传统机商户详情", text(details, R.id.tv_title_name));
        assertEquals("00001001", text(details, R.id.tv_terminal_num));
        assertEquals("门头照片不清晰", text(details, R.id.et_feekback));
        // The modify button is visible for this refused merchant, and the next test uses it.
        assertEquals(View.VISIBLE, details.findViewById(R.id.btn_modify_merchants).getVisibility());
    }

    @Test
    public void modifyARefusedMerchantAndSubmitItAgain() throws Exception {
        BusinessManagementActivity home = Robolectric.buildActivity(BusinessManagementActivity.class).setup().get();
        RecyclerView rows = page(home, 1).findViewById(R.id.rlv_sn);
        row(rows, 0).performClick();
        DetailsBusinessActivity details = Robolectric.buildActivity(DetailsBusinessActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        details.findViewById(R.id.btn_modify_merchants).performClick();
        settle();
        MerchantDetailActivity modify = Robolectric.buildActivity(MerchantDetailActivity.class, shadowOf(details).getNextStartedActivity()).setup().get();
        settle();
        RecyclerView steps = modify.findViewById(R.id.rv_list);
        // The first step row starts the base-info editor for a result; its intent is built by hand
        // below.
        tap(row(steps, 0));
        Intent edit = shadowOf(modify).getNextStartedActivityForResult().intent;
        // The stored pictures come back after the screen shows (answers go through the main looper, as on a device).
        for (String type : new String[]{"54", "12"}) {
            // The picture records are added only after the edit request exists, using urls under
            // the current zf.server.
            Stub.store().add("merchantImages", JsonParser.parseString("{merchantId:'M2',fileId:'f" + type + "',imageType:'" + type + "',url:'" + System.getProperty("zf.server") + "approvalGate/agentMobileServer/realMerchant/image/f" + type + "'}").getAsJsonObject());
        }
        // Returning the scheduler unchanged makes main-thread work go through the main looper, so
        // the picture answers arrive only while the looper is advanced.
        RxAndroidPlugins.setMainThreadSchedulerHandler(main -> main);
        MerchantBaseActivity base = Robolectric.buildActivity(MerchantBaseActivity.class, edit).setup().get();
        ImageView place = base.findViewById(R.id.iv_business_img);
        // Up to 50 settles (5 s of looper time), stopping as soon as the shop picture shows.
        for (int i = 0; i < 50 && place.getDrawable() == null; i++) settle();
        // From here, main-thread work runs at once again through the trampoline scheduler.
        RxAndroidPlugins.setMainThreadSchedulerHandler(main -> Schedulers.trampoline());
        assertNotNull(place.getDrawable());
        assertEquals("刘记烟酒", ((EditText) base.findViewById(R.id.et_merName)).getText().toString());
        ((EditText) base.findViewById(R.id.et_merName)).setText("刘记烟酒行");
        tap(base.findViewById(R.id.btn_next));
        // Saving the base step writes the new name straight to the stored merchant.
        assertEquals("刘记烟酒行", Store.str(Stub.store().find("merchants", "merchantCode", "M200001"), "merchantName"));

        // Submitting the modified merchant sets approveStatus "1" and incomingStatus "3". A
        // freshly built home then shows it as under review.
        tap(modify.findViewById(R.id.btn_next));
        JsonObject stored = Stub.store().find("merchants", "merchantCode", "M200001");
        assertEquals("1", Store.str(stored, "approveStatus"));
        assertEquals("3", Store.str(stored, "incomingStatus"));
        home = Robolectric.buildActivity(BusinessManagementActivity.class).setup().get();
        assertEquals("审核中", text(row(page(home, 1).findViewById(R.id.rlv_sn), 0), R.id.tv_audit_state));
    }

    @Test
    public void applyForNewRatesAndSeeTheRecords() throws Exception {
        BusinessManagementActivity home = Robolectric.buildActivity(BusinessManagementActivity.class).setup().get();
        page(home, 0).findViewById(R.id.btn_comfirm).performClick();
        RateRevisionActivity mpos = Robolectric.buildActivity(RateRevisionActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ((EditText) mpos.findViewById(R.id.et_start_sn)).setText("ZF10000001");
        ((EditText) mpos.findViewById(R.id.et_end_sn)).setText("ZF10000010");
        // Committing before a rate is chosen gives the choose-a-rate toast.
        mpos.findViewById(R.id.btn_commit).performClick();
        assertEquals("请选择费率", toast());
        pick(mpos, R.id.rl_rate_num);
        mpos.findViewById(R.id.btn_commit).performClick();
        // ZF10000001 to ZF10000010 holds no machine bound to a merchant, so the range is refused.
        // Widening it to ZF10000399 takes in bound machines and succeeds.
        assertEquals("该号段内没有已绑定商户的机具", toast());
        ((EditText) mpos.findViewById(R.id.et_end_sn)).setText("ZF10000399");
        mpos.findViewById(R.id.btn_commit).performClick();
        CurrentSuccessActivity done = Robolectric.buildActivity(CurrentSuccessActivity.class, shadowOf(mpos).getNextStartedActivity()).setup().get();
        done.findViewById(R.id.btn_lication).performClick();
        BusinessRecordActivity records = Robolectric.buildActivity(BusinessRecordActivity.class, shadowOf(done).getNextStartedActivity()).setup().get();
        records.findViewById(R.id.btn_search).performClick();
        RecyclerView list = records.findViewById(R.id.clv_partner);
        // Three records are listed, with the newest state first.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("审核中", text(row(list, 0), R.id.tv_audit_state));
        assertEquals("审核失败", text(row(list, 1), R.id.tv_audit_state));
        row(list, 0).performClick();
        DetailsBusinessRecordActivity record = Robolectric.buildActivity(DetailsBusinessRecordActivity.class, shadowOf(records).getNextStartedActivity()).setup().get();
        assertEquals("张记小吃", text(record, R.id.tv_machine_number));
        assertEquals("0.50%", text(record, R.id.tv_brokerage));

        page(home, 1).findViewById(R.id.btn_comfirm).performClick();
        RateRevisionPosActivity pos = Robolectric.buildActivity(RateRevisionPosActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ((EditText) pos.findViewById(R.id.et_search_business_number)).setText("M200001");
        // Each of the three rate rows takes its first choice.
        for (int id : new int[]{R.id.rl_debit_card, R.id.rl_debit_card_top, R.id.rl_debit_rate}) pick(pos, id);
        pos.findViewById(R.id.tv_sign).performClick();
        pos.findViewById(R.id.btn_commit).performClick();
        // M200001 is not an electric-sign merchant, so the request is refused with tv_sign
        // selected and accepted with tv_pos.
        assertEquals("该商户不是电签机商户", toast());
        pos.findViewById(R.id.tv_pos).performClick();
        pos.findViewById(R.id.btn_commit).performClick();
        SubmitSuccessfullyActivity submitted = Robolectric.buildActivity(SubmitSuccessfullyActivity.class, shadowOf(pos).getNextStartedActivity()).setup().get();
        submitted.findViewById(R.id.btn_lication).performClick();
        BusinessRecordPosActivity posRecords = Robolectric.buildActivity(BusinessRecordPosActivity.class, shadowOf(submitted).getNextStartedActivity()).setup().get();
        list = posRecords.findViewById(R.id.clv_partner);
        assertEquals(1, list.getAdapter().getItemCount());
        row(list, 0).performClick();
        DetailsLicationActivity lication = Robolectric.buildActivity(DetailsLicationActivity.class, shadowOf(posRecords).getNextStartedActivity()).setup().get();
        assertEquals("M200001", text(lication, R.id.tv_machine_number));
        // The pos record shows its debit rate with three decimals, unlike the two on the mpos
        // record.
        assertEquals("0.500%", text(lication, R.id.tv_debit_card));
        assertEquals("审核中", text(lication, R.id.tv_audit_state));
    }

    @Test
    public void orphanScreensOpenByIntent() throws Exception {
        // The partner screens open without extras and show empty lists.
        assertEquals(0, ((RecyclerView) Robolectric.buildActivity(com.obvetor.zhongfu.module.partner.MerchantManageActivity.class).setup().get()
                .findViewById(R.id.rlv_partner)).getAdapter().getItemCount());
        assertEquals(0, ((RecyclerView) Robolectric.buildActivity(com.obvetor.zhongfu.module.partner.MerchantDetailListActivity.class).setup().get()
                .findViewById(R.id.rlv_partner)).getAdapter().getItemCount());
        Robolectric.buildActivity(com.obvetor.zhongfu.module.partner.MerchantDetailActivity.class).setup();
        AddMerchantSuccessActivity added = Robolectric.buildActivity(AddMerchantSuccessActivity.class).setup().get();
        added.findViewById(R.id.btn_merchant).performClick();
        // The success screen's button starts a screen whose class name ends with WebViewActivity.
        assertTrue(shadowOf(added).getNextStartedActivity().getComponent().getClassName().endsWith("WebViewActivity"));
    }

    /**
     * Adds the merchant with copartnerId "1" and the shared time, then binds machine sn to it by
     * writing its merchantCode into merId.
     */
    private static void merchant(String json, String sn) throws Exception {
        JsonObject m = JsonParser.parseString(json).getAsJsonObject();
        m.addProperty("copartnerId", "1");
        m.addProperty("createTime", NOW);
        Stub.store().add("merchants", m);
        Stub.store().find("machines", "snCode", sn).addProperty("merId", Store.str(m, "merchantCode"));
    }

    private static View page(BusinessManagementActivity a, int index) {
        ViewPager pager = a.findViewById(R.id.viewpager);
        // Switching the page and idling Stub lets the fragment's list load before its view is
        // read.
        pager.setCurrentItem(index);
        Stub.idle();
        Fragment f = ((FragmentPagerAdapter) pager.getAdapter()).getItem(index);
        return f.getView();
    }

    /** Opens the picker of the row and takes its first choice. */
    private static void pick(Activity a, int id) {
        a.findViewById(id).performClick();
        // tv_finish in the latest dialog accepts whatever choice the picker opened on.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish).performClick();
    }

    private static View row(RecyclerView list, int position) {
        // An exact 1080×20000 measure and layout bind enough rows.
        // findViewHolderForAdapterPosition returns null for a row that was not bound.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Clicks after the onboarding screens' one-second guard against double taps. */
    private static void tap(View v) {
        // 1100 ms is 100 ms past the one-second guard, so the click is never dropped as a double
        // tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        v.performClick();
        settle();
    }

    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static String toast() {
        // Idles Stub first, so a toast raised by a server answer is already shown when it is read.
        Stub.idle();
        return ShadowToast.getTextOfLatestToast();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
