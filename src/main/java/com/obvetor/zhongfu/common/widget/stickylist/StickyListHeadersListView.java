/*
 * Shows a StickyListHeadersAdapter's rows in a ListView and pins a header for the top visible row.
 * An inner HeaderRowAdapter wraps each item in a Row that stacks the group header above the first
 * item of each group. dispatchDraw then paints a separately bound header for the top visible row
 * over the list. The observer field links the two adapters: the wrapper registers it on the client
 * adapter to forward changes, and setAdapter unregisters it before swapping. Group boundaries come
 * from startsGroup comparing neighbouring header ids.
 */
package com.obvetor.zhongfu.common.widget.stickylist;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * ListView that shows the adapter's rows with a header above the first row of each group; the
 * header of the top row's group stays pinned at the top and is pushed up by the next group's.
 */
public class StickyListHeadersListView extends ListView {
    private StickyListHeadersAdapter adapter;
    private View stickyHeader;
    private DataSetObserver observer;

    public StickyListHeadersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(StickyListHeadersAdapter adapter) {
        // Detaches the old adapter's observer so it no longer forwards events to a discarded
        // wrapper.
        if (this.adapter != null && observer != null) {
            this.adapter.unregisterDataSetObserver(observer);
            observer = null;
        }
        this.adapter = adapter;
        // Dropping the cached header keeps the next adapter from receiving, as convertView, a view
        // bound by the previous one.
        stickyHeader = null;
        // The field must be set first, because the HeaderRowAdapter constructor registers its
        // observer on this.adapter.
        super.setAdapter(adapter == null ? null : new HeaderRowAdapter());
    }

    private boolean startsGroup(int position) {
        // Only neighbours are compared. For example, header ids 3, 3, 5, 3 give true, false, true,
        // true, so a repeated id after a gap starts a new group.
        return position == 0 || adapter.getHeaderId(position) != adapter.getHeaderId(position - 1);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The rows are drawn first so the pinned header is painted over them.
        super.dispatchDraw(canvas);
        int first = getFirstVisiblePosition();
        if (adapter == null || getChildCount() == 0 || first >= adapter.getCount()) {
            return;
        }
        // The previous pinned header is passed as convertView, so at most one pinned header view
        // is kept and rebound on each draw.
        stickyHeader = adapter.getHeaderView(first, stickyHeader, this);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // The width exactly matches the list's content area between the paddings; the height is
        // unconstrained, so the header takes its natural height.
        stickyHeader.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        stickyHeader.layout(0, 0, width, stickyHeader.getMeasuredHeight());
        int top = getPaddingTop();
        // When the second visible row begins a new group, its in-row header pushes the pinned one
        // up. With top padding 0, a header 40 tall and the second child's top at 25, top becomes
        // −15, so the pinned header slides out as the next one arrives.
        if (getChildCount() > 1 && first + 1 < adapter.getCount() && startsGroup(first + 1)) {
            top = Math.min(top, getChildAt(1).getTop() - stickyHeader.getHeight());
        }
        // Save and restore keep the translation from leaking into later drawing on this canvas.
        canvas.save();
        canvas.translate(getPaddingLeft(), top);
        stickyHeader.draw(canvas);
        canvas.restore();
    }

    /**
     * Each list row is the adapter's row, preceded by its header when it starts a group.
     */
    private class HeaderRowAdapter extends BaseAdapter {

        HeaderRowAdapter() {
            // Relays the client adapter's change and invalidate events, so the ListView refreshes
            // through this wrapper.
            observer = new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            };
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public int getViewTypeCount() {
            // View types pass straight through, so a recycled Row's item view came from a row of
            // the same type and is fit to reuse as convertView.
            return adapter.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Only Row instances are reused. removeAllViews detaches the old header and item
            // before they are rebound, so a recycled row that no longer starts a group loses its
            // header.
            Row row = convertView instanceof Row ? (Row) convertView : new Row(getContext());
            row.removeAllViews();
            if (startsGroup(position)) {
                // The row keeps its last header and item views so the client adapter can recycle
                // them as convertView.
                row.header = adapter.getHeaderView(position, row.header, row);
                row.addView(row.header);
            }
            row.item = adapter.getView(position, row.item, row);
            row.addView(row.item);
            return row;
        }
    }

    private static class Row extends LinearLayout {
        View header;
        View item;

        Row(Context context) {
            super(context);
            setOrientation(VERTICAL);
        }
    }
}
