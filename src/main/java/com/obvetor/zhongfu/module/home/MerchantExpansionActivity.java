/*
 * Lets an agent register a merchant's name and phone, choose a machine type, and hand off to the
 * Melneria SDK, whose callback turns each result into a MerchantIncome record. initTitle opens the
 * registration dialog at start. onClick keeps the two check boxes exclusive and, on Next, fetches
 * the income account before launching the SDK. Each SDK result is cached by merchant name and
 * posted through requestIncoming; a failed post calls uploadMerchants, which replays every stored
 * record on a timer. The fields account, isAccount, isNeedSuccessPage, disposable and
 * isUploadPending carry state between these callbacks.
 */
package com.obvetor.zhongfu.module.home;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.ToastUtils;
import com.melneria.agentlibrary.APIProcxy;
import com.melneria.agentlibrary.entity.response.SdkResponseModel;
import com.melneria.agentlibrary.present.listener.AddMerchantListener;
import com.melneria.agentlibrary.present.listener.MelneriaSdkInterface;
import com.obvetor.base.utils.log.FLog;
import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.app.TitleActivity;
import com.obvetor.zhongfu.common.bean.MerchantIncome;
import com.obvetor.zhongfu.common.bean.MerchantIncomeItem;
import com.obvetor.zhongfu.common.greendao.DBManager;
import com.obvetor.zhongfu.common.retrofit.observer.BaseRes;
import com.obvetor.zhongfu.common.retrofit.observer.BaseResponse;
import com.obvetor.zhongfu.common.retrofit.observer.CommonObserver;
import com.obvetor.zhongfu.common.retrofit.service.impl.ZfApiRepository;
import com.obvetor.zhongfu.common.utils.SPUtils;
import com.obvetor.zhongfu.common.utils.Util;
import com.obvetor.zhongfu.module.home.venture.InformationRegistrationDialog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

/**
 * Screen for starting merchant onboarding: the agent picks a machine type, the Melneria SDK collects
 * the merchant, and each SDK result is stored in the local database and then uploaded, with
 * re-uploads on failure.
 */
public class MerchantExpansionActivity extends TitleActivity implements View.OnClickListener {

    private static final String TAG = "MerchantActivityTAG";
    private LinearLayout mLlBack;
    private CheckBox mCbTraditional;
    private CheckBox mCbElectric;
    private Button mBtnNext;
    /**
     * Set by each SDK callback and cleared by the first upload outcome after it, so only that
     * outcome shows a toast; replayed uploads run with it false and stay silent unless a new SDK
     * callback has raised it again.
     */
    private boolean isNeedSuccessPage = false;
    private InformationRegistrationDialog informationRegistrationDialog;
    /**
     * True for the traditional machine choice and false for electronic signing; read on Next to
     * decide whether the fetched account or the fixed "agent_demo" goes to the SDK.
     */
    private boolean isAccount = true;
    /**
     * Agent id copied into every MerchantIncome built by the SDK callback; set in the Next success
     * path before sdkDatas is called, so it holds the value for the latest launch.
     */
    private String account;

    @Override
    protected void initBodyUI() {
        initTitle();

        mLlBack = findViewById(R.id.ll_back_left);

        mCbTraditional = findViewById(R.id.cb_traditional_machine);
        mCbElectric = findViewById(R.id.cb_electric_sign);

        mBtnNext = findViewById(R.id.btn_next);

        this.mCbTraditional.setOnClickListener(this);
        this.mCbElectric.setOnClickListener(this);
        this.mLlBack.setOnClickListener(this);
        this.mBtnNext.setOnClickListener(this);
    }


