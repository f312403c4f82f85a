/*
 * Lets a partner search a start and end range of machine serial numbers or flow-card numbers, pick
 * rows from the results and recall them. A tab click sets machineType (1 to 5) and resets the
 * screen. The search button copies the two inputs into startSNCode and endSNCode, then calls
 * loadCard for card types 3 and 5 or loadData for the rest; both append result rows to machineList
 * and hand it to the adapter. Row clicks and the select-all box keep selectNum, a running total of
 * cards or machines across selected rows, in step with the selection. The confirm button opens a
 * dialog that builds a recall request from rows that are both recallable and selected, and on
 * success starts DistributionSuccessActivity.
 */
package com.obvetor.zhongfu.module.home.machinemanagement;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.app.BaseFragment;
import com.obvetor.zhongfu.common.bean.CopartnerAllotCard;
import com.obvetor.zhongfu.common.bean.MachineReCall;
import com.obvetor.zhongfu.common.dto.GetAllotAbleMachineDTO;
import com.obvetor.zhongfu.common.dto.RecallConpartnerCardDTO;
import com.obvetor.zhongfu.common.dto.RecallFromDTO2;
import com.obvetor.zhongfu.common.retrofit.observer.BaseRes;
import com.obvetor.zhongfu.common.retrofit.observer.BaseResponse;
import com.obvetor.zhongfu.common.retrofit.observer.CommonObserver;
import com.obvetor.zhongfu.common.retrofit.service.impl.ZfApiRepository;
import com.obvetor.zhongfu.common.utils.SharedPreferencesHelper;
import com.obvetor.zhongfu.common.utils.Util;
import com.obvetor.zhongfu.common.widget.dialog.ConfirmDistributionDialog;
import com.obvetor.zhongfu.common.widget.recylerview.ClickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:机具/流量卡召回
 **/
public class MachineRecallFragment extends BaseFragment implements View.OnClickListener, ClickAdapter.OnItemStatusClickListener, CompoundButton.OnCheckedChangeListener,ClickAdapter.CantClickListener {

    /**
     * Type tabs: tv_mpos, tv_cpos, tv_flowCard, mTvSign and mTvSignFlowCard set machineType to 1,
     * 2, 3, 4 and 5 in onClick, and setSelect highlights the one in use.
     */
    private TextView tv_mpos;
    private TextView tv_cpos;
    private TextView tv_flowCard;
    private TextView mTvSign;
    private TextView mTvSignFlowCard;
    private EditText mEtStartSn;
    private TextView mTvStartSnHint;

    private EditText mEtEndSn;
    private TextView mTvEndSnHint;

    private Button mBtnSearch;
    private RelativeLayout mRlSignType;
    /**
     * Placeholder shown instead of the result list and bottom bar; the search button and the
     * rl_sign_machineTypea toggle switch visibility between it and mRlvSn plus mClBottom.
     */
    private View mFlag;
    private RecyclerView mRlvSn;
    private CheckBox mCbAllSelect;
    private TextView mTvNumText;
    private TextView mTvNum;
    private Button mBtnComfirm;

    private ConstraintLayout mClBottom;
    /**
     * Renders machineList and calls back onItemStatusClick when a row's selection changes and
     * cantClick when a row cannot be picked.
     */
    private MachineRecallFragmentAdapter adapter;
    private TextView mTvTitle;
    /**
     * Running total of units, not rows: card counts for types 3 and 5, and machines per range from
     * Util.calculateMachines otherwise. A zero total blocks the confirm button, and the value is
     * shown in mTvNum and passed as the count to the success screen.
     */
    private int selectNum = 0;
    /**
     * True while the placeholder is shown; a search sets it false, and the toggle flips it
     * together with the visibility of the list and bottom bar.
     */
    private boolean mIsSearch = true;
    private int machineType = 1;   //1：mpos 2：cpos 3:流量卡  4:签约机具 5:签约流量卡
    private boolean isSelectAll = false;
    /**
     * Opened in initData on the zhongfu_share_data store to read the token and partner id.
     */
    SharedPreferencesHelper helper;
    //token
    private String jwtToken;
    //合伙人id
    private String copartnerId;

    /**
     * Search bounds copied from the two inputs when the search button is pressed; editing the
     * inputs afterwards has no effect on them until the next search.
     */
    private String startSNCode;
    private String endSNCode;

