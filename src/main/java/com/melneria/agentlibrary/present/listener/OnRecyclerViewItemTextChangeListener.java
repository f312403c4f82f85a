package com.melneria.agentlibrary.present.listener;

import android.view.View;

/**
 * Text edits in a terminal row: the machine number (onAmountClick) and the SIM number.
 */
public interface OnRecyclerViewItemTextChangeListener<T> {
    void onAmountClick(View view, T item, int position, String text);

    void onSimClick(View view, T item, int position, String text);
}
