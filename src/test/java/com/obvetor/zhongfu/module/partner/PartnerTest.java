/*
 * Drives the partner tab under Robolectric against the data Stub serves. It checks contact search,
 * calls and one partner's figures, day and month transaction lists with paging and filtering,
 * trend bar charts, and two screens opened only by intent. Each test writes records to
 * Stub.store() before any screen loads, so every figure on screen follows from those rows plus the
 * three sales setUp adds. Screens are reached as a user reaches them: partnerTab opens the main
 * screen's second tab, open clicks a view and builds the activity that click requested, and
 * fragment, page, tab and chart walk pagers and tab strips down to the view to read.
 */
package com.obvetor.zhongfu.module.partner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.google.gson.JsonObject;
import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.MainActivity;
import com.obvetor.zhongfu.module.home.rewardquery.RewardQueryActivity;
import com.obvetor.zhongfu.module.partner.performance.PerformanceActivity;
import com.obvetor.zhongfu.module.partner.performance.PerformanceDetailsActivity;
import com.obvetor.zhongfu.module.partner.performance.PerformanceTrendActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import testsupport.Stub;

/** Partner tab (jobs 24-27, 45): contacts and a partner's figures, transaction details, trend charts, orphan screens. */
@RunWith(RobolectricTestRunner.class)
public class PartnerTest {
    /**
     * Taken once, so the seeded sale times and the expected date labels share the same day.
     */
    private static final LocalDate TODAY = LocalDate.now();

    @Before
    public void setUp() throws Exception {
        Stub.start();
        Stub.signIn();
        // Hours 9, 10 and 11 keep the three sales in a known order within today.
        sale("1", 1, "100.00", TODAY.atTime(9, 0));
        sale("2", 1, "60.00", TODAY.atTime(10, 0));
        sale("1", 2, "50.00", TODAY.atTime(11, 0));
    }

    @Test
    public void contactsListThePartnersAndOpenOnePartnersFigures() throws Exception {
        JsonObject profit = new JsonObject();
        profit.addProperty("copartnerId", "2");
        profit.addProperty("profit", 0.04);
        profit.addProperty("transTime", time(TODAY.atTime(10, 0)));
        Stub.store().add("profits", profit);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);

        MainActivity main = partnerTab();
        PartnerContactsActivity contacts = open(main, R.id.ll_ally_directory, PartnerContactsActivity.class);
        assertEquals("2", text(contacts, R.id.tv_directly_under_num));
        assertEquals("1", text(contacts, R.id.tv_indirect_num));
        RecyclerView rows = contacts.findViewById(R.id.rlv_partner);
        // Two rows with an empty search box. The adapter filters on each setText without idling: a
        // name matching nobody gives 0 rows, and the single character gives 1.
        assertEquals(2, rows.getAdapter().getItemCount());
        ((EditText) contacts.findViewById(R.id.et_partner)).setText("无此人");
        assertEquals(0, rows.getAdapter().getItemCount());
        ((EditText) contacts.findViewById(R.id.et_partner)).setText("李");
        assertEquals(1, rows.getAdapter().getItemCount());

        // Starting a call takes two taps: the row's phone button, then OK in the dialog it shows.
        // Only then is an ACTION_CALL started, with the number as a tel: URI.
        row(rows, 0).findViewById(R.id.tv_call_phone).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        Intent call = shadowOf(contacts).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800138001", call.getDataString());

