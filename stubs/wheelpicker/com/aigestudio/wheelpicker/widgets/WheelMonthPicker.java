// Stand-in for AigeStudio WheelPicker (no registry here serves it): a wheel of the months 1 to 12, starting at the current one.
package com.aigestudio.wheelpicker.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.aigestudio.wheelpicker.WheelPicker;

import java.util.Calendar;

public class WheelMonthPicker extends WheelPicker {
    public WheelMonthPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxValue(12);
        setMinValue(1);
        setValue(Calendar.getInstance().get(Calendar.MONTH) + 1);
    }

    public int getCurrentMonth() {
        return getValue();
    }
}
