/*
 * Shows one product, passed in as a serialized GoodsBean, with its image, name, price and an HTML
 * detail page, and lets the user add it to the cart or apply for it at once. Both actions open an
 * AddCommodityDialog for a quantity, then post the same cart-add request through ZfApiRepository;
 * only a successful apply goes on to the order confirmation screen. The logged-in user from
 * MyApplication decides whether the detail page is requested with a jwtToken header and whether a
 * request is sent at all.
 */
package com.obvetor.zhongfu.module.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvetor.base.utils.DataUtil;
import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.app.MyApplication;
import com.obvetor.zhongfu.app.TitleActivity;
import com.obvetor.zhongfu.common.bean.GoodsBean;
import com.obvetor.zhongfu.common.bean.UserInfo;
import com.obvetor.zhongfu.common.config.Configs;
import com.obvetor.zhongfu.common.dto.ShopCarFormDTO;
import com.obvetor.zhongfu.common.retrofit.observer.BaseRes;
import com.obvetor.zhongfu.common.retrofit.observer.CommonObserver;
import com.obvetor.zhongfu.common.retrofit.service.impl.ZfApiRepository;
import com.obvetor.zhongfu.common.utils.img.ImageDisplayer;
import com.obvetor.zhongfu.common.widget.dialog.AddCommodityDialog;
import com.obvetor.zhongfu.common.widget.sticky.StickyLayout;
import com.obvetor.zhongfu.module.common.OrderConfirmationActivity;
import com.obvetor.zhongfu.module.common.ShoppingCartActivity;

import java.util.HashMap;

public class CommodityDetailActivity extends TitleActivity implements View.OnClickListener{
    private ImageView mIvImg;
    private TextView mTvCommodityName;
    private TextView mTvCommodityPrice;
    private TextView mTvUnit;
    private WebView mWvDetail;
    private TextView mTvAdd;
    private TextView mTvApplyFor;
    private StickyLayout mSl_scroller;

    private String mDetailUrl;//商品详情Url
    private AddCommodityDialog addCommodityDialog;
    private String mGoodsId;
    private String mGoodsName;
    private String mGoodsImgUrl;
    /**
     * Kept as a double and shown with two decimals; it is also passed on to order confirmation.
     */
    private double mGoodsPrice;
    private UserInfo userInfo;
    /**
     * Order step from the GoodsBean, used as both the minimum and the multiple in the quantity
     * hint, and passed to the dialog.
     */
    private int mMultiple;

    /**
     * The GoodsBean travels as a Serializable extra under "GoodsBean", the key that beforeInitUI
     * reads back.
     */
    public static void startActivity(Context context, GoodsBean goodsBean) {
        Intent intent = new Intent(context, CommodityDetailActivity.class);
        intent.putExtra("GoodsBean", goodsBean);
        context.startActivity(intent);
    }

    @Override
    protected void beforeInitUI(Bundle savedInstanceState) {
        super.beforeInitUI(savedInstanceState);
        Intent intent = getIntent();
        // The bean must be present. refreshUI, run from initBodyUI, reads the fields filled here,
        // so this has to happen first.
        GoodsBean goodsBean = (GoodsBean) intent.getSerializableExtra("GoodsBean");
        mGoodsId = goodsBean.getId();
        mGoodsName = goodsBean.getName();
        mGoodsImgUrl = goodsBean.getPath();
        mGoodsPrice = goodsBean.getPrice();
        // The detail URL is the configured prefix with the goods id appended directly, with no
        // separator added.
        mDetailUrl = Configs.GOODS_DETAIL_PATH+goodsBean.getId();
        mMultiple = goodsBean.getMultiple();
    }

    @Override
    protected void initBodyUI() {
        initTitle();
        mIvImg = (ImageView) findViewById(R.id.iv_img);
        mTvCommodityName = (TextView) findViewById(R.id.tv_commodity_name);
        mTvCommodityPrice = (TextView) findViewById(R.id.tv_commodity_price);
        mTvUnit = (TextView) findViewById(R.id.tv_unit);
        mWvDetail = (WebView) findViewById(R.id.wv_detail);
        // A wide viewport with overview mode makes the page fit the view's width; zoom is turned
        // off.
        mWvDetail.getSettings().setUseWideViewPort(true);
        mWvDetail.getSettings().setSupportZoom(false);
        mWvDetail.getSettings().setLoadWithOverviewMode(true);
        mSl_scroller = (StickyLayout) findViewById(R.id.sl_scroller);
        mSl_scroller.setScrollerView(mWvDetail);
        mTvAdd = (TextView) findViewById(R.id.tv_add);
        mTvApplyFor = (TextView) findViewById(R.id.tv_apply_for);

        mTvAdd.setOnClickListener(this);
        mTvApplyFor.setOnClickListener(this);


        refreshUI();
    }

