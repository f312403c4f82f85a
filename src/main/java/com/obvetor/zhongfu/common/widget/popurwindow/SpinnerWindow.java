/*
 * Shows a dropdown list of SpinnerItem entries under an anchor view and reports the tapped entry's
 * title and tag to a listener. The constructor builds the popup, its RecyclerView and the adapter
 * once. Each show overload then refills the shared item list, refreshes the adapter, sizes the
 * popup from the anchor's current width and drops it 1 dp below the anchor. The adapter reports
 * taps back through onItemClicked, which maps the position into that same list.
 */
package com.obvetor.zhongfu.common.widget.popurwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvetor.base.utils.DeviceUtil;
import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.common.widget.recylerview.ClickAdapter;

import java.util.ArrayList;
import java.util.List;

public class SpinnerWindow implements ClickAdapter.OnItemClickedListener {

    private final SpinnerAdapter adapter;
    /**
     * Never reassigned, so the list handed to the adapter in the constructor stays the one that
     * every show call refills.
     */
    private List<SpinnerItem> itemList = new ArrayList<>();
    private PopupWindow popupWindow;
    private RecyclerView clv_item;
    private Context context;

    public SpinnerWindow(final Context context) {
        this.context = context;
        popupWindow = new PopupWindow();
        View view = LayoutInflater.from(context).inflate(R.layout.popup_spinner, null, false);
        clv_item = (RecyclerView) view.findViewById(R.id.clv_item);
        clv_item.setLayoutManager(new LinearLayoutManager(context));
        adapter = new SpinnerAdapter(context, itemList);
        adapter.setOnItemClickedListener(this);
        clv_item.setAdapter(adapter);
        popupWindow.setContentView(view);
        // Focusable so the popup takes key input and, with a background drawable set, closes on a
        // touch outside it.
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
    }

    public void show(View view, List<SpinnerItem> spinnerItems) {
        itemList.clear();
        itemList.addAll(spinnerItems);
        adapter.notifyDataSetChanged();
        // The anchor must already be laid out, because getWidth() is 0 before layout and the popup
        // would get zero width.
        popupWindow.setWidth(view.getWidth());
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.showAsDropDown(view, 0, DeviceUtil.dp2px(context, 1));
    }

    public void show(View view, List<SpinnerItem> spinnerItems, int xOffSet, int w) {
        itemList.clear();
        itemList.addAll(spinnerItems);
        adapter.notifyDataSetChanged();
        // w widens the popup beyond the anchor and xOffSet shifts it sideways; an anchor 300 px
        // wide with w 20 and xOffSet -10 gives a 320 px popup starting 10 px left of the anchor.
        popupWindow.setWidth(view.getWidth() + w);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.showAsDropDown(view, xOffSet, DeviceUtil.dp2px(context, 1));
    }
    public void show(View view, List<SpinnerItem> spinnerItems, String selectTag) {
        itemList.clear();
        itemList.addAll(spinnerItems);
        // The tag is set before notifyDataSetChanged so the rebound rows already see the new
        // selection.
        adapter.setSelectedTag(selectTag);
        adapter.notifyDataSetChanged();
        // Three pixels wider and shifted 3 px left, so the right edge still lines up with the
        // anchor; a 200 px anchor gives a 203 px popup spanning x = -3 to 200.
        popupWindow.setWidth(view.getWidth()+3);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.showAsDropDown(view, -3, DeviceUtil.dp2px(context, 1));
    }
    public void dismiss() {
        popupWindow.dismiss();
    }


    public void setSelectTag(String tag) {
        adapter.setSelectedTag(tag);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClicked(View view, int position) {
        // position indexes the list that is currently shown; with no listener set the tap is
        // ignored, and the popup stays open either way until dismiss() is called.
        SpinnerItem item = itemList.get(position);
        if (onSpinnerListener != null) {
            onSpinnerListener.onSpinner(item.getTitle(), item.getTag());
        }
    }

    private OnSpinnerListener onSpinnerListener;

    public void setOnSpinnerListener(OnSpinnerListener onSpinnerListener) {
        this.onSpinnerListener = onSpinnerListener;
    }

    public interface OnSpinnerListener {
        void onSpinner(String title, String tag);
    }

}
