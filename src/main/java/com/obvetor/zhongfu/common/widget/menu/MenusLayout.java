/*
 * Shows a list of menu rows with no dividers, built from a Menus object whose entries are copied
 * into an internal list. An inner adapter chooses each row's view from the entry's MenuType. LINE
 * rows become a coloured bar with margins. TEXT rows become text with an optional right-hand image
 * and a pressed-state background. All other types are built by a pluggable TypeAdapter. Clicks on
 * TEXT and delegated rows reach the OnMenuClickListener with the entry's type and tag.
 */
package com.obvetor.zhongfu.common.widget.menu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obvetor.base.utils.ColorUtil;
import com.obvetor.zhongfu.R;

import java.util.ArrayList;
import java.util.List;

public class MenusLayout extends ListView{

	public MenusLayout(Context context) {
		super(context);
		init();
	}
	
	public MenusLayout(Context context, AttributeSet attrs){
		super(context, attrs);
		init();
	}
	
	public MenusLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	/**
	 * Dividers are removed so any spacing between rows comes only from the rows themselves, such
	 * as LINE entries.
	 */
	private void init(){
		setDivider(null);
		setDividerHeight(0);
	}
	
	/**
	 * Backing list for the adapter; setMenus replaces its contents, and getMenus returns this same
	 * list, so edits made through it show once the adapter is notified.
	 */
	private List<Menu>  menus = new ArrayList<Menu>();
	
	private OnMenuClickListener onMenuClickListener;
	
	/**
	 * Copies the entries out of the given Menus rather than keeping a reference to it, then
	 * attaches and refreshes the internal adapter; each call replaces all rows.
	 */
	public void setMenus(Menus menus){
		this.menus.clear();
		this.menus.addAll(menus.getMenuList());
		MenusLayout.this.setAdapter(myAdapter);
		myAdapter.notifyDataSetChanged();
	}
	
	public List<Menu> getMenus(){
		return this.menus;
	}
	
	/**
	 * Supplies the rows whose type is neither LINE nor TEXT. Replace it before setMenus, since
	 * ListView reads getViewTypeCount when setAdapter is called.
	 */
	private TypeAdapter typeAdapter = new BaseTypeAdapter();
	
	public void setTypeAdapter(TypeAdapter baseAdapter){
		this.typeAdapter = baseAdapter;
	}
	
	/**
	 * Multiplies by screen density, adds 0.1 and truncates; e.g. density 1.5 and 3 dp gives 4.5 +
	 * 0.1 = 4.6, truncated to 4 pixels.
	 */
	private int dp2px(int dp){
		return (int)(dp * getContext().getResources().getDisplayMetrics().density + 0.1f);
	}
	
