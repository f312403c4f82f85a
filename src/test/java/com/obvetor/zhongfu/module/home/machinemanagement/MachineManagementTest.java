/*
 * Robolectric tests for machine management: allotting machines and flow cards to partners,
 * recalling them, applying to unbind a machine, applying for a self-provided machine, and the
 * inventory screen. Most tests open MachineManagementActivity, reach a pager tab through page(),
 * search, select rows and confirm. They then check the toast, the next started activity, or
 * records in Stub.store(). The tests use tab 0 for allotting, 1 for recalling, 2 for unbinding and
 * 3 for self-provided applications. fragment() moves the pager and idles before returning a page.
 * rows() idles and forces a fixed layout so row views exist. next() takes the next started intent
 * so the following screen can be built from it.
 */
package com.obvetor.zhongfu.module.home.machinemanagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.app.MyApplication;
import com.obvetor.zhongfu.common.utils.Util;
import com.obvetor.zhongfu.module.home.MachineryInventory.BluetoothMachineFragment;
import com.obvetor.zhongfu.module.home.MachineryInventory.MachineryInventoryActivity;
import com.obvetor.zhongfu.module.home.venture.CurrentSuccessActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.Stub;

/** Machine management (jobs 10-13, 44): allot, recall, unbind, self-provided machines, inventory. */
@RunWith(RobolectricTestRunner.class)
public class MachineManagementTest {

    @Before
    public void setUp() throws Exception {
        Stub.start();
        Stub.signIn();
        // The certification gate on Home reads this, as MainActivity stores the server's answer.
        Util.getShareHelper(MyApplication.getContext()).put("isCertification", true);
    }

