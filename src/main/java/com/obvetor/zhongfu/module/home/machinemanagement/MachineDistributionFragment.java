/*
 * Lets a partner search a range of terminal serial codes or flow card numbers, pick result rows,
 * and pass the chosen rows to MachineDistributionActivity. The five category tabs set machineType.
 * setSelect uses it for highlighting and hints, clearUI for resetting, onClick for choosing
 * between the flow card request and the machine request, and the counters for choosing between
 * card sums and calculated machine counts. Each search clears machineList, and an asynchronous
 * callback then appends rows to that same list, which the adapter displays. selectNum is shared by
 * the select-all checkbox and per-row clicks, and it drives both the count label and the confirm
 * guard.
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

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.app.BaseFragment;
import com.obvetor.zhongfu.common.bean.CopartnerAllotCard;
import com.obvetor.zhongfu.common.bean.Machine;
import com.obvetor.zhongfu.common.dto.GetAllotAbleMachineDTO;
import com.obvetor.zhongfu.common.retrofit.observer.BaseRes;
import com.obvetor.zhongfu.common.retrofit.observer.BaseResponse;
import com.obvetor.zhongfu.common.retrofit.observer.CommonObserver;
import com.obvetor.zhongfu.common.retrofit.service.impl.ZfApiRepository;
import com.obvetor.zhongfu.common.utils.SharedPreferencesHelper;
import com.obvetor.zhongfu.common.utils.Util;
import com.obvetor.zhongfu.common.widget.recylerview.ClickAdapter;
import com.obvetor.zhongfu.common.widget.statusview.FStatusLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Listens to its own buttons and tabs, to row selection changes reported by the adapter, and to
 * the select-all checkbox, so every user action is routed through the callbacks below.
 */
public class MachineDistributionFragment extends BaseFragment implements View.OnClickListener, ClickAdapter.OnItemStatusClickListener, CompoundButton.OnCheckedChangeListener {
    private static final String TAG = "MachineDistributionFrag";
    private Button mBtnSearch;
    private RecyclerView mRlvSn;
    private FStatusLayout mFslStatus;
    private CheckBox mCbAllSelect;
    private TextView mTvNumText;
    private TextView mTvNum;
    private Button mBtnComfirm;
    private ConstraintLayout mClBottom;
    /**
     * Single list backing the adapter: searches append to it, selection flags are set on its
     * elements, and row positions reported by the adapter index into it.
     */
    private List<Machine> machineList;
    private MachineDistributionFragmentAdapter adapter;
    private TextView mTvTitle;
    private EditText mEtStartSn;
    private EditText mEtEndSn;
    /**
     * Search bounds are captured from the two inputs when the search button is pressed, so later
     * edits have no effect until the next search.
     */
    private String startSNCode;
    private String endSNCode;
    private TextView tv_mpos;
    private TextView tv_cpos;
    private TextView tv_flowCard;
    /**
     * 已选中的机具或流量卡数量
     */
    private int selectNum = 0;
    /**
     * 搜索到的机具或流量卡总数
     */
    private int machineNum = 0;
    //1是mpos,2是Cpos,3是流量卡,4是签约机具,5是签约流量卡
    private int machineType = 1;
    private TextView mTvSign;
    private RelativeLayout mRlSignType;
    private TextView mTvStartSnHint;
    private TextView mTvEndSnHint;

    /**
     * Read from shared preferences in initData with an empty-string default and sent with the
     * machine request; the flow card request gets its partner id from Util instead.
     */
    private String copartnerId;
    private String jwtToken;
    SharedPreferencesHelper helper;
    private View mFlag;
    /**
     * True while the search inputs under mFlag are showing and the result list and bottom bar are
     * hidden; the search button and the rl_sign_machineTypea toggle both change it.
     */
    private boolean mIsSearch = true;
    private TextView mTvSignFlowCard;

    @Override
    protected int setRootLayoutId() {
        return R.layout.machine_distribution_fragment;
    }

