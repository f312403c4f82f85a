/*
 * Lays all children side by side from the left, sums the widths of every child after the first
 * into menuWidth, and shows the menu by scrolling the view between 0 and menuWidth.
 * onInterceptTouchEvent claims a gesture once it travels past the touch slop, then onTouchEvent
 * drags and settles the scroll. A down event, a claimed drag or quickClose each first cancels the
 * running animator.
 */
package com.obvetor.zhongfu.common.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Row whose first child fills it and whose other children (the menu, e.g. a delete button) wait
 * to its right. Swiping left reveals the menu; on release the row opens when more than half of the
 * menu shows, else it closes.
 */
public class SwipeMenuLayout extends ViewGroup {
    /**
     * Distance in px a finger must move before the gesture counts as a swipe.
     */
    private final int touchSlop;
    /**
     * downX feeds the slop test; lastX is the previous event's X, which gives each move's delta.
     */
    private float downX;
    private float lastX;
    private int menuWidth;
    private ValueAnimator animator;

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        menuWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            height = Math.max(height, child.getMeasuredHeight());
            if (i > 0) {
                menuWidth += child.getMeasuredWidth();
            }
        }
        // Menu children that match the parent take the row's height.
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getLayoutParams().height == LayoutParams.MATCH_PARENT) {
                child.measure(MeasureSpec.makeMeasureSpec(child.getMeasuredWidth(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
        }
        // Row width comes from the content child alone, so the menu lies past the right edge.
        int width = getChildCount() > 0 ? getChildAt(0).getMeasuredWidth() : 0;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // With content 300 px wide and an 80 px menu, the menu sits at 300 to 380 and is fully
            // shown at scrollX 80.
            child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = lastX = ev.getX();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > touchSlop) {
            if (animator != null) {
                animator.cancel();
            }
            // Keeps a scrolling parent from taking the horizontal swipe.
            getParent().requestDisallowInterceptTouchEvent(true);
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (animator != null) {
                    animator.cancel();
                }
                downX = lastX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving left raises scrollX; the clamp stops the scroll at closed and at fully
                // open.
                int x = getScrollX() + (int) (lastX - ev.getX());
                scrollTo(Math.max(0, Math.min(menuWidth, x)), 0);
                lastX = ev.getX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // With menuWidth 80, a release at scrollX 50 animates open to 80; at 40 it closes,
                // since 40 is not above 40.
                animator = ValueAnimator.ofInt(getScrollX(), getScrollX() > menuWidth / 2 ? menuWidth : 0);
                animator.addUpdateListener(a -> scrollTo((int) a.getAnimatedValue(), 0));
                animator.start();
                break;
        }
        // Returns true so the rest of the gesture keeps coming here.
        return true;
    }

    /**
     * Closes the menu at once, without animation.
     */
    public void quickClose() {
        if (animator != null) {
            animator.cancel();
        }
        scrollTo(0, 0);
    }
}
