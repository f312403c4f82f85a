/*
 * Shows the order confirmation screen in one of two modes: cart checkout (a string of cart ids) or
 * buy-now (one goods id with a count). On start it fetches the user's default address, then asks
 * the server for a balance (item rows, goods total, freight, grand total) for that address's
 * province id. If there is no default address it sends "0" as the province id. The rows go into a
 * RecyclerView wrapped with an address header and a totals-and-remarks footer. The pay button
 * needs an address; it creates the order through the mode's endpoint, fetches a pay string for the
 * new order id and hands it to PaySdk.aliPay. mCurrentStatus is fixed in beforeInitUI and picks
 * the endpoint for every later request, and itemList is shared with the adapter by reference.
 */
package com.obvetor.zhongfu.module.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.obvetor.base.app.AppManager;
import com.obvetor.base.utils.DataUtil;
import com.obvetor.base.utils.log.FLog;
import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.app.MyApplication;
import com.obvetor.zhongfu.app.TitleActivity;
import com.obvetor.zhongfu.common.bean.AddCarOrderBean;
import com.obvetor.zhongfu.common.bean.BalanceBean;
import com.obvetor.zhongfu.common.bean.PayCode;
import com.obvetor.zhongfu.common.bean.ReceiverInfo;
import com.obvetor.zhongfu.common.bean.UserInfo;
import com.obvetor.zhongfu.common.retrofit.observer.BaseRes;
import com.obvetor.zhongfu.common.retrofit.observer.CommonObserver;
import com.obvetor.zhongfu.common.retrofit.service.impl.ZfApiRepository;
import com.obvetor.zhongfu.common.utils.AddressPaser;
import com.obvetor.zhongfu.common.utils.payutil.PaySdk;
import com.obvetor.zhongfu.common.utils.payutil.api.PayCallback;
import com.obvetor.zhongfu.common.widget.recylerview.wrapper.HeaderAndFooterWrapper;
import com.obvetor.zhongfu.common.widget.statusview.FStatusLayout;
import com.obvetor.zhongfu.module.home.AddressManageActivity;
import com.obvetor.zhongfu.module.home.CommodityDetailActivity;
import com.obvetor.zhongfu.module.home.MachineMaterialActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OrderConfirmationActivity extends TitleActivity implements View.OnClickListener {

    /**
     * Set once in beforeInitUI from the "Status" extra. The default of STATUS_NORAML is what puts
     * the cart overload of startActivity, which sends no status, into cart mode.
     */
    private int mCurrentStatus = STATUS_NORAML;//当前状态

    /**
     * Mode tags carried in the intent; the code only compares them, so the two values just need to
     * differ.
     */
    private static final int STATUS_NORAML = 10;
    private static final int STATUS_FAST = 11;

    private TextView mTvTotal;
    private TextView mTvTotalPrice;
    private TextView mTvCommodityPrice;
    private TextView mTvFreight;
    private TextView mTvRealTotalPrice;
    private EditText edtRemarks;//备注
    private Button mBtnPay;
    private FStatusLayout fStatusLayout;
    private RecyclerView mRlvOrders;
    private HeaderAndFooterWrapper mHeaderAndFooterWrapper;
    private OrderConfirmationAdapter mOrderConfirmationAdapter;
    private ConstraintLayout mClSelect;
    private ConstraintLayout mClUnselect;
    private TextView mTvAddAddress;
    private ImageView mIvLeftImg;
    private TextView mTvSelectName;
    private TextView mTvSelectPhoneNum;
    private TextView mTvSelectAddress;
    private UserInfo userInfo;

    /**
     * The same list instance is handed to OrderConfirmationAdapter, so the balance callbacks clear
     * and refill it in place rather than reassigning it.
     */
    private List<BalanceBean.ListBean> itemList = new ArrayList<>();
    /**
     * Amounts from the last applied balance response. They are zero until one arrives and are
     * formatted by refreshUI.
     */
    private double totalPrice;
    private double totalFreight;
    private double total;

    /**
     * Matched in onActivityResult to recognise the result of the address picker.
     */
    private final int REQUEST_CODE_ADDRESS = 0x65;

    //当前选择的地址
    private ReceiverInfo mCurrentReceiverInfo;

    //购物车
    private String cartIds;

    //立即购买时
    private int goodsNum;
    /**
     * Filled only in STATUS_FAST mode; in cart mode they stay null or zero.
     */
    private String goodsId;
    private double goodsPrice;


    /**
     * @param context
     * @param cartIds 购物车 Ids
     */
    public static void startActivity(Context context, String cartIds) {
        // Sends no "Status" extra, so beforeInitUI falls back to STATUS_NORAML and reads only
        // "CartIds".
        Intent intent = new Intent(context, OrderConfirmationActivity.class);
        intent.putExtra("CartIds", cartIds);
        context.startActivity(intent);
    }

    /**
     * 立即购买时
     *
     * @param context
     * @param num
     * @param goodsId
     * @param goodsPrice
     */
    public static void startActivity(Context context, int num, String goodsId, double goodsPrice) {
        // Tags the intent STATUS_FAST so beforeInitUI reads "Num", "Price" and "GoodsId" instead
        // of "CartIds".
        Intent intent = new Intent(context, OrderConfirmationActivity.class);
        intent.putExtra("Num", num);
        intent.putExtra("GoodsId", goodsId);
        intent.putExtra("Price", goodsPrice);
        intent.putExtra("Status", STATUS_FAST);
        context.startActivity(intent);

    }

    @Override
    protected void beforeInitUI(Bundle savedInstanceState) {
        super.beforeInitUI(savedInstanceState);
        Intent intent = getIntent();
        // Missing extras fall back to these defaults: cart mode for the status, 0 for the count
        // and 0.0 for the price.
        int tempStatus = intent.getIntExtra("Status", STATUS_NORAML);
        mCurrentStatus = tempStatus;
        if (STATUS_NORAML == tempStatus) {
            cartIds = intent.getStringExtra("CartIds");
        } else if (STATUS_FAST == tempStatus) {
            goodsNum = intent.getIntExtra("Num", 0);
            goodsPrice = intent.getDoubleExtra("Price", 0.0d);
            goodsId = intent.getStringExtra("GoodsId");
        }
        // In buy-now mode cartIds was never read, so this logs null.
        FLog.json("购物车Ids:" + cartIds);
    }

    @Override
    protected void initBodyUI() {
        initTitle();
        fStatusLayout = findViewById(R.id.ft_status);
        mRlvOrders = findViewById(R.id.rlv_orders);
        mTvRealTotalPrice = findViewById(R.id.tv_real_total_price);
        mBtnPay = findViewById(R.id.btn_pay);
        // Inflates the header and footer before the adapter is attached. The footer holds the
        // remarks field that both order requests read.
        initHeaderAndFooter();
        mBtnPay.setOnClickListener(this);
        setStatusView(fStatusLayout);
    }

    /**
     * Builds the list as header, item rows, then footer by wrapping the item adapter in
     * HeaderAndFooterWrapper and setting the wrapper, not the inner adapter, on the RecyclerView.
     * Both views are inflated against the RecyclerView with attachToRoot false, so they get its
     * layout params without being added to it directly. The header has two alternate layouts,
     * cl_select (address shown) and cl_unselect (prompt to add one), which refreshUI toggles.
     */
    private void initHeaderAndFooter() {
        mRlvOrders.setLayoutManager(new LinearLayoutManager(this));
        mOrderConfirmationAdapter = new OrderConfirmationAdapter(this, itemList);
        mHeaderAndFooterWrapper = new HeaderAndFooterWrapper(mOrderConfirmationAdapter);
        View headView = LayoutInflater.from(this).inflate(R.layout.order_confirmation_header, mRlvOrders, false);
        mIvLeftImg = headView.findViewById(R.id.iv_left_img);
        mTvAddAddress = headView.findViewById(R.id.tv_add_address);
        mClUnselect = headView.findViewById(R.id.cl_unselect);
        mTvSelectName = headView.findViewById(R.id.tv_select_name);
        mTvSelectPhoneNum = headView.findViewById(R.id.tv_select_phone_num);
        mTvSelectAddress = headView.findViewById(R.id.tv_select_address);
        mClSelect = headView.findViewById(R.id.cl_select);

        View footerView = LayoutInflater.from(this).inflate(R.layout.order_confirmation_footer, mRlvOrders, false);
        mTvTotal = footerView.findViewById(R.id.tv_total);
        mTvTotalPrice = footerView.findViewById(R.id.tv_total_price);
        mTvCommodityPrice = footerView.findViewById(R.id.tv_commodity_price);
        mTvFreight = footerView.findViewById(R.id.tv_freight);
        edtRemarks=footerView.findViewById(R.id.et_remarks);
        // Both header states open the same address picker, so the user can add an address or
        // change the current one.
        mClSelect.setOnClickListener(this);
        mClUnselect.setOnClickListener(this);
        mHeaderAndFooterWrapper.addHeaderView(headView);
        mHeaderAndFooterWrapper.addFootView(footerView);
        mRlvOrders.setAdapter(mHeaderAndFooterWrapper);
    }

    /**
     * @方法描述：UI 交互界面的Title 部分
     */
    private void initTitle() {
        String strTitle = getResources().getString(R.string.order_confirm);
        setTitleText(strTitle, null);
    }

    @Override
    protected void initData() {
        // Read once here. Its id is used by the default-address, buy-now balance and both order
        // requests, so all of them assume a logged-in user.
        userInfo = MyApplication.getUserInfo();
        requestDefaultAddress();
    }

    @Override
    protected int setBodyViewId() {
        return R.layout.order_confirmation_activity2;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cl_select:
            case R.id.cl_unselect:
                AddressManageActivity.startActivityToSelect(OrderConfirmationActivity.this, REQUEST_CODE_ADDRESS);
                break;
            case R.id.btn_pay:
                // An address is required because both order requests send its id; without one only
                // a toast is shown.
                if (null != mCurrentReceiverInfo) {
                    if (mCurrentStatus == STATUS_NORAML) {
                        requestAddShopCarOrderByApp();
                    } else {
                        requestAddOrderByApp(goodsId, goodsNum, mCurrentReceiverInfo.getId());
                    }
                } else {
                    showLongToast("请选择收货地址");
                }
                break;
            default:
        }
    }


    /**
     * Shows the selected-address layout when an address is set, otherwise the prompt layout. It
     * then writes the four amounts with the currency prefix. The address line joins the names that
     * AddressPaser returns for the province, city and district codes with the detail address,
     * separated by spaces. Each amount is turned into a string by concatenation before
     * DataUtil.format2Decimals, e.g. a total of 12.5 is passed as "12.5".
     */
    private void refreshUI() {
        if (null != mCurrentReceiverInfo) {
            mClSelect.setVisibility(View.VISIBLE);
            mClUnselect.setVisibility(View.GONE);
            //姓名
            ReceiverInfo receiverInfo = mCurrentReceiverInfo;
            mTvSelectName.setText(receiverInfo.getName());
            //手机号
            mTvSelectPhoneNum.setText(receiverInfo.getMobile());
            //地址
            String provinceName = AddressPaser.getNameByCode(receiverInfo.getProvinceId());
            String cityName = AddressPaser.getNameByCode(receiverInfo.getCityId());
            String districtName = AddressPaser.getNameByCode(receiverInfo.getDistrictId());
            mTvSelectAddress.setText(String.format("%s %s %s %s", provinceName, cityName, districtName, receiverInfo.getDetailAddress()));
        } else {
            mClUnselect.setVisibility(View.VISIBLE);
            mClSelect.setVisibility(View.GONE);
        }

        // The goods total fills both the total field and the commodity price field; freight and
        // grand total come from separate values.
        mTvTotalPrice.setText(getResources().getString(R.string.rmb) + DataUtil.format2Decimals(totalPrice + ""));
        mTvCommodityPrice.setText(getResources().getString(R.string.rmb) + DataUtil.format2Decimals(totalPrice + ""));
        mTvFreight.setText(getResources().getString(R.string.rmb) + DataUtil.format2Decimals(totalFreight + ""));
        mTvRealTotalPrice.setText(getResources().getString(R.string.rmb) + DataUtil.format2Decimals(total + ""));
    }

    /**
     * First request on start and the one repeated on retry. A successful response stores the
     * address, if any, and chains to the balance request for the current mode. A failed response
     * or transport error shows the error page, whose retry comes back here.
     */
    private void requestDefaultAddress() {
        pageLayout.showLoading();
        ZfApiRepository.getInstance().getDefaultAddressByApp(userInfo.getId())
                .subscribe(new CommonObserver<BaseRes<ReceiverInfo>>() {
                    @Override
                    protected void onSuccess(BaseRes<ReceiverInfo> baseRes) {
                        if (baseRes.isSuccess()) {
                            ReceiverInfo receiverInfo = baseRes.getContent();
                            if (null != receiverInfo) {
                                mCurrentReceiverInfo = receiverInfo;
                                if (mCurrentStatus == STATUS_NORAML) {
                                    requestBanlance(mCurrentReceiverInfo.getProvinceId());
                                } else {
                                    requestBanlance2(userInfo.getId(), goodsId, goodsNum, mCurrentReceiverInfo.getProvinceId());
                                }
                            } else {
                                if (mCurrentStatus == STATUS_NORAML) {
                                    // No address means no province code, so "0" is sent as the
                                    // province id.
                                    requestBanlance("0");
                                } else {
                                    requestBanlance2(userInfo.getId(), goodsId, goodsNum, "0");
                                }
                            }
                            // Runs before the balance request returns, so the header shows the
                            // address right away while the amounts keep their earlier values until
                            // the balance callback calls refreshUI again.
                            refreshUI();
                        } else {
                            pageLayout.showError();
                        }
                    }

                    @Override
                    protected void onError(String errorMsg) {
                        pageLayout.showError();
                    }
                });
    }

    /**
     * Cart-mode balance for cartIds and the given province id. On a successful response the rows
     * and all three totals are replaced. On an unsuccessful one nothing is replaced, but the list
     * is still notified, the UI refreshed and the status layout hidden. Only a transport error
     * shows the error page.
     */
    private void requestBanlance(String PID) {
        pageLayout.showLoading();
        ZfApiRepository.getInstance().shopCartBalance(PID, cartIds)
                .subscribe(new CommonObserver<BaseRes<BalanceBean>>() {
                    @Override
                    protected void onSuccess(BaseRes<BalanceBean> baseRes) {
                        if (baseRes.isSuccess()) {
                            BalanceBean balanceBean = baseRes.getContent();
                            // Clearing before refilling keeps repeated calls, such as after an
                            // address change, from duplicating rows. With null content the list
                            // stays empty and the totals keep their earlier values.
                            itemList.clear();
                            if (null != balanceBean) {
                                List<BalanceBean.ListBean> tempList = balanceBean.getList();
                                if (null != tempList && tempList.size() > 0) {
                                    itemList.addAll(tempList);
                                }
                                totalPrice = balanceBean.getTotalPrice();
                                totalFreight = balanceBean.getTotalFreight();
                                total = balanceBean.getTotal();
                            }
                        }
                        // Runs whatever the response status was, so the page always leaves the
                        // loading state after a reply.
                        mOrderConfirmationAdapter.notifyDataSetChanged();
                        refreshUI();
                        pageLayout.hide();
                    }

                    @Override
                    protected void onError(String errorMsg) {
                        pageLayout.showError();
                    }
                });
    }


    /**
     * Buy-now balance, computed from the user id, goods id, count and province id instead of cart
     * ids. The response handling is the same as requestBanlance.
     */
    private void requestBanlance2(String createBy, String goodsInfoId, int goodsNum, String PID) {
        pageLayout.showLoading();
        ZfApiRepository.getInstance().shopCartBalanceByNum(createBy, goodsInfoId, goodsNum, PID)
                .subscribe(new CommonObserver<BaseRes<BalanceBean>>() {
                    @Override
                    protected void onSuccess(BaseRes<BalanceBean> baseRes) {
                        if (baseRes.isSuccess()) {
                            BalanceBean balanceBean = baseRes.getContent();
                            itemList.clear();
                            if (null != balanceBean) {
                                List<BalanceBean.ListBean> tempList = balanceBean.getList();
                                if (null != tempList && tempList.size() > 0) {
                                    itemList.addAll(tempList);
                                }
                                totalPrice = balanceBean.getTotalPrice();
                                totalFreight = balanceBean.getTotalFreight();
                                total = balanceBean.getTotal();
                            }
                        }
                        mOrderConfirmationAdapter.notifyDataSetChanged();
                        refreshUI();
                        pageLayout.hide();
                    }

                    @Override
                    protected void onError(String errorMsg) {
                        pageLayout.showError();
                    }
                });
    }


    /**
     * Creates the cart order from the address id, user id, cart ids and remarks text. The loading
     * dialog is dismissed in both callbacks. A successful response goes on to payment through
     * commitSuccess. An unsuccessful one shows the server message and opens
     * MachineMaterialActivity. A transport error only shows the message and leaves the user on
     * this screen.
     */
    private void requestAddShopCarOrderByApp() {
        showLoadingDialog("");
        ZfApiRepository.getInstance().addShopCarOrderByApp(mCurrentReceiverInfo.getId(), userInfo.getId(), cartIds, edtRemarks.getText().toString())
                .subscribe(new CommonObserver<BaseRes<AddCarOrderBean>>() {
                    @Override
                    protected void onSuccess(BaseRes<AddCarOrderBean> baseRes) {
                        dismissLoadingDialog();
                        if (baseRes.isSuccess()) {
                            commitSuccess(baseRes);
                        } else {
                            showLongToast(baseRes.getMessage());
                            Intent intent = new Intent(OrderConfirmationActivity.this, MachineMaterialActivity.class);
                            startActivity(intent);
                        }
                    }

                    @Override
                    protected void onError(String errorMsg) {
                        dismissLoadingDialog();
                        showLongToast(errorMsg);
                    }
                });
    }

    /**
     * Second step after an order is created: requests the pay code for the new order's id and
     * passes its order string to pay. It uses the page status layout rather than the dialog, and
     * if the pay code is null it only hides that layout.
     */
    private void commitSuccess(BaseRes<AddCarOrderBean> baseRes) {
        pageLayout.showLoading();
        AddCarOrderBean addCarOrderBean = baseRes.getContent();
        ZfApiRepository.getInstance().getPayCode2(addCarOrderBean.getId())
                .subscribe(new CommonObserver<BaseRes<PayCode>>() {
                    @Override
                    protected void onSuccess(BaseRes<PayCode> baseRes) {
                        pageLayout.hide();
                        PayCode payCode = baseRes.getContent();
                        if (null != payCode) {
                            pay(payCode.getOrderString());
                        }
                    }

                    @Override
                    protected void onError(String errorMsg) {
                        pageLayout.showError();
                    }
                });
    }

    /**
     * Hands the order string to PaySdk.aliPay. All three outcomes (success, cancel and failure)
     * differ only in the toast. Each then opens MyOrderActivity and passes this activity, the
     * commodity detail and the shopping cart classes to finishAllActivityOne.
     */
    private void pay(String content) {
        PaySdk.aliPay(this, content,
                new PayCallback() {
                    @Override
                    public void paySuccess(String requestCode, Map<String, String> resultMap) {
                        ToastUtils.showLong("支付成功");
                        Intent intent = new Intent(OrderConfirmationActivity.this, MyOrderActivity.class);
                        startActivity(intent);
                        AppManager.getInstance().finishAllActivityOne(OrderConfirmationActivity.class,
                                CommodityDetailActivity.class,
                                ShoppingCartActivity.class);
                    }

                    @Override
                    public void payCancel(String requestCode, Map<String, String> resultMap) {
                        ToastUtils.showLong("支付取消");
                        Intent intent = new Intent(OrderConfirmationActivity.this, MyOrderActivity.class);
                        startActivity(intent);
                        AppManager.getInstance().finishAllActivityOne(OrderConfirmationActivity.class,
                                CommodityDetailActivity.class,
                                ShoppingCartActivity.class);
                    }

                    @Override
                    public void payFail(String requestCode, Map<String, String> resultMap) {
                        ToastUtils.showLong("支付失败");
                        Intent intent = new Intent(OrderConfirmationActivity.this, MyOrderActivity.class);
                        startActivity(intent);
                        AppManager.getInstance().finishAllActivityOne(OrderConfirmationActivity.class,
                                CommodityDetailActivity.class,
                                ShoppingCartActivity.class);
                    }
                });
    }


    /**
     * Buy-now counterpart of requestAddShopCarOrderByApp. It sends the goods id, count and address
     * id instead of cart ids, with identical success, failure and error handling.
     */
    private void requestAddOrderByApp(String goodsInfoId, int goodsNum, String shippingInfoId) {
        showLoadingDialog("");
        ZfApiRepository.getInstance().addOrderByApp(userInfo.getId(), goodsInfoId, goodsNum, shippingInfoId,edtRemarks.getText().toString())
                .subscribe(new CommonObserver<BaseRes<AddCarOrderBean>>() {
                    @Override
                    protected void onSuccess(BaseRes<AddCarOrderBean> baseRes) {
                        dismissLoadingDialog();
                        if (baseRes.isSuccess()) {
                            commitSuccess(baseRes);
                        } else {
                            showLongToast(baseRes.getMessage());
                            Intent intent = new Intent(OrderConfirmationActivity.this, MachineMaterialActivity.class);
                            startActivity(intent);
                        }
                    }

                    @Override
                    protected void onError(String errorMsg) {
                        dismissLoadingDialog();
                        showLongToast(errorMsg);
                    }
                });
    }


    /**
     * Restarts the whole chain from the default address, which in turn re-requests the balance.
     */
    @Override
    protected void onRetry() {
        super.onRetry();
        requestDefaultAddress();
    }

    /**
     * Only an OK result for the address request is handled, reading the chosen ReceiverInfo from
     * the "Bean" extra. A non-null address replaces the current one and re-requests the balance
     * for its province in the current mode. The header updates when that balance callback calls
     * refreshUI, not here. A cancelled pick keeps the previous address.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode && REQUEST_CODE_ADDRESS == requestCode) {
            ReceiverInfo result = (ReceiverInfo) data.getSerializableExtra("Bean");
            if (null != result) {
                mCurrentReceiverInfo = result;
                if (mCurrentStatus == STATUS_NORAML) {
                    requestBanlance(result.getProvinceId());
                } else {
                    requestBanlance2(userInfo.getId(), goodsId, goodsNum, mCurrentReceiverInfo.getProvinceId());
                }
            }
        }
    }
}
