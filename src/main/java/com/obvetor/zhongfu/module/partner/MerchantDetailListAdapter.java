/*
 * Reports zero items to its RecyclerView, so onCreateViewHolder and onBindViewHolder are not
 * called while that count stays zero. The holder it would make wraps a blank view built from the
 * stored context.
 */
package com.obvetor.zhongfu.module.partner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.obvetor.zhongfu.common.widget.recylerview.ClickAdapter;

/**
 * Merchant rows of MerchantDetailListActivity. The screen hands it no rows, so the list is empty.
 */
public class MerchantDetailListAdapter extends ClickAdapter<RecyclerView.ViewHolder> {
    private Context context;

    public MerchantDetailListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new View(context)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        // Zero here is what keeps the RecyclerView empty.
        return 0;
    }
}
