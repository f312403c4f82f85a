/*
 * Displays a web page inside a WebView, loading the URL passed as the Url extra and showing the
 * Title extra in the layout's own title view. The base title bar is hidden, and tapping the back
 * layout closes the screen.
 */
package com.obvetor.zhongfu.module.start;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.app.TitleActivity;

public class ProtocolActivity extends TitleActivity implements View.OnClickListener {
    private TextView mTvTitle;
    private LinearLayout mLlBack;
    private String titleName;
    private String url;
    private WebView webView;
    @Override
    protected void beforeInitUI(Bundle savedInstanceState) {
        super.beforeInitUI(savedInstanceState);
        Intent intent = getIntent();
        // Read here so initBodyUI can use them; a missing extra yields null.
        titleName = intent.getStringExtra("Title");
        url = intent.getStringExtra("Url");
    }

    @Override
    protected int setBodyViewId() {
        return R.layout.protocol_activity;
    }

    @Override
    protected void initBodyUI() {
        initTitle();
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mLlBack = (LinearLayout) findViewById(R.id.ll_back_left);
        mLlBack.setOnClickListener(this);
        mTvTitle.setText(titleName);
        webView = (WebView) findViewById(R.id.wv_protocol);
        webView.loadUrl(url);

    }

    private void initTitle() {
        setTitleLayoutVisiable(View.GONE);
    }


    @Override
    public void onClick(View v) {
        // Only the back layout is registered, so any click finishes the activity.
        finish();
    }
}