    /**
     * Result rows for the current search, with recallable rows before the others for machine
     * searches. clearUI and beforeSearch clear it, loadData or loadCard fill it, setData passes it
     * to the adapter, and the recall methods read its isSelect flags.
     */
    private List<MachineReCall> machineList;

    /**
     * Binds views and registers this fragment as the click listener, the check listener and the
     * adapter's two row listeners.
     */
    @Override
    protected void initUI(View view) {
        mTvTitle = view.findViewById(R.id.tv_title);
        mEtStartSn = view.findViewById(R.id.et_start_sn);
        mTvStartSnHint =view.findViewById(R.id.tv_start_sn_hint);
        mEtEndSn =view. findViewById(R.id.et_end_sn);
        mTvEndSnHint =view.findViewById(R.id.tv_end_sn_hint);
        mBtnSearch = view.findViewById(R.id.btn_search);
        mBtnSearch.setOnClickListener(this);
        mRlSignType = view.findViewById(R.id.rl_sign_machineTypea);
        mRlSignType.setOnClickListener(this);
        mFlag = view.findViewById(R.id.flag);
        mRlvSn = view.findViewById(R.id.rlv_sn);
        mCbAllSelect = view.findViewById(R.id.cb_all_select);
        mTvNumText = view.findViewById(R.id.tv_num_text);
        mTvNum = view.findViewById(R.id.tv_num);
        mBtnComfirm = view.findViewById(R.id.btn_comfirm);
        mBtnComfirm.setOnClickListener(this);
        mClBottom = view.findViewById(R.id.cl_bottom);
        mRlvSn.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MachineRecallFragmentAdapter(getContext());
        adapter.setOnItemStatusClickListener(this);
        adapter.setCantClickListener(this);
        mRlvSn.setAdapter(adapter);
        mBtnComfirm.setText("确认召回");

        // Every change of the select-all box goes through onCheckedChanged to selectAll, including
        // the setChecked(false) calls in clearUI, beforeSearch and selectAll.
        mCbAllSelect.setOnCheckedChangeListener(this);
        tv_mpos = view.findViewById(R.id.tv_mpos);
        tv_cpos = view.findViewById(R.id.tv_cpos);
        tv_flowCard = view.findViewById(R.id.tv_flowCard);
        mTvSign = view.findViewById(R.id.tv_sign);
        mTvSignFlowCard = view.findViewById(R.id.tv_sign_flow_card);
        tv_mpos.setOnClickListener(this);
        tv_cpos.setOnClickListener(this);
        tv_flowCard.setOnClickListener(this);
        mTvSign.setOnClickListener(this);
        mTvSignFlowCard.setOnClickListener(this);
        // Starts on the mpos tab, matching machineType's initial value 1.
        setSelect(1);

        mTvTitle.setText("搜索需要召回的SN码范围");
    }

    /**
     * Reads the token and partner id stored under jwToken and userId, each defaulting to an empty
     * string when missing, and creates the empty result list.
     */
    @Override
    protected void initData() {
        helper = new SharedPreferencesHelper(getContext(),
                "zhongfu_share_data");
        jwtToken = (String) helper.getSharedPreference("jwToken", "");
        copartnerId = (String) helper.getSharedPreference("userId", "");
        machineList = new ArrayList<>();
    }

