/*
 * Shows a paged list of transaction records for one payment type and month, passed in as a JSON
 * "extra" holding type, selectYear and selectMonth. The first load covers today only, or two days
 * ago through today for type 99. Pull-to-refresh reloads page one for today with all filters
 * cleared. Load-more fetches the next page with the current range and filters. The filter screen
 * returns a date range, business name and lower partner, and loading restarts from page one. All
 * these paths call getListByYearMonth and share pageNo, totalPages, the filter fields and the
 * adapter.
 */
package com.obvetor.zhongfu.module.income;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.TimeUtils;
import com.obvetor.base.utils.DeviceUtil;
import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.app.TitleActivity;
import com.obvetor.zhongfu.common.bean.TypePayDetailBean;
import com.obvetor.zhongfu.common.bean.TypePayDetailRes;
import com.obvetor.zhongfu.common.retrofit.observer.BaseRes;
import com.obvetor.zhongfu.common.retrofit.observer.CommonObserver;
import com.obvetor.zhongfu.common.retrofit.service.impl.ZfApiRepository;
import com.obvetor.zhongfu.common.utils.Util;
import com.obvetor.zhongfu.common.widget.recylerview.decoration.SpacItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 交易详情列表
 */
public class TypePayDetailActivity extends TitleActivity implements View.OnClickListener, EasyRefreshLayout.EasyEvent {

    private static final String TAG = "TransactionDetailsActiv";
    private TextView mTvScreen;
    private LinearLayout mLlBack;
    private String jwtToken;
    private String copartnerId;
    private EasyRefreshLayout easyRefreshLayout;
    private RecyclerView mRlvDetail;
    private ConstraintLayout noDataLayout;
    /**
     * Page number, counted from 1. It is set to 1 on the first load, on refresh and on a new
     * filter. onLoadMore raises it before each request and lowers it again if the request fails.
     */
    private int pageNo;
    private int pageSize;
    /**
     * Page count from the latest successful first-page response. It stays 0 until one arrives, so
     * load-more only reports that there are no more records until then.
     */
    private int totalPages;
    /**
     * Backing list for the adapter. loadData replaces it with the response's list, while refresh
     * clears it and refills it through the adapter.
     */
    private List<TypePayDetailBean> tradingRecordList =new ArrayList<>();
    //终端类型
    private int mType;
    /**
     * year and month come from the extra. dayOfMonth holds what Util.getDayOfMonth returns for
     * them.
     */
    private int year, month, dayOfMonth;
    /**
     * The first ten characters of TimeUtils' current-time string, i.e. its yyyy-MM-dd date part.
     */
    private String currentTime;
    private TypePayDetailAdapter adapter;
    /**
     * An empty string means not set. onLoadMore fills empty dates with defaults, and
     * onActivityResult fills them with the selected month's bounds.
     */
    private String mStratTime = "";
    private String mEndTime = "";
    private String mPartner = "";
    private String machinNum = "";
    private TextView mTitle;

    @Override
    protected int setBodyViewId() {
        return R.layout.type_pay_detail_activity;
    }


    @Override
    protected void beforeInitUI(Bundle savedInstanceState) {
        // The starting Intent must carry this JSON string. Keys that are missing read as 0 through
        // getIntValue.
        String extra = getIntent().getStringExtra("extra");
        JSONObject jsonObject = JSON.parseObject(extra);
        mType = jsonObject.getIntValue("type");
        year = jsonObject.getIntValue("selectYear");
        month = jsonObject.getIntValue("selectMonth");
    }

    @Override
    protected void initBodyUI() {
        initTitle();
        noDataLayout = findViewById(R.id.no_data_layout);
        mTitle = findViewById(R.id.tv_title);
        easyRefreshLayout = findViewById(R.id.rlv_layout);
        easyRefreshLayout.addEasyEvent(this);
        easyRefreshLayout.setLoadMoreModel(LoadModel.COMMON_MODEL);
        mRlvDetail = findViewById(R.id.rlv_detail);
        mRlvDetail.setLayoutManager(new LinearLayoutManager(this));
        mRlvDetail.addItemDecoration(new SpacItemDecoration(0, 0, 0, DeviceUtil.dp2px(this, 5)));

        mTvScreen = findViewById(R.id.tv_screen);
        mLlBack = findViewById(R.id.ll_back_left);

        mTvScreen.setOnClickListener(this);
        mLlBack.setOnClickListener(this);
        // Types 0 and 3 share a title. Any type not listed keeps the layout's own title text.
        if(mType==0){
            mTitle.setText("刷卡消费");
        }else if(mType==1){
            mTitle.setText("微信");
        }else if(mType==2){
            mTitle.setText("支付宝");
        }else if(mType==3){
            mTitle.setText("刷卡消费");
        }else if(mType==4){
            mTitle.setText("QQ钱包");
        }else if(mType==5){
            mTitle.setText("快捷支付");
        }else if(mType==6){
            mTitle.setText("津贴奖励");
        }else if(mType==99||mType==66){
            mTitle.setText("激活奖励");
        }
    }

