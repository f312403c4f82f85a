/*
 * Base for custom layouts whose children carry margins. Each way a ViewGroup builds or checks
 * child layout params yields or requires MarginLayoutParams. Subclasses can therefore cast a
 * child's params and read its margins during measure and layout.
 */
package com.obvetor.zhongfu.common.widget.sticky;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * ViewGroup whose children carry margins (MarginLayoutParams).
 */
public abstract class MarginViewGroup extends ViewGroup {

    public MarginViewGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Children added without params get full width, wrapped height and zero margins.
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Params of any other type fail this check, so the framework converts them through
        // generateLayoutParams(LayoutParams).
        return p instanceof MarginLayoutParams;
    }
}
