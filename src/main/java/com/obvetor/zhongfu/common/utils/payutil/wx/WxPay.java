package com.obvetor.zhongfu.common.utils.payutil.wx;

import android.app.Activity;

import com.obvetor.zhongfu.common.utils.payutil.PayConstant;
import com.obvetor.zhongfu.common.utils.payutil.PaySdk;
import com.obvetor.zhongfu.common.utils.payutil.api.PayCallback;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxPay {

    /**
     * Hands the order to WeChat. The result comes back through PayEntryActivity to the callback
     * kept in PaySdk; when WeChat can't take the request the payment fails at once.
     */
    public void pay(Activity context, String appId, String partnerId, String prepayId, String nonceStr,
                    String timeStamp, String sign, String extData, PayCallback callback) {
        PaySdk.setWx(appId);
        PaySdk.setWxCallback(callback);
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
        api.registerApp(appId);

        PayReq request = new PayReq();
        request.appId = appId;
        request.partnerId = partnerId;
        request.prepayId = prepayId;
        request.packageValue = "Sign=WXPay";
        request.nonceStr = nonceStr;
        request.timeStamp = timeStamp;
        request.sign = sign;
        request.extData = extData;
        if (!api.sendReq(request) && callback != null) {
            callback.payFail(PayConstant.PayType.PAY_WEIXIN, null);
        }
    }
}