    @Override
    protected void initData() {
        pageNo = 1;
        pageSize = 10;
        jwtToken = Util.getJwtToken(TypePayDetailActivity.this);
        copartnerId = Util.getCopartnerId(TypePayDetailActivity.this);
        //获取当前月最后一天
        dayOfMonth = Util.getDayOfMonth(year, month);
        //获取今天的日期
        currentTime = TimeUtils.getNowString().substring(0, 10);
        // Type 99 starts two days before today and every other type starts today. Both end today,
        // and both pass page 1, size 10 and no filters.
        if(mType==99){
            //获取开始时间，也是激活奖励第一个的时间
            String startDate = TimeUtils.date2String(TimeUtils.getDateByNow(-2, TimeConstants.DAY)).substring(0, 10);
            //获取最近的一天
            loadData(startDate,currentTime);
        }else{
            //获取最近的一天
            loadData(currentTime,currentTime);
        }
    }

    private void initTitle() {
        setTitleLayoutVisiable(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back_left:
                finish();
                break;
            case R.id.tv_screen:
                Intent intent = new Intent(TypePayDetailActivity.this, TypeDetailScreenActivity.class);
                // 101 is used as the request code and is also passed as "code", which the filter
                // screen returns as its result code.
                intent.putExtra("code", 101);
                startActivityForResult(intent, 101);
                break;
        }
    }

    @Override
    public void onLoadMore() {
        // With totalPages 3, for example, pages 2 and 3 load and the next pull shows the
        // no-more-records toast.
        if (pageNo < totalPages) {
            // Unset dates get the same defaults as the first load, so the next page continues the
            // range already shown.
            if ("".equals(mStratTime)) {
                if(mType==99) {
                    mStratTime = TimeUtils.date2String(TimeUtils.getDateByNow(-2, TimeConstants.DAY)).substring(0, 10);
                }else{
                    mStratTime=currentTime;
                }
            }
            if ("".equals(mEndTime)) {
                mEndTime = currentTime;
            }
            // Raised before the call. onError lowers it again so that a retry asks for the same
            // page.
            pageNo = pageNo + 1;
            ZfApiRepository.getInstance().getListByYearMonth(copartnerId, mEndTime, "", mPartner, pageNo, pageSize,mType,machinNum,mStratTime).subscribe(new CommonObserver<BaseRes<TypePayDetailRes>>() {
                @Override
                protected void onError(String errorMsg) {
                    pageNo = pageNo - 1;
                    showLongToast("加载失败!");
                    easyRefreshLayout.loadMoreComplete();
                }

                @Override
                protected void onSuccess(BaseRes<TypePayDetailRes> response) {
                    if (response.isSuccess()) {
                        TypePayDetailRes typePayDetailRes = response.getContent();
                        if (typePayDetailRes != null){
                            // Appends the page to the list the adapter already holds, keeping the
                            // rows already shown.
                            adapter.getData().addAll(typePayDetailRes.getList());
                            adapter.notifyDataSetChanged();
                        }
                    }
                    easyRefreshLayout.loadMoreComplete();
                }
            });
        } else {
            showShortToast("暂无更多记录");
            easyRefreshLayout.loadMoreComplete();
        }
    }