    @Override
    protected void initUI(View rootLayout) {
        mTvTitle = (TextView) rootLayout.findViewById(R.id.tv_title);
        mEtStartSn = (EditText) rootLayout.findViewById(R.id.et_start_sn);
        mTvStartSnHint = (TextView) rootLayout.findViewById(R.id.tv_start_sn_hint);
        mRlSignType = (RelativeLayout) rootLayout.findViewById(R.id.rl_sign_machineTypea);
        mEtEndSn = (EditText) rootLayout.findViewById(R.id.et_end_sn);
        mTvEndSnHint = (TextView) rootLayout.findViewById(R.id.tv_end_sn_hint);
        mBtnSearch = (Button) rootLayout.findViewById(R.id.btn_search);
        mRlvSn = (RecyclerView) rootLayout.findViewById(R.id.rlv_sn);
        mFslStatus = (FStatusLayout) rootLayout.findViewById(R.id.fsl_status);
        mCbAllSelect = (CheckBox) rootLayout.findViewById(R.id.cb_all_select);
        mTvNumText = (TextView) rootLayout.findViewById(R.id.tv_num_text);
        mTvNum = (TextView) rootLayout.findViewById(R.id.tv_num);
        mBtnComfirm = (Button) rootLayout.findViewById(R.id.btn_comfirm);
        mClBottom = (ConstraintLayout) rootLayout.findViewById(R.id.cl_bottom);
        mFlag = rootLayout.findViewById(R.id.flag);
        mBtnSearch.setOnClickListener(this);
        mBtnComfirm.setOnClickListener(this);

        mRlvSn.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MachineDistributionFragmentAdapter(getContext());
        adapter.setOnItemStatusClickListener(this);
        mRlvSn.setAdapter(adapter);
        mCbAllSelect.setOnCheckedChangeListener(this);
        mRlSignType.setOnClickListener(this);
        tv_mpos = (TextView) rootLayout.findViewById(R.id.tv_mpos);
        tv_cpos = (TextView) rootLayout.findViewById(R.id.tv_cpos);
        tv_flowCard = (TextView) rootLayout.findViewById(R.id.tv_flowCard);
        mTvSign = (TextView) rootLayout.findViewById(R.id.tv_sign);
        mTvSignFlowCard = (TextView) rootLayout.findViewById(R.id.tv_sign_flow_card);
        tv_mpos.setOnClickListener(this);
        tv_cpos.setOnClickListener(this);
        tv_flowCard.setOnClickListener(this);
        mTvSign.setOnClickListener(this);
        mTvSignFlowCard.setOnClickListener(this);
        // Runs after every tab view is bound, because setSelect touches all five tabs and both
        // inputs; the argument matches the default machineType of 1.
        setSelect(1);
    }

    @Override
    protected void initData() {

        // Both values default to an empty string when missing, so later requests carry empty
        // strings rather than null.
        helper = new SharedPreferencesHelper(getContext(), "zhongfu_share_data");
        jwtToken = (String) helper.getSharedPreference("jwToken", "");
        copartnerId = (String) helper.getSharedPreference("userId", "");
        machineList = new ArrayList<>();
    }

    /**
     * 清空ui
     */
    public void clearUI() {
        // Each view is null-checked so this public method can be called before initUI has bound
        // the views.
        if (mEtStartSn != null) {
            mEtStartSn.setText("");
        }
        if (mEtEndSn != null) {
            mEtEndSn.setText("");
        }
        if (machineList != null) {
            machineList.clear();
        }
        selectNum = 0;
        // Flow card categories count in cards (张) and all others in machines (台); when called from
        // a tab click, machineType must already hold the new category.
        if (mTvNum != null) {
            //如果是流量卡
            if (machineType == 3 || machineType == 5) {
                mTvNum.setText("0张");
            } else {
                mTvNum.setText("0台");
            }
        }
        if (adapter != null) {
            adapter.setData(machineList);
            adapter.notifyDataSetChanged();
        }
        if (mCbAllSelect != null) {
            // If the box was checked, unchecking it fires onCheckedChanged, so selectAll(false)
            // runs over the now-empty list and rewrites the label.
            mCbAllSelect.setChecked(false);
        }
    }

    /**
     * 点击搜索按钮之前
     */
    private void beforeSearch() {
        //先清空数据
        if (machineList != null) {
            machineList.clear();
        }
        // The adapter receives the same list instance that the load callbacks later append to.
        adapter.setData(machineList);
        mCbAllSelect.setChecked(false);
        selectNum = 0;
        // Reset so the total accumulated by the next load starts from zero instead of adding to
        // the previous search.
        machineNum = 0;
        if (mTvNum != null) {

            if (machineType == 3 || machineType == 5) {
                mTvNum.setText(selectNum + "张");
            } else {
                mTvNum.setText(selectNum + "台");
            }
        }
    }

