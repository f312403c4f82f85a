/*
 * Shows a bottom, screen-wide dialog built from the dialog_year_month layout, with separate year
 * and month wheels in place of a single date picker. Cancel dismisses it. Finish reads each
 * wheel's current value and passes the pair to the listener, without passing a picker object. No
 * year range is set, so both wheels keep their own defaults, and the dialog stays open after
 * finish.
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

import com.aigestudio.wheelpicker.WheelPicker;
import com.aigestudio.wheelpicker.widgets.WheelMonthPicker;
import com.aigestudio.wheelpicker.widgets.WheelYearPicker;
import com.obvetor.base.utils.DeviceUtil;
import com.obvetor.zhongfu.R;

public class YearMonthDialog2 implements  WheelPicker.OnItemSelectedListener,View.OnClickListener {
    private Context context;
    private Dialog dialog;
    private ConstraintLayout mClTitle;
    private TextView mTvCancel;
    private TextView mTvFinish;
    private WheelMonthPicker mWmPicker;
    private WheelYearPicker mWyPicker;

    public YearMonthDialog2(Context context) {
        this.context = context;
        dialog = new Dialog(context, R.style.DialogBgTran);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_year_month);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = DeviceUtil.getScreenWidth(context);
        attributes.gravity = Gravity.BOTTOM;
        window.setAttributes(attributes);

        mTvCancel = window.findViewById(R.id.tv_cancel);
        mTvFinish = window.findViewById(R.id.tv_finish);
        mClTitle = window.findViewById(R.id.cl_title);
        // The year and month come from two independent wheels, and the layout has no day wheel.
        mWyPicker = window.findViewById(R.id.wy_picker);
        mWmPicker = window.findViewById(R.id.wm_picker);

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
     * Stays null until set, and until then a finish tap does nothing.
     */
    private OnDateChangedListener onDateChangedListener;
    public void setOnDateChangedListener(OnDateChangedListener onDateChangedListener) {
        this.onDateChangedListener = onDateChangedListener;
    }

    @Override
    public void onItemSelected(WheelPicker picker, Object data, int position) {

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_finish:
                // Both wheels are read at the moment of the tap, and only plain ints go to the
                // listener.
                if (onDateChangedListener != null) {
                    int year = mWyPicker.getCurrentYear();
                    int month = mWmPicker.getCurrentMonth();

                    onDateChangedListener.onDateChanged(year, month);

                }
                break;

        }
    }


    public interface OnDateChangedListener {

        void onDateChanged(int year, int month);

    }
}
