/*
 * Looks up views by id under one root view, cast to whatever View type the caller expects; an
 * absent id gives null.
 */
package com.obvetor.base.utils;

import android.view.View;

/**
 * 功能: 在根布局中查找控件
 */
public class ViewFinder {
    private final View mRootView;

    public ViewFinder(View rootView) {
        mRootView = rootView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int resId) {
        return (T) mRootView.findViewById(resId);
    }
}
