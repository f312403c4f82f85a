/*
 * Adapts a list of HomeMenuItem to rows built in code, each a single TextView with the item's name
 * and its image resource drawn above it. Clicks go to the onItemClickedListener inherited from
 * ClickAdapter, together with the holder's current position. The list is held as passed in, so a
 * caller that changes it must notify the adapter.
 */
package com.obvetor.zhongfu.common.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.obvetor.base.utils.DeviceUtil;
import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.common.dto.HomeMenuItem;
import com.obvetor.zhongfu.common.widget.recylerview.ClickAdapter;

import java.util.List;

/**
 * Share targets of the share dialogs: each an icon above its name.
 */
public class ShareSelectAdapter extends ClickAdapter<ShareSelectAdapter.ViewHolder> {
    private final Context context;
    private final List<HomeMenuItem> menus;

    public ShareSelectAdapter(Context context, List<HomeMenuItem> menus) {
        this.context = context;
        this.menus = menus;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(context);
        int padding = DeviceUtil.dp2px(context, 15);
        textView.setPadding(0, padding, 0, padding);
        // Gap between the top icon and the name.
        textView.setCompoundDrawablePadding(DeviceUtil.dp2px(context, 8));
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(ContextCompat.getColor(context, R.color.black_333333));
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(textView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        HomeMenuItem item = menus.get(position);
        holder.name.setText(item.getName());
        // Only the top slot gets a drawable; an image resource of 0 leaves the row without an
        // icon.
        holder.name.setCompoundDrawablesWithIntrinsicBounds(0, item.getImgRes(), 0, 0);
        holder.name.setOnClickListener(v -> {
            if (onItemClickedListener != null) {
                // The position is read at click time instead of capturing position, so it stays
                // right after rows are inserted or removed without a rebind; it can be NO_POSITION
                // while a removal is pending.
                onItemClickedListener.onItemClicked(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return menus.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;

        ViewHolder(TextView itemView) {
            super(itemView);
            name = itemView;
        }
    }
}
