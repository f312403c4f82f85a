/*
 * Binds lesson items to grid cells that show a title, a cover picture and a play marker for video
 * lessons, and reports taps on the picture to the listener held by ClickAdapter. It reads directly
 * from the list passed in, so the owning fragment changes rows by mutating that list and calling
 * notifyDataSetChanged.
 */
package com.obvetor.zhongfu.module.home.partnervideo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.common.bean.LessonBean;
import com.obvetor.zhongfu.common.widget.recylerview.ClickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 培训视频列表适配器
 */
public class PartnerVideoAdapter extends ClickAdapter<PartnerVideoAdapter.ViewHolder> {

    private List<LessonBean.ListBean> itemList = new ArrayList<>();
    private Context context;

    public PartnerVideoAdapter(Context context, List<LessonBean.ListBean> itemList) {
        this.context = context;
        // Keeps the caller's list object in place of the empty default, so later changes the
        // caller makes to it show up here.
        this.itemList = itemList;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_partner_video, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final PartnerVideoAdapter.ViewHolder holder, final int position) {
        LessonBean.ListBean itemBean = itemList.get(position);

        String title = itemBean.getTitle();
        holder.tvVideoName.setText(title);
        // The play icon is shown only for videoType 1. Every other value hides it, which also
        // clears it from recycled cells.
        if (itemBean.getVideoType() == 1) {
            holder.ivplay.setVisibility(View.VISIBLE);
        } else {
            holder.ivplay.setVisibility(View.GONE);
        }
        // Glide loads the item's picture URL into the cover image.
        Glide.with(context).load(itemList.get(position).getPic()).into(holder.ivImg);

        // The tap handler goes on the image only, and only if a listener was set before binding.
        // It reports the position captured at bind time.
        if (onItemClickedListener != null) {
            holder.ivImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickedListener.onItemClicked(holder.ivImg, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImg;
        ImageView ivplay;
        TextView tvVideoName;

        ViewHolder(View view) {
            super(view);
            ivImg = (ImageView) view.findViewById(R.id.iv_img);
            ivplay = (ImageView) view.findViewById(R.id.iv_play);
            tvVideoName = (TextView) view.findViewById(R.id.tv_video_name);
        }
    }


}