    @Override
    public void onRefreshing() {
        pageNo = 1;
        // Refresh drops every filter and pins both dates to today for every type, type 99
        // included.
        clearSearchCondition();
        mStratTime = currentTime;
        mEndTime = currentTime;
        ZfApiRepository.getInstance().getListByYearMonth(copartnerId, currentTime, "", mPartner, pageNo, pageSize,mType,machinNum,currentTime).subscribe(new CommonObserver<BaseRes<TypePayDetailRes>>() {
            @Override
            protected void onError(String errorMsg) {
                showLongToast("加载失败!");
                easyRefreshLayout.refreshComplete();
            }

            @Override
            protected void onSuccess(BaseRes<TypePayDetailRes> response) {
                if (response.isSuccess()) {
                    TypePayDetailRes  typePayDetailRes = response.getContent();
                    if (typePayDetailRes != null) {
                        // Updated from the refresh response so that load-more follows the new page
                        // count.
                        totalPages = typePayDetailRes.getTotalPages();
                        tradingRecordList.clear();
                        // Built here only when no earlier load created an adapter. When one exists
                        // it was built on tradingRecordList, so the clear above also empties its
                        // rows before the new page is added.
                        if (adapter == null) {
                            adapter = new TypePayDetailAdapter(R.layout.item_pay_detail, tradingRecordList);
                            mRlvDetail.setAdapter(adapter);
                        }
                        adapter.getData().addAll(typePayDetailRes.getList());
                        adapter.notifyDataSetChanged();
                    }

                }
                easyRefreshLayout.refreshComplete();
            }
        });

    }

    /**
     * Loads page pageNo for the given range. On non-empty data it builds a new adapter over the
     * response list; otherwise it shows the no-data layout. Note that the request takes the end
     * date before the start date.
     */
    private void loadData(String startTime, String endTime) {
        try{
            showLoadingDialog("正在加载中...");
            // Argument order: copartnerId, end date, an empty string, business name, page, page
            // size, type, lower partner, start date.
            ZfApiRepository.getInstance().getListByYearMonth(copartnerId, endTime, "", mPartner, pageNo, pageSize, mType,machinNum,startTime).subscribe(new CommonObserver<BaseRes>() {
                @Override
                protected void onError(String errorMsg) {
                    showShortToast("加载失败!");
                    dismissLoadingDialog();
                }

                @Override
                protected void onSuccess(BaseRes baseRes) {
                    if (baseRes.isSuccess()) {
                        TypePayDetailRes  typePayDetailRes = (TypePayDetailRes) baseRes.getContent();
                        if (typePayDetailRes != null) {
                            totalPages = typePayDetailRes.getTotalPages();
                            tradingRecordList = typePayDetailRes.getList();
                            // Rows are shown only when the list has entries. An empty list or null
                            // content switches to the no-data layout and keeps the old adapter.
                            if (tradingRecordList.size()>0){
                                easyRefreshLayout.setVisibility(View.VISIBLE);
                                noDataLayout.setVisibility(View.GONE);
                                adapter = new TypePayDetailAdapter(R.layout.item_pay_detail, tradingRecordList);
                                mRlvDetail.setAdapter(adapter);
                            }else{
                                easyRefreshLayout.setVisibility(View.GONE);
                                noDataLayout.setVisibility(View.VISIBLE);
                            }
                        } else {
                            easyRefreshLayout.setVisibility(View.GONE);
                            noDataLayout.setVisibility(View.VISIBLE);
                        }
                    }
                    // Runs for every response, successful or not.
                    dismissLoadingDialog();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    private void clearSearchCondition() {
        mStratTime = "";
        mEndTime = "";
        mPartner = "";
        machinNum = "";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result 100 is only logged. Result 101 comes from the filter screen and triggers a
        // reload.
        if (resultCode == 100) {
            Log.d(TAG, "onActivityResult: " + data.getStringExtra("name"));
        }
        if (resultCode == 101) {
            noDataLayout.setVisibility(View.GONE);
            mStratTime = data.getStringExtra("startTime");
            mEndTime = data.getStringExtra("endTime");
            mPartner = data.getStringExtra("businessName");
            machinNum = data.getStringExtra("lowerPartner");
            // An unset or placeholder start becomes day 1 of the selected month. The end below
            // becomes day getDayOfMonth(year, month) of that month.
            if ("".equals(mStratTime) || "0000-00-00".equals(mStratTime)) {
                mStratTime = Util.getFormatDate(year, month, 1);
            }
            if ("".equals(mEndTime) || "0000-00-00".equals(mEndTime)) {
                mEndTime = Util.getFormatDate(year, month, Util.getDayOfMonth(year, month));
            }
            // 新的筛选条件从第一页开始加载
            pageNo = 1;
            loadData(mStratTime, mEndTime);
        }
    }
}
