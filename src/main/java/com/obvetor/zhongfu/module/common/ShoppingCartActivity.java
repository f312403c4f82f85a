/*
 * Lists the signed-in user's cart items, lets the user select them, and sends the selected ones to
 * order confirmation. initData reads the cached user and calls getShopCars, which fills itemList.
 * The same list object is handed to ShoppingCartAdapter, so clearing or filling it here changes
 * what the adapter shows once it is notified. The adapter reports selection and total changes
 * through OnShoppCartListener, which updates the all-select control and the total label; it also
 * asks for deletions, which deleteShopcar sends to the server before the adapter drops the row.
 * The pay button joins the selected ids into one string for OrderConfirmationActivity.
 */
package com.obvetor.zhongfu.module.common;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvetor.base.utils.DataUtil;
import com.obvetor.base.utils.DeviceUtil;
import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.app.MyApplication;
import com.obvetor.zhongfu.app.TitleActivity;
import com.obvetor.zhongfu.common.bean.ShopCarsListBean;
import com.obvetor.zhongfu.common.bean.UserInfo;
import com.obvetor.zhongfu.common.retrofit.observer.BaseRes;
import com.obvetor.zhongfu.common.retrofit.observer.CommonObserver;
import com.obvetor.zhongfu.common.retrofit.service.impl.ZfApiRepository;
import com.obvetor.zhongfu.common.widget.recylerview.decoration.SpacItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车
 */

public class ShoppingCartActivity extends TitleActivity implements View.OnClickListener {
    private RecyclerView mClv_commodity;
    private ShoppingCartAdapter mShoppingCardAdapter;
    /**
     * Shared with the adapter by reference; only getShopCars replaces its contents.
     */
    private List<ShopCarsListBean.ListBean> itemList = new ArrayList<>();
    private UserInfo userInfo;
    private TextView mCbAllselect;
    private TextView mTvRealTotalPrice;
    private Button mBtnPay;
    private ImageView mIvAllSelect;
    private TextView mTvAllSelect;

    @Override
    protected void initBodyUI() {
        initTitle();
        mCbAllselect = findViewById(R.id.cb_allselect);
        mTvRealTotalPrice = findViewById(R.id.tv_real_total_price);
        mBtnPay = findViewById(R.id.btn_pay);
        mClv_commodity = findViewById(R.id.clv_commodity);
        mClv_commodity.setLayoutManager(new LinearLayoutManager(this));
        mClv_commodity.addItemDecoration(new SpacItemDecoration(0, 0, DeviceUtil.dp2px(this, 10), 0));
        mShoppingCardAdapter = new ShoppingCartAdapter(this, itemList);
        mIvAllSelect = findView(R.id.iv_allselect);
        // Uses the same view id as mCbAllselect, so both fields hold the one label that reads 全选
        // or 取消.
        mTvAllSelect = findView(R.id.cb_allselect);
        mClv_commodity.setAdapter(mShoppingCardAdapter);
        mBtnPay.setOnClickListener(this);
        setStatusView(mClv_commodity);
        mIvAllSelect.setOnClickListener(this);
        mTvAllSelect.setOnClickListener(this);
        mShoppingCardAdapter.setOnShoppCartListener(new ShoppingCartAdapter.OnShoppCartListener() {
            @Override
            public void onCartNumChanged(boolean isCheckAll, int changeValue, double changePrice) {
                // Only the all-selected flag is used here; the count and price deltas are not
                // used, since the total label is set from onCardTotalPriceChanged instead.
                if (isCheckAll) {
                    mIvAllSelect.setSelected(true);
                    mTvAllSelect.setText("取消");
                } else {
                    mIvAllSelect.setSelected(false);
                    mTvAllSelect.setText("全选");
                }
            }

            @Override
            public void onCardTotalPriceChanged(int num, double price) {
                // Shows the rmb string resource followed by the total passed through
                // DataUtil.format2Decimals.
                mTvRealTotalPrice.setText(getResources().getString(R.string.rmb) + DataUtil.format2Decimals(price + ""));
            }

            @Override
            public void onGoodsRemove(int position) {
                // position is the one captured when the row was last bound; the adapter rebinds
                // the shifted rows after each removal, so it keeps matching itemList.
                final ShopCarsListBean.ListBean listBean = itemList.get(position);
                deleteShopcar(listBean.getId(),listBean);
            }
        });
    }

