/*
 * Robolectric tests for the income area: the tab's web page is driven through its JavaScript
 * bridge, and the native screens opened by it and by the balance screen are checked against what
 * Stub returns. open hands a route to the page's dsbridge object as the page itself would, then
 * builds the activity that was started through next. next calls Stub.idle both before reading the
 * started intent and after building the screen, so callers can read the screen at once. Withdrawal
 * is followed from the amount rules through the confirmation dialog to the lowered balance and the
 * new history row.
 */
package com.obvetor.zhongfu.module.income;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obvetor.bridge.web.WebViewActivity;
import com.obvetor.bridge.widget.BridgeWebView;
import com.obvetor.zhongfu.MainActivity;
import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.common.retrofit.service.impl.ZfApiRepository;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

import testsupport.Stub;

/** The Income tab's page and the screens it opens; the balance, its withdrawal and the income details. */
@RunWith(RobolectricTestRunner.class)
public class IncomeTest {

    /**
     * Every test starts Stub and signs in first.
     */
    @Before
    public void setUp() throws Exception {
        Stub.start();
        Stub.signIn();
    }

    @Test
    public void incomePageOpensTheWithdrawHistoriesAndTheTradeDetail() throws Exception {
        // The nav bar's third child opens the income web page, which the bridge calls below go
        // through.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.ftl_nav)).getChildAt(2).performClick();
        Stub.idle();
        BridgeWebView page = main.findViewById(R.id.webview_income);

        // The balance's withdrawals, the traditional machines' (one returned) and the signed ones'.
        String[][] logs = {{"0", "18.0", ""}, {"1", "13.0", "银行卡户名不符，已退回"}, {"4", "8.0", ""}};
        // Each row holds a machineType, the amount shown, and the remark, which is empty unless
        // the withdrawal was returned.
        for (String[] log : logs) {
            // The extra is itself a JSON string inside the route JSON, hence the doubled escapes.
            WithdrawHistoryActivity history = open(main, page, "{\"route\":\"/main/withDrawPage\",\"extra\":\"{\\\"machineType\\\":" + log[0] + "}\"}", WithdrawHistoryActivity.class);
            RecyclerView list = history.findViewById(R.id.withdraw_detail);
            // Each history shows one withdrawal, always to the same card.
            assertEquals(1, list.getAdapter().getItemCount());
            View row = list.findViewHolderForAdapterPosition(0).itemView;
            assertEquals("中国建设银行(7890)", text(row, R.id.tvBankcard));
            assertEquals(log[1], text(row, R.id.tvWithdrawMoney));
            assertEquals(log[2], text(row, R.id.tv_remark));
        }

        TypePayDetailActivity detail = open(main, page, "{\"route\":\"/main/typePayDetailPage\",\"extra\":\"{\\\"type\\\":0,\\\"selectYear\\\":2026,\\\"selectMonth\\\":11}\"}", TypePayDetailActivity.class);
        // It opens on today's card payments: none; the filter, reset, widens to the month.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.no_data_layout).getVisibility());
        detail.findViewById(R.id.tv_screen).performClick();
        // The filter screen is started for a result; the test builds it from the same intent and
        // hands its result code and intent back through receiveResult, as the system would.
        ShadowActivity.IntentForResult request = shadowOf(detail).getNextStartedActivityForResult();
        TypeDetailScreenActivity screen = Robolectric.buildActivity(TypeDetailScreenActivity.class, request.intent).setup().get();
        screen.findViewById(R.id.btn_resetting).performClick();
        ((EditText) screen.findViewById(R.id.edt_business_name)).setText("李四");
        screen.findViewById(R.id.btn_commit).performClick();
        shadowOf(detail).receiveResult(request.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        Stub.idle();
        RecyclerView trades = detail.findViewById(R.id.rlv_detail);
        // Two trades match the name; the first row shows its order number, a share of 0.30 and the
        // amount of 1520.
        assertEquals(2, trades.getAdapter().getItemCount());
        View row = trades.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("ZF10000105", text(row, R.id.tv_type_num));
        assertEquals("分润：0.30(元)", text(row, R.id.tv_income));
        assertEquals("1520 (元)", text(row, R.id.tv_money));
        assertEquals("李四", text(row, R.id.tv_alliance));

        // An H5 route opens the bridge's own web screen, which loads urlString after H5URL and a
        // #.
        WebViewActivity web = open(main, page, "{\"route\":\"H5PageInnerRoute\",\"config\":{\"title\":\"收益说明\",\"urlString\":\"/encomes/explain\"}}", WebViewActivity.class);
        assertEquals(ZfApiRepository.H5URL + "#/encomes/explain", shadowOf((WebView) web.findViewById(com.zft.bridge.R.id.web)).getLastLoadedUrl());
    }

    @Test
    public void withdrawalLowersTheBalanceAndShowsInTheHistory() throws Exception {
        // The controller is kept so the reused balance screen can be handed a new intent later.
        ActivityController<BalanceActivity> shown = Robolectric.buildActivity(BalanceActivity.class).setup();
        BalanceActivity balance = shown.get();
        assertEquals("26.02", text(balance, R.id.tv_income));
        balance.findViewById(R.id.btn_withdraw).performClick();
        IncomeWithdrawActivity withdraw = next(balance, IncomeWithdrawActivity.class);
        assertEquals("可提现余额 ¥26.02", text(withdraw, R.id.tv_balance));
        // The hint states a 10.00 minimum and a 2.00 fee per withdrawal.
        assertEquals("最低提现金额10.00元，手续费2.00元/笔", text(withdraw, R.id.tv_hint));
        assertEquals("中国建设银行(7890)", text(withdraw, R.id.tv_bank));

        EditText amount = withdraw.findViewById(R.id.edt_number);
        // Each pair is an input and its toast: three decimals are rejected as a format error, 5 is
        // under the 10.00 minimum, and 30 is over the 26.02 balance.
        String[][] mistakes = {{"1.234", "请输入正确的提现金额"}, {"5", "最低提现金额10.00元"}, {"30", "可提现余额不足"}};
        for (String[] m : mistakes) {
            amount.setText(m[0]);
            withdraw.findViewById(R.id.btn_withdraw).performClick();
            Stub.idle();
            assertEquals(m[1], ShadowToast.getTextOfLatestToast());
        }
        amount.setText("12");
        withdraw.findViewById(R.id.btn_withdraw).performClick();
        // A valid amount first shows a confirmation dialog with the amount, and only its OK sends
        // the withdrawal.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("¥ 12", ((TextView) confirm.findViewById(R.id.tv_withdraw_amount)).getText().toString());
        confirm.findViewById(R.id.btn_ok).performClick();

        ComfirmSuccessActivity done = next(withdraw, ComfirmSuccessActivity.class);
        done.findViewById(R.id.btn_withdraw).performClick();
        // The balance screen below is reused (singleTask) and fetches the balance anew.
        Intent again = shadowOf(done).getNextStartedActivity();
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, done.getPackageManager().getActivityInfo(again.getComponent(), 0).launchMode);
        // newIntent delivers the intent to the existing screen instead of building a second one,
        // as singleTask does.
        shown.newIntent(again);
        Stub.idle();
        // 26.02 − 12 = 14.02: the full requested amount leaves the balance.
        assertEquals("14.02", text(balance, R.id.tv_income));
        Intent page = new Intent().putExtra("extra", "{\"machineType\":0}");
        WithdrawHistoryActivity history = Robolectric.buildActivity(WithdrawHistoryActivity.class, page).setup().get();
        RecyclerView list = history.findViewById(R.id.withdraw_detail);
        // The new withdrawal is now first of two and recorded as 10.0, which is 12 less the 2.00
        // fee.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("10.0", text(list.findViewHolderForAdapterPosition(0).itemView, R.id.tvWithdrawMoney));
    }

