/*
 * Grid adapter for feedback pictures: it shows each LocalMedia in a list shared with its owner,
 * plus a trailing add cell while fewer than count pictures are present. Taps are reported through
 * OnPictrueHandleListener: the add cell calls onAddPicture, a picture calls onLookPicture, and a
 * delete icon calls onDeletePicture. Long-pressing a picture turns on edit mode, which shows
 * delete icons until exitEdit turns it off. The owner changes the list and calls notify itself.
 */
package com.obvetor.zhongfu.module.me;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.entity.LocalMedia;
import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.common.utils.img.ImageDisplayer;
import com.obvetor.zhongfu.common.widget.SquareImageView;
import com.obvetor.zhongfu.common.widget.recylerview.ClickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 反馈图片列表适配器
 */
public class FeekbackPictrueAdapter extends ClickAdapter<FeekbackPictrueAdapter.ViewHolder> {


    /**
     * Replaced in the constructor by the caller's list; the adapter only reads it.
     */
    private List<LocalMedia> pictrueList = new ArrayList<>();
    private Context context;

    private OnPictrueHandleListener onPictrueHandleListener;
    /**
     * Capacity; once the list reaches it, the add cell is no longer shown.
     */
    private int count;

    /**
     * When true, every picture cell shows its delete icon.
     */
    private boolean isEdit = false;

    public FeekbackPictrueAdapter(Context context, List<LocalMedia> pictrueList, int count) {
        this.pictrueList = pictrueList;
        this.context = context;
        this.count = count;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 marks the add cell, which is the last position only while below capacity. For
        // example, with count 3 and 2 pictures there are 3 items and position 2 is type 1; with 3
        // pictures no item is type 1.
        if (position == getItemCount() - 1 && pictrueList.size() < count) {
            return 1;
        }
        return 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both types use the same layout; they differ only in how they are bound.
        if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_feekback_pictrue, parent, false);
            return new ViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_feekback_pictrue, parent, false);
            return new ViewHolder(view);
        }
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        if (getItemViewType(position) == 1) {
            // Holders are recycled between add cells and picture cells, so the delete icon is
            // hidden and the delete and long-click listeners are cleared here.
            holder.ivDelete.setVisibility(View.GONE);
            if (onPictrueHandleListener != null) {
                holder.ivPictrue.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onPictrueHandleListener.onAddPicture();
                    }
                });
            }
            holder.ivDelete.setOnClickListener(null);
            holder.ivPictrue.setOnLongClickListener(null);
        } else {

            // The delete icon follows edit mode, and its listener is cleared when the icon is
            // hidden, for the same recycling reason.
            if (isEdit) {
                holder.ivDelete.setVisibility(View.VISIBLE);
                holder.ivDelete.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (onPictrueHandleListener != null) {
                            onPictrueHandleListener.onDeletePicture(position);
                        }
                    }
                });
            } else {
                holder.ivDelete.setVisibility(View.GONE);
                holder.ivDelete.setOnClickListener(null);
            }

            // A long press turns on edit mode and rebinds all cells so every delete icon appears.
            // Returning true consumes the press so the normal click does not also fire.
            holder.ivPictrue.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    if (!isEdit) {
                        isEdit = true;
                        notifyDataSetChanged();
                    }
                    return true;
                }
            });
            // Here position is always less than pictrueList.size(), because only the last slot can
            // be the add cell.
            LocalMedia imageBean = pictrueList.get(position);
            ImageDisplayer.getInstance().diaplayImage(context, imageBean.getPath(), holder.ivPictrue);
            if (onPictrueHandleListener != null) {
                holder.ivPictrue.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onPictrueHandleListener.onLookPicture(position);
                    }
                });
            }

        }

    }

    @Override
    public int getItemCount() {
        // Add one slot for the add cell. When full there is none, and only the pictures are
        // shown.
        if (pictrueList.size() < count) {
            // For example, with count 3: 0 pictures gives 1 item, 2 pictures give 3 items, and 3
            // pictures give 3 items.
            return pictrueList.size() + 1;
        } else {
            return pictrueList.size();
        }

    }

    public void setOnPictrueHandleListener(OnPictrueHandleListener onPictrueHandleListener) {
        this.onPictrueHandleListener = onPictrueHandleListener;
    }

    /**
     * Implemented by the owning screen, which makes all changes to the list.
     */
    public interface OnPictrueHandleListener {

        void onAddPicture();

        void onLookPicture(int position);

        void onDeletePicture(int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        SquareImageView ivPictrue;
        ImageView ivDelete;

        ViewHolder(View itemView) {
            super(itemView);
            ivPictrue = itemView.findViewById(R.id.iv_pictrue);
            ivDelete = itemView.findViewById(R.id.iv_delete);
        }
    }

    /**
     * Edit mode becomes the opposite of the argument (true leaves edit mode, false enters it), and
     * every cell is rebound.
     */
    public void exitEdit(boolean clearItemExpand) {
        isEdit = !clearItemExpand;
        notifyDataSetChanged();
    }

    /**
     * 判断是否处于编辑模式
     */

    public boolean isEdit() {

        return isEdit;

    }
}
