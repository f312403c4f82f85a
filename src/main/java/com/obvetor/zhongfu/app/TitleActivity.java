/*
 * Base class for activities with a title bar. It turns on the immersive status bar before the
 * parent's setup, and styles the title and body in updateTitleUI, with the left button finishing
 * the activity. It also offers the same PageLayout loading and retry wrapper as BaseFragment.
 */
package com.obvetor.zhongfu.app;

import android.os.Bundle;
import android.view.View;

import com.hankkin.pagelayout.PageLayout;
import com.obvetor.base.app.AbsTitleActivity;
import com.obvetor.base.utils.StyleConfig;
import com.obvetor.zhongfu.R;

/**
 * 带有标题栏的activity基类
 */
public abstract class TitleActivity extends AbsTitleActivity {
    protected PageLayout pageLayout;


    @Override
    protected void beforeOnCreate(Bundle savedInstanceState) {
        // 沉浸式状态栏
        StyleConfig.immersion(this, false);
        // Immersion is applied before the parent's pre-create step runs.
        super.beforeOnCreate(savedInstanceState);
    }


    @Override
    public void updateTitleUI() {
        setRootBackgroundColor(getResources().getColor(R.color.app_theme_color));
        setBodyBackgroundColor(getResources().getColor(R.color.bg_gray));
        setTitleBackground(getResources().getColor(R.color.app_theme_color));
        setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setRightTextSize(14);
        setShadowVisiable(8);
    }

    protected void setStatusView(View resId) {
        pageLayout = new PageLayout.Builder(TitleActivity.this)
                .initPage(resId)
                //加载中
                .setLoading(R.layout.status_zf_loading, R.id.tv_loading)
                //点击重试回调
                .setOnRetryListener(new PageLayout.OnRetryClickListener() {
                    @Override
                    public void onRetry() {
                        TitleActivity.this.onRetry();
                    }
                })
                .create();
    }

    /**
     * Empty by default; subclasses override it to act on a retry tap.
     */
    protected void onRetry() {

    }
}
