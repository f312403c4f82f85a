/*
 * Shows the current user's distribution records in one of five category tabs and lets the user
 * recall a listed batch. machineType picks the tab, and through it the backend. Categories 3 and 5
 * query the card-log endpoint with request type 12 or 14, while 1, 2 and 4 query the transfer-log
 * endpoint with machineType passed as the type. loadData, onRefreshing and onLoadMore each build
 * their own request and turn the response into RecallItemBean rows in the shared recallBeanList.
 * searchList holds the rows that match typed text, and onItemRecallClicked reads from it whenever
 * it is non-empty. A recall click opens a confirm dialog, sends the recall with the token and user
 * id read in beforeInitUI, and on success opens DistributionSuccessActivity.
 */
package com.obvetor.zhongfu.module.home.machinemanagement;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.obvetor.base.utils.DeviceUtil;
import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.app.TitleActivity;
import com.obvetor.zhongfu.common.bean.CardLogs;
import com.obvetor.zhongfu.common.bean.RecallItemBean;
import com.obvetor.zhongfu.common.dto.AllotRecallCardQueryDTO;
import com.obvetor.zhongfu.common.dto.RecallConpartnerCardDTO;
import com.obvetor.zhongfu.common.dto.RecallFromDTO2;
import com.obvetor.zhongfu.common.dto.TransterLogFromDTO;
import com.obvetor.zhongfu.common.retrofit.observer.BaseRes;
import com.obvetor.zhongfu.common.retrofit.observer.BaseResponse;
import com.obvetor.zhongfu.common.retrofit.observer.CommonObserver;
import com.obvetor.zhongfu.common.retrofit.service.impl.ZfApiRepository;
import com.obvetor.zhongfu.common.utils.SharedPreferencesHelper;
import com.obvetor.zhongfu.common.utils.Util;
import com.obvetor.zhongfu.common.widget.dialog.ConfirmDistributionDialog;
import com.obvetor.zhongfu.common.widget.recylerview.decoration.SpacItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 下发记录
 */

public class DistributionHistoryActivity extends TitleActivity implements DistributionHistoryAdapter.OnRecallOnClickListener, TextWatcher, EasyRefreshLayout.EasyEvent, TextView.OnEditorActionListener, View.OnClickListener {

    /**
     * Only loadData logs with this tag, printing the selected category before each first-page
     * query.
     */
    private static final String TAG = "DistributionHistoryActi";

    private LinearLayout mLlBack;

    /**
     * Drives pull-to-refresh through onRefreshing and paging through onLoadMore; both must end
     * with refreshComplete or loadMoreComplete, or the header or footer keeps spinning.
     */
    private EasyRefreshLayout easyRefreshLayout;
    /**
     * Every row loaded for the current category and filter, in page order. loadData and
     * onRefreshing empty it and each page callback appends to it. It also supplies positions for
     * recall clicks while searchList is empty.
     */
    private List<RecallItemBean> recallBeanList;
    /**
     * The rows of recallBeanList whose unActiveName contains the typed text. While it has entries,
     * onItemRecallClicked uses its positions instead of those of recallBeanList, so it has to
     * match what the adapter is showing.
     */
    private List<RecallItemBean> searchList;

    private RecyclerView mClvPartner;
    private EditText mEtPartner;
    /**
     * Read once in beforeInitUI, defaulting to "" when not stored; the transfer-log list and
     * machine recall calls take it as a separate argument, while the card calls don't take it.
     */
    private String jwtToken; // token
    /**
     * Read in beforeInitUI; sent as the partner id in every list query and as the recall id in
     * both recall requests.
     */
    private String userId; // 用户id
    private DistributionHistoryAdapter mDistributionHistoryAdapter;

    /**
     * 1-based page of the last list request; loadData and onRefreshing reset it to 1, and
     * onLoadMore raises it by one per request.
     */
    private int pageNo = 1; // 当前页
    private int pageSize = 10; // 每页多少条
    /**
     * Search filters set by onEditorAction, which empties both first and then fills exactly one.
     * Card queries send only realName; transfer-log queries send both.
     */
    private String mobile = ""; // 手机号
    private String realName = ""; // 姓名
    /**
     * The bound onLoadMore checks pageNo against. loadData sets it from "totalPages" in the
     * transfer-log JSON, or from getCount of a card-log response; the card paths of onLoadMore and
     * onRefreshing also update it.
     */
    private int totalPages = 0; // 总页数

    /**
     * The five category tabs. onClick maps each one to a machineType value, and setSelect restyles
     * all five so only the chosen one looks selected.
     */
    private TextView tv_mpos;
    private TextView tv_cpos;
    private TextView tv_flowCard;
    private TextView mTvSign;
    private TextView mTvSignFlowCard;
    //1: mpos, 2:cpos, 3: 流量卡, 4 签到话机, 5 流量卡返现


    private int machineType = 1;

