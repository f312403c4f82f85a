// Stand-in for Android-PickerView 4.1 (no registry here serves it): wheels for the shown date and time fields, starting at now; hidden fields count as their first value.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class TimePickerView extends BasePickerView {
    /** Per field (year, month, day, hour, minute, second): first and last value. */
    private static final int[][] RANGES = {{1900, 2100}, {1, 12}, {1, 31}, {0, 23}, {0, 59}, {0, 59}};
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final NumberPicker[] wheels = new NumberPicker[6];
    private final OnTimeSelectListener listener;

    /** type says, per field, whether its wheel shows. */
    public TimePickerView(Context context, int cancelColor, boolean[] type, OnTimeSelectListener listener) {
        super(context, 0, null, cancelColor);
        this.listener = listener;
        Calendar now = Calendar.getInstance();
        for (int i = 0; i < wheels.length; i++) {
            NumberPicker wheel = wheels[i] = wheel();
            wheel.setMaxValue(RANGES[i][1]);
            wheel.setMinValue(RANGES[i][0]);
            wheel.setValue(now.get(FIELDS[i]) + (i == 1 ? 1 : 0));
            wheel.setVisibility(type[i] ? View.VISIBLE : View.GONE);
            wheel.setOnValueChangedListener((picker, oldValue, newValue) -> updateDays());
        }
        updateDays();
    }

    private void updateDays() {
        wheels[2].setMaxValue(new GregorianCalendar(wheels[0].getValue(), wheels[1].getValue() - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void returnData() {
        int[] v = new int[6];
        for (int i = 0; i < v.length; i++) v[i] = wheels[i].getVisibility() == View.VISIBLE ? wheels[i].getValue() : wheels[i].getMinValue();
        listener.onTimeSelect(new GregorianCalendar(v[0], v[1] - 1, v[2], v[3], v[4], v[5]).getTime(), null);
    }
}
