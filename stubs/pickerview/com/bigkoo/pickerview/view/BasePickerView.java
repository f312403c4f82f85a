// Stand-in for Android-PickerView 4.1 (no registry here serves it): a bottom dialog with a top bar (the caller's layout, or cancel and confirm) over a row of wheels.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.CustomListener;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public abstract class BasePickerView {
    private final Context context;
    private final LinearLayout container;
    private final LinearLayout wheels;
    private final Dialog dialog;

    /** layoutRes 0 gives the default bar: cancel (in cancelColor) and confirm, which returns the data. */
    protected BasePickerView(Context context, int layoutRes, CustomListener customListener, int cancelColor) {
        this.context = context;
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundColor(Color.WHITE);
        if (layoutRes != 0) {
            View bar = LayoutInflater.from(context).inflate(layoutRes, container, false);
            container.addView(bar);
            if (customListener != null) customListener.customLayout(bar);
        } else {
            LinearLayout bar = new LinearLayout(context);
            bar.addView(button("取消", cancelColor, v -> dismiss()), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            bar.addView(button("确定", Color.rgb(47, 115, 255), v -> {
                returnData();
                dismiss();
            }), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            container.addView(bar);
        }
        wheels = new LinearLayout(context);
        container.addView(wheels);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(container);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
    }

    private TextView button(String text, int color, View.OnClickListener listener) {
        TextView button = new TextView(context);
        int padding = (int) (14 * context.getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding, padding, padding);
        button.setGravity(Gravity.CENTER);
        button.setTextColor(color);
        button.setText(text);
        button.setOnClickListener(listener);
        return button;
    }

    protected NumberPicker wheel() {
        NumberPicker wheel = new NumberPicker(context);
        wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    /** Shows the items on the wheel, from the first one. */
    protected static void setItems(NumberPicker wheel, List<?> items) {
        String[] texts = new String[Math.max(1, items.size())];
        texts[0] = "";
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(texts.length - 1);
        wheel.setDisplayedValues(texts);
        wheel.setValue(0);
    }

    /** Hands the wheels' current selection to the select listener. */
    public abstract void returnData();

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * Here the picker is always a Dialog, while the library by default adds it to the activity's
     * window and gives null here unless it was built as a dialog.
     */
    public Dialog getDialog() {
        return dialog;
    }

    public ViewGroup getDialogContainerLayout() {
        return container;
    }
}
