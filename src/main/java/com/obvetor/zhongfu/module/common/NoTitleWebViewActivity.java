/*
 * Opens a full-screen web page with no title bar, taking the address from the "Url" intent extra.
 * beforeInitUI reads the address, and initUI sets up the BridgeWebView with an optional user-agent
 * suffix, a progress bar tied to loading, and downloads handed to a browser. initData then loads
 * the page once the view exists.
 */
package com.obvetor.zhongfu.module.common;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.obvetor.base.utils.StyleConfig;
import com.obvetor.base.utils.log.FLog;
import com.obvetor.bridge.config.BridgeApiManager;
import com.obvetor.bridge.widget.BridgeWebView;
import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.app.BaseActivity;
import com.obvetor.zhongfu.common.widget.ProgressView;

public class NoTitleWebViewActivity extends BaseActivity {
    private String mUrl;
    private BridgeWebView mWeb;
    private ProgressView mPvProgress;

    @Override
    protected void beforeInitUI(Bundle savedInstanceState) {
        mUrl = getIntent().getStringExtra("Url");
        FLog.json("webView：url：" + mUrl);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StyleConfig.immersion(this, true);
    }

    @Override
    protected void initUI() {
        mWeb = findViewById(R.id.no_title_webview);
        mPvProgress = (ProgressView) findView(R.id.pv_progress);
        // When BridgeApiManager provides a user-agent string, it is appended to the WebView's
        // default one instead of replacing it.
        if (BridgeApiManager.getInstance().getUa() != null) {
            String userAgent = mWeb.getSettings().getUserAgentString();
            mWeb.getSettings().setUserAgentString(userAgent + BridgeApiManager.getInstance().getUa());
        }
        mWeb.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden. Any lower value shows it again if it was hidden and
                // sets its value, so progress 40 shows the bar at 40 and a later 100 hides it.
                if (newProgress == 100) {
                    mPvProgress.setVisibility(View.GONE);
                } else {
                    if (mPvProgress.getVisibility() == View.GONE) {
                        mPvProgress.setVisibility(View.VISIBLE);
                    }
                    mPvProgress.setProgress(newProgress);
                }
            }
        });


        mWeb.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                /**
                 * 此处为使用默认浏览器下载
                 */
                downloadByBrowser(url);
            }
        });
    }

    /**
     * 使用默认的浏览器下载
     */
    private void downloadByBrowser(String url) {
        // The BROWSABLE category limits the match to activities that accept links opened from a
        // browser context.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setData(Uri.parse(url));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            FLog.json("webView：download：" + url);
        }
    }

    @Override
    protected void initData() {
        // Skips loading if the layout gave no view for this id.
        if (mWeb != null) {
            mWeb.loadUrl(mUrl);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Relies on mWeb having been set in initUI before the activity starts.
        mWeb.viewWillAppear();
    }


    @Override
    protected int setContentViewId() {
        return R.layout.web_no_title_activity;
    }

}