    @Test
    public void incomeDetailShowsAMonthByWayOfPaymentAndTheTotalSumsAllMonths() throws Exception {
        BalanceActivity balance = Robolectric.buildActivity(BalanceActivity.class).setup().get();
        balance.findViewById(R.id.tv_right_text).performClick();
        IncomeDetailActivity detail = next(balance, IncomeDetailActivity.class);
        // The picker sets a year and a month, and finish reloads the detail for that month.
        detail.findViewById(R.id.tv_select_month).performClick();
        Dialog pick = ShadowDialog.getLatestDialog();
        ((NumberPicker) pick.findViewById(R.id.wy_picker)).setValue(2026);
        ((NumberPicker) pick.findViewById(R.id.wm_picker)).setValue(10);
        pick.findViewById(R.id.tv_finish).performClick();
        Stub.idle();
        // Expected income for the chosen month.
        assertEquals("50.72", text(detail, R.id.tv_expect_income));
        RecyclerView rows = detail.findViewById(R.id.clv_income_detail);
        // The header, card payments and the activation reward, the footer with the month's replenishment.
        assertEquals(4, rows.getAdapter().getItemCount());
        // Position 1 is the card-payments row, after the header; tapping it opens that kind's
        // trades.
        View card = rows.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("刷卡消费", text(card, R.id.tv_type));
        assertEquals("0.72", text(card, R.id.tv_income));
        assertEquals("激活奖励", text(rows.findViewHolderForAdapterPosition(2).itemView, R.id.tv_type));
        card.performClick();
        TypePayDetailActivity trades = next(detail, TypePayDetailActivity.class);
        assertEquals("刷卡消费", text(trades, R.id.tv_title));

        TotalIncomeActivity total = Robolectric.buildActivity(TotalIncomeActivity.class).setup().get();
        // The total over all months, 53.02, is 2.30 more than the chosen month's 50.72.
        assertEquals("53.02", text(total, R.id.tv_expect_income));
    }

    /** What the page sends through the bridge: window.dsbridge.call("Navigator.navigate", {data}). */
    private static <T extends Activity> T open(Activity main, BridgeWebView page, String data, Class<T> type) throws Exception {
        // Wraps the route as the data field, finds the object registered as dsbridge on the web
        // view, and calls its call method by reflection with the method name and the JSON string,
        // as page script would.
        JsonObject args = new JsonObject();
        args.add("data", JsonParser.parseString(data));
        Object bridge = shadowOf(page).getJavascriptInterface("dsbridge");
        Method call = bridge.getClass().getMethod("call", String.class, String.class);
        // setAccessible lets the reflective call reach the method even when its class is not
        // public.
        call.setAccessible(true);
        call.invoke(bridge, "Navigator.navigate", args.toString());
        Stub.idle();
        return next(main, type);
    }

    /**
     * Calls Stub.idle before reading the started intent and again after building, so callers get a
     * screen they can read without another idle.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Stub.idle();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        T a = Robolectric.buildActivity(type, next).setup().get();
        Stub.idle();
        return a;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
