/*
 * A filter screen opened for a result. The user picks start and end dates with a time picker and
 * types a business name and a lower partner. On confirm these go back in an Intent, and the
 * request code the caller passed in is used as the result code. Reset puts the placeholder
 * "0000-00-00" back in both dates and empties both text fields; TypePayDetailActivity treats that
 * placeholder as no date chosen.
 */
package com.obvetor.zhongfu.module.income;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.app.TitleActivity;
import com.obvetor.zhongfu.common.utils.Util;

import java.util.Date;

public class TypeDetailScreenActivity extends TitleActivity implements View.OnClickListener {
    private static final String TAG = "BusinessScreeningActivi";
    private LinearLayout mLlBack;
    private LinearLayout mLlStart;
    private TextView mTvStartTime;
    private LinearLayout mLlEnd;
    private TextView mTvEndTime;
    private EditText mEdtBusinessName;
    private EditText mEdtLowerPartner;
    private Button mBtnCommit;
    private Button mBtnRestting;
    /**
     * Echoed back as the result code in setResult. It is read from the "code" extra and is 0 when
     * that extra is absent. TypePayDetailActivity passes 101 and only applies filters for result
     * 101.
     */
    private int code;

    @Override
    protected int setBodyViewId() {
        return R.layout.activity_type_detail_screen;
    }

    @Override
    protected void initBodyUI() {
        initTitle();

        mLlBack = findViewById(R.id.ll_back_left);
        mLlStart = findViewById(R.id.ll_start_time);
        mTvStartTime = findViewById(R.id.tv_start_time);
        mLlEnd = findViewById(R.id.ll_end_time);
        mTvEndTime = findViewById(R.id.tv_end_time);
        mEdtBusinessName = findViewById(R.id.edt_business_name);
        mEdtLowerPartner = findViewById(R.id.edt_lower_partner);
        mBtnCommit = findViewById(R.id.btn_commit);
        mBtnRestting = findViewById(R.id.btn_resetting);

        mLlBack.setOnClickListener(this);
        mLlStart.setOnClickListener(this);
        mLlEnd.setOnClickListener(this);
        mBtnCommit.setOnClickListener(this);
        mBtnRestting.setOnClickListener(this);

        // Kept in a field because the commit branch of onClick needs it later.
        code = getIntent().getIntExtra("code", 0);
    }

    private void initTitle() {
        // Hides the shared title bar. This layout has its own back row, ll_back_left.
        setTitleLayoutVisiable(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back_left:
                finish();
                break;
            case R.id.ll_start_time:
                // A new picker is built on each tap. The chosen date is written into the label as
                // yyyy-MM-dd, which the caller reads back as its start time.
                TimePickerBuilder pickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        //选中事件回调
                        mTvStartTime.setText(Util.dateToString(date, "yyyy-MM-dd"));
                    }
                });
                pickerView.setCancelColor(Color.rgb(99, 99, 99)).build().show();
                break;
            case R.id.ll_end_time:
                TimePickerBuilder endpickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        //选中事件回调
                        mTvEndTime.setText(Util.dateToString(date, "yyyy-MM-dd"));
                    }
                });
                endpickerView.setCancelColor(Color.rgb(99, 99, 99)).build().show();
                break;

            case R.id.btn_commit:
                Intent intent = new Intent();
                intent.putExtra("startTime", mTvStartTime.getText());
                intent.putExtra("endTime", mTvEndTime.getText());
                intent.putExtra("businessName", mEdtBusinessName.getText().toString());
                intent.putExtra("lowerPartner", mEdtLowerPartner.getText().toString());
                // The caller's onActivityResult must branch on resultCode, because that is where
                // code is placed here, not on requestCode.
                setResult(code, intent);
                finish();
                break;
            case R.id.btn_resetting:
                // Placeholder dates rather than empty text. The receiving list screen replaces
                // "0000-00-00" with the first and last day of its selected month.
                mTvStartTime.setText("0000-00-00");
                mTvEndTime.setText("0000-00-00");
                String s = mEdtBusinessName.getText().toString();
                String s1 = mEdtLowerPartner.getText().toString();

                // Only non-empty fields are cleared. An empty field is left untouched.
                if (!s.isEmpty()) {
                    mEdtBusinessName.setText("");
                }
                if (!s1.isEmpty()) {
                    mEdtLowerPartner.setText("");
                }
                break;
        }
    }
}
