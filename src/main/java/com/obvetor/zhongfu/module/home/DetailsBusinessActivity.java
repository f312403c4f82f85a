/*
 * Shows the details of one merchant picked from a list handed over in the launching Intent. There
 * is one layout for the "pos" list and another for every other type. For a pos merchant whose
 * audit is not successful, the modify button fetches an income account, builds a parameter map and
 * hands it to an external SDK. The SDK's accept callback builds a MerchantIncome record, caches it
 * in the local database and posts it to the server; success deletes the cached copies, while
 * failure starts a timed pass that re-sends cached records. The disposable and the pending flag
 * are shared by requestIncoming, uploadMerchants and onDestroy, so a request made during a running
 * pass leads to exactly one further pass.
 */
package com.obvetor.zhongfu.module.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.melneria.agentlibrary.APIProcxy;
import com.melneria.agentlibrary.entity.response.SdkResponseModel;
import com.melneria.agentlibrary.present.listener.ModifyMerchantListener;
import com.obvetor.base.utils.log.FLog;
import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.app.TitleActivity;
import com.obvetor.zhongfu.common.bean.FindlistByBean;
import com.obvetor.zhongfu.common.bean.FindlistByPartnerBean;
import com.obvetor.zhongfu.common.bean.MerchantIncome;
import com.obvetor.zhongfu.common.bean.MerchantIncomeItem;
import com.obvetor.zhongfu.common.greendao.DBManager;
import com.obvetor.zhongfu.common.retrofit.observer.BaseResponse;
import com.obvetor.zhongfu.common.retrofit.observer.CommonObserver;
import com.obvetor.zhongfu.common.retrofit.service.impl.ZfApiRepository;
import com.obvetor.zhongfu.common.utils.Util;
import com.obvetor.zhongfu.module.home.certification.CertificationStep1Activity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

public class DetailsBusinessActivity extends TitleActivity implements View.OnClickListener {

    private static final String TAG = "DetailsBusinessActivity";

    private LinearLayout mLlBack;
    private TextView mTvTitleName;
    private TextView mTvBusinessName;
    private TextView mTvActivitysTypeLeft;
    private TextView mTvActivitysType;
    private TextView mTvBusinessNumLeft;
    private TextView mTvBusinessNum;
    private TextView mTvTerminalNumLeft;
    private TextView mTvTerminalNum;
    private TextView mTvFlowCardLeft;
    private TextView mTvFlowCard;
    private TextView mTvBindMachineLeft;
    private TextView mTvBindMachine;
    private TextView mTvPartnerLeft;
    private TextView mTvPartner;
    private TextView mTvAuditStateLeft;
    private TextView mTvAuditState;
    private TextView mTvRegtime;
    private ImageView mIvAudit;
    private EditText mEtFeekBack;
    private Button mBtnModifyMerchants;
    private LinearLayout mLlFeekBack;
    private LinearLayout mLlPartner;
    private LinearLayout mLlMobile;
    private LinearLayout mLlFullName;
    private TextView mTvMobile;
    private TextView mTvFullName;

    /**
     * Selects the layout in setDate: exactly "pos" uses itemListPos, and any other value, null
     * included, uses itemListMpos.
     */
    private String mType;
    /**
     * setDate reads this list only when mType is not "pos"; the modify flow never reads it.
     */
    private List<FindlistByPartnerBean.ListBean> itemListMpos; //蓝牙机商户
    /**
     * setDate reads this list for the "pos" type, and the modify flow always reads it.
     */
    private List<FindlistByBean.ListBean> itemListPos; //传统机、电签机商户
    /**
     * Index into whichever list is in use; it is 0 when the Intent carries no "selectNum" extra.
     */
    private int selectNum;
    private AlertDialog certificationDialog;
    /**
     * Set by the SDK callback and cleared by the first requestIncoming response, so one modify
     * shows at most one result toast; resends from a pass find it false and stay silent.
     */
    private boolean isNeedSuccessPage = false;
    /**
     * Handle of the running upload pass; non-null and not disposed means a pass is in progress.
     */
    private Disposable disposable;
    /**
     * Records that uploadMerchants was called during a pass, so the pass's last tick starts one
     * more pass.
     */
    private boolean isUploadPending = false;

    @Override
    protected int setBodyViewId() {
        return R.layout.activity_details_business;
    }



