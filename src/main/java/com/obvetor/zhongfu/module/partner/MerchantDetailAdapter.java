/*
 * Answers a sticky-header list with a count of zero, so the list asks it for no rows or headers
 * and shows nothing. Its header and row views are just the convertView it is given, and every
 * position maps to header id 0.
 */
package com.obvetor.zhongfu.module.partner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obvetor.zhongfu.common.widget.stickylist.StickyListHeadersAdapter;

/**
 * Sticky-header list of one merchant's details. MerchantDetailActivity hands it no rows, so the
 * list is empty.
 */
public class MerchantDetailAdapter extends BaseAdapter implements StickyListHeadersAdapter {
    private Context context;

    public MerchantDetailAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // The same id for every position would put all rows in one group under a single header.
        return 0;
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return convertView;
    }
}