    /**
     * Gives the tab for the given type white text on a filled background and the other four black
     * text on a bordered background. Card types 3 and 5 switch the input hints and title to
     * card-number wording, while types 1, 2 and 4 use SN-code wording. Any other value leaves the
     * views unchanged. It does not set machineType; onClick does that before calling it.
     */
    private void setSelect(int type) {
        if (type == 1) {
            tv_mpos.setTextColor(getResources().getColor(R.color.white_FFFFFF));
            tv_mpos.setBackgroundResource(R.drawable.shape_btn_bg_blue_circle_small);
            tv_cpos.setTextColor(getResources().getColor(R.color.black_333333));
            tv_cpos.setBackgroundResource(R.drawable.shape_btn_bg_border_blue_circle_small);
            tv_flowCard.setTextColor(getResources().getColor(R.color.black_333333));
            tv_flowCard.setBackgroundResource(R.drawable.shape_btn_bg_border_blue_circle_small);
            mTvSign.setTextColor(getResources().getColor(R.color.black_333333));
            mTvSign.setBackgroundResource(R.drawable.shape_btn_bg_border_blue_circle_small);
            mTvSignFlowCard.setTextColor(getResources().getColor(R.color.black_333333));
            mTvSignFlowCard.setBackgroundResource(R.drawable.shape_btn_bg_border_blue_circle_small);
            mEtStartSn.setHint("请输入开始SN码");
            mEtEndSn.setHint("请输入结束SN码");
            mTvTitle.setText("搜索需要召回的SN码范围");
        } else if (type == 2) {
            tv_mpos.setTextColor(getResources().getColor(R.color.black_333333));
            tv_mpos.setBackgroundResource(R.drawable.shape_btn_bg_border_blue_circle_small);
            tv_cpos.setTextColor(getResources().getColor(R.color.white_FFFFFF));
            tv_cpos.setBackgroundResource(R.drawable.shape_btn_bg_blue_circle_small);
            tv_flowCard.setTextColor(getResources().getColor(R.color.black_333333));
            tv_flowCard.setBackgroundResource(R.drawable.shape_btn_bg_border_blue_circle_small);
            mTvSign.setTextColor(getResources().getColor(R.color.black_333333));
            mTvSign.setBackgroundResource(R.drawable.shape_btn_bg_border_blue_circle_small);
            mTvSignFlowCard.setTextColor(getResources().getColor(R.color.black_333333));
            mTvSignFlowCard.setBackgroundResource(R.drawable.shape_btn_bg_border_blue_circle_small);
            mEtStartSn.setHint("请输入开始SN码");
            mEtEndSn.setHint("请输入结束SN码");
            mTvTitle.setText("搜索需要召回的SN码范围");
        } else if (type == 3) {
            tv_mpos.setTextColor(getResources().getColor(R.color.black_333333));
            tv_mpos.setBackgroundResource(R.drawable.shape_btn_bg_border_blue_circle_small);
            tv_cpos.setTextColor(getResources().getColor(R.color.black_333333));
            tv_cpos.setBackgroundResource(R.drawable.shape_btn_bg_border_blue_circle_small);
            tv_flowCard.setTextColor(getResources().getColor(R.color.white_FFFFFF));
            tv_flowCard.setBackgroundResource(R.drawable.shape_btn_bg_blue_circle_small);
            mTvSign.setTextColor(getResources().getColor(R.color.black_333333));
            mTvSign.setBackgroundResource(R.drawable.shape_btn_bg_border_blue_circle_small);
            mTvSignFlowCard.setTextColor(getResources().getColor(R.color.black_333333));
            mTvSignFlowCard.setBackgroundResource(R.drawable.shape_btn_bg_border_blue_circle_small);
            mEtStartSn.setHint("请输入流量卡号");
            mEtEndSn.setHint("请输入流量卡号");
            mTvTitle.setText("搜索需要召回的流量卡范围");
        } else if (type == 4) {
            tv_mpos.setTextColor(getResources().getColor(R.color.black_333333));
            tv_mpos.setBackgroundResource(R.drawable.shape_btn_bg_border_blue_circle_small);
            tv_cpos.setTextColor(getResources().getColor(R.color.black_333333));
            tv_cpos.setBackgroundResource(R.drawable.shape_btn_bg_border_blue_circle_small);
            tv_flowCard.setTextColor(getResources().getColor(R.color.black_333333));
            tv_flowCard.setBackgroundResource(R.drawable.shape_btn_bg_border_blue_circle_small);
            mTvSign.setTextColor(getResources().getColor(R.color.white_FFFFFF));
            mTvSign.setBackgroundResource(R.drawable.shape_btn_bg_blue_circle_small);
            mTvSignFlowCard.setTextColor(getResources().getColor(R.color.black_333333));
            mTvSignFlowCard.setBackgroundResource(R.drawable.shape_btn_bg_border_blue_circle_small);
            mEtStartSn.setHint("请输入开始SN码");
            mEtEndSn.setHint("请输入结束SN码");
            mTvTitle.setText("搜索需要召回的SN码范围");
        } else if (type == 5) {
            tv_mpos.setTextColor(getResources().getColor(R.color.black_333333));
            tv_mpos.setBackgroundResource(R.drawable.shape_btn_bg_border_blue_circle_small);
            tv_cpos.setTextColor(getResources().getColor(R.color.black_333333));
            tv_cpos.setBackgroundResource(R.drawable.shape_btn_bg_border_blue_circle_small);
            tv_flowCard.setTextColor(getResources().getColor(R.color.black_333333));
            tv_flowCard.setBackgroundResource(R.drawable.shape_btn_bg_border_blue_circle_small);
            mTvSign.setTextColor(getResources().getColor(R.color.black_333333));
            mTvSign.setBackgroundResource(R.drawable.shape_btn_bg_border_blue_circle_small);
            mTvSignFlowCard.setTextColor(getResources().getColor(R.color.white_FFFFFF));
            mTvSignFlowCard.setBackgroundResource(R.drawable.shape_btn_bg_blue_circle_small);
            mEtStartSn.setHint("请输入流量卡号");
            mEtEndSn.setHint("请输入流量卡号");
            mTvTitle.setText("搜索需要召回的流量卡范围");
        }
    }