    /**
     * Finds the views and wires the list, the refresh layout, the search field and the tabs, using
     * this activity as the listener for each. Every view used later by setSelect and the callbacks
     * is assigned here, so setSelect(1) has to stay last.
     */
    @Override
    protected void initBodyUI() {
        initTitle();
        mEtPartner = findViewById(R.id.et_partner);
        mEtPartner.setOnEditorActionListener(this);
        easyRefreshLayout = (EasyRefreshLayout) findViewById(R.id.clv_partner_layout);
        mLlBack = findViewById(R.id.ll_back_left);
        easyRefreshLayout.addEasyEvent(this);
        easyRefreshLayout.setLoadMoreModel(LoadModel.COMMON_MODEL);

        mClvPartner = (RecyclerView) findViewById(R.id.clv_partner);
        mClvPartner.setLayoutManager(new LinearLayoutManager(this));
        mDistributionHistoryAdapter = new DistributionHistoryAdapter(this);
        // Adds list spacing of 5dp, converted to pixels for the device's density, through
        // SpacItemDecoration.
        mClvPartner.addItemDecoration(new SpacItemDecoration(0, 0, 0, DeviceUtil.dp2px(this, 5)));
        mDistributionHistoryAdapter.setOnRecallOnClickListener(this);
        mClvPartner.setAdapter(mDistributionHistoryAdapter);

        tv_mpos = findViewById(R.id.tv_mpos);
        tv_cpos = findViewById(R.id.tv_cpos);
        tv_flowCard = findViewById(R.id.tv_flowCard);
        mTvSign = findViewById(R.id.tv_sign);
        mTvSignFlowCard = findViewById(R.id.tv_sign_flow_card);

        tv_mpos.setOnClickListener(this);
        tv_cpos.setOnClickListener(this);
        tv_flowCard.setOnClickListener(this);
        mTvSign.setOnClickListener(this);
        mTvSignFlowCard.setOnClickListener(this);
        mLlBack.setOnClickListener(this);

        // Styles tab 1 as selected because machineType starts at 1. If either one is changed
        // alone, the highlighted tab no longer matches the data that initData loads.
        setSelect(1);
    }

    /**
     * Hides the base class's title bar; this layout has its own back control, ll_back_left, which
     * onClick closes the activity with.
     */
    private void initTitle() {
        setTitleLayoutVisiable(View.GONE);
    }

    /**
     * Reads the token and user id from the "zhongfu_share_data" preferences. Each defaults to ""
     * when absent, and the casts expect both to be stored as String.
     */
    @Override
    protected void beforeInitUI(Bundle savedInstanceState) {
        super.beforeInitUI(savedInstanceState);
        SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper(this, "zhongfu_share_data");
        jwtToken = (String) sharedPreferencesHelper.getSharedPreference("jwToken", "");
        userId = (String) sharedPreferencesHelper.getSharedPreference("userId", "");
    }

    @Override
    protected void initData() {
        super.initData();
        // Both lists are created here, before the first load, because beforeLoadData and every
        // response callback write straight into them.
        recallBeanList = new ArrayList<>();
        searchList = new ArrayList<>();
        // First query: page 1 of category 1, with the search fields cleared.
        loadData(true);
    }

    @Override
    protected int setBodyViewId() {
        return R.layout.distribution_history_activity;
    }

    /**
     * Shared reset before a first-page query. Emptying both lists keeps stale rows and stale
     * search matches from being shown or clicked. It opens the loading dialog that every path of
     * loadData must dismiss.
     */
    private void beforeLoadData(boolean isClearEdt) {
        if (recallBeanList != null) {
            recallBeanList.clear();
        }
        if (searchList != null) {
            searchList.clear();
        }
        // Only true clears the filters and the text field; onEditorAction passes false so the
        // search it just set survives.
        if (isClearEdt) {
            mobile = "";
            realName = "";
            if (mEtPartner != null) {
                mEtPartner.setText("");
            }
        }
        showLoadingDialog("正在加载中...");
    }

