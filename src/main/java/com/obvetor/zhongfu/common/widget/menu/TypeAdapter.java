/*
 * The contract MenusLayout uses to get view types, a type count and row views for custom menu
 * entries.
 */
package com.obvetor.zhongfu.common.widget.menu;

import android.view.View;
import android.view.ViewGroup;

public interface TypeAdapter {

	public int getItemViewType(int position);

	public View getView(int position, View convertView,
			ViewGroup parent);

	public int getViewTypeCount();

}