    @Override
    protected void initData() {
        // The user is read once here, so onRetry reuses it; a null user makes getShopCars stop
        // with a login prompt.
        userInfo = MyApplication.getUserInfo();
        getShopCars();
    }

    @Override
    protected void onRetry() {
        super.onRetry();
        getShopCars();
    }

    /**
     * 标题及右边我的订单文字
     */
    private void initTitle() {
        setTitleText("购物车", null);
        setRightText("我的订单",new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ShoppingCartActivity.this,MyOrderActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cb_allselect:
            case R.id.iv_allselect:
                mShoppingCardAdapter.checkAll();
                break;
            case R.id.btn_pay:
                // getSelectedList returns the adapter's live selection, so this check sees every
                // toggle made so far.
                if (mShoppingCardAdapter.getSelectedList() != null &&
                        mShoppingCardAdapter.getSelectedList().size() > 0) {
                    OrderConfirmationActivity.startActivity(this,getCartIds(mShoppingCardAdapter.getSelectedList()));
                } else {
                    showShortToast("请先选择商品");
                }
                break;
        }
    }

    /**
     * Joins the ids with commas and drops the trailing one; for example, ids 5 and 9 build "5,9,"
     * and return "5,9". onClick only calls this with a non-empty selection.
     */
    private String getCartIds(List<ShopCarsListBean.ListBean> selectedList) {
        StringBuffer stringBuffer = new StringBuffer();
        for (ShopCarsListBean.ListBean listBean:selectedList){
            stringBuffer.append(listBean.getId()).append(",");
        }
        if (stringBuffer.length()>0)
        stringBuffer.delete(stringBuffer.toString().length()-1,stringBuffer.toString().length());
        return stringBuffer.toString();
    }

    private void getShopCars() {
        // Without a user, no request is sent and the page state is left as it was.
        if (userInfo == null){
            showShortToast("请先登录");
            return;
        }
        pageLayout.showLoading();
        ZfApiRepository.getInstance().getShopCarByApp(userInfo.getId()).subscribe(new CommonObserver<BaseRes<ShopCarsListBean>>() {
            @Override
            protected void onSuccess(BaseRes<ShopCarsListBean> shopCarsCountBeanBaseRes) {
                if (shopCarsCountBeanBaseRes.isSuccess()) {
                    ShopCarsListBean shopCarsListBean = shopCarsCountBeanBaseRes.getContent();
                    // Cleared before the checks so a null or empty reply also removes old rows.
                    itemList.clear();
                    if (shopCarsListBean!=null){
                        List<ShopCarsListBean.ListBean> list = shopCarsListBean.getList();
                        if (list!=null && list.size()>0){
                            itemList.addAll(list);
                            pageLayout.hide();
                        }else {
                            pageLayout.showEmpty();
                        }
                    }else {
                        pageLayout.showEmpty();
                    }
                    // Runs on every accepted reply, including empty ones, so the adapter is
                    // redrawn after itemList has been cleared.
                    mShoppingCardAdapter.notifyDataSetChanged();
                } else {
                    // A refused reply shows the server's message and the error page, from which
                    // onRetry reloads.
                    showShortToast(shopCarsCountBeanBaseRes.getMessage());
                    pageLayout.showError();
                }
            }

            @Override
            protected void onError(String errorMsg) {
                showShortToast(errorMsg);
                pageLayout.showError();
            }
        });
    }

    private void deleteShopcar(String id, final ShopCarsListBean.ListBean listBean) {
        // The row is removed locally only after the server accepts the delete. A refused delete
        // leaves the row and its open swipe menu as they are with no message, while a failed
        // request shows the error text.
        ZfApiRepository.getInstance().deleteShopCar(id).subscribe(new CommonObserver<BaseRes>() {
            @Override
            protected void onSuccess(BaseRes baseRes) {
                if (baseRes.isSuccess()) {
                    mShoppingCardAdapter.removeGoods(listBean);
                }
            }

            @Override
            protected void onError(String errorMsg) {
                showShortToast(errorMsg);
            }
        });
    }


    @Override
    protected int setBodyViewId() {
        return R.layout.shopping_cart_activity;
    }
}