	private BaseAdapter myAdapter = new BaseAdapter(){

		@Override
		public int getCount() {
			return getMenus().size();
		}

		@Override
		public int getViewTypeCount() {
			// Reserves one slot per built-in MenuType plus however many types the custom adapter
			// declares.
			return Menu.MenuType.values().length + typeAdapter.getViewTypeCount();
		}



		@Override
		public int getItemViewType(int position) {
			// Built-in rows use their type's index as the view type; CUSTOM rows take the value
			// the TypeAdapter gives for the same position.
			Menu.MenuType menuType = menus.get(position).getType();
			if(Menu.MenuType.CUSTOM == menuType){
				return MenusLayout.this.typeAdapter.getItemViewType(position);
			}else{
				return menuType.getIndex();
			}
		}

		@Override
		public Menu getItem(int position) {
			return menus.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			int type = getItemViewType(position);
			final Menu item = getItem(position);
			
			// A LINE row is a white FrameLayout holding one child that draws the line; height,
			// side margins and colour are reapplied on every bind because a recycled row may have
			// shown another entry.
			if(Menu.MenuType.LINE.getIndex() == type){
				if(convertView == null){
					convertView = new FrameLayout(getContext());
					convertView.setBackgroundColor(Color.WHITE);
					convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
					((FrameLayout)convertView).addView(new View(getContext()));
				}
				View child = ((FrameLayout)convertView).getChildAt(0);
				FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, dp2px(item.getLineHeight()));
				lp.leftMargin = dp2px(item.getLineLeftMargin());
				lp.rightMargin = dp2px(item.getLineRightMargin());
				child.setLayoutParams(lp);
				child.setBackgroundColor(item.getBackgroundColor());
				
			}else if(Menu.MenuType.TEXT.getIndex() == type){
				// A TEXT row is built once with a left-centred TextView at child 0 and a
				// right-centred ImageView at child 1; the binding code below relies on these child
				// positions.
				if(convertView == null){
					AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
					convertView = new FrameLayout(getContext());
					convertView.setLayoutParams(lp);
					
					FrameLayout.LayoutParams mlp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
					mlp.gravity = Gravity.LEFT|Gravity.CENTER_VERTICAL;
					
					TextView textView = new TextView(getContext());
					textView.setLayoutParams(mlp);
					((FrameLayout)convertView).addView(textView);
					
					FrameLayout.LayoutParams ilp = new FrameLayout.LayoutParams(dp2px(item.getImgWidth()), dp2px(item.getImgRes()));
					ilp.gravity = Gravity.RIGHT|Gravity.CENTER_VERTICAL;
					
					ImageView imageView = new ImageView(getContext());
					imageView.setLayoutParams(ilp);
					imageView.setImageResource(R.drawable.ic_launcher_background);
					((FrameLayout)convertView).addView(imageView);
				}
				
				FrameLayout layout = (FrameLayout)convertView;
				layout.setPadding(dp2px(item.getPaddingLeft()), dp2px(item.getPaddingTop()), 
						dp2px(item.getPaddingRight()), dp2px((item.getPaddingBottom())));
				TextView textView = (TextView)layout.getChildAt(0);
				textView.setTextColor(item.getTextColor());
				textView.setTextSize(item.getTextSize());
				textView.setText(item.getText());
				
				ImageView imageView = (ImageView)layout.getChildAt(1);
				ViewGroup.LayoutParams vlp = imageView.getLayoutParams();
				vlp.width = dp2px(item.getImgWidth());
				vlp.height = dp2px(item.getImgHeight());
				imageView.setLayoutParams(vlp);
				// A resource ID of zero or less hides the image, so the row shows only text.
				if(item.getImgRes() > 0){
					imageView.setVisibility(View.VISIBLE);
					imageView.setImageResource(item.getImgRes());
				}else{
					imageView.setVisibility(View.GONE);
				}
				
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
					// The pressed state shows the background colour passed through
					// ColorUtil.darker with 0.93; other states show the plain colour.
					convertView.setBackground(newSelector(item.getBackgroundColor(), ColorUtil.darker(item.getBackgroundColor(), 0.93f)));
				}else{
					convertView.setBackgroundDrawable(newSelector(item.getBackgroundColor(), ColorUtil.darker(item.getBackgroundColor(), 0.93f)));
				}
				
				// A new listener is set on each bind so it captures the current entry rather than
				// the one the recycled view first showed.
				convertView.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if(onMenuClickListener != null){
							onMenuClickListener.onMenuClicked(item.getType(), item.getTag());
						}
					}
				});
			}else{
				// The TypeAdapter must return a non-null view here, because a click listener is
				// set on it straight away.
				convertView = typeAdapter.getView(position, convertView, parent);
				convertView.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if(onMenuClickListener != null){
							onMenuClickListener.onMenuClicked(item.getType(), item.getTag());
						}
					}
				});
				
			}
		
			return convertView;
		}
	};
	
	public void setOnMenuClickListener(OnMenuClickListener onMenuClickListener){
		this.onMenuClickListener = onMenuClickListener;
	}
	
	public interface OnMenuClickListener{
		public void onMenuClicked(Menu.MenuType type, String tag);
	}
	
	/**
	 * 获取StateListDrawable对象
	 */
	public static StateListDrawable newSelector(int normalColor,
			int pressColor) {
		StateListDrawable ld = new StateListDrawable();
		Drawable normal = new ColorDrawable(normalColor);
		Drawable press = new ColorDrawable(pressColor);
		// StateListDrawable uses the first state set that matches, so the pressed entry must come
		// before the enabled ones; the empty set at the end matches every other state.
		ld.addState(new int[] { android.R.attr.state_pressed,
				android.R.attr.state_enabled }, press);
		ld.addState(new int[] { android.R.attr.state_enabled,
				android.R.attr.state_focused }, normal);
		ld.addState(new int[] { android.R.attr.state_enabled }, normal);
		ld.addState(new int[] { android.R.attr.state_focused }, normal);
		ld.addState(new int[] { android.R.attr.state_window_focused }, normal);
		ld.addState(new int[] {}, normal);
		return ld;
	}

}