    @Override
    protected int setBodyViewId() {
        return R.layout.commodity_detail_activity;
    }

    @Override
    protected void initData() {
        userInfo = MyApplication.getUserInfo();
    }

    private void refreshUI() {
        mTvCommodityName.setText(mGoodsName);
        mTvCommodityPrice.setText(DataUtil.format2Decimals(mGoodsPrice+""));
        ImageDisplayer.getInstance().diaplayImage(this, mGoodsImgUrl, mIvImg);
        // With a user logged in, the page request carries the user's JWT as a jwtToken header;
        // otherwise it loads with no extra headers.
        if (MyApplication.getUserInfo() != null){
            HashMap<String, String> extraHeadersMap = new HashMap<String, String>();
            extraHeadersMap.put("jwtToken", MyApplication.getUserInfo().getJwtToken());
            mWvDetail.loadUrl(mDetailUrl, extraHeadersMap);
        }else {
            mWvDetail.loadUrl(mDetailUrl);
        }
    }

    private void initTitle() {
        setTitleText(getResources().getString(R.string.commodity_detail), null);
        setRightIcon(R.drawable.shopping_cart_white, new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                Intent intent = new Intent(CommodityDetailActivity.this, ShoppingCartActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_add://添加到购物车按钮
                addCommodityDialog = new AddCommodityDialog(this);
                addCommodityDialog.setOnCommitListener(new AddCommodityDialog.OnCommitListener() {
                    @Override
                    public void onCommit(int num) {
                        addGoods(num, 0);
                    }
                });
                // mMultiple fills both placeholders of the hint; for example 10 reads as a minimum
                // of 10 units in multiples of 10.
                addCommodityDialog.show("购买数量", String.format("起订量%s台，且是%s的倍数", mMultiple,mMultiple),"加入购物车", mMultiple);
                break;

            case R.id.tv_apply_for:
                addCommodityDialog = new AddCommodityDialog(this);
                addCommodityDialog.setOnCommitListener(new AddCommodityDialog.OnCommitListener() {
                    @Override
                    public void onCommit(int num) {
                        addGoods(num, 1);
                    }
                });
                addCommodityDialog.show("申请数量", String.format("起订量%s台，且是%s的倍数", mMultiple,mMultiple),"立即申请", mMultiple);
                break;
        }
    }


    /**
     * num comes from the dialog and type picks the follow-up. 0 only shows a toast; any other
     * value opens order confirmation with num, the goods id and the price. Both go through the
     * same cart-add request first.
     */
    private void addGoods(final int num, final int type) {
        // The user is read again rather than taken from initData, so a login or logout since the
        // screen opened is seen. With no user, nothing is sent.
        userInfo = MyApplication.getUserInfo();
        if (userInfo == null){
            showShortToast("请先登录");
            return;
        }
        showLoadingDialog("");
        ShopCarFormDTO shopCarFormDTO = new ShopCarFormDTO();
        shopCarFormDTO.setCopartnerId(userInfo.getId());
        shopCarFormDTO.setGoodsInfoId(mGoodsId);
        shopCarFormDTO.setGoodsNum(num);

        ZfApiRepository.getInstance().shopCarAdd(shopCarFormDTO).subscribe(new CommonObserver<BaseRes>() {
            @Override
            protected void onSuccess(BaseRes baseRes) {
                // The loading dialog is closed in both the success and the error callback.
                dismissLoadingDialog();
                if (baseRes.isSuccess()){
                    if (type == 0){
                        showShortToast("添加成功");
                    } else {
                        OrderConfirmationActivity.startActivity(CommodityDetailActivity.this, num, mGoodsId, mGoodsPrice);
                    }

                    // The quantity dialog closes only on a successful reply; after a failed one it
                    // stays open and the server message is shown.
                    if (addCommodityDialog != null){
                        addCommodityDialog.dismiss();
                    }
                } else {
                    showShortToast(baseRes.getMessage());
                }
            }

            @Override
            protected void onError(String msg) {
                dismissLoadingDialog();
                showShortToast(msg);
            }
        });

    }

}
