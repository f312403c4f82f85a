/*
 * Shows a full-width, bottom-anchored dialog with a wheel date picker and two text buttons, and
 * reports only the year. Tapping Finish reads the current year from the wheel and passes it,
 * together with the picker, to the listener set through setOnDateChangedListener. Tapping Cancel
 * closes the dialog. Changes made while scrolling are received but ignored, so the year is read
 * only when Finish is tapped.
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
import com.obvetor.zhongfu.R;

import java.util.Date;

public class YearDialog implements WheelDatePicker.OnDateSelectedListener, View.OnClickListener {

    private Context context;
    private Dialog dialog;
    private TextView mTvCancel;
    private TextView mTvFinish;
    private ConstraintLayout mClTitle;
    private WheelDatePicker mWdpPicker;
    /**
     * Null until setOnDateChangedListener is called; while null, Finish does nothing.
     */
    private OnDateChangedListener onDateChangedListener;

    public YearDialog(Context context) {
        this.context = context;
        dialog = new Dialog(context, R.style.DialogBgTran);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_year_month_day);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Full screen width, pinned to the bottom edge once setAttributes applies the edits.
        lp.width = DeviceUtil.getScreenWidth(context);
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        mTvCancel = window.findViewById(R.id.tv_cancel);
        mTvFinish = window.findViewById(R.id.tv_finish);
        mClTitle = window.findViewById(R.id.cl_title);
        mWdpPicker = window.findViewById(R.id.wdp_picker);

        // The dialog listens both to the picker and to the two text buttons, all through this same
        // object.
        mWdpPicker.setOnDateSelectedListener(this);
        mTvCancel.setOnClickListener(this);
        mTvFinish.setOnClickListener(this);

    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * Nothing is stored here; onClick reads the year straight from the picker when Finish is
     * tapped.
     */
    @Override
    public void onDateSelected(WheelDatePicker picker, Date date) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                // Cancel closes the dialog without calling the listener.
                dismiss();
                break;
            // Finish does not dismiss the dialog, so the listener or the caller must close it.
            case R.id.tv_finish:
                if (onDateChangedListener != null){
                    //获取滚轮控件选中的数据
                    int year = mWdpPicker.getCurrentYear();
                    // Only the year is passed on; month and day shown on the wheel are not
                    // reported.
                    onDateChangedListener.onDateChanged(mWdpPicker,year);
                }
                break;
            default:break;
        }
    }

    /**
     * Replaces any earlier listener; passing null makes Finish do nothing.
     */
    public void setOnDateChangedListener(OnDateChangedListener onDateChangedListener) {
        this.onDateChangedListener = onDateChangedListener;
    }

    /**
     * Called when Finish is tapped; newVal holds the year from getCurrentYear, not a full date.
     */
    public interface OnDateChangedListener{
        void onDateChanged(WheelDatePicker view, int newVal) ;
    }
}
