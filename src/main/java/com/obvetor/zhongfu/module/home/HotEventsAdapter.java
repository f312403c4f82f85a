/*
 * Shows hot events as image-and-title rows in a RecyclerView, inflated from item_home_normal, and
 * forwards row taps to the item-click listener inherited from ClickAdapter. Each bind takes one
 * ActionBean.ListBean from the list given to the constructor, loads its image URL into the row and
 * sets its name as the title.
 */
package com.obvetor.zhongfu.module.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.common.bean.ActionBean;
import com.obvetor.zhongfu.common.utils.img.ImageDisplayer;
import com.obvetor.zhongfu.common.widget.recylerview.ClickAdapter;

import java.util.List;

/**
 * 热门活动列表适配器; rows look like the activity rows of the home page.
 */
public class HotEventsAdapter extends ClickAdapter<HotEventsAdapter.ViewHolder> {
    private Context context;
    private List<ActionBean.ListBean> itemList;

    public HotEventsAdapter(Context context, List<ActionBean.ListBean> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_normal, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        ActionBean.ListBean bean = itemList.get(position);
        // The image is loaded through the shared ImageDisplayer instance on each bind, so a
        // recycled row gets the image of its new bean.
        ImageDisplayer.getInstance().diaplayImage(context, bean.getImageUrl(), holder.ivImg);
        holder.tvTitle.setText(bean.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickedListener != null) {
                    // The listener is looked up when the tap happens; with none set, taps are
                    // ignored.
                    onItemClickedListener.onItemClicked(holder.itemView, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list must not be null, because its size is read directly.
        return itemList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImg;
        TextView tvTitle;

        ViewHolder(View view) {
            super(view);
            ivImg = view.findViewById(R.id.riv_img);
            tvTitle = view.findViewById(R.id.tv_title);
        }
    }
}
