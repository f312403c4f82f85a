/*
 * Shows the income page inside a bridge web view. initUI finds the view and, when BridgeApiManager
 * has a user-agent suffix, appends it to the view's default user agent. initData loads the H5 base
 * URL with the income hash route, and onStart notifies the view each time the fragment becomes
 * visible.
 */
package com.obvetor.zhongfu.module;

import android.view.View;
import android.webkit.WebSettings;

import com.obvetor.bridge.config.BridgeApiManager;
import com.obvetor.bridge.widget.BridgeWebView;
import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.app.BaseFragment;
import com.obvetor.zhongfu.common.retrofit.service.impl.ZfApiRepository;

public class IncomeFragment extends BaseFragment {

    private BridgeWebView webView;

    @Override
    protected void initUI(View rootView) {
        webView = (BridgeWebView) rootView.findViewById(R.id.webview_income);
        if (BridgeApiManager.getInstance().getUa() != null) {
            WebSettings webSettings = webView.getSettings();
            // The suffix is joined directly onto the existing agent string, so any separator must
            // already be part of getUa's value.
            webView.getSettings().setUserAgentString(webSettings.getUserAgentString() + BridgeApiManager.getInstance().getUa());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        webView.viewWillAppear();
    }

    @Override
    protected void initData() {
        // Loading is skipped when initUI has not assigned the view, so no page is requested.
        if (webView != null){
            webView.loadUrl(ZfApiRepository.H5URL+"#/encomes/encomes" );
        }
    }


    @Override
    protected int setRootLayoutId() {
        return R.layout.income_fragment;
    }
}
