package com.obvetor.zhongfu.common.widget.menu;

import android.view.View;
import android.view.ViewGroup;

/**
 * MenusLayout's adapter until setTypeAdapter gives one: it adds no view types and shows a CUSTOM
 * row as an empty view.
 */
public class BaseTypeAdapter implements TypeAdapter {

    @Override
    public int getItemViewType(int position) {
        return Menu.MenuType.CUSTOM.getIndex();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return convertView != null ? convertView : new View(parent.getContext());
    }

    @Override
    public int getViewTypeCount() {
        return 0;
    }
}
