/*
 * Adapts the ListView BaseAdapter to a view-holder pattern, where subclasses supply the item
 * count, create a holder that wraps a new row view, and bind data into that holder. getView
 * creates a holder when no recycled view is given and stores it as the view's tag. On reuse, it
 * reads the holder back from the tag and calls the startAnim hook before binding. getItem returns
 * null and getItemId returns 0 for every position.
 */
package com.obvetor.base.adapter.listadapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 功能: 列表ListView公共适配器
 */
public abstract class FtBaseAdapter<T extends FtBaseAdapter.FtViewHolder> extends BaseAdapter {

    @Override
    public int getCount() {
        return getItemCount();
    }


    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View converView, ViewGroup viewGroup) {
        FtViewHolder faViewHolder;
        View item;
        // A null convertView means no row is available for reuse; the holder goes into the tag so
        // it can be recovered when this view comes back recycled.
        if(converView==null){
           //创建新的条目View
            faViewHolder=onCreateViewHolder(viewGroup,getItemViewType(position));
            item=faViewHolder.getItemView();
            item.setTag(faViewHolder);
        }else{
            // Assumes every recycled view was created by this method, so its tag holds an
            // FtViewHolder.
            faViewHolder=(FtViewHolder)converView.getTag();
            item=converView;
            //有缓冲使用动画效果
            startAnim(position, converView, viewGroup);
        }
        // Unchecked cast to T; binding runs for both new and reused rows, after any animation has
        // started.
        onBindViewHolder((T)faViewHolder,position);
        return item;
    }

    /**
     * Holds the row view passed to it; subclasses extend it to keep child view references.
     */
    public static class FtViewHolder {
        private View itemView;

        public FtViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public View getItemView() {
            return itemView;
        }
    }

    /**
     * 获取布局条目数量
     *
     * @return
     */
    public abstract int getItemCount();

    /**
     * 创建View视图
     *
     * @param parent
     * @param viewType
     * @return
     */
    public abstract T onCreateViewHolder(ViewGroup parent, int viewType);

    /**
     * 给View视图赋值
     *
     * @param holder
     * @param position
     */
    public abstract void onBindViewHolder(T holder, int position);

    /**
     * 重写此方法使用动画
     * @param position
     * @param converView
     * @param parent
     */
    public void startAnim(int position, View converView, ViewGroup parent) {

    }
}