    /**
     * Hides the shared title bar and shows the registration dialog at once. Its Next callback
     * saves name and phone under the keys "name" and "phone" before the server check, so they are
     * stored even when the check fails; the SDK callback later reads them as the merchant's full
     * name and mobile. The dialog closes only when the check succeeds; otherwise it stays open and
     * shows the message.
     */
    private void initTitle() {
        setTitleLayoutVisiable(View.GONE);
        informationRegistrationDialog = new InformationRegistrationDialog(this, this);
        informationRegistrationDialog.setOnBtnOnClickListener(new InformationRegistrationDialog.OnBtnOnClickListener() {
            @Override
            public void onNext(String name, String phone, String merchantNo) {
                SPUtils.saveString(MerchantExpansionActivity.this,"name",name);
                SPUtils.saveString(MerchantExpansionActivity.this,"phone",phone);
                ZfApiRepository.getInstance().traditionMerchantDetailCheck(Util.getCopartnerId(MerchantExpansionActivity.this), name, phone, merchantNo)
                        .safeSubscribe(new CommonObserver<BaseRes>() {
                            @Override
                            protected void onSuccess(BaseRes baseRes) {
                                if (baseRes.isSuccess()) {
                                    informationRegistrationDialog.dismiss();
                                } else {
                                    showShortToast(baseRes.getMessage());
                                }
                            }

                            @Override
                            protected void onError(String errorMsg) {
                                showShortToast(errorMsg);
                            }
                        });
            }

        });
        informationRegistrationDialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back_left:
                finish();
                break;

            // The two boxes act as radio buttons: a click forces the clicked box checked and the
            // other unchecked, so clicking a checked box again leaves it checked, and the
            // backgrounds are swapped to match.
            case R.id.cb_traditional_machine:
                mCbTraditional.setChecked(true);
                mCbElectric.setChecked(false);
                isAccount = true;
                mCbTraditional.setBackgroundResource(R.drawable.merchant_expansion_pressed);
                mCbElectric.setBackgroundResource(R.drawable.merchant_expansion_normal);
                mBtnNext.setBackgroundResource(R.drawable.shape_login_btn_bg);
                break;

            case R.id.cb_electric_sign:
                mCbTraditional.setChecked(false);
                mCbElectric.setChecked(true);
                isAccount = false;
                mCbTraditional.setBackgroundResource(R.drawable.merchant_expansion_normal);
                mCbElectric.setBackgroundResource(R.drawable.merchant_sion_pressed);
                mBtnNext.setBackgroundResource(R.drawable.shape_login_btn_bg);
                break;

            case R.id.btn_next:
                // Blocks Next until one machine type is picked.
                if (!mCbTraditional.isChecked() && !mCbElectric.isChecked()) {
                    ToastUtils.showShort("请先选择机器类型");
                    return;
                }
                // The account lookup comes first because the SDK map needs it; the SDK is launched
                // only from its success path, and a failed response or an error shows the
                // contact-the-administrator toast instead.
                ZfApiRepository.getInstance().getIncomeAccountByCopartnerId(Util.getCopartnerId(this)).subscribe(new CommonObserver<BaseResponse>() {
                    @Override
                    protected void onSuccess(BaseResponse baseResponse) {
                        if(baseResponse.isSuccess()){
                            account = baseResponse.getContent();
                            MelneriaSdkInterface sdkInterface = APIProcxy.Companion.getMelneriaImpl();
                            // TreeMap keeps keys sorted, so the SDK receives "account" before
                            // "other".
                            Map<String, String> map = new TreeMap<>();
                            map.put("other", Util.getCopartnerId(MerchantExpansionActivity.this));
                            // For electronic signing the fetched account is replaced by
                            // "agent_demo" in both the map and the account field, so records built
                            // later carry the same value that was sent.
                            if (!isAccount) {
                                account = "agent_demo";
                                map.put("account", "agent_demo");
                            } else {
                                map.put("account", account);
                            }
                            sdkInterface.sdkDatas(MerchantExpansionActivity.this, map, addMerchantListener);
                        }else {
                            showLongToast("请联系管理员");
                        }

                    }

                    @Override
                    protected void onError(String errorMsg) {
                        showLongToast("请联系管理员");
                    }
                });
                break;


        }
    }

    /**
     * Stores the record only when no row with the same merchant name exists; a null or empty query
     * result both count as absent. A repeat callback for a merchant already stored keeps the first
     * copy instead of replacing it.
     */
    private void cacheMerchant(MerchantIncome dto) {

        List<MerchantIncome> merchantList = DBManager.getInstance(MerchantExpansionActivity.this).queryMerchantByName(dto.getMerchantName());
        if (merchantList == null || merchantList.size() == 0) {
            //本地进件
            DBManager.getInstance(MerchantExpansionActivity.this).insertOrReplaceMerchant(dto);
            FLog.e("cacheMerchant:" + dto.getMerchantName());
        }
    }

    /**
     * Posts one record. On success every local row with the same merchant name is deleted,
     * whichever callback stored it; on a failed response or an error it starts a replay through
     * uploadMerchants, which posts each stored record again, including this one when cacheMerchant
     * saved it.
     */
    private void requestIncoming(final MerchantIncome dto) {
        ZfApiRepository.getInstance().incoming(dto).subscribe(new CommonObserver<BaseResponse>() {
            @Override
            protected void onSuccess(BaseResponse baseResponse) {
                if (baseResponse.isSuccess()) {
                    //进件成功，删除本地数据
                    List<MerchantIncome> merchantList = DBManager.getInstance(MerchantExpansionActivity.this).queryMerchantByName(dto.getMerchantName());
                    if (merchantList != null && merchantList.size() > 0) {
                        for (int i = 0; i < merchantList.size(); i++) {
                            FLog.e("deleteMerchant:" + dto.getMerchantName());
                            DBManager.getInstance(MerchantExpansionActivity.this).deleteMerchant(merchantList.get(i));
                        }
                    }
                    // Only the first outcome after an SDK callback finds the flag set; name and
                    // phone are cleared and the success toast shown only when the incoming status
                    // is "1".
                    if (isNeedSuccessPage) {
                        isNeedSuccessPage = false;
                        if("1".equals(dto.getIncomingStatus())){
                            SPUtils.saveString(MerchantExpansionActivity.this,"name","");
                            SPUtils.saveString(MerchantExpansionActivity.this,"phone","");
                            ToastUtils.showShort("进件成功");
                        }

                    }
                } else {
                    if (isNeedSuccessPage) {
                        isNeedSuccessPage = false;
                        ToastUtils.showLong("服务繁忙，数据稍后将重新上传！");
                    }
                    uploadMerchants();
                }

            }

            @Override
            protected void onError(String errorMsg) {
                if (isNeedSuccessPage) {
                    isNeedSuccessPage = false;
                    ToastUtils.showLong("服务繁忙，数据稍后将重新上传！");
                }
                uploadMerchants();

            }
        });
    }

    /**
     * 上传本地进件信息
     */
    private Disposable disposable;
    /**
     * Set when a re-upload is requested while a timer is running, so one more pass runs after it.
     */
    private boolean isUploadPending = false;
    /**
     * If a timer is still running the request is only remembered in isUploadPending, so at most
     * one timer runs. Otherwise it snapshots all stored records and, after 30 seconds, posts one
     * per second: tick n uploads record n, and the first tick past the end stops the timer. With
     * three records, ticks 0 to 2 at 30, 31 and 32 seconds upload, and tick 3 at 33 seconds
     * disposes. With no stored records nothing is scheduled.
     */
    private void uploadMerchants() {
        FLog.e("uploadMerchants");
        if (disposable != null && !disposable.isDisposed()) {
            isUploadPending = true;
            return;
        }
        final List<MerchantIncome> merchantList = DBManager.getInstance(MerchantExpansionActivity.this).queryMerchantIncome();
        if (merchantList != null && merchantList.size() > 0) {
            //定时任务,30秒后开始,每秒上传一条本地数据
            disposable = Observable.interval(30, 1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            if (aLong < merchantList.size()) {
                                MerchantIncome dto = merchantList.get(aLong.intValue());
                                // Records stored under another copartner id are skipped but still
                                // use up their tick.
                                if ((dto.getCopartnerId().equals(Util.getCopartnerId(MerchantExpansionActivity.this)))) {
                                    requestIncoming(dto);
                                }
                            } else {
                                // Disposing here makes the check at the top of uploadMerchants see
                                // the timer as finished, so the pending pass can start with a
                                // fresh snapshot that leaves out rows already deleted.
                                if (disposable != null) {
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

    /**
     * 页面退出清除定时器进件
     */
    @Override
    public void onDestroy() {
        // Stops a running replay; records not yet posted stay in the database.
        super.onDestroy();
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }
    /**
     * Called by the SDK with each merchant result. It raises isNeedSuccessPage so the coming
     * upload outcome is reported, builds a record whose merchant code fills both the single
     * machine entry and machineId, takes the agent from account and the full name and mobile from
     * the dialog's saved values, then caches before posting so a failed post leaves a copy to
     * replay.
     */
    AddMerchantListener addMerchantListener  = new AddMerchantListener() {
        @Override
        public void _onAccept(SdkResponseModel sdkResponseModel) {
            Log.d(TAG, "_onAccept: 我是有回调的 = "+sdkResponseModel.getReturnMsg()+" = "+sdkResponseModel.getMerchantName()+" "
                    +sdkResponseModel.getMerchantCode()+"  = "+sdkResponseModel.getMerchantStepProgess());
            isNeedSuccessPage = true;
            MerchantIncome incomeDTO = new MerchantIncome();
            incomeDTO.setMerchantName(sdkResponseModel.getMerchantName());
            incomeDTO.setRepeateRegister("1");
            MerchantIncomeItem merchantIncomeItem = new MerchantIncomeItem();
            merchantIncomeItem.setMachineId(sdkResponseModel.getMerchantCode());
            List<MerchantIncomeItem> merchantIncomeItemlist = new ArrayList<>();
            merchantIncomeItemlist.add(merchantIncomeItem);
            incomeDTO.setMachines(merchantIncomeItemlist);
            incomeDTO.setCopartnerId(Util.getCopartnerId(MerchantExpansionActivity.this));
            incomeDTO.setOther(sdkResponseModel.getOther());
            incomeDTO.setReturnMsg(sdkResponseModel.getReturnMsg());
            incomeDTO.setStatus(sdkResponseModel.getStatus());
            incomeDTO.setMachineId(sdkResponseModel.getMerchantCode());
            incomeDTO.setIncomingStatus(sdkResponseModel.getMerchantStepProgess());
            incomeDTO.setAgentId(account);
            incomeDTO.setMerFullName(SPUtils.getString(MerchantExpansionActivity.this,"name",""));
            incomeDTO.setMerMobile(SPUtils.getString(MerchantExpansionActivity.this,"phone",""));
            cacheMerchant(incomeDTO);
            requestIncoming(incomeDTO);

        }
    };

    @Override
    protected int setBodyViewId() {
        return R.layout.activity_merchant_expansion;
    }
}