    @Override
    protected void initBodyUI() {
        initTitle();
        Intent intent = getIntent();
        mType = intent.getStringExtra("type");
        // Unchecked casts: the extras must be serialized lists of the matching bean types, or a
        // later get fails.
        itemListMpos = (List<FindlistByPartnerBean.ListBean>) intent.getSerializableExtra("itemDateMpos");
        itemListPos = (List<FindlistByBean.ListBean>) intent.getSerializableExtra("itemDatePos");
        selectNum = intent.getIntExtra("selectNum",0);

        mLlBack = (LinearLayout) findViewById(R.id.ll_back_left);
        mTvTitleName = (TextView) findViewById(R.id.tv_title_name);

        mTvBusinessName = (TextView) findViewById(R.id.tv_business_name);
        mTvActivitysTypeLeft = (TextView) findViewById(R.id.tv_activitys_type_left);
        mTvActivitysType = (TextView) findViewById(R.id.tv_activitys_type);

        mTvBusinessNumLeft = (TextView) findViewById(R.id.tv_business_num_left);
        mTvBusinessNum = (TextView) findViewById(R.id.tv_business_num);

        mTvTerminalNumLeft = (TextView) findViewById(R.id.tv_terminal_num_left);
        mTvTerminalNum = (TextView) findViewById(R.id.tv_terminal_num);

        mTvFlowCardLeft = (TextView) findViewById(R.id.tv_flow_card_left);
        mTvFlowCard = (TextView) findViewById(R.id.tv_flow_card);

        mTvBindMachineLeft = (TextView) findViewById(R.id.tv_bind_machine_left);
        mTvBindMachine = (TextView) findViewById(R.id.tv_bind_machine);

        mTvPartnerLeft = (TextView) findViewById(R.id.tv_partner_left);
        mTvPartner = (TextView) findViewById(R.id.tv_partner);

        mTvAuditStateLeft = (TextView) findViewById(R.id.tv_audit_state_left);
        mTvAuditState = (TextView) findViewById(R.id.tv_audit_state);

        mTvRegtime = (TextView) findViewById(R.id.tv_regtime);
        mIvAudit = (ImageView) findViewById(R.id.iv_audit_success);
        mEtFeekBack = (EditText) findViewById(R.id.et_feekback);
        mBtnModifyMerchants = (Button) findViewById(R.id.btn_modify_merchants);

        mLlFeekBack = (LinearLayout) findViewById(R.id.ll_feekback);
        mLlPartner = (LinearLayout) findViewById(R.id.ll_partner);

        mLlFullName = (LinearLayout) findViewById(R.id.ll_mer_fullName);
        mLlMobile = (LinearLayout) findViewById(R.id.ll_mer_mobile);
        mTvFullName = (TextView) findViewById(R.id.tv_mer_fullName);
        mTvMobile = (TextView) findViewById(R.id.tv_mer_mobile);

        mLlBack.setOnClickListener(this);
        mBtnModifyMerchants.setOnClickListener(this);

        // Runs after every view is bound, because setDate writes into all of them.
        setDate();

    }

