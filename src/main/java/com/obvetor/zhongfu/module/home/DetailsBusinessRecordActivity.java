/*
 * Shows the details of one business record. The screen hides the shared title bar and binds its
 * views, then reads the "batchNo" extra from the launching Intent and asks
 * ZfApiRepository.applyDetail for that record. The CommonObserver callbacks fill the labels from
 * the returned ApplyDetailBean and pick a status text and icon; if the call fails or the response
 * is not successful, they show a toast instead. The callbacks write into the view fields that
 * initBodyUI assigns, so those fields must be set before a response arrives.
 */
package com.obvetor.zhongfu.module.home;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.app.TitleActivity;
import com.obvetor.zhongfu.common.bean.ApplyDetailBean;
import com.obvetor.zhongfu.common.retrofit.observer.BaseRes;
import com.obvetor.zhongfu.common.retrofit.observer.CommonObserver;
import com.obvetor.zhongfu.common.retrofit.service.impl.ZfApiRepository;

/**
 * The activity is its own click listener, and onClick does not check which view was tapped; this
 * is correct only while the back row is the sole registered view.
 */
public class DetailsBusinessRecordActivity extends TitleActivity implements View.OnClickListener {
    private LinearLayout mLlBack;
    private TextView mTvPartnerName;
    private TextView mTvDateTime;
    private TextView mTvConfirmTime;
    private TextView mTvMachineNum;
    private TextView mTvBrokerage;
    private TextView mTvCashFee;
    private TextView mTvActivitysType;
    private TextView mTvAuditState;
    private ImageView mIvAudit;
    private EditText mEtFeekBack;

    @Override
    protected void initBodyUI() {
        // Hides the inherited title bar, because this layout has its own back row (ll_back_left)
        // that is wired below.
        initTitle();
        mLlBack = (LinearLayout) findViewById(R.id.ll_back_left);
        mTvPartnerName = (TextView) findViewById(R.id.tv_partner_name);
        mTvDateTime = (TextView) findViewById(R.id.tv_date_time);
        mTvConfirmTime = (TextView) findViewById(R.id.tv_confirm_time);
        mTvMachineNum = (TextView) findViewById(R.id.tv_machine_number);
        mTvBrokerage = (TextView) findViewById(R.id.tv_brokerage);
        mTvCashFee = (TextView) findViewById(R.id.tv_cash_fee);
        mTvActivitysType = (TextView) findViewById(R.id.tv_activitys_type);
        mTvAuditState = (TextView) findViewById(R.id.tv_audit_state);
        mIvAudit = (ImageView) findViewById(R.id.iv_audit_success);
        mEtFeekBack = (EditText) findViewById(R.id.et_feekback);

        mLlBack.setOnClickListener(this);
    }

    private void initTitle() {
        setTitleLayoutVisiable(View.GONE);
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        // The record key comes only from the launching Intent's "batchNo" extra and is passed to
        // applyDetail unchanged.
        String batchNo = intent.getStringExtra("batchNo");
        ZfApiRepository.getInstance()
                .applyDetail(batchNo)
                .subscribe(new CommonObserver<BaseRes<ApplyDetailBean>>() {
                    @Override
                    protected void onSuccess(BaseRes<ApplyDetailBean> listBaseRes) {
                        // A delivered response can still report failure through isSuccess; in that
                        // case only the server message is shown and no label is changed.
                        if(listBaseRes.isSuccess()){
                            ApplyDetailBean aBean = listBaseRes.getContent();
                            mTvPartnerName.setText(aBean.getOwner());
                            mTvDateTime.setText(aBean.getCreateTime());
                            mTvConfirmTime.setText(aBean.getAuditTime());
                            // Machine, brokerage, cash fee and activity type all come from the
                            // first entry of getLogList; any later entries are not displayed.
                            mTvMachineNum.setText(aBean.getLogList().get(0).getMerName());
                            // Brokerage gets a "%" suffix and the cash fee gets a " (元)" suffix.
                            // For example, an agent cost of 0.6 is shown as "0.6%".
                            mTvBrokerage.setText(aBean.getLogList().get(0).getAgentCost()+"%");
                            mTvCashFee.setText(aBean.getLogList().get(0).getExtractionFee()+" (元)");
                            mTvActivitysType.setText(aBean.getLogList().get(0).getAcType());
                            // Status 1 maps to the success label and icon, and 0 maps to the
                            // in-progress pair. Every other value, such as 2 or -1, falls through
                            // to the failure pair.
                            if(1 == aBean.getStatus()){
                                mTvAuditState.setText("审核成功");
                                mIvAudit.setImageResource(R.drawable.icon_audit_success);
                            }else if(0 == aBean.getStatus()){
                                mTvAuditState.setText("审核中");
                                mIvAudit.setImageResource(R.drawable.icon_auditting);
                            }else{
                                mTvAuditState.setText("审核失败");
                                mIvAudit.setImageResource(R.drawable.icon_audit_failure);
                            }
                            mEtFeekBack.setText(aBean.getRemark());
                        }else {
                            showLongToast(listBaseRes.getMessage());
                        }
                    }

                    @Override
                    protected void onError(String errorMsg) {
                        // Transport errors ignore errorMsg and show the generic service_busy
                        // string resource instead.
                        showLongToast(R.string.service_busy);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Closes the screen for any registered click, which here is only the back row.
        finish();
    }

    @Override
    protected int setBodyViewId() {
        return R.layout.activity_details_business_record;
    }
}
