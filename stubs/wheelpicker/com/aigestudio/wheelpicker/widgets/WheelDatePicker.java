// Stand-in for AigeStudio WheelPicker (no registry here serves it): year, month and day wheels side by side, starting at today; reports each new date.
package com.aigestudio.wheelpicker.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.aigestudio.wheelpicker.WheelPicker;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Built from three NumberPicker wheels, unlike the library, whose wheels are custom-drawn views,
 * so its look, scrolling and styling attributes do not apply here.
 */
public class WheelDatePicker extends LinearLayout {
    public interface OnDateSelectedListener {
        void onDateSelected(WheelDatePicker picker, Date date);
    }

    private final WheelYearPicker year;
    private final WheelMonthPicker month;
    private final WheelPicker day;
    private OnDateSelectedListener listener;

    public WheelDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        year = new WheelYearPicker(context, null);
        month = new WheelMonthPicker(context, null);
        day = new WheelPicker(context, null);
        for (NumberPicker wheel : new NumberPicker[]{year, month, day}) {
            addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            wheel.setOnValueChangedListener((picker, oldValue, newValue) -> {
                updateDays();
                if (listener != null) listener.onDateSelected(this, new GregorianCalendar(getCurrentYear(), getCurrentMonth() - 1, getCurrentDay()).getTime());
            });
        }
        updateDays();
        day.setValue(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
    }

    private void updateDays() {
        day.setMaxValue(new GregorianCalendar(getCurrentYear(), getCurrentMonth() - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH));
        day.setMinValue(1);
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    public void setYearStart(int start) {
        year.setMinValue(start);
    }

    public void setYearEnd(int end) {
        year.setMaxValue(end);
    }

    public void setYearAndMonth(int year, int month) {
        this.year.setValue(year);
        this.month.setValue(month);
        updateDays();
    }

    public int getCurrentYear() {
        return year.getCurrentYear();
    }

    public int getCurrentMonth() {
        return month.getCurrentMonth();
    }

    public int getCurrentDay() {
        return day.getValue();
    }
}
