/*
 * Shows the page named by the Url extra in a BridgeWebView under the title bar. beforeInitUI reads
 * the extras into fields. initBodyUI finds the views, extends the user agent, and installs a
 * chrome client for the title and progress bar plus a download listener. initData loads mUrl, so
 * it needs mWeb, which initBodyUI sets. The Title extra, when present, fixes the title; otherwise
 * the page's own title is shown as it arrives.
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

import com.obvetor.base.utils.log.FLog;
import com.obvetor.bridge.config.BridgeApiManager;
import com.obvetor.bridge.widget.BridgeWebView;
import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.app.TitleActivity;
import com.obvetor.zhongfu.common.widget.ProgressView;

/**
 * The page of the "Url" extra under a title bar showing the "Title" extra, or the page's own
 * title when no "Title" is given.
 */
public class WebActivity extends TitleActivity {
    private String mTitle;
    private String mUrl;
    private BridgeWebView mWeb;
    private ProgressView mPvProgress;

    @Override
    protected void beforeInitUI(Bundle savedInstanceState) {
        mTitle = getIntent().getStringExtra("Title");
        mUrl = getIntent().getStringExtra("Url");
        // Logs the requested URL; a missing extra leaves mUrl null.
        FLog.json("webView：url：" + mUrl);
    }

    @Override
    protected void initBodyUI() {
        setTitleText(mTitle, null);
        mWeb = findViewById(R.id.no_title_webview);
        mPvProgress = (ProgressView) findViewById(R.id.pv_progress);
        // The bridge's user agent suffix is appended to the WebView's default only when one is
        // configured, so a null suffix leaves the default untouched.
        if (BridgeApiManager.getInstance().getUa() != null) {
            String userAgent = mWeb.getSettings().getUserAgentString();
            mWeb.getSettings().setUserAgentString(userAgent + BridgeApiManager.getInstance().getUa());
        }
        mWeb.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // A page title is used only when no Title extra was given, so an explicit title
                // always wins.
                if (mTitle == null) {
                    setTitleText(title, null);
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar hides; any lower value shows it again and updates it, so each new
                // page load brings the bar back.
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
                // 使用默认的浏览器下载
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse(url));
                // If no app handles the intent, the failure is only logged and the download does
                // not happen.
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    FLog.json("webView：download：" + url);
                }
            }
        });
    }

    @Override
    protected void initData() {
        mWeb.loadUrl(mUrl);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start of the activity, not only the first.
        mWeb.viewWillAppear();
    }

    @Override
    protected int setBodyViewId() {
        // The layout must contain no_title_webview and pv_progress for initBodyUI to find them.
        return R.layout.web_no_title_activity;
    }
}
