/*
 * Feeds a GridView with pictures, one cell per URL, and reuses the cells that the GridView hands
 * back. It starts with no data and shows nothing until setData supplies a list and triggers a
 * redraw.
 */
package com.obvetor.zhongfu.module.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.common.utils.img.ImageDisplayer;

import java.util.List;

/**
 * 活动素材图片网格适配器
 */
public class MyGridViewAdapter extends BaseAdapter {
    private Context context;
    private List<String> urls;

    public MyGridViewAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<String> urls) {
        this.urls = urls;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list, as before the first setData, counts as zero cells, so getItem and getView
        // are never called on it.
        return urls == null ? 0 : urls.size();
    }

    @Override
    public Object getItem(int position) {
        return urls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_material_picture, parent, false);
        }
        // The root of item_material_picture is cast straight to ImageView, so that layout's root
        // must be an ImageView.
        ImageDisplayer.getInstance().diaplayImage(context, urls.get(position), (ImageView) convertView);
        return convertView;
    }
}
