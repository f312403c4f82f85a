/*
 * Receives the WeChat SDK's pay result and passes it to the callback held by PaySdk. onCreate
 * hands the launching intent to handleIntent, which calls back onReq or onResp on this activity.
 * onResp closes the activity without an animation. For pay responses it then calls paySuccess on
 * ERR_OK and payCancel on any other code, each time with "wx" and a null map.
 */
package com.obvetor.zhongfu.common.utils.payutil.wx;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.obvetor.zhongfu.common.utils.payutil.PaySdk;
import com.obvetor.zhongfu.common.utils.payutil.api.PayCallback;

public class PayEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, PaySdk.getWxAppId()).handleIntent(getIntent(), this);
    }

    //必须定义，官方回调方法 没使用到
    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Finish comes first, so the activity closes for every response type, not only for pay.
        finish();
        //去掉动画
        overridePendingTransition(0, 0);

        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            int code = resp.errCode;
            // The callback is read when the response arrives; if none is set, the result is
            // dropped.
            PayCallback payCallback = PaySdk.getWxCallback();
            switch (code) {
                case BaseResp.ErrCode.ERR_OK:     //  支付回调成功
                    if (payCallback != null) {
                        payCallback.paySuccess("wx", null);
                    }
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:  //支付回调取消

                    if (payCallback != null) {
                        payCallback.payCancel("wx", null);
                    }
                    break;
                default:  //支付回调失败暂不做处理
                    if (payCallback != null) {
                        payCallback.payCancel("wx", null);
                    }
                    break;
            }
        }
    }
}
