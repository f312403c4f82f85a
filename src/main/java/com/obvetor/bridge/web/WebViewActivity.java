/*
 * Web page screen built on the title-bar base, configured by an H5NavigatorParams.Config in the
 * "config" extra. beforeOnCreate picks a URL load or raw HTML, adding the BridgeApiManager base
 * URL to relative paths. initView wires the WebView and back buttons, and initData applies the
 * global TitleConfig, extends the user agent and starts the load. Back key and left buttons walk
 * web history before closing. Activity results go to the chrome client and to each BridgeApi
 * object held by the web view.
 */
package com.obvetor.bridge.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.obvetor.bridge.api.BridgeApi;
import com.obvetor.bridge.bean.H5NavigatorParams;
import com.obvetor.bridge.config.BridgeApiManager;
import com.obvetor.bridge.config.TitleConfig;
import com.obvetor.bridge.utils.BarUtils;
import com.obvetor.bridge.widget.BridgeWebView;
import com.zft.bridge.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class WebViewActivity extends WebTitleActivity {
    /**
     * beforeOnCreate only ever sets TYPE_NET_URL or TYPE_HTML_DATA. initData loads TYPE_NATIVE_URL
     * the same way as a net URL.
     */
    public static final int TYPE_HTML_DATA = 2;
    public static final int TYPE_NATIVE_URL = 1;
    public static final int TYPE_NET_URL = 0;



    protected String mTitle;
    protected String mUrl;
    protected String mRequireComponents;
    protected List<String> mRequireComponentList=new ArrayList<>();

    private ICheWebChromeClient mICheWebChromeClient;
    @Override
    protected void beforeOnCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // A "config" extra is required, since its getters are called without a null check.
        // actionStart always supplies one.
        H5NavigatorParams.Config  config = (H5NavigatorParams.Config)intent.getSerializableExtra("config");
        mH5PageType = intent.getStringExtra("h5PageType");
        // A missing page type falls back to "H5PageInnerRoute".
        if(mH5PageType==null){
            mH5PageType="H5PageInnerRoute";
        }
        mRequireComponents = config.getRequireComponents();
        if(mRequireComponents!=null){
            // Splits the comma-separated list without trimming: "a,b" gives [a, b], while "a, b"
            // keeps " b" with its space.
            String[] split = mRequireComponents.split(",");
            mRequireComponentList.addAll(Arrays.asList(split));
        }
        mBackgroundColor = config.getBackgroundColor();
        if(mBackgroundColor==null){
            mBackgroundColor="#FFFFFF";
        }
        // Despite the names, this class reads isNavBarShow as: 0 hides the title bar and progress
        // bar, and any other value shows them.
        isNavBarShow = config.isNavBarHidden();
        String htmlString = config.getHtmlString();
        String title = config.getTitle();
        String urlString = config.getUrlString();
        if (!TextUtils.isEmpty(urlString)) {
            mUrl = urlString;
            // The prefix check is case-sensitive. "page/a.html" becomes the base URL followed by
            // "page/a.html", while http, https and file URLs are kept as given.
            if (!mUrl.startsWith("http://")&&!mUrl.startsWith("https://")&&!mUrl.startsWith("file://")) {
                mUrl = BridgeApiManager.getInstance().getNavigateBasicUrl() + mUrl;
            }
            // A URL takes priority when both a URL and HTML are supplied.
            mType = TYPE_NET_URL;
        }else if(!TextUtils.isEmpty(htmlString)){
            mHtml = htmlString;
            mType = TYPE_HTML_DATA;
        }else{
            // finish only schedules closing, so onCreate continues through initView and initData.
            Toast.makeText(this,"参数传输有误",Toast.LENGTH_SHORT).show();
            finish();
        }
        mTitle = title;
    }
    protected String mH5PageType="H5PageInnerRoute";
    /**
     * Only the title and URL are set; every other config field keeps its default.
     */
    public static void actionStart(Context context, String url, String title) {
        Intent intent = new Intent(context, WebViewActivity.class);
        H5NavigatorParams.Config config=new H5NavigatorParams.Config();
        config.setTitle(title);
        config.setUrlString(url);
        intent.putExtra("config",config);
        context.startActivity(intent);
    }
    private ProgressBar mPbProgress;
    private ConstraintLayout mClBody;
    private BridgeWebView mWeb;
    protected int mType;
    protected String mHtml;
    private String mBackgroundColor;
    private int isNavBarShow;
    @Override
    protected int setBodyViewId() {
        return R.layout.activity_brige_web;
    }

    @Override
    protected void initView() {

        mWeb =(BridgeWebView)findViewById(R.id.web);
        mPbProgress = (ProgressBar)findViewById(R.id.pb_progress);
        mClBody =(ConstraintLayout)findViewById(R.id.cl_body) ;
        mICheWebChromeClient = new ICheWebChromeClient(this);
        mWeb.setWebChromeClient(mICheWebChromeClient);
        mWeb.setWebViewClient(new DWebViewClient());
          // parseColor throws IllegalArgumentException on strings it cannot parse; the white
          // fallback applies only when no colour was given.
          setRootBgColor(Color.parseColor(mBackgroundColor));
        // Shared by the left icon and the left text: it steps back in web history when possible,
        // otherwise closes. The second left icon always closes directly.
        View.OnClickListener listener=new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mWeb.canGoBack()) {
                    mWeb.goBack();
                } else {
                    finish();
                }
            }
        };
          setLeftIconListener(listener);
          setLeftTextListener(listener);
          setLeftIcon2Listener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                  finish();
              }
          });
    }
    @Override
    protected void initData() {


        // Styling is applied before the page starts loading.
        updateTitleUI();
        WebSettings settings = mWeb.getSettings();
        if(BridgeApiManager.getInstance().getUa()!=null){
            // The suffix is appended with no separator, so it must carry any leading space it
            // needs.
            settings.setUserAgentString(settings.getUserAgentString() + BridgeApiManager.getInstance().getUa());

        }


        if (mType == TYPE_HTML_DATA) {
            // A null base URL gives the inline HTML no origin of its own.
            mWeb.loadDataWithBaseURL(null, mHtml, "text/html", "UTF-8", null);
        } else if (mType == TYPE_NATIVE_URL || mType == TYPE_NET_URL) {
            mWeb.loadUrl(mUrl);
        }


          // The configured title is shown first, until onReceivedTitle picks a title.
          setTitleText(mTitle);
          // Hands the split component names to the web view after the load call.
          mWeb.setRequireComponentList(mRequireComponentList);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key only while the web view has history; otherwise default handling
        // closes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWeb.canGoBack()) {  //表示按返回键 时的操作
            mWeb.goBack();   //后退
            return true;    //已处理
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public void setProgressBar(int visibility) {
        mPbProgress.setVisibility(visibility);
    }
    private class ICheWebChromeClient extends DWebChromeClient {
        public ICheWebChromeClient(Activity activity) {
            super(activity);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {

            super.onReceivedTitle(view, title);

            // The configured title is kept only on the first page. Once history exists, or when no
            // title was configured, the page's own title is used.
            if (mTitle != null&&!mWeb.canGoBack()) {
                setTitle(mTitle);
            } else {
                setTitle(title);
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {

            // Progress updates only for exactly 1 and URL loads, whereas updateTitleUI shows the
            // bar for any non-zero value. At 100 the bar is hidden; values below 100 show it and
            // set that value.
            if(isNavBarShow == 1 && mType == TYPE_NET_URL){

                if(newProgress == 100){
                    mPbProgress.setVisibility(View.GONE);
                }else{

                    mPbProgress.setVisibility(View.VISIBLE);
                    mPbProgress.setProgress(newProgress);
                }
            }

        }
    }
    private void updateTitleUI() {
       TitleConfig titleConfig= BridgeApiManager.getInstance().getTitleConfig();
       // With no global TitleConfig, none of the styling runs, including the isNavBarShow
       // visibility choice and the status bar setup.
       if(titleConfig!=null){
           setLeftText(titleConfig.leftText);
           setLeftIcon(titleConfig.leftIconResId);
           setLeftIcon2(titleConfig.leftIcon2ResId);
           setLeftTextColor(titleConfig.leftTextColor);
           setLeftTextSize(TypedValue.COMPLEX_UNIT_SP,titleConfig.leftTextSize);
           setTitleTextColor(titleConfig.titleTextColor);
           setTitleTextSize(TypedValue.COMPLEX_UNIT_SP,titleConfig.titleTextSize);
           // 0 hides the title bar and progress bar, and any other value shows both.
           setTitleVisibility(isNavBarShow==0?View.GONE:View.VISIBLE);
           setProgressBar(isNavBarShow!=0?View.VISIBLE:View.GONE);
           if(titleConfig.statusBarTextColor==TitleConfig.StatusBarTextColor.DARK){
               BarUtils.immersionFull(this,true,titleConfig.statusBarColor);
           }else{
               BarUtils.immersionFull(this,false,titleConfig.statusBarColor);
           }
           BarUtils.setRootClipToPadding(this);
       }

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The chrome client gets the result first. Then every value in the web view's API map that
        // is a BridgeApi receives it, and other values are skipped.
        mICheWebChromeClient.onActivityResult(requestCode, resultCode, data);


        Map<String, Object> apiObjMap = mWeb.getApiObjMap();
        Set<String> strings = apiObjMap.keySet();
        for(String s:strings){
            Object o = apiObjMap.get(s);
            if(o instanceof BridgeApi){
                ((BridgeApi) o).onActivityResult(requestCode, resultCode, data);
            }
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
       // Notifies the web view on every start, including a return from another activity.
       if( mWeb!=null){
           mWeb.viewWillAppear();
       }

    }
}
