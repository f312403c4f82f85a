// Stand-in for EasyRefreshLayout (no registry here serves it): holds one content view; pulled down at its top it refreshes, pulled up at its end it loads more, telling its EasyEvents, until refreshComplete/loadMoreComplete end the state.
package com.ajguan.library;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class EasyRefreshLayout extends ViewGroup {
    public interface EasyEvent {
        void onRefreshing();

        void onLoadMore();
    }

    private static final int IDLE = 0, REFRESHING = 1, LOADING = 2;
    private final int touchSlop;
    private final TextView header, footer;
    private final List<EasyEvent> events = new ArrayList<>();
    private View content;
    private LoadModel loadModel;
    private int state = IDLE;
    /** 1 while the header is pulled down, -1 while the footer is pulled up, 0 otherwise. */
    private int pulling;
    private float downY, offset;

    public EasyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = bar("下拉刷新");
        footer = bar("上拉加载");
    }

    private TextView bar(String text) {
        TextView bar = new TextView(getContext());
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        bar.setPadding(0, padding, 0, padding);
        bar.setGravity(Gravity.CENTER);
        bar.setText(text);
        return bar;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content = getChildAt(0);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void addEasyEvent(EasyEvent event) {
        events.add(event);
    }

    public void setLoadMoreModel(LoadModel model) {
        loadModel = model;
    }

    public void refreshComplete() {
        complete(REFRESHING, header, "刷新完成");
    }

    public void loadMoreComplete() {
        complete(LOADING, footer, "加载完成");
    }

    private void complete(int which, TextView bar, String text) {
        post(() -> {
            if (state != which) return;
            state = IDLE;
            bar.setText(text);
            animateTo(0);
        });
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

    private int pullFor(float dy) {
        if (state != IDLE || content == null || Math.abs(dy) < touchSlop) return 0;
        if (dy > 0) return content.canScrollVertically(-1) ? 0 : 1;
        // Only COMMON_MODEL pulls the footer in. This stub has no ADVANCE_MODEL, with which the
        // library loads more before the end is reached, and with no model set it never loads more.
        return loadModel == LoadModel.COMMON_MODEL && !content.canScrollVertically(1) ? -1 : 0;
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
                float y = pulling > 0 ? Math.max(0, dy / 2) : Math.min(0, dy / 2);
                moveTo(y);
                if (pulling > 0) header.setText(y >= header.getMeasuredHeight() ? "松开刷新" : "下拉刷新");
                else footer.setText(-y >= footer.getMeasuredHeight() ? "松开加载" : "上拉加载");
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling > 0 && offset >= header.getMeasuredHeight()) {
                    state = REFRESHING;
                    header.setText("正在刷新...");
                    animateTo(header.getMeasuredHeight());
                    for (EasyEvent event : new ArrayList<>(events)) event.onRefreshing();
                } else if (pulling < 0 && -offset >= footer.getMeasuredHeight()) {
                    state = LOADING;
                    footer.setText("正在加载...");
                    animateTo(-footer.getMeasuredHeight());
                    for (EasyEvent event : new ArrayList<>(events)) event.onLoadMore();
                } else {
                    animateTo(0);
                }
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
