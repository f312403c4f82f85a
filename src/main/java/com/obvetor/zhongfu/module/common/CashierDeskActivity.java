/*
 * Shows a cashier screen where the user picks one of two payment rows, bank card or WeChat, and
 * then presses pay. initBodyUI binds the views and attaches the click listeners. initData creates
 * and registers the WeChat API object, and onClick records the chosen method in the type field.
 * Only the WeChat choice leads anywhere: the pay button then builds a PayReq in wxPay and sends it
 * through that API object, so wxPay depends on initData having run first.
 */
package com.obvetor.zhongfu.module.common;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.app.TitleActivity;

public class CashierDeskActivity extends TitleActivity implements View.OnClickListener {

    private TextView mTvHint;
    private TextView mTvMoney;
    private TextView mTvBankcardText;
    private ImageView mIvBankcardImg;
    private TextView mTvBankcardName;
    private TextView mTvBankcardType;
    private ImageView mIvSelected;
    private ConstraintLayout mCl1;
    private TextView mTvSelectBankcard;
    private TextView mTvWeixinText;
    private ImageView mIvWeixinImg;
    private TextView mTvWeixinName;
    private TextView mTvWeixinType;
    private ImageView mIvSelected2;
    private ConstraintLayout mCl2;
    private Button mBtnPay;
    private IWXAPI api;
    /**
     * Chosen payment method: -1 before any row is tapped, 0 after the bank card row, 1 after the
     * WeChat row.
     */
    private int type = -1;

    @Override
    protected void initBodyUI() {
        initTitle();
        mTvHint = (TextView) findViewById(R.id.tv_hint);
        mTvMoney = (TextView) findViewById(R.id.tv_money);
        mTvBankcardText = (TextView) findViewById(R.id.tv_bankcard_text);
        mIvBankcardImg = (ImageView) findViewById(R.id.iv_bankcard_img);
        mTvBankcardName = (TextView) findViewById(R.id.tv_bankcard_name);
        mTvBankcardType = (TextView) findViewById(R.id.tv_bankcard_type);
        mIvSelected = (ImageView) findViewById(R.id.iv_selected);
        mCl1 = (ConstraintLayout) findViewById(R.id.cl_1);
        mCl1.setOnClickListener(this);
        mTvSelectBankcard = (TextView) findViewById(R.id.tv_select_bankcard);
        mTvSelectBankcard.setOnClickListener(this);
        mTvWeixinText = (TextView) findViewById(R.id.tv_weixin_text);
        mIvWeixinImg = (ImageView) findViewById(R.id.iv_weixin_img);
        mTvWeixinName = (TextView) findViewById(R.id.tv_weixin_name);
        mTvWeixinType = (TextView) findViewById(R.id.tv_weixin_type);
        mIvSelected2 = (ImageView) findViewById(R.id.iv_selected2);
        mCl2 = (ConstraintLayout) findViewById(R.id.cl_2);
        mBtnPay = (Button) findViewById(R.id.btn_pay);
        mCl2.setOnClickListener(this);
        mBtnPay.setOnClickListener(this);
    }

    private void initTitle() {
        setTitleText("收银台", null);
    }

    @Override
    protected void initData() {
        // The factory is given no app id here; the id is passed to registerApp on the next line,
        // before any request can be sent.
        api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    @Override
    protected int setBodyViewId() {
        return R.layout.cashier_desk_activity;
    }

    @Override
    public void onClick(View v) {
        // Each row click sets type and flips the two check icons so that exactly one looks
        // selected. tv_select_bankcard has this listener too but has no case here, so its clicks
        // reach default and change nothing.
        switch (v.getId()) {
            case R.id.cl_1:
                type = 0;
                mIvSelected.setSelected(true);
                mIvSelected2.setSelected(false);
                break;
            case R.id.cl_2:
                type = 1;
                mIvSelected.setSelected(false);
                mIvSelected2.setSelected(true);
                break;
            case R.id.btn_pay:
                // Pressing pay while type is -1 or 0 does nothing; only type 1 sends a WeChat
                // request, using the fixed argument values below.
                if (type == 1) {
                    wxPay("YOUR_WECHAT_APP_ID", "1900000109",
                            "1101000000140415649af9fc314aa427 ", "Sign=WXPay",
                            "1101000000140429eb40476f8896f4c9", "1398746574", "7FFECB600D7157C5AA49810D2D8F28BC2811827B");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Copies each argument into the matching PayReq field and hands the request to api. api stays
     * null until initData runs, so a call before that throws a NullPointerException.
     */
    protected void wxPay(String APP_ID, String MCH_ID, String prepayId, String packageValue, String nonceStr, String timeStamp, String sign) {
        PayReq request = new PayReq();
        request.appId = APP_ID;
        request.partnerId = MCH_ID;
        request.prepayId = prepayId;
        request.packageValue = packageValue;
        request.nonceStr = nonceStr;
        request.timeStamp = timeStamp;
        request.sign = sign;
        api.sendReq(request);
    }


}
