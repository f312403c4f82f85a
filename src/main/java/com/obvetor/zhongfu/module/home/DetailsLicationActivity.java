/*
 * Shows the details of one application record. It reads both the "batchNo" and "merId" extras from
 * the launching Intent and asks ZfApiRepository.applyDetailPos for that pair. On a successful
 * response the observer copies the ApplyDetailPosBean fields straight into the labels, adds unit
 * suffixes to the three cost values, and maps the status code to a text and icon. Unsuccessful
 * responses and transport errors end in a toast. The back row is the only view with a click
 * handler.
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
import com.obvetor.zhongfu.common.bean.ApplyDetailPosBean;
import com.obvetor.zhongfu.common.retrofit.observer.BaseRes;
import com.obvetor.zhongfu.common.retrofit.observer.CommonObserver;
import com.obvetor.zhongfu.common.retrofit.service.impl.ZfApiRepository;

/**
 * onClick ignores which view fired it, so registering another view with this listener would also
 * close the screen.
 */
public class DetailsLicationActivity extends TitleActivity implements View.OnClickListener {
    private LinearLayout mLlBack;
    private TextView mTvPartnerName;
    private TextView mTvDateTime;
    private TextView mTvConfirmTime;
    private TextView mTvMachineNum;
    private TextView mTvDebitCard;
    private TextView mTvDebitTop;
    private TextView mTvDebitRate;
    private TextView mTvActivitysType;
    private TextView mTvAuditState;
    private ImageView mIvAudit;
    private EditText mEtFeekBack;

    @Override
    protected void initBodyUI() {
        // The title bar is hidden because the layout provides its own back row.
        initTitle();
        mLlBack = (LinearLayout) findViewById(R.id.ll_back_left);
        mTvPartnerName = (TextView) findViewById(R.id.tv_partner_name);
        mTvDateTime = (TextView) findViewById(R.id.tv_date_time);
        mTvConfirmTime = (TextView) findViewById(R.id.tv_confirm_time);
        mTvMachineNum = (TextView) findViewById(R.id.tv_machine_number);
        mTvDebitCard = (TextView) findViewById(R.id.tv_debit_card);
        mTvDebitTop = (TextView) findViewById(R.id.tv_debit_card_top);
        mTvDebitRate = (TextView) findViewById(R.id.tv_debit_rate);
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
        String batchNo = intent.getStringExtra("batchNo");
        // Both extras are forwarded to applyDetailPos unchanged; the record is identified by the
        // batch number and merId together.
        String merId = intent.getStringExtra("merId");
        ZfApiRepository.getInstance()
                .applyDetailPos(batchNo,merId)
                .subscribe(new CommonObserver<BaseRes<ApplyDetailPosBean>>() {
                    @Override
                    protected void onSuccess(BaseRes<ApplyDetailPosBean> listBaseRes) {
                        // When isSuccess is false, only the server message is toasted and every
                        // label keeps its layout default.
                        if(listBaseRes.isSuccess()){
                            ApplyDetailPosBean aBean = listBaseRes.getContent();
                            mTvPartnerName.setText(aBean.getOwner());
                            mTvDateTime.setText(aBean.getCreateTime());
                            mTvConfirmTime.setText(aBean.getAuditTime());
                            // The machine-number label shows the bean's merId, not a field from a
                            // log list.
                            mTvMachineNum.setText(aBean.getMerId());
                            // The getJjkApplyCost and getDjkApplyCost values are shown with "%",
                            // and getJjkfdfApplyCost with " (元)". For example, a
                            // getJjkfdfApplyCost of 20 is shown as "20 (元)".
                            mTvDebitCard.setText(aBean.getJjkApplyCost()+"%");
                            mTvDebitTop.setText(aBean.getJjkfdfApplyCost()+" (元)");
                            mTvDebitRate.setText(aBean.getDjkApplyCost()+"%");
                            mTvActivitysType.setText(aBean.getAcType());
                            // Status 1 selects the success text and icon, and 0 selects the
                            // in-progress pair. Any other code, including negative ones, is shown
                            // as failure.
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
                            // The remark is written into an EditText rather than a TextView; this
                            // only fills the field's content.
                            mEtFeekBack.setText(aBean.getRemark());
                        }else {
                            showLongToast(listBaseRes.getMessage());
                        }
                    }

                    @Override
                    protected void onError(String errorMsg) {
                        // The observer's errorMsg is not shown; the fixed service_busy resource is
                        // toasted instead.
                        showLongToast(R.string.service_busy);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    protected int setBodyViewId() {
        return R.layout.activity_details_lication;
    }
}
