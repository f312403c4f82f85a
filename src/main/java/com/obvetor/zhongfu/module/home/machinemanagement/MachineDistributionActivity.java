/*
 * Shows the machines or data-card ranges handed over by the previous screen, lets the user pick a
 * partner, and after a confirmation dialog sends one allot request covering every range. initData
 * reads the list and count from the launching intent, and the token and user id from shared
 * preferences. The partner's name and id arrive later through onNewIntent, and onClick will not
 * confirm until the name is set. The type of the first list element picks both the wording and
 * whether the card endpoint or the machine endpoint is called. On success it opens the result
 * screen and closes itself.
 */
package com.obvetor.zhongfu.module.home.machinemanagement;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.app.TitleActivity;
import com.obvetor.zhongfu.common.bean.Machine;
import com.obvetor.zhongfu.common.dto.AllotDTO2;
import com.obvetor.zhongfu.common.dto.ConpartnerAllotCardFromDTO;
import com.obvetor.zhongfu.common.retrofit.observer.BaseRes;
import com.obvetor.zhongfu.common.retrofit.observer.BaseResponse;
import com.obvetor.zhongfu.common.retrofit.observer.CommonObserver;
import com.obvetor.zhongfu.common.retrofit.service.impl.ZfApiRepository;
import com.obvetor.zhongfu.common.utils.SharedPreferencesHelper;
import com.obvetor.zhongfu.common.widget.dialog.ConfirmDistributionDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MachineDistributionActivity extends TitleActivity implements View.OnClickListener {

    private static final String TAG = "MachineDistributionActi";

    private RecyclerView mNsrlvSelect;
    private MachineDistributionAdapter mMachineMaterialAdapter;
    private List<Machine> machineList;
    private TextView mTvNumText;
    private TextView mTvNum;
    private LinearLayout mLlBack;
    private Button mBtnComfirm;
    private ConstraintLayout mClBottom;

    /**
     * Count of selected items, read from the intent. It is only displayed and forwarded to later
     * screens, never recomputed from machineList.
     */
    private int selectNum = 0;

    private TextView mTvSelect;
    private TextView mTvAlliance;
    private TextView mCbAllSelect;

    private String jwtToken;
    private String userId;
    private String distributePartnerId;
    private String distributePartnerName;
    /**
     * Overwritten in initData from the first element's type string, so the default of 1 only holds
     * until then.
     */
    private int machineType = 1;


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Both extras are stored as given. Only the name is checked for null below, so the id can
        // stay null while a name is present.
        distributePartnerId = intent.getStringExtra("id");
        distributePartnerName = intent.getStringExtra("realname");
        // The views change only when a name came with the intent. Otherwise the previous label
        // stays.
        if (distributePartnerName != null) {
            mTvAlliance.setText(distributePartnerName);
            mCbAllSelect.setText("分配合伙人：" + distributePartnerName);
        }
    }

    @Override
    protected int setBodyViewId() {
        return R.layout.machine_distribution_activity;
    }

    @Override
    protected void initBodyUI() {

        mTvSelect = (TextView) findViewById(R.id.tv_select);
        mNsrlvSelect = (RecyclerView) findViewById(R.id.nsrlv_select);
        mTvAlliance = (TextView) findViewById(R.id.tv_alliance);
        mCbAllSelect = (TextView) findViewById(R.id.cb_all_select);
        mTvNumText = (TextView) findViewById(R.id.tv_num_text);
        mTvNum = (TextView) findViewById(R.id.tv_num);
        mBtnComfirm = (Button) findViewById(R.id.btn_comfirm);
        mLlBack = (LinearLayout) findViewById(R.id.iv_back_left);
        mLlBack.setOnClickListener(this);
        mBtnComfirm.setOnClickListener(this);
        mClBottom = (ConstraintLayout) findViewById(R.id.cl_bottom);
        // The adapter starts with no data. initData gives it the list later.
        mNsrlvSelect.setLayoutManager(new LinearLayoutManager(this));
        mMachineMaterialAdapter = new MachineDistributionAdapter(this);
        mNsrlvSelect.setAdapter(mMachineMaterialAdapter);
        mTvAlliance.setOnClickListener(this);

    }

    private void initTitle() {
        setTitleLayoutVisiable(View.GONE);

    }

    @Override
    protected void initData() {
        super.initData();
        // Falls back to 0 when the extra is absent.
        selectNum = getIntent().getIntExtra("selectNum", 0);
        // The list must be non-empty and its first type must be a numeric string. Otherwise get(0)
        // or parseInt on the next line throws.
        machineList = (List<Machine>) getIntent().getSerializableExtra("listobj");
        // One type is taken for the whole batch. For example, a first element of type "5" makes
        // every range go through the card path.
        machineType = Integer.parseInt(machineList.get(0).getType());
        if (machineType == 3||machineType==5) {
            mTvSelect.setText("已选流量卡");
            mTvNum.setText(String.valueOf(selectNum) + "张");
        }else {
            mTvNum.setText(String.valueOf(selectNum) + "台");
        }
        initTitle();
        // The adapter keeps the same list reference, so later changes to machineList show up after
        // the next notify.
        mMachineMaterialAdapter.setData(machineList);
        mMachineMaterialAdapter.notifyDataSetChanged();
        SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper(this, "zhongfu_share_data");
        // Both values default to an empty string when they were never stored.
        jwtToken = (String) sharedPreferencesHelper.getSharedPreference("jwToken", "");
        userId = (String) sharedPreferencesHelper.getSharedPreference("userId", "");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_left:
                finish();
                break;
            case R.id.btn_comfirm:
                // This guard checks only the name, so confirming is blocked until a partner has
                // been picked.
                if (distributePartnerName == null) {
                    showShortToast("请选择分配的合伙人");
                    return;
                }
                // A new dialog is built on each click. The anonymous listener captures this local
                // to dismiss it.
                ConfirmDistributionDialog confirmDistributionDialog = new ConfirmDistributionDialog(this);
                confirmDistributionDialog.setOnBtnOnClickListener(new ConfirmDistributionDialog.OnBtnOnClickListener() {
                    @Override
                    public void onCancel(View v) {
                        confirmDistributionDialog.dismiss();
                    }

                    @Override
                    public void onComfirm(View v) {
                        confirmDistributionDialog.dismiss();
                        // Types 3 and 5 are data cards, the rest are machines
                        if (machineType == 3 || machineType==5) {
                            showLoadingDialog("正在划拨流量卡...");
                            // The card request names the current user as the allotter and the
                            // chosen partner as the receiver, both with allot type 2.
                            ConpartnerAllotCardFromDTO conpartnerAllotCardFromDTO = new ConpartnerAllotCardFromDTO();
                            conpartnerAllotCardFromDTO.setAllotId(userId);
                            conpartnerAllotCardFromDTO.setAllotType(2);
                            conpartnerAllotCardFromDTO.setIsAllotId(distributePartnerId);
                            conpartnerAllotCardFromDTO.setIsAllotType(2);
                            // Type 5 sends request type 14, and type 3 sends 12.
                            if (machineType==5){
                                conpartnerAllotCardFromDTO.setType(14);
                            }else {
                                conpartnerAllotCardFromDTO.setType(12);
                            }
                            List<ConpartnerAllotCardFromDTO.RangeCardListBean> rangeCardListBeanList = new ArrayList<>();
                            for (int i = 0; i < machineList.size(); i++) {
                                ConpartnerAllotCardFromDTO.RangeCardListBean rangeCardListBean = new ConpartnerAllotCardFromDTO.RangeCardListBean();
                                // Card ranges are split on "-". For example, "1000-1999" gives
                                // start "1000" and end "1999". A value without "-" makes index 1
                                // throw ArrayIndexOutOfBoundsException.
                                rangeCardListBean.setStartCard(machineList.get(i).getCodeDistrict().split("-")[0]);
                                rangeCardListBean.setEndCard(machineList.get(i).getCodeDistrict().split("-")[1]);
                                rangeCardListBeanList.add(rangeCardListBean);
                            }
                            conpartnerAllotCardFromDTO.setRangeCardList(rangeCardListBeanList);
                            // Unlike the machine call below, this request is made without
                            // jwtToken.
                            ZfApiRepository.getInstance().allotCard(conpartnerAllotCardFromDTO).subscribe(new CommonObserver<BaseRes>() {
                                @Override
                                protected void onSuccess(BaseRes bean) {
                                    dismissLoadingDialog();
                                    // On a failed result the server message is shown and the
                                    // screen stays open with its list unchanged, so the user can
                                    // confirm again.
                                    if (bean.isSuccess()) {
                                        // The result screen gets the partner name, the count, type
                                        // 1 and machineType.
                                        Intent intent = new Intent(MachineDistributionActivity.this, DistributionSuccessActivity.class);
                                        intent.putExtra("Title", "分配成功");
                                        intent.putExtra("Content", "分配成功");
                                        intent.putExtra("partner", distributePartnerName);
                                        intent.putExtra("count", selectNum);
                                        intent.putExtra("type", 1);
                                        intent.putExtra("machineType", machineType);
                                        startActivity(intent);
                                        // Closes this screen so going back does not return to an
                                        // allotment that has already been sent.
                                        finish();
                                    } else {
                                        showShortToast(bean.getMessage());
                                    }
                                }

                                @Override
                                protected void onError(String error) {
                                    // The loading dialog is closed before the error text is shown.
                                    dismissLoadingDialog();
                                    showShortToast(error);
                                }
                            });
                        } else {
                            showLoadingDialog("正在划拨机具...");
                            AllotDTO2 allotDTO = new AllotDTO2();
                            allotDTO.setAllotId(userId);
                            allotDTO.setAllotType(2);
                            allotDTO.setIsAllotId(distributePartnerId);
                            allotDTO.setIsAllotType(2);
                            // The machine type goes to the request unchanged, so types other than
                            // 3 and 5 all share this endpoint.
                            allotDTO.setMachineType(machineType);
                            List<AllotDTO2.RangeSnCodeListBean> rangeSnCodeListBeans = new ArrayList<>();
                            for (int i = 0; i < machineList.size(); i++) {
                                AllotDTO2.RangeSnCodeListBean rangeSnCodeListBean = new AllotDTO2.RangeSnCodeListBean();
                                // Machine ranges use "~" as the separator, parsed by the helpers
                                // at the bottom of the class.
                                rangeSnCodeListBean.setStartSNCode(getStartSNCode(machineList.get(i).getCodeDistrict()));
                                rangeSnCodeListBean.setEndSNCode(getEndSNCode(machineList.get(i).getCodeDistrict()));
                                rangeSnCodeListBeans.add(rangeSnCodeListBean);
                            }
                            allotDTO.setRangeSnCodeList(rangeSnCodeListBeans);
                            // This call passes jwtToken along with the request body.
                            ZfApiRepository.getInstance().allot(jwtToken, allotDTO).subscribe(new CommonObserver<BaseResponse>() {
                                @Override
                                protected void onSuccess(BaseResponse bean) {
                                    dismissLoadingDialog();
                                    if (bean.isSuccess()) {
                                        Intent intent = new Intent(MachineDistributionActivity.this, DistributionSuccessActivity.class);
                                        intent.putExtra("Title", "分配成功");
                                        intent.putExtra("Content", "分配成功");
                                        intent.putExtra("partner", distributePartnerName);
                                        intent.putExtra("count", selectNum);
                                        intent.putExtra("type", 1);
                                        intent.putExtra("machineType", machineType);
                                        startActivity(intent);
                                        finish();
                                    } else {
                                        showShortToast(bean.getMessage());

                                    }
                                }

                                @Override
                                protected void onError(String error) {
                                    // Shows a fixed message instead of the error string this
                                    // observer receives.
                                    showShortToast("加载失败!");
                                    dismissLoadingDialog();

                                }
                            });
                        }

                    }
                });
                // The dialog is shown only after its listener is set. The prompt uses card wording
                // for types 3 and 5 and machine wording for the rest.
                if (machineType == 3 || machineType==5) {
                    confirmDistributionDialog.show("确定分配给" + distributePartnerName + ":" + selectNum + "张流量卡");
                } else {
                    confirmDistributionDialog.show("确定分配给" + distributePartnerName + ":" + selectNum + "台机具");

                }
                break;
            case R.id.tv_alliance:
                // Passes the same list and count on as extras to the partner picker.
                Intent intent = new Intent(MachineDistributionActivity.this, PartnerSelectActivity.class);
                intent.putExtra("listobj", (Serializable) machineList);
                intent.putExtra("selectNum", selectNum);
                startActivity(intent);
                break;
        }
    }

    /**
     * Returns the text before the first "~". For example, "A100~A199" gives "A100".
     */
    private String getStartSNCode(String str) {
        String[] split = str.split("~");
        return split[0];
    }

    /**
     * Returns the second piece of the split. For example, "A100~A199" gives "A199". Input without
     * "~" throws ArrayIndexOutOfBoundsException.
     */
    private String getEndSNCode(String str) {
        String[] split = str.split("~");
        return split[1];
    }

}
