/*
 * Collects merchant search filters (number, name, machine number, partner, a date range and one
 * status choice) and hands them back to the calling screen as a result intent. The int extra
 * "type" picks one of two modes: 1 shows the audit-status boxes and the machine-type row, and any
 * other value shows the target-status boxes. On open, the last saved filter from DBManager is
 * restored into the fields. Each search returns the filter through setResult with the caller's
 * "code" and saves it again before finishing. The status boxes and the machine-type boxes each act
 * as a single-choice group, kept in step with a string or int field.
 */
package com.obvetor.zhongfu.module.home;

import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.obvetor.base.utils.log.FLog;
import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.app.TitleActivity;
import com.obvetor.zhongfu.common.bean.BusinessScreenDao;
import com.obvetor.zhongfu.common.greendao.DBManager;
import com.obvetor.zhongfu.common.utils.Util;

import java.util.Date;
import java.util.List;

public class BusinessScreeningActivity extends TitleActivity implements View.OnClickListener{
    private static final String TAG = "BusinessScreeningActivi";
    private LinearLayout mLlBack;
    private EditText mEdtBusinessNum;
    private EditText mEdtBusinessName;
    private EditText mEdtMachineNum;
    private EditText mEdtPartner;
    private CheckBox mCbAchievedTarge;
    private CheckBox mCbNotStandard;
    private CheckBox mCbAuditFailure;
    private CheckBox mCbAll;
    private LinearLayout mLlStart;
    private TextView mTvStartTime;
    private LinearLayout mLlEnd;
    private TextView mTvEndTime;
    private Button mBtnSearch;
    private String businessNum;
    private String businessName;
    private String machineNum;
    private String partner;
    private String startTime;
    private String endTime;
    /**
     * Result code passed to setResult on search, read from the "code" extra, with 0 when the extra
     * is absent.
     */
    private int code;
    /**
     * Selected status as a string code: "1", "-1", "0" or "3" (the all box). It starts at "1",
     * matching the first box, and is saved as a string but sent to the caller as an int.
     */
    private String auditFailure = "1";
    private TextView mTvSelect;
    private CheckBox mCbPos;
    private CheckBox mCbSign;
    private LinearLayout mLlMachineType;
    /**
     * Mode from the "type" extra. 1 selects the audit layout, the machineType extra and the "0"
     * status mapping on search; every other value, including the default 0, uses the target
     * layout.
     */
    private int mType;
    /**
     * Machine type sent only in mode 1: 0 until a box is clicked, 2 for the pos box, 4 for the
     * sign box. It is not part of the saved or restored filter.
     */
    private int machineType = 0;

