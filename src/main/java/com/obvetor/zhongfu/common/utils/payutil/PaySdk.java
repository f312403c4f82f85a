/*
 * Entry point for starting payments: wxPay and aliPay each build a fresh payment object and pass
 * it the order data and the callback. A lazily created Holder singleton keeps a WeChat app id and
 * a WeChat callback between calls through static setters and getters. getWxAppId and getWxCallback
 * return null until setWx and setWxCallback have stored a value.
 */
package com.obvetor.zhongfu.common.utils.payutil;

import android.app.Activity;

import com.obvetor.zhongfu.common.utils.payutil.alipay.ALiPay;
import com.obvetor.zhongfu.common.utils.payutil.api.PayCallback;
import com.obvetor.zhongfu.common.utils.payutil.wx.WxPay;

public class PaySdk {

    public static class Holder {
        private static Holder instance;

        private String wxAppId;
        private PayCallback wxCallback;

        public static Holder getInstance() {
            if (instance == null) {
                instance = new Holder();
            }
            return instance;
        }
    }

    public static void setWx(String wxAppId) {
        Holder.getInstance().wxAppId = wxAppId;
    }

    public static String getWxAppId() {
        return Holder.getInstance().wxAppId;
    }

    public static PayCallback getWxCallback() {
        return Holder.getInstance().wxCallback;
    }

    public static void setWxCallback(PayCallback callback) {
        Holder.getInstance().wxCallback = callback;
    }

    public static void wxPay(Activity context, String payReq_appId, String partnerId, String prepayId, String nonceStr, String timeStamp, String sign, String extData, PayCallback callback) {
        WxPay payment = new WxPay();
        payment.pay(context, payReq_appId, partnerId, prepayId, nonceStr, timeStamp, sign, extData, callback);
    }

    public static void aliPay(Activity context, String orderInfo, PayCallback callback) {
        ALiPay payment = new ALiPay();
        payment.pay(context, orderInfo, callback);
    }
}
