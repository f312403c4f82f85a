/*
 * Registers the app with WeChat, under the app id from PaySdk, whenever this receiver gets a
 * broadcast.
 */
package com.obvetor.zhongfu.common.utils.payutil.wx;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.obvetor.zhongfu.common.utils.payutil.PaySdk;

public class AppRegister extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // No app id is given at creation; registerApp supplies it.
        final IWXAPI msgApi = WXAPIFactory.createWXAPI(context, null, false);

        // 将该app注册到微信
        msgApi.registerApp(PaySdk.getWxAppId());
    }

}
