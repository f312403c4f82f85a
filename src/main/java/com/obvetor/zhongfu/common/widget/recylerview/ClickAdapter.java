/*
 * Base RecyclerView adapter that only stores three optional listeners for subclasses to invoke. It
 * never calls them itself, and each field stays null until its setter runs, so a subclass has to
 * check for null before calling one.
 */
package com.obvetor.zhongfu.common.widget.recylerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ClickAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected OnItemClickedListener onItemClickedListener;
    protected OnItemStatusClickListener onItemStatusClickListener;
    protected CantClickListener cantClickListener;

    /**
     * 设置Item点击监听
     */
    public void setOnItemClickedListener(OnItemClickedListener clickedListener) {
        this.onItemClickedListener = clickedListener;
    }

    public void setOnItemStatusClickListener(OnItemStatusClickListener onItemStatusClickListener) {
        this.onItemStatusClickListener = onItemStatusClickListener;
    }

    public void setCantClickListener(CantClickListener cantClickListener) {
        this.cantClickListener = cantClickListener;
    }


    /**
     * 条目点击监听器接口
     */
    public interface OnItemClickedListener {
        /**
         * 条目点击回调事件
         */
        void onItemClicked(View itemView, int position);
    }


    /**
     * Same view and position as an item click, plus a selected flag whose value the calling
     * subclass decides.
     */
    public interface OnItemStatusClickListener {
        void onItemStatusClick(View itemView, int position, boolean selected);
    }

    public interface CantClickListener {
        void cantClick(View itemView, int position);
    }
}
