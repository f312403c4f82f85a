package com.obvetor.zhongfu.common.widget.statusview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import java.util.EnumMap;
import java.util.Map;

/**
 * Holds the normal content (the children from the layout) and one view per status; showing a
 * status view hides the content and the other status views.
 */
public class FStatusLayout extends FrameLayout {

    public enum ViewTag {
        LOADING, ERR
    }

    private final Map<ViewTag, View> statusViews = new EnumMap<>(ViewTag.class);

    public FStatusLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Inflates the status view for tag, hidden until it is shown; it replaces an earlier one.
     */
    public void setViewLayout(ViewTag tag, int layoutId) {
        View view = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        view.setVisibility(GONE);
        addView(view);
        View old = statusViews.put(tag, view);
        if (old != null) {
            removeView(old);
        }
    }

    public View getViewByTag(ViewTag tag) {
        return statusViews.get(tag);
    }

    public void showLoading() {
        show(statusViews.get(ViewTag.LOADING));
    }

    public void showNormal() {
        show(null);
    }

    /**
     * Shows only statusView, or only the content when it is null.
     */
    private void show(View statusView) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean visible = statusViews.containsValue(child) ? child == statusView : statusView == null;
            child.setVisibility(visible ? VISIBLE : GONE);
        }
    }
}
