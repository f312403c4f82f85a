// Stand-in for AigeStudio WheelPicker (no registry here serves it): a wheel of years, starting at the current one.
package com.aigestudio.wheelpicker.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.aigestudio.wheelpicker.WheelPicker;

import java.util.Calendar;

public class WheelYearPicker extends WheelPicker {
    public WheelYearPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxValue(2100);
        setMinValue(1900);
        setValue(Calendar.getInstance().get(Calendar.YEAR));
        setWrapSelectorWheel(false);
    }

    public int getCurrentYear() {
        return getValue();
    }
}
