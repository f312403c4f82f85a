/*
 * Places headers at positions 0 to headers.size() - 1, the wrapped adapter's items after them,
 * then the footers, and gives each position a view type so onCreateViewHolder can tell the three
 * apart by range. Header and footer holders wrap the stored View directly and are never bound. Any
 * change the wrapped adapter announces becomes a full refresh of the wrapper instead of a range
 * shifted by the header count.
 */
package com.obvetor.zhongfu.common.widget.recylerview.wrapper;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows header views, then the wrapped adapter's items, then footer views. A change announced by
 * the wrapped adapter refreshes the whole list.
 */
public class HeaderAndFooterWrapper<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Header types are 100000 plus the header index and footer types 200000 plus the footer index,
     * so the wrapped adapter's own types must stay below 100000 or they are taken for headers or
     * footers.
     */
    private static final int HEADER_TYPE = 100000;
    private static final int FOOTER_TYPE = 200000;

    private final List<View> headers = new ArrayList<>();
    private final List<View> footers = new ArrayList<>();
    private final RecyclerView.Adapter<VH> inner;

    public HeaderAndFooterWrapper(RecyclerView.Adapter<VH> inner) {
        this.inner = inner;
        inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Adding a header or footer sends no notification; call notifyDataSetChanged afterwards if the
     * list is already showing.
     */
    public void addHeaderView(View view) {
        headers.add(view);
    }

    public void addFootView(View view) {
        footers.add(view);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headers.size()) {
            return HEADER_TYPE + position;
        }
        int innerPosition = position - headers.size();
        if (innerPosition < inner.getItemCount()) {
            return inner.getItemViewType(innerPosition);
        }
        // With 2 headers and 5 inner items, position 8 gives innerPosition 6 and type 200001, the
        // second footer.
        return FOOTER_TYPE + innerPosition - inner.getItemCount();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The footer range is checked first because footer types are also at least HEADER_TYPE.
        if (viewType >= FOOTER_TYPE) {
            return new RecyclerView.ViewHolder(footers.get(viewType - FOOTER_TYPE)) {
            };
        }
        if (viewType >= HEADER_TYPE) {
            return new RecyclerView.ViewHolder(headers.get(viewType - HEADER_TYPE)) {
            };
        }
        return inner.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int innerPosition = position - headers.size();
        // Headers and footers need no binding; only positions inside the inner range are passed
        // on, shifted back by the header count.
        if (innerPosition >= 0 && innerPosition < inner.getItemCount()) {
            inner.onBindViewHolder((VH) holder, innerPosition);
        }
    }

    @Override
    public int getItemCount() {
        return headers.size() + inner.getItemCount() + footers.size();
    }
}
