/*
 * Covers buying through the cart, the order lists, shipping addresses and the payment-code screen
 * against the stub server. Work is advanced either by settle, which runs one second of main-looper
 * time, or by await, which calls Stub.idle until a condition holds or ten seconds pass. Screens
 * are opened from the intent the previous activity started, and results from finished children are
 * handed back to their parents by hand. The tests read and change stub store records directly,
 * both to set up state and to check what the app saved.
 */
package com.obvetor.zhongfu.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.module.common.MyOrderActivity;
import com.obvetor.zhongfu.module.common.OrderConfirmationActivity;
import com.obvetor.zhongfu.module.common.PaymentCodeActivity;
import com.obvetor.zhongfu.module.common.ShoppingCartActivity;
import com.obvetor.zhongfu.module.common.address.CityListActivity;
import com.obvetor.zhongfu.module.common.order.PaymentFragment;
import com.obvetor.zhongfu.module.common.address.DistrictListActivity;
import com.obvetor.zhongfu.module.common.address.ProvinceListActivity;
import com.obvetor.zhongfu.module.home.AddAddressActivity;
import com.obvetor.zhongfu.module.home.AddressManageActivity;
import com.obvetor.zhongfu.module.home.CommodityDetailActivity;
import com.obvetor.zhongfu.module.home.MachineMaterialActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.Store;
import testsupport.Stub;