    /**
     * Layout whose view ids initUI looks up.
     */
    @Override
    protected int setRootLayoutId() {
        return R.layout.machine_distribution_fragment;
    }

    /**
     * Resets inputs, the unit counter, the result list and the selection after a tab switch. Each
     * view is null-checked, so the method can run before views are bound. The unit label follows
     * the machineType the caller has already set: 张 for card types 3 and 5, 台 otherwise.
     */
    public void clearUI() {
        if (mEtStartSn != null) {
            mEtStartSn.setText("");
        }
        if (mEtEndSn != null) {
            mEtEndSn.setText("");
        }
        if (mTvNum != null) {
            if (machineType == 3 || machineType == 5) {
                mTvNum.setText("0张");
            } else {
                mTvNum.setText("0台");
            }
        }

        if (machineList != null) {
            machineList.clear();
        }
        if (adapter != null) {
            // -1 is also the second argument that beforeSearch and loadCard pass; only loadData
            // passes a counted number of recallable rows.
            adapter.setData(machineList,-1);
            adapter.notifyDataSetChanged();
        }

        selectNum = 0;
        // If the box was checked, unchecking it fires onCheckedChanged, so selectAll(false) runs
        // over the now empty list.
        if(mCbAllSelect!=null){
            mCbAllSelect.setChecked(false);
        }
    }