    public void setDate() {
        // Hidden first, so only the pos branch with an audit status other than 1 can make the
        // modify button visible.
        mBtnModifyMerchants.setVisibility(View.GONE);
        if ("pos".equals(mType)) {
            FindlistByBean.ListBean listBean = itemListPos.get(selectNum);
            // Machine type "4" changes only the title; every other field is filled the same way.
            if ("4".equals(listBean.getMachineType())) {
                mTvTitleName.setText("电签机商户详情");
            }else {
                mTvTitleName.setText("传统机商户详情");
            }
            mLlFeekBack.setVisibility(View.VISIBLE);
            mTvBusinessName.setText(listBean.getMerName());
            mTvActivitysTypeLeft.setText("活动类型：");
            mTvActivitysType.setText(listBean.getProceedsTemplateName());
            mTvBusinessNumLeft.setText("商户编号：");
            // Appending "" turns the merchant id into text whatever its type, so setText takes the
            // string overload.
            mTvBusinessNum.setText(listBean.getMerId()+"");
            mTvTerminalNumLeft.setText("终端号：");
            mTvTerminalNum.setText(listBean.getTerminalNo());
            mTvFlowCardLeft.setText("流量卡：");
            mTvFlowCard.setText(listBean.getCardNo());
            mTvBindMachineLeft.setText("绑定机具号：");
            mTvBindMachine.setText(listBean.getSnCode());
            mTvPartnerLeft.setText("合伙人：");
            mTvPartner.setText(listBean.getCopartnerName());
            mTvAuditStateLeft.setText("审核状态：");
            // 1 means success, 0 in review and 9 waiting to be submitted; any other value is shown
            // as failure, and every status except 1 shows the modify button.
            int auditStatus = listBean.getAuditStatus();
            if (1 == auditStatus) {
                mTvAuditState.setText("审核成功");
                mIvAudit.setImageResource(R.drawable.icon_audit_success);
            } else if (0 == auditStatus) {
                mTvAuditState.setText("审核中");
                mIvAudit.setImageResource(R.drawable.icon_auditting);
                mBtnModifyMerchants.setVisibility(View.VISIBLE);
            }else if (9 == auditStatus) {
                mTvAuditState.setText("待提交");
                mIvAudit.setImageResource(R.drawable.icon_to_be_submitted);
                mBtnModifyMerchants.setVisibility(View.VISIBLE);
            } else {
                mTvAuditState.setText("审核失败");
                mIvAudit.setImageResource(R.drawable.icon_audit_failure);
                mBtnModifyMerchants.setVisibility(View.VISIBLE);
            }
            mTvRegtime.setText(listBean.getCreateTime());
            mEtFeekBack.setText(listBean.getRemark());
            // These rows are shown only for a non-null, non-empty value; otherwise they keep the
            // visibility set in the layout.
            if (listBean.getMerFullName() != null && !listBean.getMerFullName().isEmpty()){
                mLlFullName.setVisibility(View.VISIBLE);
                mTvFullName.setText(listBean.getMerFullName());
            }
            if (listBean.getMerMobile() != null && !listBean.getMerMobile().isEmpty()){
                mLlMobile.setVisibility(View.VISIBLE);
                mTvMobile.setText(listBean.getMerMobile());
            }
        } else {
            // Hidden outright here, since these rows belong to the pos layout only.
            mLlFullName.setVisibility(View.GONE);
            mLlMobile.setVisibility(View.GONE);
            FindlistByPartnerBean.ListBean listBean = itemListMpos.get(selectNum);
            mTvTitleName.setText("蓝牙机商户详情");
            mLlFeekBack.setVisibility(View.GONE);

            mTvBusinessName.setText(listBean.getMerName());
            // The same views carry different labels in this branch: the activity-type slot shows
            // the merchant number and the merchant-number slot shows the activity type.
            mTvActivitysTypeLeft.setText("商户编号：");
            mTvActivitysType.setText(listBean.getMerId());
            mTvBusinessNumLeft.setText("活动类型：");
            mTvBusinessNum.setText(listBean.getProceedsTemplateName());
            mTvTerminalNumLeft.setText("机具号：");
            mTvTerminalNum.setText(listBean.getSnCode());
            mTvFlowCardLeft.setText("合伙人：");
            mTvFlowCard.setText(listBean.getRealName());
            mTvBindMachineLeft.setText("商户姓名：");
            Log.d(TAG, "setDate: = "+ listBean.getFullName());
            // A null name clears the row to an empty string instead of passing null on.
            if (listBean.getFullName() !=null) {
                mTvBindMachine.setText(listBean.getFullName());
            }else {
                mTvBindMachine.setText("");
            }

            mTvPartnerLeft.setText("手机号：");
            if (listBean.getMobile() != null) {
                mTvPartner.setText(listBean.getMobile());
            }else {
                mTvPartner.setText("");
            }

            mTvAuditStateLeft.setText("是否达标：");
            // Only 1 counts as reached the standard; any other value shows the not-reached text
            // and icon.
            if (1 == listBean.getIsStandard()) {
                mTvAuditState.setText("已达标");
                mIvAudit.setImageResource(R.drawable.icon_state_standard);
            } else {
                mTvAuditState.setText("未达标");
                mIvAudit.setImageResource(R.drawable.icon_no_state_standard);
            }
            // Unlike the pos branch, which shows the create time as received, this one formats it
            // through Util.getDateType.
            mTvRegtime.setText(Util.getDateType(listBean.getCreateTime()));
        }
    }

