package com.obvetor.zhongfu.common.utils.payutil.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.obvetor.zhongfu.common.utils.payutil.PayConstant;
import com.obvetor.zhongfu.common.utils.payutil.api.PayCallback;

import java.util.Map;

public class ALiPay {


    /**
     * Bound to the main looper, so results are delivered on the UI thread whatever thread called
     * pay.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());


    /**
     * Calls PayTask.payV2 on a new background thread and posts the outcome back through
     * mainHandler. A resultStatus of "9000" goes to paySuccess and "6001" to payCancel; any other
     * value, including a missing status, goes to payFail. Each callback gets the full result map.
     */
    public void pay(final Activity context, final String orderInfo, final PayCallback callback) {
        final Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(context);
                final Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.d(PayConstant.TAG, "支付宝支付同步响应：" + result.toString());
                final String resultStatus = result.get("resultStatus");
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (TextUtils.equals(resultStatus, "9000")) {
                            callback.paySuccess(PayConstant.PayType.PAY_ALIPAY, result);
                        } else if (TextUtils.equals(resultStatus, "6001")) {
                            callback.payCancel(PayConstant.PayType.PAY_ALIPAY, result);
                        } else {
                            callback.payFail(PayConstant.PayType.PAY_ALIPAY, result);
                        }
                    }
                });
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}
