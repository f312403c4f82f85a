/*
 * Binds announcement beans to single-title rows inflated from item_notice. Each row tap is
 * forwarded, with the row view and its position, to the item-click listener inherited from
 * ClickAdapter.
 */
package com.obvetor.zhongfu.module.me;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.common.bean.AnnouncementBean;
import com.obvetor.zhongfu.common.widget.recylerview.ClickAdapter;

import java.util.List;

/**
 * 公告列表适配器; a row shows the announcement title, and a tap opens it.
 */
public class NoticeAdapter extends ClickAdapter<NoticeAdapter.ViewHolder> {
    private Context context;
    private List<AnnouncementBean.ListBean> itemList;

    public NoticeAdapter(Context context, List<AnnouncementBean.ListBean> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_notice, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Only the title is bound; other fields of the bean are not shown in the row.
        holder.tvTitle.setText(itemList.get(position).getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickedListener != null) {
                    // The listener is read at tap time, so setting it after binding still takes
                    // effect; the position is the one captured at bind time.
                    onItemClickedListener.onItemClicked(holder.itemView, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Requires the list given to the constructor to be non-null.
        return itemList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;

        ViewHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.tv_title);
        }
    }
}
