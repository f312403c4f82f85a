/*
 * Binds SpinnerItem rows as single padded TextViews, colouring a row by comparing its tag with
 * selectedTag, and passes clicks to the inherited onItemClickedListener with the holder's current
 * position. setSelectedTag only stores the tag; rows already bound keep their colour until the
 * adapter is notified and rebinds them.
 */
package com.obvetor.zhongfu.common.widget.popurwindow;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.obvetor.base.utils.DeviceUtil;
import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.common.widget.recylerview.ClickAdapter;

import java.util.List;

/**
 * Rows of a SpinnerWindow; the row whose tag is the selected tag shows in the theme colour.
 */
public class SpinnerAdapter extends ClickAdapter<SpinnerAdapter.ViewHolder> {
    private final Context context;
    private final List<SpinnerItem> itemList;
    /**
     * Null until set, and then no row matches, so all rows show the default colour.
     */
    private String selectedTag;

    public SpinnerAdapter(Context context, List<SpinnerItem> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    public void setSelectedTag(String selectedTag) {
        this.selectedTag = selectedTag;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(context);
        int padding = DeviceUtil.dp2px(context, 12);
        textView.setPadding(padding, padding, padding, padding);
        textView.setGravity(Gravity.CENTER);
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(textView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        SpinnerItem item = itemList.get(position);
        holder.title.setText(item.getTitle());
        boolean selected = item.getTag().equals(selectedTag);
        holder.title.setTextColor(ContextCompat.getColor(context, selected ? R.color.app_theme_color : R.color.black_333333));
        // A new listener is set on each bind, replacing the one left from the holder's previous
        // item.
        holder.title.setOnClickListener(v -> {
            if (onItemClickedListener != null) {
                // The position is read at click time so it stays right after rows move; it can be
                // NO_POSITION during a pending removal.
                onItemClickedListener.onItemClicked(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;

        ViewHolder(TextView itemView) {
            super(itemView);
            // The row view itself serves as the title.
            title = itemView;
        }
    }
}
