/*
 * Base class for fragments that can wrap a view in a PageLayout showing a loading state. A retry
 * tap on that layout is routed to onRetry, which subclasses override.
 */
package com.obvetor.zhongfu.app;

import android.view.View;

import com.hankkin.pagelayout.PageLayout;
import com.obvetor.base.app.AbsBaseFragment;
import com.obvetor.zhongfu.R;

/**
 * fragment基类
 */
public abstract class BaseFragment extends AbsBaseFragment {
    /**
     * Null until setStatusView runs.
     */
    protected PageLayout pageLayout;

    protected void setStatusView(View resId) {
        pageLayout = new PageLayout.Builder(getContext())
                .initPage(resId)
                //加载中
                .setLoading(R.layout.status_zf_loading, R.id.tv_loading)
                //点击重试回调
                .setOnRetryListener(new PageLayout.OnRetryClickListener() {
                    @Override
                    public void onRetry() {
                        BaseFragment.this.onRetry();
                    }
                })
                .create();
    }

    /**
     * Does nothing by default, so a retry tap is ignored unless a subclass overrides it.
     */
    protected void onRetry() {

    }
}