    /**
     * 加载流量卡
     */
    private void loadFlowCard(int pageType) {
        // Passes the end code before the start code, along with the pageType chosen in onClick.
        // Only the first element of the response content is read, and each of its card sections
        // becomes one row whose machineSum is the card count.
        ZfApiRepository.getInstance().getAppCopartnerAllotCard(Util.getCopartnerId(getContext()), endSNCode, startSNCode, pageType).subscribe(new CommonObserver<BaseRes<List<CopartnerAllotCard>>>() {
            @Override
            protected void onSuccess(BaseRes<List<CopartnerAllotCard>> response) {
                // The dialog is dismissed before the status check, so it closes on both success
                // and a server-reported failure.
                dimissLoadingDialog();
                if (response.isSuccess()) {
                    if (response.getContent() != null && response.getContent().size() > 0) {
                        CopartnerAllotCard card = response.getContent().get(0);
                        if (card != null) {
                            List<CopartnerAllotCard.CardListBean> cardList = card.getCardList();
                            if (cardList != null && cardList.size() > 0) {
                                for (int i = 0; i < card.getCardList().size(); i++) {
                                    Machine machine = new Machine();
                                    machine.setCodeDistrict(cardList.get(i).getCardSection());
                                    machine.setMachineSum(cardList.get(i).getCardSum());
                                    machine.setSelect(false);
                                    machine.setType(machineType + "");
                                    // Example: sections with 10 and 5 cards add 15 to machineNum
                                    // and produce two unselected rows.
                                    machineNum += cardList.get(i).getCardSum();
                                    machineList.add(machine);
                                }
                            }
                            // Called whenever the first content element is non-null, even if its
                            // card list is empty or missing.
                            adapter.setData(machineList);
                        }
                    }
                } else {
                    showLongToast(response.getMessage());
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
     * 加载机具
     */
    private void loadAllotMachine() {
        // The request carries the local machineType, the partner id and both bounds; the token is
        // passed as a separate argument.
        GetAllotAbleMachineDTO apply = new GetAllotAbleMachineDTO();
        apply.setCopartnerId(copartnerId);
        apply.setStartSNCode(startSNCode);
        apply.setEndSNCode(endSNCode);
        apply.setType(machineType);
        ZfApiRepository.getInstance().getAllotAbleMachine(jwtToken, apply).subscribe(new CommonObserver<BaseResponse>() {
            @Override
            protected void onSuccess(BaseResponse baseResponse) {
                try {
                    dimissLoadingDialog();
                    if (baseResponse.isSuccess()) {
                        // The content string is parsed as a JSON array; each element holds
                        // parallel rangeList and machineList arrays plus a machineType string.
                        JSONArray jsonArray = JSONObject.parseArray(baseResponse.getContent());

                        for (int i = 0; i < jsonArray.size(); i++) {
                            JSONArray rangeList = jsonArray.getJSONObject(i).getJSONArray("rangeList");
                            JSONArray machineList1 = jsonArray.getJSONObject(i).getJSONArray("machineList");
                            // Range j is paired with machine entry j by index, so machineList
                            // needs at least as many entries as rangeList. Otherwise the exception
                            // is caught below, setData is skipped, and the rows added so far
                            // remain in the shared list.
                            for (int j = 0; j < rangeList.size(); j++) {
                                Machine machine = new Machine();
                                // The row type comes from the server's machineType string, not
                                // from the local machineType field.
                                machine.setType(jsonArray.getJSONObject(i).getString("machineType"));
                                machine.setCodeDistrict(rangeList.getString(j));
                                machine.setSelect(false);
                                machine.setMachineSum(machineList1.getJSONObject(j).getIntValue("machineSum"));
                                machineNum = machineNum + machineList1.getJSONObject(j).getIntValue("machineSum");
                                machineList.add(machine);
                            }
                        }
                        adapter.setData(machineList);
                    } else {
                        showShortToast(baseResponse.getMessage());
                    }
                } catch (Exception e) {
                    // A parsing failure is only printed; the loading dialog was already dismissed
                    // at the top of the try block.
                    e.printStackTrace();
                }
            }

            @Override
            protected void onError(String errorMsg) {
                dimissLoadingDialog();
                showLongToast(R.string.service_busy);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_search:
                // Inputs are read as raw text, with no trimming or emptiness check before they are
                // sent.
                startSNCode = mEtStartSn.getText().toString();
                endSNCode = mEtEndSn.getText().toString();
                //清空数据
                beforeSearch();
                //显示加载框
                showLoadingDialog("正在加载中...");
                // Category 3 loads flow cards with page type 12 and category 5 with 14; categories
                // 1, 2 and 4 go through the machine request.
                if (machineType == 3) {
                    loadFlowCard(12);
                } else if (machineType == 5) {
                    loadFlowCard(14);
                } else {
                    loadAllotMachine();
                }
                //按钮点击后
                mIsSearch = false;
                mFlag.setVisibility(View.GONE);
                mRlvSn.setVisibility(View.VISIBLE);
                mClBottom.setVisibility(View.VISIBLE);

                break;
            case R.id.btn_comfirm:
                //如果没有选中项
                if (selectNum == 0) {
                    showShortToast("请选择要分配的机具/流量卡");
                    break;
                }
                Intent intent = new Intent(getContext(), MachineDistributionActivity.class);
                List<Machine> machineList1 = new ArrayList<>();
                // Only rows whose select flag is set are copied, keeping their order in
                // machineList.
                for (int i = 0; i < machineList.size(); i++) {
                    if (machineList.get(i).isSelect()) {
                        machineList1.add(machineList.get(i));
                    }
                }
                // ArrayList is Serializable, but its Machine elements must also be serializable
                // for the extra to be written.
                intent.putExtra("listobj", (Serializable) machineList1);
                intent.putExtra("selectNum", selectNum);
                startActivity(intent);
                break;
            case R.id.tv_mpos:
                // Each tab stores the category before calling setSelect and clearUI, because
                // clearUI picks the count unit from machineType.
                machineType = 1;
                setSelect(machineType);
                clearUI();
                break;
            case R.id.tv_cpos:
                machineType = 2;
                setSelect(machineType);
                clearUI();
                break;
            case R.id.tv_flowCard:
                machineType = 3;
                setSelect(machineType);
                clearUI();
                break;
            case R.id.tv_sign:
                machineType = 4;
                setSelect(machineType);
                clearUI();
                break;
            case R.id.tv_sign_flow_card:
                machineType = 5;
                setSelect(machineType);
                clearUI();
                break;
            case R.id.rl_sign_machineTypea:
                // Toggles between the search inputs and the result list with its bottom bar,
                // keeping mIsSearch in step.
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
            default:
                break;
        }
    }

    /**
     * 改变机具类型选择的颜色
     *
     * @param machineType
     */
    private void setSelect(int machineType) {
        // The parameter shadows the field, and values outside 1 to 5 leave the tabs and hints
        // unchanged. Exactly one tab gets white text on the filled background; the others get dark
        // text on the bordered background.
        if (machineType == 1) {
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
            mTvTitle.setText("搜索需要分配的SN码范围");
        } else if (machineType == 2) {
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
            mTvTitle.setText("搜索需要分配的SN码范围");
        } else if (machineType == 3) {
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
            // Flow card categories 3 and 5 use card number hints and title, while the other three
            // use SN code wording.
            mEtStartSn.setHint("请输入流量卡号");
            mEtEndSn.setHint("请输入流量卡号");
            mTvTitle.setText("搜索需要分配的流量卡范围");
        } else if (machineType == 4) {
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
            mTvTitle.setText("搜索需要分配的SN码范围");
        }else if (machineType == 5) {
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
            mTvTitle.setText("搜索需要分配的流量卡范围");
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Fires both on user taps and on programmatic setChecked calls that change the state, as
        // in clearUI and beforeSearch.
        selectAll(isChecked);
    }

    /**
     * 全选
     */
    private void selectAll(boolean isChecked) {
        // Recomputed from scratch rather than adjusted, so any earlier per-row running total is
        // replaced.
        selectNum = 0;
        if (isChecked) {
            if (machineType == 3 || machineType == 5) {
                for (int i = 0; i < machineList.size(); i++) {
                    machineList.get(i).setSelect(true);
                    // Example: flow card rows with sums 10 and 5 give selectNum 15 and the label
                    // 15张.
                    selectNum += machineList.get(i).getMachineSum();
                }
            } else {
                for (int i = 0; i < machineList.size(); i++) {
                    machineList.get(i).setSelect(true);
                    // Machine rows are counted from their code range through
                    // Util.calculateMachines, not from the machineSum the server returned.
                    int num = Util.calculateMachines(machineList.get(i).getCodeDistrict());
                    selectNum += num;
                }
            }
        } else {
            // Unchecking clears every row flag and leaves selectNum at 0.
            for (int i = 0; i < machineList.size(); i++) {
                machineList.get(i).setSelect(false);
            }
        }
        if (machineType == 3 || machineType == 5) {
            mTvNum.setText(selectNum + "张");
        } else {
            mTvNum.setText(selectNum + "台");
        }
        // Refreshes all rows so their checked state reflects the new flags.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemStatusClick(View view, int position, boolean isSelect) {
        // Adjusts the running total by one row instead of recounting; position indexes
        // machineList, which the adapter shares.
        if (machineType == 3 || machineType == 5) {
            if (isSelect) {
                selectNum += machineList.get(position).getMachineSum();
            } else {
                // Example: selecting a 10-card row and then deselecting it moves selectNum from 0
                // to 10 and back to 0; nothing clamps the value at zero.
                selectNum -= machineList.get(position).getMachineSum();
            }
            mTvNum.setText(selectNum + "张");
        } else {
            if (isSelect) {
                // Both branches compute the same range count, so selecting and then deselecting a
                // row cancel out.
                int num = Util.calculateMachines(machineList.get(position).getCodeDistrict());
                selectNum += num;
            } else {
                int num = Util.calculateMachines(machineList.get(position).getCodeDistrict());
                selectNum -= num;
            }
            mTvNum.setText(selectNum + "台");
        }
    }


}