/** Buy goods through the cart and an order left unpaid; my orders; shipping addresses. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {

    @Before
    public void setUp() throws Exception {
        Stub.start();
        Stub.signIn();
    }

    @Test
    public void buyThroughCartLeavesUnpaidOrder() throws Exception {
        MachineMaterialActivity shop = Robolectric.buildActivity(MachineMaterialActivity.class).setup().get();
        settle();
        // The first tab lists four goods and tab 1 lists two; settle runs between taps so each
        // list has its answer before it is counted.
        assertEquals(4, list(shop, R.id.rlv_list).getAdapter().getItemCount());
        ((ViewGroup) shop.findViewById(R.id.ftl_tabs)).getChildAt(1).performClick();
        settle();
        assertEquals(2, list(shop, R.id.rlv_list).getAdapter().getItemCount());
        row(shop, R.id.rlv_list, 1).performClick();
        CommodityDetailActivity detail = open(shop, CommodityDetailActivity.class);
        assertEquals("电签POS机 M3", text(detail, R.id.tv_commodity_name));
        detail.findViewById(R.id.tv_add).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_commit).performClick();
        assertEquals("添加成功", toast());
        // Adding from the detail dialog stores goods 102 in the cart with a count of 5.
        assertEquals(5, (int) Store.num(Stub.store().find("shopCars", "goodsInfoId", "102"), "goodsNum"));

        // A second cart entry, goods 201 with a count of 10, is written straight into the store so
        // the cart opens with two rows.
        JsonObject paper = new JsonObject();
        paper.addProperty("copartnerId", "1");
        paper.addProperty("goodsInfoId", "201");
        paper.addProperty("goodsNum", 10);
        Stub.store().add("shopCars", paper);

        ShoppingCartActivity cart = Robolectric.buildActivity(ShoppingCartActivity.class).setup().get();
        settle();
        cart.findViewById(R.id.btn_pay).performClick();
        // Paying with nothing selected must show the choose-goods toast and start nothing.
        assertEquals("请先选择商品", toast());
        row(cart, R.id.clv_commodity, 1).findViewById(R.id.btn_del).performClick();
        // Deleting row 1 removes the stored 201 entry, leaving only goods 102.
        assertEquals(1, Stub.store().all("shopCars").size());
        row(cart, R.id.clv_commodity, 0).findViewById(R.id.amv_num).findViewById(R.id.tv_add).performClick();
        // One tap on the row's plus control takes the stored count from 5 to 10.
        assertEquals(10, (int) Store.num(Stub.store().find("shopCars", "goodsInfoId", "102"), "goodsNum"));
        cart.findViewById(R.id.cb_allselect).performClick();
        // With all rows selected the total is 10 units costing 995.00, i.e. 99.50 each.
        assertEquals("¥995.00", text(cart, R.id.tv_real_total_price));
        cart.findViewById(R.id.btn_pay).performClick();

        OrderConfirmationActivity confirm = open(cart, OrderConfirmationActivity.class);
        settle();
        // The confirmation total is 10.00 more than the cart's 995.00.
        assertEquals("¥1005.00", text(confirm, R.id.tv_real_total_price));
        confirm.findViewById(R.id.btn_pay).performClick();
        // Index 3 is the order created by the pay tap, so the store must hold three orders before
        // it.
        JsonObject order = Stub.store().all("orders").get(3);
        assertEquals(1005.0, Store.num(order, "totalPrice"), 0);
        assertEquals(0, (int) Store.num(order, "orderType"));
        assertTrue(Stub.store().all("shopCars").isEmpty());
        // Paying starts the next screen from another thread, so await runs the looper until an
        // intent appears; the order is still type 0 afterwards, so it stays unpaid.
        Intent next = await(confirm);
        assertEquals(MyOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, (int) Store.num(order, "orderType"));
    }

    @Test
    public void myOrdersPayAgainStaysUnpaidAndCancelLeavesUnpaidList() throws Exception {
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        settle();
        // The all-orders tab lists nine orders; the unpaid tab, page 1 of the pager, lists three.
        assertEquals(9, list(orders, R.id.rlv_orders).getAdapter().getItemCount());
        ((ViewPager) orders.findViewById(R.id.vp_orders)).setCurrentItem(1);
        settle();
        RecyclerView unpaid = null;
        // The unpaid list lives in the PaymentFragment's view, so the fragments are searched for
        // it; the last match wins.
        for (Fragment f : orders.getSupportFragmentManager().getFragments()) if (f instanceof PaymentFragment) unpaid = f.getView().findViewById(R.id.rlv_orders);
        assertEquals(3, unpaid.getAdapter().getItemCount());
        unpaid.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.btn_paymen).performClick();
        // Paying again ends with the cancelled-payment toast, and order 403 keeps type 0.
        await(() -> "支付取消".equals(toast()));
        assertEquals(0, (int) Store.num(Stub.store().find("orders", "id", "403"), "orderType"));
        unpaid.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.btn_cancel).performClick();
        settle();
        // Cancelling stores type 3 for order 403, and afterwards the unpaid list shows no rows.
        assertEquals(3, (int) Store.num(Stub.store().find("orders", "id", "403"), "orderType"));
        assertEquals(0, unpaid.getAdapter().getItemCount());
    }

    @Test
    public void addEditDeleteAndChooseAddress() throws Exception {
        // Clearing the default flag on the only stored address leaves the confirmation screen with
        // no address chosen.
        Stub.store().find("receiverInfos", "id", "301").addProperty("isDefault", false);
        OrderConfirmationActivity confirm = Robolectric.buildActivity(OrderConfirmationActivity.class,
                new Intent().putExtra("Num", 10).putExtra("GoodsId", "201").putExtra("Price", 2.5).putExtra("Status", 11)).setup().get();
        settle();
        assertEquals("¥25.00", text(confirm, R.id.tv_real_total_price));
        confirm.findViewById(R.id.btn_pay).performClick();
        assertEquals("请选择收货地址", toast());
        confirm.findViewById(R.id.cl_unselect).performClick();
        AddressManageActivity manage = open(confirm, AddressManageActivity.class);
        settle();
        assertEquals(1, list(manage, R.id.rlv_address).getAdapter().getItemCount());

        manage.findViewById(R.id.cl_add).performClick();
        AddAddressActivity add = open(manage, AddAddressActivity.class);
        ((EditText) add.findViewById(R.id.et_consignee)).setText("李四");
        ((EditText) add.findViewById(R.id.et_phone)).setText("13900139000");
        add.findViewById(R.id.btn_save).performClick();
        // Saving without a region shows the empty-region toast.
        assertEquals("所在地区不能为空", toast());
        add.findViewById(R.id.ll_address).performClick();
        ProvinceListActivity province = open(add, ProvinceListActivity.class);
        // Province row 3, then row 0 in the city and district lists, give the region text checked
        // below and province code 440000.
        row(province, R.id.clv_provinces, 3).performClick();
        CityListActivity city = open(province, CityListActivity.class);
        row(city, R.id.clv_provinces, 0).performClick();
        DistrictListActivity district = open(city, DistrictListActivity.class);
        row(district, R.id.clv_provinces, 0).performClick();
        // Results are handed back innermost first: district to city, city to province, province to
        // the add screen.
        back(city, district);
        back(province, city);
        back(add, province);
        assertEquals("广东省 广州市 越秀区", text(add, R.id.tv_address));
        ((EditText) add.findViewById(R.id.et_detail)).setText("天河路1号");
        // Tapping the default icon makes the new address the default, as the stored isDefault flag
        // shows.
        add.findViewById(R.id.iv_default_address).performClick();
        add.findViewById(R.id.btn_save).performClick();
        back(manage, add);
        JsonObject added = Stub.store().find("receiverInfos", "name", "李四");
        assertEquals("440000", Store.str(added, "provinceId"));
        assertTrue(added.get("isDefault").getAsBoolean());
        assertEquals(2, list(manage, R.id.rlv_address).getAdapter().getItemCount());

        // Row 1 is the older address 301, so the new default address is listed first.
        row(manage, R.id.rlv_address, 1).findViewById(R.id.tv_edit).performClick();
        AddAddressActivity edit = open(manage, AddAddressActivity.class);
        ((EditText) edit.findViewById(R.id.et_detail)).setText("朝阳路2号");
        edit.findViewById(R.id.btn_save).performClick();
        back(manage, edit);
        assertEquals("朝阳路2号", Store.str(Stub.store().find("receiverInfos", "id", "301"), "detailAddress"));
        // Deleting row 0, the new address, leaves only address 301 in the store and in the list.
        row(manage, R.id.rlv_address, 0).findViewById(R.id.tv_delete).performClick();
        settle();
        assertEquals(1, Stub.store().all("receiverInfos").size());
        assertEquals(1, list(manage, R.id.rlv_address).getAdapter().getItemCount());

        row(manage, R.id.rlv_address, 0).performClick();
        back(confirm, manage);
        settle();
        // Choosing an address raises the total from 25.00 to 35.00, 10.00 more than before.
        assertEquals("¥35.00", text(confirm, R.id.tv_real_total_price));
    }

    @Test
    public void paymentCodeShowsQrCodeUntilOrderIsPaid() throws Exception {
        // Left while the code is still being drawn (answers on the main looper, as on a device):
        // nothing is shown or polled afterwards.
        TestScheduler slow = new TestScheduler();
        // io work is held on the TestScheduler, and the main-thread handler passes the real main
        // scheduler through, so answers wait for the main looper as on a device.
        RxJavaPlugins.setIoSchedulerHandler(io -> slow);
        RxAndroidPlugins.setMainThreadSchedulerHandler(main -> main);
        ActivityController<PaymentCodeActivity> left = Robolectric.buildActivity(PaymentCodeActivity.class, new Intent().putExtra("Id", "403")).setup();
        slow.triggerActions();
        Stub.idle();
        // The screen is torn down between the two triggerActions calls, so any answer arriving
        // afterwards finds a destroyed activity.
        left.pause().stop().destroy();
        slow.triggerActions();
        Stub.idle();
        // No QR image was drawn, since the screen went away before the answer could be shown.
        assertNull(((ImageView) left.get().findViewById(R.id.iv_qr_code)).getDrawable());
        // Both schedulers go back to trampoline so the second screen's work runs at once.
        RxJavaPlugins.setIoSchedulerHandler(io -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(main -> Schedulers.trampoline());

        ActivityController<PaymentCodeActivity> code = Robolectric.buildActivity(PaymentCodeActivity.class, new Intent().putExtra("Id", "403")).setup();
        assertNotNull(((ImageView) code.get().findViewById(R.id.iv_qr_code)).getDrawable());
        // Marking order 403 paid in the store is what the screen's polling must notice before it
        // starts my orders.
        Stub.store().find("orders", "id", "403").addProperty("orderType", 1);
        assertEquals(MyOrderActivity.class.getName(), await(code.get()).getComponent().getClassName());
        // The screen is destroyed at the end so its polling stops.
        code.destroy();
    }

    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The latest toast's text; the app's ToastUtils shows it in a view of its own. */
    private static String toast() {
        Stub.idle();
        Toast t = ShadowToast.getLatestToast();
        // A toast with no custom view is read through its text; otherwise the text sits in the
        // android.R.id.message TextView of the custom view.
        return t == null || t.getView() == null ? ShadowToast.getTextOfLatestToast()
                : ((TextView) t.getView().findViewById(android.R.id.message)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static RecyclerView list(Activity a, int id) {
        return a.findViewById(id);
    }

    private static View row(Activity a, int id, int position) {
        // Pending answers are settled before the list is read, so the requested row exists.
        settle();
        RecyclerView rv = list(a, id);
        // Measuring and laying out at 1080 by 4000 binds the rows; without it
        // findViewHolderForAdapterPosition returns null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T open(Activity from, Class<T> type) {
        // The intent is peeked first so the class check runs before the started activity is
        // consumed from the queue.
        Intent intent = shadowOf(from).peekNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Hands the result the finished child set to the activity that started it for a result. */
    private static void back(Activity parent, Activity child) {
        // The child must have finished; its result code and intent are then delivered with the
        // child's own intent as the request.
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        // Settle lets the parent act on the result, e.g. reload its list.
        settle();
    }

    /** Alipay's answer and the pay-status poll come from threads of their own: runs the main
     * looper until the next screen is started. */
    private static Intent await(Activity from) {
        Intent[] next = new Intent[1];
        // The array lets the lambda keep the intent it found, since the lambda cannot assign a
        // local variable.
        await(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    private static void await(BooleanSupplier done) {
        // The deadline is ten seconds of wall-clock time; once it has passed, the next failing
        // check fails the test.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue(System.currentTimeMillis() < end);
            // Each round runs Stub.idle, so answers from other threads get a chance to be handled
            // on the main looper.
            Stub.idle();
        }
    }
}