    /**
     * 头部title
     **/
    private void initTitle() {
        // Hides the base class's title bar; this screen uses its own back row and title view bound
        // in initBodyUI.
        setTitleLayoutVisiable(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back_left:
                finish();
                break;
            case R.id.btn_modify_merchants:
                // Checks the connection before any request, and shows a busy toast instead of
                // calling out when offline.
                if (!NetworkUtils.isConnected()) {
                    showLongToast("服务繁忙，请稍后再试");
                }else {
                    // Fetches the copartner's income account; the response content is the fallback
                    // account for the SDK.
                    ZfApiRepository.getInstance().getIncomeAccountByCopartnerId(Util.getCopartnerId(this))
                            .subscribe(new CommonObserver<BaseResponse>() {
                                @Override
                                protected void onSuccess(BaseResponse baseResponse) {
                                    if (baseResponse.isSuccess()) {
                                        String content = baseResponse.getContent();
                                        // TreeMap keeps the keys sorted, so they go to the SDK in
                                        // the order account, merchantCode, merchantName, other.
                                        Map<String, String> params = new TreeMap<>();
                                        params.put("other", Util.getCopartnerId(DetailsBusinessActivity.this));
                                        Log.d(TAG, "onSuccess: ====== " + itemListPos.get(selectNum).getAgentId());
                                        // The agent id is preferred, and the fetched account is
                                        // used only when it is null.
                                        if (itemListPos.get(selectNum).getAgentId() == null) {
                                            params.put("account", content);
                                        }else {
                                            params.put("account", itemListPos.get(selectNum).getAgentId());
                                        }
                                        params.put("merchantName", itemListPos.get(selectNum).getMerName());
                                        params.put("merchantCode", itemListPos.get(selectNum).getMerId()+"");
                                        // The SDK reports back through modifyMerchantListener,
                                        // which drives the caching and upload steps below.
                                        APIProcxy.Companion.getMelneriaDetailsImpl().queryDetailsDatas(DetailsBusinessActivity.this,params,modifyMerchantListener);
                                    } else {
                                        showLongToast("请联系管理员");
                                    }
                                }

                                @Override
                                protected void onError(String errorMsg) {
                                    showLongToast("请联系管理员");
                                }
                            });
                }
                break;
        }
    }



    /**
     * Callback for the SDK; each accept turns the SDK result into one MerchantIncome record
     * holding a single machine.
     */
    ModifyMerchantListener modifyMerchantListener = new ModifyMerchantListener() {

        @Override
        public void _onAccept(SdkResponseModel sdkResonModel) {
            Log.d(TAG, "_onAccept: 我是有回调的 = "+ sdkResonModel.getReturnMsg() + " = " +sdkResonModel.getMerchantName()+ " " +sdkResonModel.getMerchantCode() + "  = "+sdkResonModel.getMerchantStepProgess());
            // Arms the single result toast shown by the first requestIncoming response.
            isNeedSuccessPage = true;
            MerchantIncome dto = new MerchantIncome();
            dto.setMerchantName(sdkResonModel.getMerchantName());
            // Marks the record as a repeat registration, since it modifies an existing merchant.
            dto.setRepeateRegister("1");
            MerchantIncomeItem detailsItem = new MerchantIncomeItem();
            detailsItem.setMachineId(sdkResonModel.getMerchantCode());
            List<MerchantIncomeItem> machines = new ArrayList<>();
            machines.add(detailsItem);
            dto.setMachines(machines);
            dto.setCopartnerId(Util.getCopartnerId(DetailsBusinessActivity.this));
            dto.setOther(sdkResonModel.getOther());
            dto.setReturnMsg(sdkResonModel.getReturnMsg());
            dto.setStatus(sdkResonModel.getStatus());
            dto.setMachineId(sdkResonModel.getMerchantCode());
            // The progress is compared as the string "1": "1" gives incoming status "3", and
            // anything else, null included, gives "2".
            if ("1".equals(sdkResonModel.getMerchantStepProgess())) {
                dto.setIncomingStatus("3");
            } else {
                dto.setIncomingStatus("2");
            }
            // Caching before the request means a failed request still leaves the record in the
            // database for uploadMerchants to resend.
            cacheMerchant(dto);
            requestIncoming(dto);
        }
    };


    /**
     * Inserts only when no record with the same merchant name is cached, so an earlier unsent
     * record for that name is kept and the new one is not stored.
     */
    private void cacheMerchant(MerchantIncome dto) {
        List<MerchantIncome> merChantDetails = DBManager.getInstance(this).queryMerchantByName(dto.getMerchantName());
        if (merChantDetails == null || merChantDetails.size() == 0) {
            DBManager.getInstance(this).insertOrReplaceMerchant(dto);
            FLog.e("cacheMerchant:" + dto.getMerchantName());

        }
    }