    /**
     * Replaces the list with page 1 of the selected category. The request sent depends on
     * machineType and on the mobile and realName filters. Each branch hands recallBeanList to the
     * adapter whether the call succeeds or fails, so the screen never keeps rows from before the
     * reset.
     */
    private void loadData(boolean isClearEdt) {
        beforeLoadData(isClearEdt);
        pageNo = 1;
        Log.d(TAG, "loadData: " + machineType);
        // Card categories: machineType 5 maps to request type 14 and 3 to type 12. Only realName
        // filters these queries; mobile is not sent.
        if (machineType == 3 || machineType == 5) {
            AllotRecallCardQueryDTO allotRecallCardQueryDTO = new AllotRecallCardQueryDTO();
            allotRecallCardQueryDTO.setConpartnerId(userId);
            allotRecallCardQueryDTO.setPageNo(pageNo);
            allotRecallCardQueryDTO.setPageSize(pageSize);
            allotRecallCardQueryDTO.setReallName(realName);
            allotRecallCardQueryDTO.setFlowStatus("0");
            if (machineType ==5){
                allotRecallCardQueryDTO.setType(14);
            }else {
                allotRecallCardQueryDTO.setType(12);
            }
            ZfApiRepository.getInstance().appConpatnerCardLog(allotRecallCardQueryDTO).subscribe(new CommonObserver<BaseRes<CardLogs>>() {
                @Override
                protected void onSuccess(BaseRes baseRes) {
                    // The dialog is dismissed first so it closes on both the success and the
                    // failure branch below.
                    dismissLoadingDialog();
                    if (baseRes.isSuccess()) {
                        // The raw BaseRes is cast to CardLogs; a different content type would
                        // throw ClassCastException here.
                        CardLogs cardLogs = (CardLogs) baseRes.getContent();
                        if (cardLogs != null) {
                            // getCount becomes totalPages, the value onLoadMore later compares
                            // with pageNo.
                            totalPages = cardLogs.getCount();
                            List<CardLogs.ListBean> list = cardLogs.getList();
                            if (list != null && list.size() > 0) {
                                for (int i = 0; i < list.size(); i++) {
                                    RecallItemBean recallItemBean = new RecallItemBean();

                                    // The card log's isOperator value fills the name column, which
                                    // is also what the search filter matches and what the recall
                                    // dialog names.
                                    recallItemBean.setUnActiveName(list.get(i).getIsOperator());
                                    recallItemBean.setAllotTime(list.get(i).getAllotTime());
                                    // Card rows get machineType from the selected tab, 5 or 3,
                                    // rather than from the response.
                                    if (machineType == 5) {
                                        recallItemBean.setMachineType(5);
                                    } else {
                                        recallItemBean.setMachineType(3);
                                    }
                                    recallItemBean.setRange(list.get(i).getCardNo());
                                    // canRecall is true only when recallStatus is Boolean.TRUE;
                                    // FALSE and null both leave the row without recall.
                                    if (list.get(i).getRecallStatus() != null) {
                                        if (list.get(i).getRecallStatus()) {
                                            recallItemBean.setCanRecall(true);
                                        } else {
                                            recallItemBean.setCanRecall(false);
                                        }
                                    } else {
                                        recallItemBean.setCanRecall(false);
                                    }
                                    recallItemBean.setRecallTime(list.get(i).getRecallTime());
                                    recallItemBean.setStatus(list.get(i).getStatus());
                                    // The count stays a string; recallCard parses it with
                                    // Integer.parseInt when the row is recalled.
                                    recallItemBean.setCount(list.get(i).getCount());
                                    recallBeanList.add(recallItemBean);
                                }
                            }
                        }
                    } else {
                        showLongToast(baseRes.getMessage());
                    }
                    // Reached on both branches; after a failed response the adapter gets the empty
                    // list left by beforeLoadData.
                    mDistributionHistoryAdapter.setData(recallBeanList);
                }

                @Override
                protected void onError(String errorMsg) {
                    dismissLoadingDialog();
                    // On a network error the list is still the one beforeLoadData emptied, so the
                    // screen shows no rows.
                    mDistributionHistoryAdapter.setData(recallBeanList);
                    showShortToast(errorMsg);
                }
            });
        } else {
            // Transfer-log categories 1, 2 and 4: allotRecallStatus is 1, both filters are sent,
            // and machineType goes out unchanged as the type.
            TransterLogFromDTO transterLogFromDTO = new TransterLogFromDTO();
            transterLogFromDTO.setAllotRecallStatus(1);
            transterLogFromDTO.setCopartnerId(userId);
            transterLogFromDTO.setPageNo(pageNo);
            transterLogFromDTO.setPageSize(pageSize);
            transterLogFromDTO.setMobile(mobile);
            transterLogFromDTO.setRealName(realName);
            transterLogFromDTO.setType(machineType);
            ZfApiRepository.getInstance().findTransterLogList(jwtToken, transterLogFromDTO).subscribe(new CommonObserver<BaseResponse>() {
                @Override
                protected void onSuccess(BaseResponse baseResponse) {
                    if (baseResponse.isSuccess()) {
                        // When the content parses to null, the empty list and the server message
                        // are shown. The dialog is dismissed here because the return skips the
                        // dismiss at the end of onSuccess.
                        if (JSON.parseObject(baseResponse.getContent()) == null) {
                            dismissLoadingDialog();
                            mDistributionHistoryAdapter.setData(recallBeanList);
                            showShortToast(baseResponse.getMessage());
                            return;
                        }
                        // If an entry lacks a field, or its rangeList is empty, an exception ends
                        // the loop. Rows added before that point stay in recallBeanList, the
                        // adapter is given them and a failure toast is shown. The loading dialog
                        // is still dismissed further down.
                        try {
                            JSONObject jsonObject = JSON.parseObject(baseResponse.getContent());
                            // getIntValue yields 0 when the key is absent, and onLoadMore then
                            // requests no further page, since pageNo 1 is not below 0.
                            totalPages = jsonObject.getIntValue("totalPages");
                            JSONArray jsonArray = jsonObject.getJSONArray("list");
                            for (int i = 0; i < jsonArray.size(); i++) {
                                RecallItemBean recallItemBean = new RecallItemBean();
                                recallItemBean.setActiveId(jsonArray.getJSONObject(i).getString("activeId"));
                                recallItemBean.setActiveName(jsonArray.getJSONObject(i).getString("activeName"));
                                recallItemBean.setActiveType(jsonArray.getJSONObject(i).getIntValue("activeType"));
                                recallItemBean.setAllotTime(jsonArray.getJSONObject(i).getString("allotTime"));
                                // Unlike the card path, each row keeps the machineType from the
                                // response; recallMachine sends this per-row value.
                                recallItemBean.setMachineType(jsonArray.getJSONObject(i).getIntValue("machineType"));
                                // Only the first range is kept, so only that range is shown and
                                // later recalled.
                                recallItemBean.setRange(jsonArray.getJSONObject(i).getJSONArray("rangeList").getString(0)); // 只取一个
                                recallItemBean.setUnActiveId(jsonArray.getJSONObject(i).getString("unActiveId"));
                                recallItemBean.setUnActiveName(jsonArray.getJSONObject(i).getString("unActiveName"));
                                recallItemBean.setUnActiveType(jsonArray.getJSONObject(i).getIntValue("unActiveType"));
                                recallItemBean.setRecallTime(jsonArray.getJSONObject(i).getString("recallTime"));
                                // getBooleanValue gives false for an absent key, so such a row
                                // can't be recalled.
                                recallItemBean.setCanRecall(jsonArray.getJSONObject(i).getBooleanValue("canRecall"));

                                recallBeanList.add(recallItemBean);
                            }
                            mDistributionHistoryAdapter.setData(recallBeanList);
                        } catch (Exception e) {
                            e.printStackTrace();
                            mDistributionHistoryAdapter.setData(recallBeanList);
                            showShortToast("加载失败!");
                        }
                    } else {
                        showShortToast(baseResponse.getMessage());
                        // Emptying the list again makes a failure response always show an empty
                        // list.
                        if (recallBeanList != null) {
                            recallBeanList.clear();
                        }
                        mDistributionHistoryAdapter.setData(recallBeanList);
                    }
                    // This single dismiss covers a full parse, a parse exception and a failure
                    // response.
                    dismissLoadingDialog();
                }

                @Override
                protected void onError(String errorMsg) {
                    // A network error shows the empty list beforeLoadData left and dismisses the
                    // dialog.
                    mDistributionHistoryAdapter.setData(recallBeanList);
                    showShortToast(errorMsg);
                    dismissLoadingDialog();
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Each tab sets machineType before setSelect and loadData, because loadData reads it to
        // pick the endpoint and request type. Tapping the tab that is already selected reloads it
        // too and clears the search.
        switch (v.getId()) {
            case R.id.ll_back_left:
                finish();
                break;
            case R.id.tv_cpos:
                machineType = 2;
                setSelect(2);
                loadData(true);
                break;
            case R.id.tv_flowCard:
                machineType = 3;
                setSelect(3);
                loadData(true);
                break;
            case R.id.tv_mpos:
                machineType = 1;
                setSelect(1);
                loadData(true);
                break;
            case R.id.tv_sign:
                machineType = 4;
                setSelect(4);
                loadData(true);
                break;
            case R.id.tv_sign_flow_card:
                machineType = 5;
                setSelect(5);
                loadData(true);
                break;
        }
    }

    /**
     * The selected tab gets white text on the filled blue background and the other four get dark
     * text on the bordered one. Tabs 3 and 5 get a hint asking for a name only, matching card
     * queries, which filter by realName alone. Values outside 1 to 5 change nothing.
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
            mEtPartner.setHint("请输入直营合伙人名称或手机");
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
            mEtPartner.setHint("请输入直营合伙人名称或手机");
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
            mEtPartner.setHint("请输入直营合伙人名称");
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
            mEtPartner.setHint("请输入直营合伙人名称或手机");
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
            mEtPartner.setHint("请输入直营合伙人名称");
        }
    }

    /**
     * position is read against searchList when it has entries and against recallBeanList
     * otherwise.
     */
    @Override
    public void onItemRecallClicked(View view, final int position) {
        RecallItemBean recallBean;
        if (searchList.size() > 0)
            recallBean = searchList.get(position);
        else
            recallBean = recallBeanList.get(position);

        // The selected tab, not the row, chooses between a card recall and a machine recall.
        if (machineType == 3 || machineType == 5) {
            recallCard(recallBean);
        } else {
            recallMachine(recallBean);
        }
    }

    /**
     * count must be decimal integer text; Integer.parseInt throws on anything else before the
     * dialog appears. On confirm, the range string is split into start and end cards via Util and
     * sent as one range with recall type "2". The list is not reloaded here after a successful
     * recall.
     */
    private void recallCard(RecallItemBean recallBean) {
        int num = Integer.parseInt(recallBean.getCount());
        ConfirmDistributionDialog confirmDistributionDialog = new ConfirmDistributionDialog(this);
        confirmDistributionDialog.setOnBtnOnClickListener(new ConfirmDistributionDialog.OnBtnOnClickListener() {
            @Override
            public void onCancel(View v) {
                confirmDistributionDialog.dismiss();
            }

            @Override
            public void onComfirm(View v) {
                // The confirm dialog closes before the request, so the loading dialog is the only
                // progress shown.
                confirmDistributionDialog.dismiss();
                // 召回流量卡
                showLoadingDialog("正在召回流量卡...");
                RecallConpartnerCardDTO recallConpartnerCardDTO = new RecallConpartnerCardDTO();
                recallConpartnerCardDTO.setRecallId(userId);
                recallConpartnerCardDTO.setRecallType(String.valueOf(2));
                List<RecallConpartnerCardDTO.RangeCardListBean> rangeCardListBeanList = new ArrayList<>();
                RecallConpartnerCardDTO.RangeCardListBean rangeCardListBean = new RecallConpartnerCardDTO.RangeCardListBean();
                rangeCardListBean.setStartCard(Util.getStartSNCode(recallBean.getRange()));
                rangeCardListBean.setEndCard(Util.getEndSNCode(recallBean.getRange()));
                rangeCardListBeanList.add(rangeCardListBean);
                recallConpartnerCardDTO.setRangeCardList(rangeCardListBeanList);
                ZfApiRepository.getInstance().recallCard(recallConpartnerCardDTO).subscribe(new CommonObserver<BaseRes>() {
                    @Override
                    protected void onSuccess(BaseRes baseRes) {
                        dismissLoadingDialog();
                        if (baseRes.isSuccess()) {
                            Intent intent = new Intent(DistributionHistoryActivity.this, DistributionSuccessActivity.class);
                            intent.putExtra("Title", "召回成功");
                            intent.putExtra("Content", "召回成功");
                            intent.putExtra("partner", recallBean.getUnActiveName());
                            // num was computed before the dialog opened, so the success screen
                            // shows the same count the user confirmed.
                            intent.putExtra("count", num);
                            intent.putExtra("type", 2);
                            intent.putExtra("machineType", machineType);
                            startActivity(intent);
                        } else {
                            showLongToast(baseRes.getMessage());
                        }
                    }

                    @Override
                    protected void onError(String errorMsg) {
                        dismissLoadingDialog();
                        showLongToast(errorMsg);
                    }
                });
            }
        });
        // The prompt combines the row's name with the parsed count.
        confirmDistributionDialog.show("确定召回" + recallBean.getUnActiveName() + ":" + num + "张流量卡");
    }

    /**
     * The count comes from Util.calculateMachines on the row's range string. On confirm, one
     * start-to-end range is built from that string and sent with the token, the row's own
     * machineType and recall type 2.
     */
    private void recallMachine(final RecallItemBean recallBean) {
        int num = Util.calculateMachines(recallBean.getRange());
        ConfirmDistributionDialog confirmDistributionDialog = new ConfirmDistributionDialog(this);
        confirmDistributionDialog.setOnBtnOnClickListener(new ConfirmDistributionDialog.OnBtnOnClickListener() {
            @Override
            public void onCancel(View v) {
                confirmDistributionDialog.dismiss();
            }

            @Override
            public void onComfirm(View v) {
                // 发起召回请求
                showLoadingDialog("正在召回机具...");
                RecallFromDTO2 recallFromDTO = new RecallFromDTO2();
                recallFromDTO.setMachineType(recallBean.getMachineType());
                recallFromDTO.setRecallId(userId);
                recallFromDTO.setRecallType(2);
                List<RecallFromDTO2.RangeSnCodeListBean> rangeSnCodeList = new ArrayList<>();
                RecallFromDTO2.RangeSnCodeListBean rangeSnCodeListBean = new RecallFromDTO2.RangeSnCodeListBean();
                rangeSnCodeListBean.setStartSNCode(Util.getStartSNCode(recallBean.getRange()));
                rangeSnCodeListBean.setEndSNCode(Util.getEndSNCode(recallBean.getRange()));
                rangeSnCodeList.add(rangeSnCodeListBean);
                recallFromDTO.setRangeSnCodeList(rangeSnCodeList);
                ZfApiRepository.getInstance().recall(jwtToken, recallFromDTO).subscribe(new CommonObserver<BaseResponse>() {
                    @Override
                    protected void onSuccess(BaseResponse baseResponse) {
                        dismissLoadingDialog();
                        // In this flow the confirm dialog is closed only in onSuccess, after the
                        // response arrives and the loading dialog is dismissed.
                        confirmDistributionDialog.dismiss();
                        if (baseResponse.isSuccess()) {
                            Intent intent = new Intent(DistributionHistoryActivity.this, DistributionSuccessActivity.class);
                            intent.putExtra("Title", "召回成功");
                            intent.putExtra("Content", "召回成功");
                            intent.putExtra("partner", recallBean.getUnActiveName());
                            intent.putExtra("count", num);
                            intent.putExtra("type", 2);
                            // The success screen gets the selected tab's machineType, while the
                            // request carried the row's value.
                            intent.putExtra("machineType",machineType);
                            startActivity(intent);
                        } else {
                            showShortToast(baseResponse.getMessage());
                        }
                    }

                    @Override
                    protected void onError(String errorMsg) {
                        dismissLoadingDialog();
                        showShortToast("加载失败!");
                    }
                });
            }
        });
        confirmDistributionDialog.show("确定召回" + recallBean.getUnActiveName() + ":" + num + "台机具");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Rebuilds searchList from scratch on each change, keeping rows whose unActiveName contains
     * the text by case-sensitive String.contains. Rows with a null name never match. The adapter
     * gets either searchList or the full list.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        searchList.clear();
        if (!"".equals(s)) {
            for (int i = 0; i < recallBeanList.size(); i++) {
                if (recallBeanList.get(i).getUnActiveName() != null) {
                    if (recallBeanList.get(i).getUnActiveName().contains(s)) {
                        searchList.add(recallBeanList.get(i));
                    }
                }
            }
            mDistributionHistoryAdapter.setData(searchList);
        } else {
            mDistributionHistoryAdapter.setData(recallBeanList);
        }
        mDistributionHistoryAdapter.notifyDataSetChanged();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * A page is requested only while pageNo is below totalPages. pageNo is raised before the
     * request and is lowered again if the request ends in an error, so that page is requested
     * again on the next attempt. Every path calls loadMoreComplete so the footer stops spinning.
     */
    @Override
    public void onLoadMore() {
        if (pageNo < totalPages) {
            pageNo++;
            // The card path repeats the request of loadData with the raised pageNo and appends the
            // results instead of replacing them.
            if (machineType == 3 || machineType == 5) {
                AllotRecallCardQueryDTO allotRecallCardQueryDTO = new AllotRecallCardQueryDTO();
                allotRecallCardQueryDTO.setConpartnerId(userId);
                allotRecallCardQueryDTO.setPageNo(pageNo);
                allotRecallCardQueryDTO.setPageSize(pageSize);
                allotRecallCardQueryDTO.setReallName(realName);
                allotRecallCardQueryDTO.setFlowStatus("0");
                if (machineType == 5) {
                    allotRecallCardQueryDTO.setType(14);
                } else {
                    allotRecallCardQueryDTO.setType(12);
                }
                ZfApiRepository.getInstance().appConpatnerCardLog(allotRecallCardQueryDTO).subscribe(new CommonObserver<BaseRes<CardLogs>>() {
                    @Override
                    protected void onSuccess(BaseRes baseRes) {
                        if (baseRes.isSuccess()) {
                            CardLogs cardLogs = (CardLogs) baseRes.getContent();
                            if (cardLogs != null) {
                                // Each card page updates totalPages, so the bound follows the
                                // latest card-log response.
                                totalPages = cardLogs.getCount();
                                List<CardLogs.ListBean> list = cardLogs.getList();
                                if (list != null && list.size() > 0) {
                                    for (int i = 0; i < list.size(); i++) {
                                        RecallItemBean recallItemBean = new RecallItemBean();

                                        recallItemBean.setUnActiveName(list.get(i).getIsOperator());
                                        recallItemBean.setAllotTime(list.get(i).getAllotTime());
                                        if (machineType == 5) {
                                            recallItemBean.setMachineType(5);
                                        } else {
                                            recallItemBean.setMachineType(3);
                                        }
                                        recallItemBean.setRange(list.get(i).getCardNo());
                                        if (list.get(i).getRecallStatus() != null) {
                                            if (list.get(i).getRecallStatus()) {
                                                recallItemBean.setCanRecall(true);
                                            } else {
                                                recallItemBean.setCanRecall(false);
                                            }
                                        } else {
                                            recallItemBean.setCanRecall(false);
                                        }
                                        recallItemBean.setRecallTime(list.get(i).getRecallTime());
                                        recallItemBean.setStatus(list.get(i).getStatus());
                                        recallItemBean.setCount(list.get(i).getCount());
                                        recallBeanList.add(recallItemBean);
                                    }
                                    // The adapter is refreshed only when the page has rows; an
                                    // empty page leaves the list as it was.
                                    mDistributionHistoryAdapter.setData(recallBeanList);
                                    mDistributionHistoryAdapter.notifyDataSetChanged();
                                }
                            }
                        } else {
                            showShortToast(baseRes.getMessage());
                        }
                        easyRefreshLayout.loadMoreComplete();
                    }

                    @Override
                    protected void onError(String errorMsg) {
                        pageNo--;
                        easyRefreshLayout.loadMoreComplete();
                        showShortToast(errorMsg);
                    }
                });
            } else {
                // The transfer-log path leaves totalPages alone, so the bound stays as loadData
                // set it.
                TransterLogFromDTO transterLogFromDTO = new TransterLogFromDTO();
                transterLogFromDTO.setAllotRecallStatus(1);
                transterLogFromDTO.setCopartnerId(userId);
                transterLogFromDTO.setPageNo(pageNo);
                transterLogFromDTO.setPageSize(pageSize);
                transterLogFromDTO.setMobile(mobile);
                transterLogFromDTO.setRealName(realName);
                transterLogFromDTO.setType(machineType);
                ZfApiRepository.getInstance().findTransterLogList(jwtToken, transterLogFromDTO).subscribe(new CommonObserver<BaseResponse>() {
                    @Override
                    protected void onSuccess(BaseResponse baseResponse) {
                        if (baseResponse.isSuccess()) {
                            try {
                                JSONObject jsonObject = JSON.parseObject(baseResponse.getContent());
                                JSONArray jsonArray = jsonObject.getJSONArray("list");
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    RecallItemBean recallItemBean = new RecallItemBean();
                                    recallItemBean.setActiveId(jsonArray.getJSONObject(i).getString("activeId"));
                                    recallItemBean.setActiveName(jsonArray.getJSONObject(i).getString("activeName"));
                                    recallItemBean.setActiveType(jsonArray.getJSONObject(i).getIntValue("activeType"));
                                    recallItemBean.setAllotTime(jsonArray.getJSONObject(i).getString("allotTime"));
                                    recallItemBean.setMachineType(jsonArray.getJSONObject(i).getIntValue("machineType"));
                                    recallItemBean.setRange(jsonArray.getJSONObject(i).getJSONArray("rangeList").getString(0)); // 只取一个
                                    recallItemBean.setUnActiveId(jsonArray.getJSONObject(i).getString("unActiveId"));
                                    recallItemBean.setUnActiveName(jsonArray.getJSONObject(i).getString("unActiveName"));
                                    recallItemBean.setUnActiveType(jsonArray.getJSONObject(i).getIntValue("unActiveType"));
                                    recallItemBean.setRecallTime(jsonArray.getJSONObject(i).getString("recallTime"));
                                    recallItemBean.setCanRecall(jsonArray.getJSONObject(i).getBooleanValue("canRecall"));
                                    recallBeanList.add(recallItemBean);
                                }
                                mDistributionHistoryAdapter.setData(recallBeanList);
                                mDistributionHistoryAdapter.notifyDataSetChanged();
                            } catch (Exception e) {
                                e.printStackTrace();
                                // Rows added before a parse exception stay appended, and unlike
                                // loadData this shows no toast.
                                mDistributionHistoryAdapter.setData(recallBeanList);
                            }
                        } else {
                            showShortToast(baseResponse.getMessage());
                        }
                        easyRefreshLayout.loadMoreComplete();
                    }

                    @Override
                    protected void onError(String errorMsg) {
                        pageNo--;
                        showShortToast("加载失败!");
                        easyRefreshLayout.loadMoreComplete();
                    }
                });
            }
        } else {
            // Example: with totalPages 3 and page 3 loaded, pageNo 3 is not below 3, so this toast
            // shows and no request is made. An empty first result with totalPages 0 reaches here
            // straight away.
            showShortToast("已无更多记录");
            easyRefreshLayout.loadMoreComplete();
        }
    }

    /**
     * Pull-to-refresh: resets the page, the list and the search like loadData(true), but shows no
     * loading dialog. The header shows progress, and every path ends it with refreshComplete.
     */
    @Override
    public void onRefreshing() {
        pageNo = 1;
        recallBeanList.clear();
        mobile = "";
        realName = "";
        mEtPartner.setText("");
        if (machineType == 3 || machineType == 5) {
            AllotRecallCardQueryDTO allotRecallCardQueryDTO = new AllotRecallCardQueryDTO();
            allotRecallCardQueryDTO.setConpartnerId(userId);
            allotRecallCardQueryDTO.setPageNo(pageNo);
            allotRecallCardQueryDTO.setPageSize(pageSize);
            allotRecallCardQueryDTO.setReallName(realName);
            allotRecallCardQueryDTO.setFlowStatus("0");
            if (machineType == 5) {
                allotRecallCardQueryDTO.setType(14);
            } else {
                allotRecallCardQueryDTO.setType(12);
            }
            ZfApiRepository.getInstance().appConpatnerCardLog(allotRecallCardQueryDTO).subscribe(new CommonObserver<BaseRes<CardLogs>>() {
                @Override
                protected void onSuccess(BaseRes baseRes) {
                    if (baseRes.isSuccess()) {
                        CardLogs cardLogs = (CardLogs) baseRes.getContent();
                        if (cardLogs != null) {
                            // As in loadData, a successful card response sets the new totalPages
                            // from getCount.
                            totalPages = cardLogs.getCount();
                            List<CardLogs.ListBean> list = cardLogs.getList();
                            if (list != null && list.size() > 0) {
                                for (int i = 0; i < list.size(); i++) {
                                    RecallItemBean recallItemBean = new RecallItemBean();

                                    recallItemBean.setUnActiveName(list.get(i).getIsOperator());
                                    recallItemBean.setAllotTime(list.get(i).getAllotTime());
                                    if (machineType == 5) {
                                        recallItemBean.setMachineType(5);
                                    } else {
                                        recallItemBean.setMachineType(3);
                                    }
                                    recallItemBean.setRange(list.get(i).getCardNo());
                                    if (list.get(i).getRecallStatus() != null) {
                                        if (list.get(i).getRecallStatus()) {
                                            recallItemBean.setCanRecall(true);
                                        } else {
                                            recallItemBean.setCanRecall(false);
                                        }
                                    } else {
                                        recallItemBean.setCanRecall(false);
                                    }
                                    recallItemBean.setRecallTime(list.get(i).getRecallTime());
                                    recallItemBean.setStatus(list.get(i).getStatus());
                                    recallItemBean.setCount(list.get(i).getCount());
                                    recallBeanList.add(recallItemBean);
                                }
                            }
                        }
                    } else {
                        showShortToast(baseRes.getMessage());
                    }
                    mDistributionHistoryAdapter.setData(recallBeanList);
                    easyRefreshLayout.refreshComplete();
                }

                @Override
                protected void onError(String errorMsg) {
                    mDistributionHistoryAdapter.setData(recallBeanList);
                    easyRefreshLayout.refreshComplete();
                    showShortToast(errorMsg);
                }
            });
        } else {
            // This transfer-log refresh doesn't read "totalPages", so onLoadMore keeps the
            // previous bound.
            TransterLogFromDTO transterLogFromDTO = new TransterLogFromDTO();
            transterLogFromDTO.setAllotRecallStatus(1);
            transterLogFromDTO.setCopartnerId(userId);
            transterLogFromDTO.setPageNo(pageNo);
            transterLogFromDTO.setPageSize(pageSize);
            transterLogFromDTO.setMobile(mobile);
            transterLogFromDTO.setRealName(realName);
            transterLogFromDTO.setType(machineType);
            ZfApiRepository.getInstance().findTransterLogList(jwtToken, transterLogFromDTO).subscribe(new CommonObserver<BaseResponse>() {
                @Override
                protected void onSuccess(BaseResponse baseResponse) {
                    if (baseResponse.isSuccess()) {
                        try {
                            JSONObject jsonObject = JSON.parseObject(baseResponse.getContent());
                            JSONArray jsonArray = jsonObject.getJSONArray("list");
                            for (int i = 0; i < jsonArray.size(); i++) {
                                RecallItemBean recallItemBean = new RecallItemBean();
                                recallItemBean.setActiveId(jsonArray.getJSONObject(i).getString("activeId"));
                                recallItemBean.setActiveName(jsonArray.getJSONObject(i).getString("activeName"));
                                recallItemBean.setActiveType(jsonArray.getJSONObject(i).getIntValue("activeType"));
                                recallItemBean.setAllotTime(jsonArray.getJSONObject(i).getString("allotTime"));
                                recallItemBean.setMachineType(jsonArray.getJSONObject(i).getIntValue("machineType"));
                                recallItemBean.setRange(jsonArray.getJSONObject(i).getJSONArray("rangeList").getString(0)); // 只取一个
                                recallItemBean.setUnActiveId(jsonArray.getJSONObject(i).getString("unActiveId"));
                                recallItemBean.setUnActiveName(jsonArray.getJSONObject(i).getString("unActiveName"));
                                recallItemBean.setUnActiveType(jsonArray.getJSONObject(i).getIntValue("unActiveType"));
                                recallItemBean.setRecallTime(jsonArray.getJSONObject(i).getString("recallTime"));
                                recallItemBean.setCanRecall(jsonArray.getJSONObject(i).getBooleanValue("canRecall"));
                                recallBeanList.add(recallItemBean);
                            }
                            mDistributionHistoryAdapter.setData(recallBeanList);
                            mDistributionHistoryAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                            mDistributionHistoryAdapter.setData(recallBeanList);
                        }
                    } else {
                        showShortToast(baseResponse.getMessage());
                        // The list was emptied at the start of onRefreshing, so a failure response
                        // leaves the screen empty.
                        mDistributionHistoryAdapter.setData(recallBeanList);
                    }
                    easyRefreshLayout.refreshComplete();
                }

                @Override
                protected void onError(String errorMsg) {
                    mDistributionHistoryAdapter.setData(recallBeanList);
                    showShortToast("加载失败!");
                    easyRefreshLayout.refreshComplete();
                }
            });
        }
    }

    /**
     * Runs only for the IME search action. It hides the keyboard, puts the text into exactly one
     * filter and reloads page 1.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            InputMethodManager mgr = (InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE);
            if (mgr.isActive())
                mgr.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
            String realNameOrMobile = mEtPartner.getText().toString();
            mobile = "";
            realName = "";
            // Example: a string of digits accepted by Util.isNumeric goes into mobile; any other
            // text, such as a name, goes into realName. Card tabs send only realName, so a numeric
            // search there loads rows with no filter.
            if (Util.isNumeric(realNameOrMobile)) {
                mobile = realNameOrMobile;
            } else {
                realName = realNameOrMobile;
            }
            // false keeps the typed text in the field, where beforeLoadData would otherwise clear
            // it.
            loadData(false);
        }
        // Returning false marks the action as not consumed, so the system's default handling still
        // runs.
        return false;
    }

}
