/*
 * Base RecyclerView adapter that stores three optional listeners for subclasses to call; none is
 * invoked here, and each stays null until set. Its nested interfaces are separate types from
 * ClickAdapter's, so a class that implements ClickAdapter.OnItemClickedListener, such as
 * SpinnerWindow, cannot be registered here.
 */
package com.obvetor.zhongfu.common.widget.recylerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ClickHowLongAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected OnItemClickedListener onItemClickedListener;
    /**
     * Holds an OnItemHowLongClickListener, which is set through setOnItemStatusClickListener.
     */
    protected OnItemHowLongClickListener onItemStatusClickListener;
    protected CantClickListener cantClickListener;

    /**
     * 设置Item点击监听
     */
    public void setOnItemClickedListener(OnItemClickedListener clickedListener) {
        this.onItemClickedListener = clickedListener;
    }

    public void setOnItemStatusClickListener(OnItemHowLongClickListener onItemStatusClickListener) {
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


    public interface OnItemHowLongClickListener {
        void onItemHowLongClick(View itemView, int position, boolean selected);
    }

    public interface CantClickListener {
        void cantClick(View itemView, int position);
    }
}