    @Override
    protected void initBodyUI() {
        initTitle();
        mLlBack = (LinearLayout) findViewById(R.id.ll_back_left);
        mEdtBusinessNum = (EditText) findViewById(R.id.edt_business_num);
        mEdtBusinessName = (EditText) findViewById(R.id.edt_business_name);
        mEdtMachineNum = (EditText) findViewById(R.id.edt_machine_num);
        mEdtPartner = (EditText) findViewById(R.id.edt_partner);
        mCbAchievedTarge = (CheckBox) findViewById(R.id.cb_achieved_targe);
        mCbNotStandard = (CheckBox) findViewById(R.id.cb_not_up_standard);
        mCbAuditFailure = (CheckBox) findViewById(R.id.cb_audit_failure);
        mCbAll = (CheckBox) findViewById(R.id.cb_all);
        mLlStart = (LinearLayout) findViewById(R.id.ll_start_time);
        mTvStartTime = (TextView) findViewById(R.id.tv_start_time);
        mLlEnd = (LinearLayout) findViewById(R.id.ll_end_time);
        mTvEndTime = (TextView) findViewById(R.id.tv_end_time);
        mBtnSearch = (Button) findViewById(R.id.btn_search);
        mTvSelect = (TextView) findViewById(R.id.tv_select_btn);
        mLlMachineType = (LinearLayout) findViewById(R.id.ll_machine_type);
        mCbPos = (CheckBox) findViewById(R.id.cb_pos);
        mCbSign = (CheckBox) findViewById(R.id.cb_sign);

        mLlBack.setOnClickListener(this);
        mCbAchievedTarge.setOnClickListener(this);
        mCbNotStandard.setOnClickListener(this);
        mCbAuditFailure.setOnClickListener(this);
        mCbAll.setOnClickListener(this);
        mCbPos.setOnClickListener(this);
        mCbSign.setOnClickListener(this);
        mLlStart.setOnClickListener(this);
        mLlEnd.setOnClickListener(this);
        mBtnSearch.setOnClickListener(this);
        // Both extras default to 0, so a caller that sends neither gets result code 0 and the
        // target layout.
        Intent intent = getIntent();
        code = intent.getIntExtra("code", 0);
        mType = intent.getIntExtra("type", 0);

        // Both branches put the value from Util.getDateCurrent in the two date labels; the restore
        // below may replace them.
        if (mType == 1){
            mCbAuditFailure.setVisibility(View.VISIBLE);
            mCbAchievedTarge.setText("审核成功");
            mCbNotStandard.setText("审核失败");
            mTvSelect.setText("审核状态");
            mTvStartTime.setText(Util.getDateCurrent());
            mTvEndTime.setText(Util.getDateCurrent());
            mLlMachineType.setVisibility(View.VISIBLE);
        } else {
            mCbAuditFailure.setVisibility(View.GONE);
            mCbAchievedTarge.setText("已达标");
            mCbNotStandard.setText("未达标");
            mTvSelect.setText("是否达标");
            mTvStartTime.setText(Util.getDateCurrent());
            mTvEndTime.setText(Util.getDateCurrent());
            mLlMachineType.setVisibility(View.GONE);
        }

        // Only the last entry of the list is used as the saved filter. A null or empty list leaves
        // the mode defaults in place.
        List<BusinessScreenDao> businessScreenDaos = DBManager.getInstance(this).queryBusinessScreen();
        if (businessScreenDaos != null && businessScreenDaos.size() != 0){
            String businessNum = businessScreenDaos.get(businessScreenDaos.size() - 1).getBusinessNum();
            String businessName = businessScreenDaos.get(businessScreenDaos.size() - 1).getBusinessName();
            String machineNum = businessScreenDaos.get(businessScreenDaos.size() - 1).getMachineNum();
            String partner = businessScreenDaos.get(businessScreenDaos.size() - 1).getPartner();
            String startTime = businessScreenDaos.get(businessScreenDaos.size() - 1).getStartTime();
            String endTime = businessScreenDaos.get(businessScreenDaos.size() - 1).getEndTime();
            String auditFailure = businessScreenDaos.get(businessScreenDaos.size() - 1).getAuditFailure();
            // Each saved value must be non-null, because isEmpty is called on it. A saved empty
            // string leaves the field as set above, so empty dates keep the current-date values.
            if (!businessNum.isEmpty()){
                mEdtBusinessNum.setText(businessNum);
            }
            if (!businessName.isEmpty()){
                mEdtBusinessName.setText(businessName);
            }
            if (!machineNum.isEmpty()){
                mEdtMachineNum.setText(machineNum);
            }
            if (!partner.isEmpty()){
                mEdtPartner.setText(partner);
            }
            if (!startTime.isEmpty()){
                mTvStartTime.setText(startTime);
            }
            if (!endTime.isEmpty()){
                mTvEndTime.setText(endTime);
            }
            // The saved status is logged, then restored to the field and the status boxes.
            Log.d(TAG, "initBodyUI: auditFailure = " + auditFailure);
            if (!auditFailure.isEmpty()){
                // For a known code exactly one box ends up checked. An unknown code leaves all
                // four boxes unchecked while the field keeps it, and search then sends it as 3.
                this.auditFailure = auditFailure;
                mCbAchievedTarge.setChecked("1".equals(auditFailure));
                mCbNotStandard.setChecked("-1".equals(auditFailure));
                mCbAuditFailure.setChecked("0".equals(auditFailure));
                mCbAll.setChecked("3".equals(auditFailure));
            }
        }

    }

    private void initTitle() {
        // Passes 8, the numeric value of View.GONE.
        setTitleLayoutVisiable(8);
    }

