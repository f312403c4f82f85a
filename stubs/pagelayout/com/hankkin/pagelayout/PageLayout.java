// Stand-in for hankkin PageLayout (no registry here serves it): takes a view's place in its parent and shows either that view or a loading, error (tap to retry) or empty state instead.
package com.hankkin.pagelayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class PageLayout extends FrameLayout {
    public interface OnRetryClickListener {
        void onRetry();
    }

    private View content, loading, error, empty;

    public PageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showLoading() {
        show(loading);
    }

    public void showError() {
        show(error);
    }

    public void showEmpty() {
        show(empty);
    }

    /** Shows the page's own content again. */
    public void hide() {
        show(content);
    }

    private void show(View view) {
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).setVisibility(getChildAt(i) == view ? VISIBLE : GONE);
    }

    private TextView state(String text) {
        TextView state = new TextView(getContext());
        state.setGravity(Gravity.CENTER);
        state.setTextColor(Color.GRAY);
        state.setText(text);
        return state;
    }

    public static class Builder {
        private final PageLayout page;
        private OnRetryClickListener retryListener;

        public Builder(Context context) {
            page = new PageLayout(context, null);
        }

        /** Puts the page where target is, with target's layout params, and target inside it. */
        public Builder initPage(View target) {
            ViewGroup parent = (ViewGroup) target.getParent();
            if (parent != null) {
                int index = parent.indexOfChild(target);
                parent.removeView(target);
                parent.addView(page, index, target.getLayoutParams());
            }
            page.content = target;
            page.addView(target, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            return this;
        }

        /** The loading state is the given layout, shown with its own text (textViewId names that text view). */
        public Builder setLoading(int layoutId, int textViewId) {
            page.loading = LayoutInflater.from(page.getContext()).inflate(layoutId, page, false);
            return this;
        }

        public Builder setOnRetryListener(OnRetryClickListener listener) {
            retryListener = listener;
            return this;
        }

        public PageLayout create() {
            page.error = page.state("加载失败，点击重试");
            page.error.setOnClickListener(v -> {
                if (retryListener != null) retryListener.onRetry();
            });
            page.empty = page.state("暂无数据");
            for (View state : new View[]{page.loading, page.error, page.empty}) {
                page.addView(state, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
            page.hide();
            return page;
        }
    }
}
