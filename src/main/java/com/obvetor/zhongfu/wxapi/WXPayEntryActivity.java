/*
 * Receives WeChat pay results. initData creates an IWXAPI and passes it the starting intent, and
 * onNewIntent passes it any later one. The SDK then calls onResp. Only responses of type 5 are
 * handled: success, user cancel and the general error code each show a toast, and every other code
 * is silent. onReq ignores requests.
 */
package com.obvetor.zhongfu.wxapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.obvetor.base.utils.log.FLog;
import com.obvetor.zhongfu.app.TitleActivity;

/**
 *  微信支付
 */

public class WXPayEntryActivity extends TitleActivity implements IWXAPIEventHandler{
	


    private IWXAPI api;

	@Override
	protected void initBodyUI() {
	}

	@Override
	protected void initData() {

		// api is created in initData rather than initBodyUI; onNewIntent relies on it already
		// being set.
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
	}

	@Override
	protected int setBodyViewId() {
		// Returns 0 instead of a layout id, since the screen only receives the payment result.
		return 0;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent in step with the newest callback intent.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq baseReq) {}

	@Override
	public void onResp(BaseResp baseResp) {
		// 5：微信支付的回调类型
		if (baseResp.getType() == 5){
            int code = baseResp.errCode;
            FLog.d("errCode:" + code);
            // Error codes other than these three show nothing, and so do responses of any type
            // other than 5.
            switch (code){
                case BaseResp.ErrCode.ERR_OK:
                    // 展示成功页面
                    showShortToast("展示成功页面");
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    // 无需处理。发生场景：用户不支付了，点击取消，返回APP。
                    showShortToast("用户取消 无需处理。发生场景：用户不支付了，点击取消，返回APP。");


                    break;
                case BaseResp.ErrCode.ERR_COMM:
                    //可能的原因：签名错误、未注册APPID、项目设置APPID不正确、注册的APPID与设置的不匹配、其他异常等
                    showShortToast("可能的原因：签名错误、未注册APPID、项目设置APPID不正确、注册的APPID与设置的不匹配、其他异常等");
                    break;
            }
		}
	}
}
