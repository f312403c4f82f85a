package com.talmevia.android.frameworkbase.view;

import android.view.View;

/**
 * 列表项点击
 */
public interface OnRecyclerViewItemClickListener<T> {

    void onItemClick(View view, T t, int position);
}
