/*
 * Log tag and the payment type strings passed to PayCallback methods, such as PAY_ALIPAY in the
 * Alipay flow.
 */
package com.obvetor.zhongfu.common.utils.payutil;

public class PayConstant {

    public static final String TAG = "ObvetorPay";

    public interface PayType {
        String PAY_WEIXIN = "wx";
        String PAY_ALIPAY = "alipay";
    }
}
