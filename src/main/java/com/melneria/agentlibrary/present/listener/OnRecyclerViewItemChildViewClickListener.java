package com.melneria.agentlibrary.present.listener;

import android.view.View;
import android.widget.EditText;

/**
 * Events from the child views of a list row, with the row's item and position. Every event does
 * nothing unless overridden.
 */
public abstract class OnRecyclerViewItemChildViewClickListener<T> {
    public void onItemClick(View view, T item, int position) {
    }

    public void onItemClick(View view, T item, int position, String text, EditText editText) {
    }

    public void onAmountClick(View view, T item, int position, String text) {
    }

    public void onSimClick(View view, T item, int position, String text) {
    }

    public void onItemimClick(View view, T item, int position) {
    }

    public void onItemTypeClick(View view, T item, int position) {
    }

    public void onItemSwitchClick(View view, T item, int position, boolean checked) {
    }

    public void onItemSwitch2Click(View view, T item, int position, boolean checked) {
    }

    public void onItemIsFoucsClick(View view, T item, int position, boolean hasFocus) {
    }
}
