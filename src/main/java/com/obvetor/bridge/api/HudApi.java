/*
 * Shows toasts and a loading dialog for web pages through the bridge, and hides them on request or
 * after a delay. init must run first, because it builds the single reused Toast, the dialog and
 * its label from the WebView's context. showLoading and the hide methods post their view changes
 * to hideHandler on the main looper. That handler is shared, so clearing it drops pending
 * auto-hides and also any queued loading show that has not run yet.
 */
package com.obvetor.bridge.api;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.obvetor.bridge.api.interfaces.IHudApi;
import com.obvetor.bridge.bean.H5HudLoadingParams;
import com.obvetor.bridge.bean.H5HudToastParams;
import com.obvetor.base.utils.log.FLog;
import com.obvetor.dsbridge.CompletionHandler;
import com.zft.bridge.R;

public class HudApi extends IHudApi {

    /**
     * Taken from the WebView in init and read by getScreenWidth, so that call works only after
     * this assignment.
     */
    private Context context;
    private Toast toast;
    private Dialog loadingDialog;

    private TextView loadingTextView;

    /**
     * Bound to the main looper so dialog changes run on the UI thread whatever thread calls in,
     * and it also holds the delayed auto-hide.
     */
    private Handler hideHandler = new Handler(Looper.getMainLooper());

    @Override
    public void init(Context context, WebView webView) {
        this.context = webView.getContext();
        toast = Toast.makeText(this.context, "", Toast.LENGTH_SHORT);
        loadingDialog = new Dialog(this.context, R.style.DialogBgTranDim);
        View v = LayoutInflater.from(this.context).inflate(R.layout.common_loading,null);
        loadingTextView = v.findViewById(R.id.tv_loading);
        Window window = loadingDialog.getWindow();
        WindowManager.LayoutParams windowLayoutParams = window.getAttributes();
        // The dialog is square at 40% of the screen width: on a 1080-pixel-wide screen, 1080 * 0.4
        // = 432, so it is 432 by 432.
        windowLayoutParams.width = (int) (getScreenWidth() * 0.4f);
        windowLayoutParams.height = windowLayoutParams.width;
        loadingDialog.setContentView(v);
    }

    @Override
    public void show(Object msg) {
        show(msg, null);
    }

    @JavascriptInterface
    @Override
    public void show(Object msg, CompletionHandler<String> completionHandler) {
        FLog.json(msg.toString());
        H5HudToastParams params = JSON.parseObject(msg.toString(), H5HudToastParams.class);
        String text = params.getText();
        int after = params.getAfter();
        toast.setText(text);
        // An after value below 2, such as 0 or 1, gives the short duration, and 2 or more gives
        // the long one.
        if (after < 2) {
            toast.setDuration(Toast.LENGTH_SHORT);
        } else {
            toast.setDuration(Toast.LENGTH_LONG);
        }
        toast.show();
    }

    @JavascriptInterface
    @Override
    public void showLoading(Object msg) {
        showLoading(msg, null);
    }

    @JavascriptInterface
    @Override
    public void showLoading(Object msg, CompletionHandler<String> completionHandler) {
        FLog.json(msg.toString());
        H5HudLoadingParams params = JSON.parseObject(msg.toString(), H5HudLoadingParams.class);
        hideHandler.post(new Runnable() {
            @Override
            public void run() {
                String text = params.getText();
                long duration = params.getDuration();
                if (!TextUtils.isEmpty(text)) {
                    loadingTextView.setVisibility(View.VISIBLE);
                    loadingTextView.setText(text);
                } else {
                    loadingTextView.setVisibility(View.GONE);
                }
                loadingDialog.show();

                // duration is in seconds, so 3 becomes a 3000 ms auto-hide. Pending callbacks are
                // cleared first so only the latest timed loading decides when the dialog closes. A
                // value of 0 or less leaves it open until hide is called.
                if (duration > 0) {
                    hideHandler.removeCallbacksAndMessages(null);
                    hideHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            hide();

                        }
                    }, duration * 1000);
                }
            }
        });


    }

    @JavascriptInterface
    @Override
    public void hide(Object msg) {
        hide(msg, null);
    }

    @JavascriptInterface
    @Override
    public void hide(Object msg, CompletionHandler<String> completionHandler) {
        if (msg != null) {
            FLog.json(msg.toString());
        }
        // A null or empty message hides at once, without parsing JSON.
        if (msg == null || TextUtils.isEmpty(msg.toString())) {
            hide();
            return;
        }
        // after is in seconds: a missing key reads as 0 and hides immediately, while 2 waits 2000
        // ms.
        int after = JSON.parseObject(msg.toString()).getIntValue("after");
        if (after > 0) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hide();
                }
            }, after * 1000);
        } else {
            hide();
        }


    }

    private int getScreenWidth() {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * Clears every pending task on hideHandler, then cancels the toast and dismisses the dialog on
     * the main looper. The null checks cover a call made before init.
     */
    private void hide() {
        hideHandler.removeCallbacksAndMessages(null);


        hideHandler.post(new Runnable() {
            @Override
            public void run() {
                if (toast != null) {
                    toast.cancel();
                }
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        });


    }
}