    /**
     * Fetches recallable and non-recallable ranges for machine types 1, 2 and 4 between
     * startSNCode and endSNCode, and turns each range string into one MachineReCall row. Rows are
     * appended to machineList, which beforeSearch has already emptied. The loading dialog opened
     * by onClick is dismissed on both the success and the error path.
     */
    private void loadData() {
        GetAllotAbleMachineDTO getAllotAbleMachineDTO = new GetAllotAbleMachineDTO();
        getAllotAbleMachineDTO.setCopartnerId(copartnerId);
        getAllotAbleMachineDTO.setStartSNCode(startSNCode);
        getAllotAbleMachineDTO.setEndSNCode(endSNCode);
        getAllotAbleMachineDTO.setType(machineType);
        ZfApiRepository.getInstance().getAllRecallMachine(jwtToken, getAllotAbleMachineDTO).subscribe(new CommonObserver<BaseResponse>() {
            @Override
            protected void onSuccess(BaseResponse response) {
                if (response.isSuccess()) {
                    try {
                        // The content is a JSON string holding recallAbleMachine and
                        // unRecallAbleMachine arrays; each entry carries copartnerId, machineType,
                        // realName and a rangeList of range strings.
                        JSONObject jsonObject = JSON.parseObject(response.getContent());
                        JSONArray rangeList;
                        JSONArray machineCountList = jsonObject.getJSONArray("recallAbleMachine");
                        // number of recallable rows; they come first in the list
                        int recallAbleMachineCount = 0;
                        if (machineCountList != null) {
                            for (int index = 0; index < machineCountList.size(); index++) {
                                 rangeList = machineCountList.getJSONObject(index).getJSONArray("rangeList");
                                // Example: two recallable entries with 3 and 2 ranges give a count
                                // of 5, so rows 0 to 4 of machineList are the recallable ones.
                                recallAbleMachineCount = recallAbleMachineCount + rangeList.size();
                                for (int j = 0; j < rangeList.size(); j++) {
                                    MachineReCall machineReCall = new MachineReCall();
                                    machineReCall.setCopartnerId(machineCountList.getJSONObject(index).getString("copartnerId"));
                                    machineReCall.setType(machineCountList.getJSONObject(index).getIntValue("machineType"));
                                    machineReCall.setRealName(machineCountList.getJSONObject(index).getString("realName"));
                                    // Rows from this array are marked recallable; both recall
                                    // methods send only rows that are recallable and selected.
                                    machineReCall.setRecallEnable(true);
                                    machineReCall.setSelect(false);
                                    machineReCall.setCodeDistrict(rangeList.getString(j));
                                    machineList.add(machineReCall);
                                }
                            }
                        }

                        JSONArray machineCountList2 = jsonObject.getJSONArray("unRecallAbleMachine");
                        if (machineCountList2 != null) {
                            for (int index = 0; index < machineCountList2.size(); index++) {
                                JSONArray rangeList2 = machineCountList2.getJSONObject(index).getJSONArray("rangeList");
                                for (int j = 0; j < rangeList2.size(); j++) {
                                    MachineReCall machineReCall = new MachineReCall();
                                    machineReCall.setCopartnerId(machineCountList2.getJSONObject(index).getString("copartnerId"));
                                    machineReCall.setType(machineCountList2.getJSONObject(index).getIntValue("machineType"));
                                    machineReCall.setRealName(machineCountList2.getJSONObject(index).getString("realName"));
                                    // Non-recallable rows follow the recallable ones; select-all
                                    // leaves them unselected, and both recall requests skip them.
                                    machineReCall.setRecallEnable(false);
                                    machineReCall.setSelect(false);
                                    machineReCall.setCodeDistrict(rangeList2.getString(j));
                                    machineList.add(machineReCall);
                                }
                            }
                        } else {
                            // When unRecallAbleMachine is missing, the count becomes -1, the value
                            // clearUI, beforeSearch and loadCard pass, even though recallable rows
                            // may have been added above.
                            recallAbleMachineCount = -1;
                        }
                        adapter.setData(machineList,recallAbleMachineCount);
                        adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // A server-side failure shows its message, and the list stays as beforeSearch
                    // emptied it.
                    showShortToast(response.getMessage());
                }
                dimissLoadingDialog();
            }

            @Override
            protected void onError(String errorMsg) {
                showLongToast(R.string.service_busy);
                dimissLoadingDialog();
            }
        });
    }

    /**
     * Fetches flow cards in the searched range for one card type code, 12 for machineType 3 and 14
     * for machineType 5, and adds one row per card section with its card total as the row count.
     * Card rows are always marked recallable, and their type is the tab's machineType, not the
     * request code. The loading dialog is dismissed first on both paths.
     */
    private void loadCard(int type) {
        ZfApiRepository.getInstance().getAppCopartnerRecallCard(copartnerId, endSNCode, startSNCode, type).subscribe(new CommonObserver<BaseRes<List<CopartnerAllotCard>>>() {
            @Override
            protected void onSuccess(BaseRes<List<CopartnerAllotCard>> copartnerAllotCard) {
                dimissLoadingDialog();
                if (copartnerAllotCard.isSuccess()) {
                    // An empty or missing result skips the refresh; the list stays as beforeSearch
                    // left it, already empty and handed to the adapter.
                    if (copartnerAllotCard.getContent() != null && copartnerAllotCard.getContent().size() > 0) {
                        for (int i = 0; i < copartnerAllotCard.getContent().size(); i++) {
                            for (int j = 0; j < copartnerAllotCard.getContent().get(i).getCardList().size(); j++) {
                                MachineReCall machineReCall = new MachineReCall();
                                machineReCall.setCopartnerId(copartnerAllotCard.getContent().get(i).getCopartnerId());
                                machineReCall.setRealName(copartnerAllotCard.getContent().get(i).getRealName());
                                machineReCall.setSelect(false);
                                machineReCall.setType(machineType);
                                machineReCall.setRecallEnable(true);
                                // Only card rows set a count, which selectAll and
                                // onItemStatusClick add to selectNum for card types. Example:
                                // sections with sums 100 and 50 selected together give 150.
                                machineReCall.setCount(copartnerAllotCard.getContent().get(i).getCardList().get(j).getCardSum());
                                machineReCall.setCodeDistrict(copartnerAllotCard.getContent().get(i).getCardList().get(j).getCardSection());
                                machineList.add(machineReCall);
                            }
                        }
                        adapter.setData(machineList,-1);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    showLongToast(copartnerAllotCard.getMessage());
                }
            }

            @Override
            protected void onError(String errorMsg) {
                dimissLoadingDialog();
                showLongToast(R.string.service_busy);
            }
        });
    }

    /**
     * Empties the previous results and selection before a new request and resets the counter text,
     * so rows from an earlier search are not mixed with the new ones. The list is cleared before
     * the box is unchecked, so the selectAll(false) that unchecking can fire walks an empty list.
     */
    private void beforeSearch() {
        if (machineList != null) {
            machineList.clear();
        }
        adapter.setData(machineList,-1);
        mCbAllSelect.setChecked(false);
        selectNum = 0;
        if (mTvNum != null) {
            if (machineType == 3 || machineType == 5) {
                mTvNum.setText(selectNum + "张");
            } else {
                mTvNum.setText(selectNum + "台");
            }
        }
    }

    /**
     * Tab clicks set machineType before setSelect and clearUI, because clearUI picks its unit
     * label from machineType.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_mpos:
                machineType = 1;
                setSelect(1);
                clearUI();
                break;
            case R.id.tv_cpos:
                machineType = 2;
                setSelect(2);
                clearUI();
                break;
            case R.id.tv_flowCard:
                machineType = 3;
                setSelect(3);
                clearUI();
                break;
            case R.id.tv_sign:
                machineType = 4;
                setSelect(4);
                clearUI();
                break;
            case R.id.tv_sign_flow_card:
                machineType = 5;
                setSelect(5);
                clearUI();
                break;
            case R.id.btn_search:
                // The raw input text is used as is; no emptiness or ordering check is made before
                // the request.
                startSNCode = mEtStartSn.getText().toString();
                endSNCode = mEtEndSn.getText().toString();
                beforeSearch();
                showLoadingDialog("正在加载中...");
                // Card types go to loadCard with request codes 12 and 14, which recallCard sends
                // again for the same tab; types 1, 2 and 4 go to loadData, which sends machineType
                // itself.
                if (machineType == 3) {
                    loadCard(12);
                } else if (machineType == 5) {
                    loadCard(14);
                } else {
                    loadData();
                }
                // The result area is shown at once while the request is still running and fills
                // when the callback refreshes the adapter.
                mIsSearch = false;
                mFlag.setVisibility(View.GONE);
                mRlvSn.setVisibility(View.VISIBLE);
                mClBottom.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_sign_machineTypea:
                // Toggles between the placeholder and the result area, keeping mIsSearch in step
                // with which one is visible.
                if (mIsSearch) {
                    mFlag.setVisibility(View.GONE);
                    mRlvSn.setVisibility(View.VISIBLE);
                    mClBottom.setVisibility(View.VISIBLE);
                    mIsSearch = false;
                } else {
                    mFlag.setVisibility(View.VISIBLE);
                    mRlvSn.setVisibility(View.GONE);
                    mClBottom.setVisibility(View.GONE);
                    mIsSearch = true;
                }
                break;

            case R.id.btn_comfirm:
                // The check uses the unit total kept in selectNum, not a row count.
                if (selectNum == 0) {
                    showShortToast("请选择要召回的机具/流量卡");
                    return;
                }
                if (machineType == 3 || machineType == 5) {
                    recallCard();
                } else {
                    recallMachine();
                }
                break;
        }
    }

    /**
     * Asks for confirmation with the selected card total. On confirm, it sends every selected
     * recallable card section as a start and end pair, together with this partner's id, recall
     * type 2 and the card type code. On success it opens DistributionSuccessActivity; on failure
     * it shows the server message.
     */
    private void recallCard() {
        ConfirmDistributionDialog confirmDistributionDialog = new ConfirmDistributionDialog(getContext());
        confirmDistributionDialog.setOnBtnOnClickListener(new ConfirmDistributionDialog.OnBtnOnClickListener() {
            @Override
            public void onCancel(View view) {
                confirmDistributionDialog.dismiss();
            }

            @Override
            public void onComfirm(View view) {
                confirmDistributionDialog.dismiss();
                showLoadingDialog("正在召回流量卡...");
                // Only rows that are both recallable and selected are sent; loadCard marks every
                // card row recallable, so this is the selected set.
                List<MachineReCall> selectMachineList = new ArrayList<>();
                for (int i = 0; i < machineList.size(); i++) {
                    if (machineList.get(i).isRecallEnable() && machineList.get(i).isSelect()) {
                        selectMachineList.add(machineList.get(i));
                    }
                }
                RecallConpartnerCardDTO recallConpartnerCardDTO = new RecallConpartnerCardDTO();
                recallConpartnerCardDTO.setRecallId(copartnerId);
                recallConpartnerCardDTO.setRecallType(String.valueOf(2));
                List<RecallConpartnerCardDTO.RangeCardListBean> list = new ArrayList<>();
                for (int i = 0; i < selectMachineList.size(); i++) {
                    RecallConpartnerCardDTO.RangeCardListBean rangeCardListBean = new RecallConpartnerCardDTO.
                            RangeCardListBean();
                    // Each section string is read as start and end joined by a hyphen: "A-B" gives
                    // start card A and end card B.
                    rangeCardListBean.setStartCard(selectMachineList.get(i).getCodeDistrict().split("-")[0]);
                    rangeCardListBean.setEndCard(selectMachineList.get(i).getCodeDistrict().split("-")[1]);
                    list.add(rangeCardListBean);
                }
                recallConpartnerCardDTO.setRangeCardList(list);
                // Must match the code loadCard used for the same tab: 14 for machineType 5, 12 for
                // machineType 3.
                if (machineType == 5) {
                    recallConpartnerCardDTO.setType(14);
                } else {
                    recallConpartnerCardDTO.setType(12);
                }
                ZfApiRepository.getInstance().recallCard(recallConpartnerCardDTO).subscribe(new CommonObserver<BaseRes>() {
                    @Override
                    protected void onSuccess(BaseRes response) {
                        dimissLoadingDialog();
                        if (response.isSuccess()) {
                            // The success screen gets the unit total, type 2 and machineType; the
                            // Title and Content extras carry the same text.
                            Intent intent = new Intent(getContext(), DistributionSuccessActivity.class);
                            intent.putExtra("Title", "召回成功");
                            intent.putExtra("Content", "召回成功");
                            intent.putExtra("partner", "");
                            intent.putExtra("count", selectNum);
                            intent.putExtra("type", 2);
                            intent.putExtra("machineType", machineType);
                            startActivity(intent);
                        } else {
                            showShortToast(response.getMessage());
                        }
                    }

                    @Override
                    protected void onError(String errorMsg) {
                        dimissLoadingDialog();
                        showLongToast(R.string.service_busy);
                    }
                });
            }
        });
        confirmDistributionDialog.show("确定召回合伙人：" + selectNum + "张 流量卡");
    }

    /**
     * Same confirm-then-send flow as recallCard, for machine types 1, 2 and 4. Util.getStartSNCode
     * and Util.getEndSNCode split each selected recallable row's range string into one start and
     * end pair. The request goes out with the stored token, this partner's id and recall type 2.
     * Here the loading dialog is dismissed after the response is handled, not before.
     */
    private void recallMachine() {
        ConfirmDistributionDialog confirmDistributionDialog = new ConfirmDistributionDialog(getContext());
        confirmDistributionDialog.setOnBtnOnClickListener(new ConfirmDistributionDialog.OnBtnOnClickListener() {
            @Override
            public void onCancel(View view) {
                confirmDistributionDialog.dismiss();
            }

            @Override
            public void onComfirm(View view) {
                confirmDistributionDialog.dismiss();
                showLoadingDialog("正在召回机具...");
                // loadData puts recallable rows first, but this filter checks each row, so row
                // order does not matter here.
                List<MachineReCall> selectMachineList = new ArrayList<>();
                for (int i = 0; i < machineList.size(); i++) {
                    if (machineList.get(i).isRecallEnable() && machineList.get(i).isSelect()) {
                        selectMachineList.add(machineList.get(i));
                    }
                }
                RecallFromDTO2 recallFromDTO2 = new RecallFromDTO2();
                recallFromDTO2.setMachineType(selectMachineList.get(0).getType());
                recallFromDTO2.setRecallId(copartnerId);
                recallFromDTO2.setRecallType(2);
                recallFromDTO2.setMachineType(machineType);
                List<RecallFromDTO2.RangeSnCodeListBean> list = new ArrayList<>();
                for (int i = 0; i < selectMachineList.size(); i++) {
                    RecallFromDTO2.RangeSnCodeListBean rangeSnCodeListBean = new RecallFromDTO2.RangeSnCodeListBean();
                    rangeSnCodeListBean.setStartSNCode(Util.getStartSNCode(selectMachineList.get(i).getCodeDistrict()));
                    rangeSnCodeListBean.setEndSNCode(Util.getEndSNCode(selectMachineList.get(i).getCodeDistrict()));
                    list.add(rangeSnCodeListBean);
                }
                recallFromDTO2.setRangeSnCodeList(list);
                ZfApiRepository.getInstance().recall(jwtToken, recallFromDTO2).subscribe(new CommonObserver<BaseResponse>() {
                    @Override
                    protected void onSuccess(BaseResponse response) {
                        if (response.isSuccess()) {
                            Intent intent = new Intent(getContext(), DistributionSuccessActivity.class);
                            intent.putExtra("Title", "召回成功");
                            intent.putExtra("Content", "召回成功");
                            intent.putExtra("partner", "");
                            intent.putExtra("count", selectNum);
                            intent.putExtra("type", 2);
                            intent.putExtra("machineType", machineType);
                            startActivity(intent);
                        } else {
                            showShortToast(response.getMessage());
                        }
                        dimissLoadingDialog();
                    }

                    @Override
                    protected void onError(String errorMsg) {
                        showLongToast(R.string.service_busy);
                        dimissLoadingDialog();
                    }
                });
            }
        });
        confirmDistributionDialog.show("确认召回直营合伙人：" + selectNum + "台机具");
    }

    /**
     * Recomputes selectNum from zero, so rows already ticked one by one are not counted twice.
     * Checking selects every recallable row only when isCanSelectAll passes. Otherwise the box is
     * unchecked, which re-enters this method with false and clears every row, and a toast explains
     * why. Unchecking deselects every row, recallable or not, and leaves the total at zero.
     */
    private void selectAll(boolean isChecked) {
        selectNum = 0;
        if (isChecked) {
            if (isCanSelectAll()) {
                if(machineType==3||machineType==5){
                    for(int i=0;i<machineList.size();i++){
                        if(machineList.get(i).isRecallEnable()) {
                            machineList.get(i).setSelect(true);
                            // Example: recallable card rows with counts 100 and 50 plus one
                            // non-recallable row give selectNum 150.
                            selectNum = selectNum + machineList.get(i).getCount();
                        }
                    }
                }else {
                    for (int i = 0; i < machineList.size(); i++) {
                        if (machineList.get(i).isRecallEnable()) {
                            machineList.get(i).setSelect(true);
                            // Each row's machine count comes from Util.calculateMachines on its
                            // range string, the same measure onItemStatusClick uses, so the two
                            // totals agree.
                            selectNum = selectNum + Util.calculateMachines(machineList.get(i).getCodeDistrict());
                        }
                    }
                }
            } else {
                if(mCbAllSelect!=null)
                mCbAllSelect.setChecked(false);
                showShortToast("请选择同一合伙人或同一机具类型召回");
            }
        } else {
            for (int i = 0; i < machineList.size(); i++) {
                machineList.get(i).setSelect(false);
            }
        }
        // Refreshes row check marks and writes the total with 张 for card types and 台 for machine
        // types.
        adapter.notifyDataSetChanged();
        if (machineType==3||machineType==5) {
            mTvNum.setText(selectNum + "张");
        } else {
            mTvNum.setText(selectNum + "台");
        }
    }

    /**
     * Returns true when the list is null, empty or has one row; otherwise it returns true only
     * when every row shares one copartnerId. Comparing each row with the one before it is enough,
     * because equal neighbours mean all rows are equal. Example: ids A, A, B fail at the third
     * row. Non-recallable rows are compared as well.
     */
    private boolean isCanSelectAll(){
        if(machineList==null||machineList.size()<=0){
            return true;
        }else if(machineList.size()==1){
            return true;
        }else {
            for(int i=1;i<machineList.size();i++){
                if(!machineList.get(i-1).getCopartnerId().equals(machineList.get(i).getCopartnerId())){
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Sole caller of selectAll; it fires for user taps and for the setChecked(false) calls made in
     * code.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        selectAll(isChecked);
    }

    /**
     * Called by the adapter after a row's selection changes, with the new state. It adds or
     * subtracts that row's units, so selectNum stays equal to the sum over selected rows. Example:
     * ticking a card row with count 30 raises the total by 30, and unticking it lowers it by 30.
     */
    @Override
    public void onItemStatusClick(View view, int position, boolean isSelect) {
        if ((machineType == 3)||machineType==5) {
            if (isSelect) {
                selectNum = selectNum + machineList.get(position).getCount();
            } else {
                selectNum = selectNum - machineList.get(position).getCount();
            }
            mTvNum.setText(selectNum + "张");
        } else {
            if (isSelect) {
                int num = Util.calculateMachines(machineList.get(position).getCodeDistrict());
                selectNum = selectNum + num;
            } else {
                int num = Util.calculateMachines(machineList.get(position).getCodeDistrict());
                selectNum = selectNum - num;
            }
            mTvNum.setText(selectNum + "台");
        }
    }

    /**
     * Called by the adapter for a row that cannot be picked; shows the same message as a refused
     * select-all.
     */
    @Override
    public void cantClick(View view, int position) {
        showShortToast("请选择同一合伙人或同一机具类型召回");
    }
}
