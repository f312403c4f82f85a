// Stand-in for SmartRefreshLayout 1.x (no registry here serves it): holds one content view; pulled down at its top (or by autoRefresh) it refreshes, pulled up at its bottom it loads more, calling the listener each time, until finishRefresh/finishLoadMore end the state.
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.footer.FalsifyFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Only one content view, a header and a footer are handled, and state text reaches them only when
 * they are TextViews; the library's nested scrolling, no-more-data mode and its other states and
 * options are not imitated here.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private static final int IDLE = 0, REFRESHING = 1, LOADING = 2;
    private final int touchSlop;
    private View content, header, footer;
    private OnRefreshListener listener;
    private boolean enableLoadMore = true, enableOverScrollDrag;
    private int state = IDLE;
    /** 1 while the header is pulled down, -1 while the footer is pulled up, 0 otherwise. */
    private int pulling;
    private float downY, offset;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content = getChildAt(0);
        if (header == null) setRefreshHeader(new ClassicsHeader(getContext()));
        if (footer == null) setRefreshFooter(new ClassicsFooter(getContext()));
    }

    /**
     * Takes any View, whereas the library's setter takes a RefreshHeader and drives it through
     * that interface.
     */
    public void setRefreshHeader(View header) {
        removeView(this.header);
        this.header = header;
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setRefreshFooter(View footer) {
        removeView(this.footer);
        this.footer = footer;
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        this.listener = listener;
    }

    public void setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
    }

    /** Lets the content be pulled up past its end even when nothing loads there. */
    public void setEnableOverScrollDrag(boolean enabled) {
        enableOverScrollDrag = enabled;
    }

    public void autoRefresh() {
        post(() -> {
            if (state == IDLE) refresh();
        });
    }

    public void finishRefresh() {
        finishRefresh(0);
    }

    public void finishRefresh(int delayed) {
        finish(REFRESHING, header, "刷新完成", delayed);
    }

    public void finishLoadMore() {
        finishLoadMore(0);
    }

    public void finishLoadMore(int delayed) {
        finish(LOADING, footer, "加载完成", delayed);
    }

    private void finish(int which, View view, String text, int delayed) {
        postDelayed(() -> {
            if (state != which) return;
            state = IDLE;
            show(view, text);
            animateTo(0);
        }, delayed);
    }

    private void refresh() {
        state = REFRESHING;
        show(header, "正在刷新...");
        animateTo(header.getMeasuredHeight());
        if (listener != null) listener.onRefresh(this);
    }

    private boolean canLoadMore() {
        return enableLoadMore && listener instanceof OnRefreshLoadMoreListener && !(footer instanceof FalsifyFooter);
    }

    private void loadMore() {
        state = LOADING;
        show(footer, "正在加载...");
        animateTo(-footer.getMeasuredHeight());
        ((OnRefreshLoadMoreListener) listener).onLoadMore(this);
    }

    private static void show(View view, String text) {
        if (view instanceof TextView) ((TextView) view).setText(text);
    }

    private void moveTo(float y) {
        offset = y;
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).setTranslationY(y);
    }

    private void animateTo(float y) {
        ValueAnimator animator = ValueAnimator.ofFloat(offset, y);
        animator.addUpdateListener(a -> moveTo((float) a.getAnimatedValue()));
        animator.setDuration(250);
        animator.start();
    }

    /** 1 or -1 when a drag by dy starts pulling the header or the footer, else 0. */
    private int pullFor(float dy) {
        if (state != IDLE || content == null || Math.abs(dy) < touchSlop) return 0;
        if (dy > 0) return content.canScrollVertically(-1) ? 0 : 1;
        return (enableLoadMore || enableOverScrollDrag) && !content.canScrollVertically(1) ? -1 : 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) downY = ev.getY();
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) pulling = pullFor(ev.getY() - downY);
        return pulling != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pulling == 0) pulling = pullFor(dy);
                if (pulling == 0) return true;
                // The offset is half the finger's travel with no upper limit, while the library
                // damps the drag and caps it at a multiple of the header height.
                float y = pulling > 0 ? Math.max(0, dy / 2) : Math.min(0, dy / 2);
                moveTo(y);
                if (pulling > 0) show(header, y >= header.getMeasuredHeight() ? "释放立即刷新" : "下拉可以刷新");
                else show(footer, -y >= footer.getMeasuredHeight() ? "释放立即加载" : "上拉加载更多");
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling > 0 && offset >= header.getMeasuredHeight()) refresh();
                else if (pulling < 0 && -offset >= footer.getMeasuredHeight() && canLoadMore()) loadMore();
                else if (state == IDLE) animateTo(0);
                pulling = 0;
                return true;
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthSpec, child == content ? heightSpec : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
        setMeasuredDimension(resolveSize(content == null ? 0 : content.getMeasuredWidth(), widthSpec),
                resolveSize(content == null ? 0 : content.getMeasuredHeight(), heightSpec));
    }

    /** The header sits just above the top and the footer just below the bottom; pulling moves them in. */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (content != null) {
            content.layout(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + content.getMeasuredWidth(), getPaddingTop() + content.getMeasuredHeight());
        }
        header.layout(0, -header.getMeasuredHeight(), r - l, 0);
        footer.layout(0, b - t, r - l, b - t + footer.getMeasuredHeight());
    }
}
