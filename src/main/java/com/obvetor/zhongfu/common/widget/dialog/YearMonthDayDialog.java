/*
 * Shows a screen-wide dialog pinned to the bottom of the screen, holding a WheelDatePicker, and
 * reports the wheel's year, month and day to a registered listener when the finish text is tapped.
 * The constructor inflates the layout, finds the cancel and finish views and the picker, and
 * registers this object as their listener, so a caller only constructs it, optionally sets a
 * listener and calls show. Cancel dismisses the dialog. Finish reads the picker's current values
 * at tap time and does not dismiss. Scrolling the wheels only logs the selected Date.
 */
package com.obvetor.zhongfu.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.aigestudio.wheelpicker.widgets.WheelDatePicker;
import com.obvetor.base.utils.DeviceUtil;
import com.obvetor.base.utils.log.FLog;
import com.obvetor.zhongfu.R;

import java.util.Date;

public class YearMonthDayDialog implements WheelDatePicker.OnDateSelectedListener, View.OnClickListener {
    private Context context;
    private Dialog dialog;
    private ConstraintLayout mClTitle;
    private TextView mTvCancel;
    private TextView mTvFinish;
    private WheelDatePicker mWdpPicker;

    public YearMonthDayDialog(Context context) {
        this.context = context;
        dialog = new Dialog(context, R.style.DialogBgTran);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_year_month_day);
        // The window's LayoutParams are changed to full screen width and bottom gravity, and
        // setAttributes must be called for the changes to reach the window.
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = DeviceUtil.getScreenWidth(context);
        attributes.gravity = Gravity.BOTTOM;
        window.setAttributes(attributes);

        // The views are looked up through the window, so these ids must exist in
        // dialog_year_month_day, or findViewById returns null and the listener calls below throw.
        mTvCancel = window.findViewById(R.id.tv_cancel);
        mTvFinish = window.findViewById(R.id.tv_finish);
        mClTitle = window.findViewById(R.id.cl_title);
        mWdpPicker = window.findViewById(R.id.wdp_picker);

        mWdpPicker.setOnDateSelectedListener(this);
        mTvCancel.setOnClickListener(this);
        mTvFinish.setOnClickListener(this);
        // The year wheel starts at 2018, and no end year is set here, so the picker keeps its own
        // end year.
        mWdpPicker.setYearStart(2018);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    @Override
    public void onDateSelected(WheelDatePicker picker, Date date) {
        int year = date.getYear();
        int month = date.getMonth();
        int day = date.getDay();
        FLog.d(year + "", month + "", day + "");
    }

    /**
     * Stays null until setOnDateChangedListener is called, and until then a finish tap does
     * nothing.
     */
    private OnDateChangedListener onDateChangedListener;
    public void setOnDateChangedListener(OnDateChangedListener onDateChangedListener) {
        this.onDateChangedListener = onDateChangedListener;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_finish:
                if (onDateChangedListener != null) {
                    // The values are read from the picker when finish is tapped, so they match the
                    // wheel position even if onDateSelected never fired.
                    int year = mWdpPicker.getCurrentYear();
                    int month = mWdpPicker.getCurrentMonth();
                    int day = mWdpPicker.getCurrentDay();

                    onDateChangedListener.onDateChanged(mWdpPicker, year, month, day);

                }
                break;

        }
    }


    public interface OnDateChangedListener {

        void onDateChanged(WheelDatePicker wheelDateSelector, int year, int month, int day);

    }

    /**
     * Forwards to the picker to set the year and month it shows. It works any time after
     * construction, since the picker is found in the constructor.
     */
    public void setYearAndMonth(int currentYear, int currentMonth) {
        mWdpPicker.setYearAndMonth(currentYear,currentMonth);
    }

    public void setShowUnit(int ShowUnit) {


    }
}
