// Stand-in for Android-PickerView 4.1 (no registry here serves it): one wheel of options, or two where the second lists the options under the first one's choice.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.Collections;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final OnOptionsSelectListener selectListener;
    private final OnOptionsSelectChangeListener changeListener;
    private final NumberPicker wheel1, wheel2;
    private List<List<T>> options2;

    public OptionsPickerView(Context context, int layoutRes, CustomListener customListener, int cancelColor,
                             OnOptionsSelectListener selectListener, OnOptionsSelectChangeListener changeListener) {
        super(context, layoutRes, customListener, cancelColor);
        this.selectListener = selectListener;
        this.changeListener = changeListener;
        wheel1 = wheel();
        wheel2 = wheel();
        wheel1.setOnValueChangedListener((wheel, oldValue, newValue) -> {
            if (options2 != null) setItems(wheel2, second(newValue));
            changed();
        });
        wheel2.setOnValueChangedListener((wheel, oldValue, newValue) -> changed());
    }

    private List<T> second(int option1) {
        return option1 < options2.size() ? options2.get(option1) : Collections.<T>emptyList();
    }

    private void changed() {
        // The third position is always 0 in this stub, which has no third wheel, while the library
        // reports the third wheel's position.
        if (changeListener != null) changeListener.onOptionsSelectChanged(wheel1.getValue(), wheel2.getValue(), 0);
    }

    public void setPicker(List<T> options1) {
        options2 = null;
        setItems(wheel1, options1);
        wheel2.setVisibility(View.GONE);
    }

    public void setPicker(List<T> options1, List<List<T>> options2) {
        this.options2 = options2;
        setItems(wheel1, options1);
        setItems(wheel2, second(0));
        wheel2.setVisibility(View.VISIBLE);
    }

    @Override
    public void returnData() {
        // Passes null as the view, while the library passes the view that was clicked.
        selectListener.onOptionsSelect(wheel1.getValue(), wheel2.getValue(), 0, null);
    }
}