        row(rows, 0).findViewById(R.id.tv_achievement).performClick();
        // Built from the intent the row started, so the details screen gets whatever the row put
        // in it.
        PerformanceDetailsActivity details = Robolectric.buildActivity(PerformanceDetailsActivity.class, shadowOf(contacts).getNextStartedActivity()).setup().get();
        Stub.idle();
        assertEquals("李四 (ZF0002)", text(details, R.id.tv_name));
        // 60.00 is partner 2's single type 1 sale from setUp.
        assertEquals("60.00", text(details, R.id.tv_trading_month));
        assertEquals("0.04", text(details, R.id.tv_earnings_month));
        assertEquals("1", text(details, R.id.tv_accumulated_partners));
        assertEquals("1", text(details, R.id.tv_accumulative_merchant));
    }

    @Test
    public void transactionDetailsByDayAndMonthAndFiltered() throws Exception {
        MainActivity main = partnerTab();
        TransactionDetailsActivity mpos = open(main, R.id.tv_mpos_month, TransactionDetailsActivity.class);
        View day = page(mpos, 0);
        RecyclerView days = day.findViewById(R.id.rlv_sn);
        assertEquals(10, days.getAdapter().getItemCount());
        assertEquals(TODAY.format(DateTimeFormatter.ofPattern("yyyy年MM月dd日 业绩")), text(row(days, 0), R.id.tv_transation_time));
        assertEquals("160.00", text(row(days, 0), R.id.tv_volume_trade_num));
        assertEquals("2", text(row(days, 0), R.id.tv_standard_merchant));
        ((TransationDetailsFragment) fragment(mpos, 0)).onLoadMore();
        assertEquals(11, days.getAdapter().getItemCount());

        // The filter screen is started for a result. The test builds that screen from the same
        // request intent, commits, and hands its result code and intent back through
        // receiveResult, which is how the list learns of the filter. Committing the defaults
        // leaves one row; resetting first and then committing brings back the ten.
        mpos.findViewById(R.id.tv_screen).performClick();
        Intent filter = shadowOf(mpos).getNextStartedActivityForResult().intent;
        TransactionScreeningActivity screening = Robolectric.buildActivity(TransactionScreeningActivity.class, filter).setup().get();
        screening.findViewById(R.id.btn_commit).performClick();
        shadowOf(mpos).receiveResult(filter, shadowOf(screening).getResultCode(), shadowOf(screening).getResultIntent());
        assertEquals(1, days.getAdapter().getItemCount());
        screening = Robolectric.buildActivity(TransactionScreeningActivity.class, filter).setup().get();
        screening.findViewById(R.id.btn_resetting).performClick();
        screening.findViewById(R.id.btn_commit).performClick();
        shadowOf(mpos).receiveResult(filter, shadowOf(screening).getResultCode(), shadowOf(screening).getResultIntent());
        assertEquals(10, days.getAdapter().getItemCount());

        // Page 1 lists months; its first row is the current month, in the year-month label
        // pattern.
        View month = page(mpos, 1);
        RecyclerView months = month.findViewById(R.id.rlv_sn);
        assertEquals(TODAY.format(DateTimeFormatter.ofPattern("yyyy年MM月 业绩")), text(row(months, 0), R.id.tv_transation_time));

        // Type 2 has only the 50.00 sale, so its first day row shows 50.00.
        TransactionDetailsActivity pos = open(main, R.id.tv_pos_month, TransactionDetailsActivity.class);
        assertEquals("50.00", text(row(page(pos, 0).findViewById(R.id.rlv_sn), 0), R.id.tv_volume_trade_num));
    }

    @Test
    public void monthDetailsLoadTheNextPageOfMonths() throws Exception {
        for (int i = 1; i < 12; i++) sale("1", 1, "10.00", TODAY.minusMonths(i).withDayOfMonth(1).atTime(8, 0));
        TransactionDetailsActivity mpos = open(partnerTab(), R.id.tv_mpos_month, TransactionDetailsActivity.class);
        RecyclerView months = page(mpos, 1).findViewById(R.id.rlv_sn);
        assertEquals(10, months.getAdapter().getItemCount());
        ((TransationDetailsFragment) fragment(mpos, 1)).onLoadMore();
        assertEquals(TODAY.minusMonths(11).format(DateTimeFormatter.ofPattern("yyyy年MM月 业绩")), text(row(months, 11), R.id.tv_transation_time));
    }

    @Test
    public void trendChartsDrawTheServersSeries() throws Exception {
        String now = time(TODAY.atTime(8, 0));
        for (String parent : new String[]{"1", "2"}) {
            JsonObject partner = new JsonObject();
            partner.addProperty("parentId", parent);
            partner.addProperty("createTime", now);
            Stub.store().add("copartners", partner);
        }
        PerformanceTrendActivity trend = open(partnerTab(), R.id.tv_mpos_run_chart, PerformanceTrendActivity.class);
        Fragment days = fragment(trend, 0);
        BarChart business = chart(days, "BusinessTrendFragment");
        assertEquals(30, bars(business).length);
        assertEquals(160f, bars(business)[29], 0.001);
        // The x-axis formatter turns index 29 into today's day number, two digits, plus the day
        // suffix.
        assertEquals(String.format("%02d日", TODAY.getDayOfMonth()), label(business, 29));
        tab(days, 3);
        BarChart count = chart(days, "NumberTransactionsFragment");
        assertEquals(2f, bars(count)[29], 0.001);

        Fragment months = fragment(trend, 1);
        tab(months, 1);
        BarChart partners = chart(months, "PartnerTrendFragment");
        assertEquals(12, bars(partners).length);
        assertEquals(1f, bars(partners)[11], 0.001);
        tab(months, 2);
        BarChart merchants = chart(months, "MerchantTrendFragment");
        assertEquals(String.format("%02d月", TODAY.getMonthValue()), label(merchants, 11));
    }

    @Test
    public void orphanPerformanceAndRewardScreensWorkByIntent() throws Exception {
        PerformanceActivity performance = Robolectric.buildActivity(PerformanceActivity.class).setup().get();
        Stub.idle();
        View me = page(performance, 1);
        assertEquals("50.00元", text(me.findViewById(R.id.day_layout), R.id.tv_value1));
        me.findViewById(R.id.day_layout).findViewById(R.id.tv_date).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish).performClick();
        assertEquals(TODAY.getYear() + "年" + TODAY.getMonthValue() + "月" + TODAY.getDayOfMonth() + "日", text(me.findViewById(R.id.day_layout), R.id.tv_date));
        me.findViewById(R.id.day_layout).findViewById(R.id.btn_look).performClick();
        assertEquals(PerformanceTrendActivity.class.getName(), shadowOf(performance).getNextStartedActivity().getComponent().getClassName());

        RewardQueryActivity reward = Robolectric.buildActivity(RewardQueryActivity.class).setup().get();
        Stub.idle();
        RecyclerView inProgress = reward.getSupportFragmentManager().findFragmentByTag("InProgressFragment").getView().findViewById(R.id.rlv_reward);
        assertEquals(3, inProgress.getAdapter().getItemCount());
        ((ViewGroup) reward.findViewById(R.id.ftl_tabs)).getChildAt(1).performClick();
        Stub.idle();
        assertEquals(3, ((RecyclerView) reward.getSupportFragmentManager().findFragmentByTag("FinishedFragment").getView().findViewById(R.id.rlv_reward)).getAdapter().getItemCount());
    }

    /**
     * Partner "1" maps to merchant M100001 and any other id to M100002, so each partner has
     * exactly one merchant.
     */
    private static void sale(String copartnerId, int machineType, String amount, LocalDateTime time) throws Exception {
        JsonObject t = new JsonObject();
        t.addProperty("merId", copartnerId.equals("1") ? "M100001" : "M100002");
        t.addProperty("copartnerId", copartnerId);
        t.addProperty("machineType", machineType);
        t.addProperty("amount", amount);
        t.addProperty("transTime", time(time));
        Stub.store().add("transactions", t);
    }

    private static String time(LocalDateTime time) {
        return time.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    /**
     * Builds the main screen and idles so its first loads finish, then clicks child 1 of the
     * bottom bar and idles again so that tab's figures are in place.
     */
    private static MainActivity partnerTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Stub.idle();
        ((ViewGroup) main.findViewById(R.id.ftl_nav)).getChildAt(1).performClick();
        Stub.idle();
        return main;
    }

    /**
     * Asserts the click started the expected class, then builds the activity from that very intent
     * so its extras pass through.
     */
    private static <T extends Activity> T open(Activity from, int id, Class<T> type) {
        from.findViewById(id).performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        T a = Robolectric.buildActivity(type, next).setup().get();
        Stub.idle();
        return a;
    }

    /**
     * Moves the pager to the page first so that page's fragment has a view. Callers then read that
     * view or cast the fragment to call its methods.
     */
    private static Fragment fragment(FragmentActivity a, int index) {
        ViewPager pager = a.findViewById(R.id.viewpager);
        pager.setCurrentItem(index);
        Stub.idle();
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index);
    }

    private static View page(FragmentActivity a, int index) {
        return fragment(a, index).getView();
    }

    private static void tab(Fragment trend, int index) {
        ((ViewGroup) trend.getView().findViewById(R.id.ftl_tabs)).getChildAt(index).performClick();
        Stub.idle();
    }

    private static BarChart chart(Fragment trend, String tag) {
        // Finds the chart by its child fragment's tag, so the tab that shows it must be opened
        // first.
        return trend.getChildFragmentManager().findFragmentByTag(tag).getView().findViewById(R.id.hv_chart);
    }

    /** The heights of the bars the chart was given. */
    private static float[] bars(BarChart chart) throws Exception {
        // The chart data is read by reflection from the field named data; the first data set's
        // entries give the heights in x order.
        Field data = BarChart.class.getDeclaredField("data");
        data.setAccessible(true);
        IBarDataSet set = ((BarData) data.get(chart)).getDataSets().get(0);
        float[] y = new float[set.getEntryCount()];
        for (int i = 0; i < y.length; i++) y[i] = set.getEntryForIndex(i).getY();
        return y;
    }

    private static String label(BarChart chart, int index) {
        // Passes the index as the x value, which assumes the bars sit at x = 0, 1, 2 and so on.
        return chart.getXAxis().getValueFormatter().getFormattedValue(index, chart.getXAxis());
    }

    private static View row(RecyclerView list, int position) {
        // Until the list is measured and laid out it binds no view holders, and
        // findViewHolderForAdapterPosition returns null. The 20000-pixel height fits rows as far
        // down as position 11.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