    @Override
    protected int setBodyViewId() {
        return R.layout.activity_business_screening;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_back_left:
                finish();
                break;
            case R.id.ll_start_time:
                // Each picker writes only its own label, as yyyy-MM-dd text; search reads the
                // labels back as plain strings.
                new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        mTvStartTime.setText(Util.dateToString(date, "yyyy-MM-dd"));
                    }
                }).setCancelColor(Color.rgb(99, 99, 99))
                        .build()
                        .show();
                break;
            case R.id.ll_end_time:
                new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        mTvEndTime.setText(Util.dateToString(date, "yyyy-MM-dd"));
                    }
                }).setCancelColor(Color.rgb(99, 99, 99))
                        .build()
                        .show();
                break;
            // The four status boxes act as one radio group. A click sets the matching code and
            // forces this box on and the rest off, so clicking an already checked box leaves it
            // checked rather than clearing it.
            case R.id.cb_achieved_targe:
                auditFailure = "1";
                mCbAchievedTarge.setChecked(true);
                mCbNotStandard.setChecked(false);
                mCbAuditFailure.setChecked(false);
                mCbAll.setChecked(false);

                break;
            case R.id.cb_not_up_standard:
                auditFailure = "-1";
                mCbAchievedTarge.setChecked(false);
                mCbNotStandard.setChecked(true);
                mCbAuditFailure.setChecked(false);
                mCbAll.setChecked(false);

                break;
            case R.id.cb_audit_failure:
                auditFailure = "0";
                mCbAchievedTarge.setChecked(false);
                mCbNotStandard.setChecked(false);
                mCbAuditFailure.setChecked(true);
                mCbAll.setChecked(false);

                break;
            case R.id.cb_all:
                auditFailure = "3";
                mCbAchievedTarge.setChecked(false);
                mCbNotStandard.setChecked(false);
                mCbAuditFailure.setChecked(false);
                mCbAll.setChecked(true);
                break;
            // Both modes read the same six text values, return them in the intent and save a
            // BusinessScreenDao with the raw status string. They differ only in the machineType
            // extra and in how the status string maps to the int extra.
            case R.id.btn_search:
                if (mType == 1){

                    businessNum = mEdtBusinessNum.getText().toString();
                    businessName = mEdtBusinessName.getText().toString();
                    machineNum = mEdtMachineNum.getText().toString();
                    partner = mEdtPartner.getText().toString();
                    startTime = mTvStartTime.getText().toString();
                    endTime = mTvEndTime.getText().toString();

                    Intent intent = new Intent();
                    intent.putExtra("businessNum", businessNum);
                    intent.putExtra("businessName", businessName);
                    intent.putExtra("machineNum", machineNum);
                    intent.putExtra("partner", partner);
                    intent.putExtra("startTime", startTime);
                    intent.putExtra("endTime", endTime);
                    intent.putExtra("machineType", machineType);
                    // Mode 1 maps each known code to the same int; for example "0" gives 0, and
                    // "3" or any other string gives 3.
                    int ifa;
                    if ("-1".equals(auditFailure)){
                        ifa = -1;
                    } else if ("0".equals(auditFailure)){
                        ifa = 0;
                    } else if ("1".equals(auditFailure)){
                        ifa = 1;
                    } else {
                        ifa = 3;
                    }
                    intent.putExtra("auditFailure", ifa);
                    // The caller gets the filters with the "code" value as the result code, not
                    // RESULT_OK.
                    setResult(code, intent);

                    BusinessScreenDao businessScreenDao = new BusinessScreenDao();
                    businessScreenDao.setBusinessNum(businessNum);
                    businessScreenDao.setBusinessName(businessName);
                    businessScreenDao.setMachineNum(machineNum);
                    businessScreenDao.setPartner(partner);
                    businessScreenDao.setStartTime(startTime);
                    businessScreenDao.setEndTime(endTime);
                    businessScreenDao.setAuditFailure(auditFailure);
                    // The filter is saved after setResult, so the next opening of this screen
                    // restores it whether or not the caller uses the result.
                    DBManager.getInstance(this).insertOrReplaceBusinessScreen(businessScreenDao);
                    FLog.e("cacheMerchant:" + businessScreenDao.getBusinessName());
                } else {
                    businessNum = mEdtBusinessNum.getText().toString();
                    businessName = mEdtBusinessName.getText().toString();
                    machineNum = mEdtMachineNum.getText().toString();
                    partner = mEdtPartner.getText().toString();
                    startTime = mTvStartTime.getText().toString();
                    endTime = mTvEndTime.getText().toString();
                    Intent intent = new Intent();
                    intent.putExtra("businessNum", businessNum);
                    intent.putExtra("businessName", businessName);
                    intent.putExtra("machineNum", machineNum);
                    Log.d(TAG, "onClick: = " + partner);
                    intent.putExtra("partner", partner);
                    intent.putExtra("startTime", startTime);
                    intent.putExtra("endTime", endTime);
                    // This mode has no "0" case: "-1" gives -1, "1" gives 1, and "0" or "3" both
                    // give 3.
                    int ifa;
                    if ("-1".equals(auditFailure)){
                        ifa = -1;
                    } else if ("1".equals(auditFailure)){
                        ifa = 1;
                    } else {
                        ifa = 3;
                    }
                    intent.putExtra("auditFailure", ifa);
                    setResult(code, intent);

                    BusinessScreenDao businessScreenDao = new BusinessScreenDao();
                    businessScreenDao.setBusinessNum(businessNum);
                    businessScreenDao.setBusinessName(businessName);
                    businessScreenDao.setMachineNum(machineNum);
                    businessScreenDao.setPartner(partner);
                    businessScreenDao.setStartTime(startTime);
                    businessScreenDao.setEndTime(endTime);
                    businessScreenDao.setAuditFailure(auditFailure);
                    DBManager.getInstance(this).insertOrReplaceBusinessScreen(businessScreenDao);
                    FLog.e("cacheMerchant:" + businessScreenDao.getBusinessName());
                }


                // Finishing after either branch delivers the result set above to the caller.
                finish();
                break;
            // The two machine boxes form their own single-choice pair, separate from the status
            // group.
            case R.id.cb_pos:
                machineType = 2;
                mCbPos.setChecked(true);
                mCbSign.setChecked(false);
                break;
            case R.id.cb_sign:
                machineType = 4;
                mCbPos.setChecked(false);
                mCbSign.setChecked(true);
                break;
        }
    }
}
