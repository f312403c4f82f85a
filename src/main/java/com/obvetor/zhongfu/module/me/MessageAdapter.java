/*
 * Lists push messages in a RecyclerView, each row showing the title, content and creation date of
 * one PushMessageBean.ListBean. Row taps are forwarded to the item-click listener inherited from
 * ClickAdapter, and the list passed to the constructor is used directly as the data source.
 */
package com.obvetor.zhongfu.module.me;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.common.bean.PushMessageBean;
import com.obvetor.zhongfu.common.widget.recylerview.ClickAdapter;

import java.util.List;

/**
 * 推送消息列表适配器
 */
public class MessageAdapter extends ClickAdapter<MessageAdapter.ViewHolder> {
    private Context context;
    private List<PushMessageBean.ListBean> itemList;

    public MessageAdapter(Context context, List<PushMessageBean.ListBean> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_message, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // All three texts are set again on each bind, so a recycled row shows only the current
        // message.
        PushMessageBean.ListBean bean = itemList.get(position);
        holder.tvTitle.setText(bean.getTitle());
        holder.tvContent.setText(bean.getContent());
        // The creation date is shown as the string the bean returns, with no formatting here.
        holder.tvTime.setText(bean.getCreateDate());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickedListener != null) {
                    // Passes the bind-time position; with no listener set, the tap is ignored.
                    onItemClickedListener.onItemClicked(holder.itemView, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list must not be null, since its size is read without a check.
        return itemList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvContent;
        TextView tvTime;

        ViewHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.tv_title);
            tvContent = view.findViewById(R.id.tv_content);
            tvTime = view.findViewById(R.id.tv_time);
        }
    }
}