    @Test
    public void allotMachinesToAPartnerThenRecallThemFromTheHistory() throws Exception {
        MachineManagementActivity home = Robolectric.buildActivity(MachineManagementActivity.class).setup().get();
        View page = page(home, 0);
        page.findViewById(R.id.btn_search).performClick();
        // The unfiltered search lists two rows; checking select-all then totals their machines as
        // 15.
        assertEquals(2, rows(page, R.id.rlv_sn).getAdapter().getItemCount());
        ((CheckBox) page.findViewById(R.id.cb_all_select)).setChecked(true);
        assertEquals("15台", text(page, R.id.tv_num));
        page.findViewById(R.id.btn_comfirm).performClick();

        // The controller is kept, not just the activity, so the partner picked later can be
        // delivered to this same screen through newIntent.
        ActivityController<MachineDistributionActivity> confirm = Robolectric.buildActivity(MachineDistributionActivity.class, next(home)).setup();
        confirm.get().findViewById(R.id.btn_comfirm).performClick();
        Stub.idle();
        // Confirming before a partner is chosen only shows a toast and starts nothing.
        assertEquals("请选择分配的合伙人", ShadowToast.getTextOfLatestToast());
        confirm.get().findViewById(R.id.tv_alliance).performClick();
        PartnerSelectActivity select = Robolectric.buildActivity(PartnerSelectActivity.class, next(confirm.get())).setup().get();
        RecyclerView partners = rows(select.getWindow().getDecorView(), R.id.rlv_partner);
        assertEquals(2, partners.getAdapter().getItemCount());
        row(partners, 0).performClick();
        // The picker's started intent carries the chosen partner back to the confirm screen.
        confirm.newIntent(next(select));
        confirm.get().findViewById(R.id.btn_comfirm).performClick();
        // The allot runs only after the dialog's OK, which then starts the success screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        Activity done = Robolectric.buildActivity(DistributionSuccessActivity.class, next(confirm.get())).setup().get();
        assertEquals("成功分配给李四:15台机具", text(done.getWindow().getDecorView(), R.id.tv_comfirm_success));
        // Partner 2 ends with 20 machine records after receiving 15, so the stub data already gave
        // them 5.
        assertEquals(20, Stub.store().where("machines", "copartnerId", "2").size());

        home.findViewById(R.id.tv_screen).performClick();
        // On the home screen, tv_screen opens the allot history; its first log is the allot just
        // made to 李四.
        DistributionHistoryActivity history = Robolectric.buildActivity(DistributionHistoryActivity.class, next(home)).setup().get();
        RecyclerView logs = rows(history.getWindow().getDecorView(), R.id.clv_partner);
        assertEquals(2, logs.getAdapter().getItemCount());
        assertEquals("李四", text(row(logs, 0), R.id.tv_partner_text));
        row(logs, 0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertEquals(DistributionSuccessActivity.class.getName(), next(history).getComponent().getClassName());
        // Confirming a recall from that log moves machine ZF10000021 back to copartner 1.
        assertEquals("1", Stub.store().find("machines", "snCode", "ZF10000021").get("copartnerId").getAsString());
    }

    @Test
    public void allotAndRecallFlowCards() throws Exception {
        MachineManagementActivity home = Robolectric.buildActivity(MachineManagementActivity.class).setup().get();
        View page = page(home, 0);
        // tv_flowCard switches the tab to flow cards; the start SN narrows the search before the
        // first row is picked, a range of 8 cards.
        page.findViewById(R.id.tv_flowCard).performClick();
        ((EditText) page.findViewById(R.id.et_start_sn)).setText("8986000000000003");
        page.findViewById(R.id.btn_search).performClick();
        row(rows(page, R.id.rlv_sn), 0).performClick();
        assertEquals("8张", text(page, R.id.tv_num));
        page.findViewById(R.id.btn_comfirm).performClick();
        ActivityController<MachineDistributionActivity> confirm = Robolectric.buildActivity(MachineDistributionActivity.class, next(home)).setup();
        // Skips the picker by handing the confirm screen the same id and realname extras that a
        // chosen partner brings.
        confirm.newIntent(new Intent().putExtra("id", "3").putExtra("realname", "王五"));
        confirm.get().findViewById(R.id.btn_comfirm).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertEquals(8, Stub.store().where("flowCards", "copartnerId", "3").size());

        View recall = page(home, 1);
        recall.findViewById(R.id.tv_flowCard).performClick();
        recall.findViewById(R.id.btn_search).performClick();
        RecyclerView held = rows(recall, R.id.rlv_sn);
        assertEquals(2, held.getAdapter().getItemCount());
        // The second row is the range just allotted to partner 3; recalling it empties partner 3
        // and leaves copartner 1 with 15 cards.
        row(held, 1).performClick();
        recall.findViewById(R.id.btn_comfirm).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertEquals(0, Stub.store().where("flowCards", "copartnerId", "3").size());
        assertEquals(15, Stub.store().where("flowCards", "copartnerId", "1").size());
    }

    @Test
    public void switchingTheMachineTypeDropsTheSelection() throws Exception {
        MachineManagementActivity home = Robolectric.buildActivity(MachineManagementActivity.class).setup().get();
        String[] asks = {"请选择要分配的机具/流量卡", "请选择要召回的机具/流量卡"};
        // For both the allot and recall tabs, a row is selected and then the machine type is
        // switched through tv_cpos.
        for (int index = 0; index < 2; index++) {
            View page = page(home, index);
            page.findViewById(R.id.btn_search).performClick();
            row(rows(page, R.id.rlv_sn), 0).performClick();
            page.findViewById(R.id.tv_cpos).performClick();
            page.findViewById(R.id.btn_comfirm).performClick();
            Stub.idle();
            // Confirming after the type switch asks for a selection again, proving the switch
            // cleared it.
            assertEquals(asks[index], ShadowToast.getTextOfLatestToast());
        }
        // Neither loop round may have started an activity.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void recallFromADirectPartner() throws Exception {
        MachineManagementActivity home = Robolectric.buildActivity(MachineManagementActivity.class).setup().get();
        View page = page(home, 1);
        page.findViewById(R.id.btn_search).performClick();
        RecyclerView list = rows(page, R.id.rlv_sn);
        // 李四 and 王五 hold free ranges, then the divider, then 李四's machine placed with a merchant
        assertEquals(4, list.getAdapter().getItemCount());
        ((CheckBox) page.findViewById(R.id.cb_all_select)).setChecked(true);
        Stub.idle();
        // Select-all over rows of different partners is refused with this toast.
        assertEquals("请选择同一合伙人或同一机具类型召回", ShadowToast.getTextOfLatestToast());
        row(list, 0).performClick();
        // Tapping only the first partner's row selects their 4 free machines.
        assertEquals("4台", text(page, R.id.tv_num));
        page.findViewById(R.id.btn_comfirm).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertEquals(DistributionSuccessActivity.class.getName(), next(home).getComponent().getClassName());
        // Partner 2 keeps one machine after the recall.
        assertEquals(1, Stub.store().where("machines", "copartnerId", "2").size());
    }

    @Test
    public void applyToUnbindAMachineAndSeeTheRecord() throws Exception {
        MachineManagementActivity home = Robolectric.buildActivity(MachineManagementActivity.class).setup().get();
        View page = page(home, 2);
        page.findViewById(R.id.btn_commit).performClick();
        Stub.idle();
        // An empty SN is rejected first.
        assertEquals("SN码不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) page.findViewById(R.id.et_sm_num)).setText("ZF10000301");
        ((EditText) page.findViewById(R.id.et_business_nnam)).setText("M100009");
        page.findViewById(R.id.btn_commit).performClick();
        Stub.idle();
        // The stub rejects an SN paired with another merchant's number.
        assertEquals("SN码与商户号不匹配", ShadowToast.getTextOfLatestToast());
        ((EditText) page.findViewById(R.id.et_business_nnam)).setText("M100001");
        page.findViewById(R.id.btn_commit).performClick();
        // With the matching merchant number the submit succeeds; no idle is needed before the
        // success toast here.
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        home.findViewById(R.id.tv_screen).performClick();
        // On the home screen, tv_screen opens the unbind records, newest first, so row 0 is the SN
        // just submitted.
        UnboundRecordActivity records = Robolectric.buildActivity(UnboundRecordActivity.class, next(home)).setup().get();
        RecyclerView list = rows(records.getWindow().getDecorView(), R.id.clv_partner);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("ZF10000301", text(row(list, 0), R.id.tv_machinery_no));
    }

    @Test
    public void applyForASelfProvidedMachineAndSeeTheRecord() throws Exception {
        MachineManagementActivity home = Robolectric.buildActivity(MachineManagementActivity.class).setup().get();
        View page = page(home, 3);
        page.findViewById(R.id.btn_commit).performClick();
        Stub.idle();
        // Without a chosen model the submit stops at this toast.
        assertEquals("请选择机具型号", ShadowToast.getTextOfLatestToast());
        page.findViewById(R.id.rl_machine_model).performClick();
        // Pressing finish without moving the picker accepts what it shows; the new record's type
        // and template match these picks.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish).performClick();
        page.findViewById(R.id.rl_formwork).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish).performClick();
        ((EditText) page.findViewById(R.id.et_machine_number)).setText("ZB00000002");
        page.findViewById(R.id.btn_commit).performClick();
        assertEquals(CurrentSuccessActivity.class.getName(), next(home).getComponent().getClassName());

        // Built directly, not from an intent; searching lists the record just made first, among
        // two.
        RequstRecordActivity records = Robolectric.buildActivity(RequstRecordActivity.class).setup().get();
        records.findViewById(R.id.btn_search).performClick();
        RecyclerView list = rows(records.getWindow().getDecorView(), R.id.clv_partner);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("自备蓝牙机", text(row(list, 0), R.id.tv_machinery_type));
        assertEquals("T01", text(row(list, 0), R.id.tv_formwork));
    }

    @Test
    public void inventoryOpensByIntent() {
        MachineryInventoryActivity inventory = Robolectric.buildActivity(MachineryInventoryActivity.class).setup().get();
        ViewPager pager = inventory.findViewById(R.id.viewpager);
        // The inventory pager holds four pages, the first being the Bluetooth machine fragment
        // with its SN list.
        assertEquals(4, pager.getAdapter().getCount());
        assertTrue(fragment(inventory, 0) instanceof BluetoothMachineFragment);
        assertNotNull(fragment(inventory, 0).getView().findViewById(R.id.rlv_sn));
    }

    private static Fragment fragment(FragmentActivity a, int index) {
        ViewPager pager = a.findViewById(R.id.viewpager);
        // Idling after moving the pager lets that page's fragment create its view before the tests
        // read it.
        pager.setCurrentItem(index);
        Stub.idle();
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index);
    }

    private static View page(FragmentActivity a, int index) {
        return fragment(a, index).getView();
    }

    private static RecyclerView rows(View root, int id) {
        Stub.idle();
        RecyclerView list = root.findViewById(id);
        // Forces an exact 1080×4000 layout so the RecyclerView binds view holders; row lookups
        // return null without a layout, and the height fits the four rows the tests use.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    private static View row(RecyclerView list, int position) {
        // Null for a position with no bound holder, so asking past the laid-out rows throws.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static Intent next(Activity a) {
        // Takes the intent off Robolectric's queue, so a second call returns the next one started
        // or null.
        return shadowOf(a).getNextStartedActivity();
    }
}
