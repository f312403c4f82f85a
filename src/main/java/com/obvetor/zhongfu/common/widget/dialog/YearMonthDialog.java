/*
 * Shows the same kind of bottom, screen-wide WheelDatePicker dialog as YearMonthDayDialog, but
 * passes only the year and month to its listener when finish is tapped. The year wheel runs from
 * 2018 to the current year. It reuses the dialog_year_month_day layout, so it needs the same view
 * ids. Cancel dismisses the dialog. Finish reports the wheel's current values without dismissing,
 * and only if a listener is set.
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
import com.blankj.utilcode.util.TimeUtils;
import com.obvetor.base.utils.DeviceUtil;
import com.obvetor.base.utils.log.FLog;
import com.obvetor.zhongfu.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class YearMonthDialog implements WheelDatePicker.OnDateSelectedListener, View.OnClickListener {
    private Context context;
    private Dialog dialog;
    private ConstraintLayout mClTitle;
    private TextView mTvCancel;
    private TextView mTvFinish;
    private WheelDatePicker mWdpPicker;

    public YearMonthDialog(Context context) {
        this.context = context;
        dialog = new Dialog(context, R.style.DialogBgTran);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_year_month_day);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = DeviceUtil.getScreenWidth(context);
        attributes.gravity = Gravity.BOTTOM;
        window.setAttributes(attributes);

        mTvCancel = window.findViewById(R.id.tv_cancel);
        mTvFinish = window.findViewById(R.id.tv_finish);
        mClTitle = window.findViewById(R.id.cl_title);
        mWdpPicker = window.findViewById(R.id.wdp_picker);
        mWdpPicker.setOnDateSelectedListener(this);
        mWdpPicker.setYearStart(2018);
        // TimeUtils.getNowString formats the current time with the "yyyy" pattern, giving a
        // four-digit year string that parseInt turns into the end year. This is computed once,
        // here, so a dialog kept alive into a new year keeps the old end year.
        mWdpPicker.setYearEnd(Integer.parseInt(TimeUtils.getNowString(new SimpleDateFormat("yyyy"))));
        mTvCancel.setOnClickListener(this);
        mTvFinish.setOnClickListener(this);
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
        FLog.d(year + "", month + "");
    }

    /**
     * Stays null until it is set, and until then a finish tap does nothing.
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
                    // The values are read from the picker at tap time, and the picker itself is
                    // passed on, so a listener can query it further.
                    int year = mWdpPicker.getCurrentYear();
                    int month = mWdpPicker.getCurrentMonth();
                    onDateChangedListener.onDateChanged(mWdpPicker, year, month);
                }
                break;

        }
    }


    /**
     * Receives the picker together with the year and month values its getters returned.
     */
    public interface OnDateChangedListener {

        void onDateChanged(WheelDatePicker wheelDateSelector, int year, int month);

    }
}