    private void requestIncoming(MerchantIncome dto) {
        ZfApiRepository.getInstance().incoming(dto).subscribe(new CommonObserver<BaseResponse>() {

            @Override
            protected void onSuccess(BaseResponse baseResponse) {
                if (baseResponse.isSuccess()) {
                    // On success every cached record with this merchant name is deleted, not just
                    // the one sent.
                    List<MerchantIncome> list = DBManager.getInstance(DetailsBusinessActivity.this).queryMerchantByName(dto.getMerchantName());
                    if (list != null && list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            FLog.e("deleteMerchant:" + dto.getMerchantName());
                            DBManager.getInstance(DetailsBusinessActivity.this).deleteMerchant(list.get(i));

                        }
                    }
                    // Clearing the flag here keeps later responses, including resends, from
                    // toasting again.
                    if (isNeedSuccessPage) {
                        isNeedSuccessPage = false;
                        ToastUtils.showShort("修改商户成功");
                    }
                } else {
                    if (isNeedSuccessPage) {
                        isNeedSuccessPage = false;
                        ToastUtils.showLong("服务繁忙，数据稍后将重新上传！");
                    }
                    // A rejected response starts a resend pass, or marks one as pending if a pass
                    // is already running.
                    uploadMerchants();
                }
            }

            @Override
            protected void onError(String errorMsg) {
                if (isNeedSuccessPage) {
                    isNeedSuccessPage = false;
                    ToastUtils.showLong("服务繁忙，数据稍后将重新上传！");
                }
                // A transport error is handled the same way as a rejected response: one toast if
                // still armed, then a resend.
                uploadMerchants();
            }
        });
    }

    /**
     * Resends cached records one per second, starting 30 seconds after the call; a failed resend
     * calls back in here during the pass, which sets the pending flag.
     */
    private void uploadMerchants() {
        FLog.e("uploadMerchants");
        // A request while a pass is running waits for it to end and then runs one more pass.
        if (disposable != null && !disposable.isDisposed()) {
            isUploadPending = true;
            return;
        }
        // A snapshot taken once per pass; records cached after this point wait for the next pass.
        final List<MerchantIncome> merChantDetails = DBManager.getInstance(this).queryMerchantIncome();
        // With no cached records no pass starts, and disposable keeps its old, already finished
        // value.
        if(merChantDetails != null && merChantDetails.size() > 0) {
            // The first tick, count 0, comes after 30 seconds and later ticks come every second;
            // with 3 records, ticks 0, 1 and 2 send them and tick 3, at 33 seconds, ends the pass.
            disposable = Observable.interval(30, 1, TimeUnit.SECONDS)
                    //延时30s后开始，每隔1s重新上传一条缓存的商户
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long count) throws Exception {
                            if(count < merChantDetails.size()) {
                                int countInt = count.intValue();
                                MerchantIncome merChantDetails01 = merChantDetails.get(countInt);
                                String copartnerIdd = Util.getCopartnerId(DetailsBusinessActivity.this);
                                // Records cached for a different copartner are skipped but still
                                // use up their tick.
                                if(merChantDetails01.getCopartnerId().equals(copartnerIdd)) {
                                    requestIncoming(merChantDetails01);
                                }
                            } else {
                                // Disposing here makes the running-pass check false, so the
                                // pending call below can start a fresh pass.
                                if(disposable != null) {
                                    disposable.dispose();
                                }
                                if (isUploadPending) {
                                    isUploadPending = false;
                                    uploadMerchants();
                                }
                            }
                        }
                    });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any running pass so no more ticks reach this activity, and resets the handle to
        // null.
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }

    /**
     * The dialog is built once and reused; its message and both buttons are set again on every
     * show.
     */
    private void showCertificationDialog() {
        if (certificationDialog == null) {
            certificationDialog = new AlertDialog.Builder(this).create();
        }
        certificationDialog.setMessage("您还没有实名认证!");
        certificationDialog.setCanceledOnTouchOutside(true);
        certificationDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                certificationDialog.dismiss();
            }
        });
        // The positive button opens the first certification step.
        certificationDialog.setButton(AlertDialog.BUTTON_POSITIVE, "去实名", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Intent intent = new Intent(DetailsBusinessActivity.this, CertificationStep1Activity.class);
                startActivity(intent);
            }
        });
        certificationDialog.show();
    }

}
