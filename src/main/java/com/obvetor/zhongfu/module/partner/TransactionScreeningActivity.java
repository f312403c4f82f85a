/*
 * Lets the user pick a start and an end bound, as dates or as months, and returns them to the
 * launching activity. initBodyUI reads the caller's code, type and timeType extras; timeType "day"
 * selects full dates, and any other value selects months. Each time row opens a TimePickerView
 * whose callback updates both the label and the stored string. Commit returns the stored strings
 * under the caller's code as the result code, and reset clears them.
 */
package com.obvetor.zhongfu.module.partner;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.app.TitleActivity;
import com.obvetor.zhongfu.common.utils.Util;

import java.util.Date;

public class TransactionScreeningActivity extends TitleActivity implements View.OnClickListener {

    private LinearLayout mLlBack;
    private LinearLayout mLlStart;
    private TextView mTvStartTime;
    private LinearLayout mLlEnd;
    private TextView mTvEndTime;
    private Button mBtnCommit;
    private Button mBtnRestting;
    private int type;


    @Override
    protected int setBodyViewId() {
        return R.layout.activity_transation_screening;
    }

    @Override
    protected void initBodyUI() {
        initTitle();
        mLlBack = findViewById(R.id.ll_back_left);
        mLlStart = findViewById(R.id.ll_start_time);
        mTvStartTime = findViewById(R.id.tv_start_time);
        mLlEnd = findViewById(R.id.ll_end_time);
        mTvEndTime = findViewById(R.id.tv_end_time);
        mBtnCommit = findViewById(R.id.btn_commit);
        mBtnRestting = findViewById(R.id.btn_resetting);
        mLlBack.setOnClickListener(this);
        mLlStart.setOnClickListener(this);
        mLlEnd.setOnClickListener(this);
        mBtnCommit.setOnClickListener(this);
        mBtnRestting.setOnClickListener(this);
        Intent intent = getIntent();
        // Commit returns this value as the result code, so the caller's onActivityResult has to
        // test for the same number.
        code = intent.getIntExtra("code", 0);
        type = intent.getIntExtra("type", 0);
        timeType = intent.getStringExtra("timeType");
        // Both bounds start at today in day mode or at the current month otherwise, so committing
        // without picking still returns a range. In month mode the labels join year and month with
        // a dash, while the stored strings have none.
        if ("day".equals(timeType)) {
            mTvStartTime.setText(Util.getDateCurrent());
            mTvEndTime.setText(Util.getDateCurrent());
            mStartTime = Util.getDateCurrent();
            mEndTime = Util.getDateCurrent();
        } else {
            mTvStartTime.setText(Util.getYerCurrent() + "-" + Util.getMonthCurrent());
            mTvEndTime.setText(Util.getYerCurrent() + "-" + Util.getMonthCurrent());
            mStartTime = Util.getYerCurrent() + Util.getMonthCurrent();
            mEndTime = Util.getYerCurrent() + Util.getMonthCurrent();
        }

    }

    /**
     * The values sent back on commit: "yyyy-MM-dd" in day mode, compact year and month otherwise,
     * or empty strings after reset.
     */
    private String mStartTime = "";
    private String mEndTime = "";
    /**
     * Null when the extra is absent; "day".equals then returns false, so a missing extra means
     * month mode.
     */
    private String timeType;
    private int code;

    private void initTitle() {
        setTitleLayoutVisiable(View.GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back_left:
                finish();
                break;

            case R.id.ll_start_time:
                // Day mode keeps the picker's default columns, and the chosen date is formatted
                // the same way for the label and for the stored value.
                if ("day".equals(timeType)) {
                    TimePickerView pickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View v) {
                            mTvStartTime.setText(Util.dateToString(date, "yyyy-MM-dd"));
                            mStartTime = Util.dateToString(date, "yyyy-MM-dd");
                        }
                    })
                            .setCancelColor(Color.rgb(99, 99, 99))
                            .build();
                    pickerView.show();
                    //时间选择器
                } else {
                    // The type array switches on only the year and month columns. The label shows
                    // "yyyy-MM", but the stored value is "yyyyMM", the same dashless form as the
                    // initial month value.
                    TimePickerView pickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View v) {
                            mTvStartTime.setText(Util.dateToString(date, "yyyy-MM"));
                            mStartTime = Util.dateToString(date, "yyyyMM");
                        }
                    })
                            .setCancelColor(Color.rgb(99, 99, 99))
                            .setType(new boolean[]{true, true, false, false, false, false})
                            .build();
                    pickerView.show();
                }
                break;
            case R.id.ll_end_time:
                // Mirrors the start-time branch, but writes the end label and mEndTime.
                if ("day".equals(timeType)) {
                    TimePickerView pickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View v) {
                            mTvEndTime.setText(Util.dateToString(date, "yyyy-MM-dd"));
                            mEndTime = Util.dateToString(date, "yyyy-MM-dd");
                        }
                    })
                            .setCancelColor(Color.rgb(99, 99, 99))
                            .build();
                    pickerView.show();
                    //时间选择器
                } else {
                    //时间选择器
                    TimePickerView pickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View v) {
                            mTvEndTime.setText(Util.dateToString(date, "yyyy-MM"));
                            mEndTime = Util.dateToString(date, "yyyyMM");
                        }
                    })
                            .setCancelColor(Color.rgb(99, 99, 99))
                            .setType(new boolean[]{true, true, false, false, false, false})
                            .build();
                    pickerView.show();
                }
                break;
            case R.id.btn_commit:
                Intent intent = new Intent();
                intent.putExtra("startTime", mStartTime);
                intent.putExtra("endTime", mEndTime);
                // The result code is the code extra from the launching intent (101 from
                // TransactionDetailsActivity, 0 when absent). The caller reads the times back
                // under the keys startTime and endTime.
                setResult(code, intent);
                finish();
                break;
            // The labels and mStartTime and mEndTime are all reset, so commit returns empty
            // values.
            case R.id.btn_resetting:
                mTvStartTime.setText("0000-00-00");
                mTvEndTime.setText("0000-00-00");
                mStartTime = "";
                mEndTime = "";
                break;
        }
    }
}
