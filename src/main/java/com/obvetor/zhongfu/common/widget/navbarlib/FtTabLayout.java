package com.obvetor.zhongfu.common.widget.navbarlib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Row of tabs, one per child view. A click selects its tab; a click on the tab already selected
 * is reported as an again-click. Tabs implementing IFtTab are told their state, others are set
 * selected.
 */
public class FtTabLayout extends LinearLayout {
    private int currentIndex = -1;
    private OnSelectedChangeListener onSelectedChangeListener;
    private OnAgainClickListener onAgainClickListener;

    public FtTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        child.setOnClickListener(v -> {
            int index = indexOfChild(v);
            if (index != currentIndex) {
                setCurrentIndex(index);
            } else if (onAgainClickListener != null) {
                onAgainClickListener.onAgainClicked(v, index);
            }
        });
    }

    /**
     * Selects the tab at index and reports it to the listener, even when it was selected already.
     */
    public void setCurrentIndex(int index) {
        currentIndex = index;
        for (int i = 0; i < getChildCount(); i++) {
            View tab = getChildAt(i);
            if (!(tab instanceof IFtTab)) {
                tab.setSelected(i == index);
            } else if (i == index) {
                ((IFtTab) tab).selected();
            } else {
                ((IFtTab) tab).unselected();
            }
        }
        View tab = getChildAt(index);
        if (tab != null && onSelectedChangeListener != null) {
            onSelectedChangeListener.onSelectedChange(tab, index);
        }
    }

    public void setOnSelectedChangeListener(OnSelectedChangeListener onSelectedChangeListener) {
        this.onSelectedChangeListener = onSelectedChangeListener;
    }

    public void setOnAgainClickListener(OnAgainClickListener onAgainClickListener) {
        this.onAgainClickListener = onAgainClickListener;
    }

    public interface OnSelectedChangeListener {
        void onSelectedChange(View view, int index);
    }

    public interface OnAgainClickListener {
        void onAgainClicked(View view, int index);
    }
}
