/*
 * Relays WeChat SDK callbacks. The intent that starts or reuses the activity is handed to an
 * IWXAPI, which calls back onReq or onResp. onResp closes the screen, and on a success code it
 * posts an empty string on RxBus with tag "wxShare_finish". Requests are only logged.
 */
package com.obvetor.zhongfu.wxapi;

import android.content.Intent;
import android.util.Log;

import com.blankj.rxbus.RxBus;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.obvetor.base.utils.log.FLog;
import com.obvetor.zhongfu.app.BaseActivity;

/**
 * 微信回调页面
 */
public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler{

    private IWXAPI api;

    @Override
    protected int setContentViewId() {
        // Returns 0 instead of a layout id; the screen exists only to receive the SDK result.
        return 0;
    }


    @Override
    protected void initUI() {
        // api must be set here before onNewIntent runs, because that method reuses it.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);

    }



    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest callback intent.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        FLog.e("baseresp.getType = "+baseReq.getType());
    }

    @Override
    public void onResp(BaseResp baseresp) {
        // finish() only schedules closing, so the logging and dispatch below still run.
        finish();
        FLog.e("baseresp.getType = "+baseresp.getType());

        // Success tells the screens showing a share card to close it; cancel does nothing; any
        // other code only writes an empty log line.
        switch (baseresp.errCode){
                //成功
            case BaseResp.ErrCode.ERR_OK:
                // There is no break here, so execution falls into the cancel case and leaves
                // through its break.
                RxBus.getDefault().post("", "wxShare_finish");
                //取消
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                break;
                //失败
            default:
                Log.i("","");
                break;
        }
    }

}
