/*
 * Interface through which payment outcomes (success, cancel, failure) reach callers, each with a
 * channel string and a detail map.
 */
package com.obvetor.zhongfu.common.utils.payutil.api;

import java.util.Map;

public interface PayCallback {
    void paySuccess(String str, Map<String, String> map);   //  支付成功

    void payCancel(String str, Map<String, String> map);    //  取消支付

    void payFail(String str, Map<String, String> map);      //  支付失败
}
