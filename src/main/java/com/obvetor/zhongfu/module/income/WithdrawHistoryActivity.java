/*
 * Shows a paged list of withdrawal records in a RecyclerView inside an EasyRefreshLayout, with
 * pull-to-refresh and load-more. initData reads machineType from the launching intent's "extra"
 * JSON and fetches page 1 from one of three ZfApiRepository endpoints. onRefreshing and onLoadMore
 * make the same three-way choice to fetch page 1 again or the next page. Each successful response
 * is parsed field by field into WithdrawRecord objects and sets totalPages, which caps load-more.
 * pageNo, totalPages, historyList and adapter are shared by all these paths, and refreshGeneration
 * lets late load-more responses be dropped after a refresh.
 */
package com.obvetor.zhongfu.module.income;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ajguan.library.EasyRefreshLayout;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.app.TitleActivity;
import com.obvetor.zhongfu.common.bean.WithdrawRecord;
import com.obvetor.zhongfu.common.retrofit.observer.BaseRes;
import com.obvetor.zhongfu.common.retrofit.observer.BaseResponse;
import com.obvetor.zhongfu.common.retrofit.observer.CommonObserver;
import com.obvetor.zhongfu.common.retrofit.service.impl.ZfApiRepository;
import com.obvetor.zhongfu.common.utils.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * Overrides TitleActivity's setBodyViewId, initBodyUI and initData. It is registered as the
 * EasyRefreshLayout event handler, so it receives onRefreshing and onLoadMore, and as the click
 * listener of the back layout.
 */
public class WithdrawHistoryActivity extends TitleActivity implements EasyRefreshLayout.EasyEvent, View.OnClickListener {
    /**
     * Gets a LinearLayoutManager in initBodyUI but no adapter there; an adapter is set only after
     * a successful page-1 response, so the list stays blank until one arrives.
     */
    private RecyclerView recyclerView;
    /**
     * Rows given to the adapter constructor. It is created empty in initData and filled by the
     * page-1 loaders. Each refresh clears it first, and load-more for the third endpoint appends
     * to it directly.
     */
    private List<WithdrawRecord> historyList;
    private EasyRefreshLayout easyRefreshLayout;
    /**
     * 1-based number of the last page requested. It starts at 1 and onRefreshing resets it to 1.
     * onLoadMore raises it before sending, and abandonLoadMore lowers it again when that request
     * fails within the same refresh generation.
     */
    private int pageNo = 1;
    /**
     * Fixed page size sent with every request. If every page holds 5 rows and the server reports
     * totalPages 4, the initial load plus three load-mores show at most 20 rows.
     */
    private int pageSize = 5;
    /**
     * Page count from the most recent successful response. Until one arrives it is 0, so
     * onLoadMore takes its no-more-records branch. A response without a "totalPages" key also
     * reads as 0 through getIntValue, which stops further load-more.
     */
    private int totalPages;
    /**
     * Bumped by every refresh, so load-more responses sent before it can be told apart.
     */
    private int refreshGeneration;
    /**
     * Null until the first successful page-1 load builds it over historyList. onRefreshing builds
     * it only if it is still null for the first two endpoints, but replaces it on every success
     * for the third.
     */
    private WithdrawHistory2Adapter adapter;
    /**
     * Back control in the body layout; clicking it runs onClick, which closes the activity.
     */
    private LinearLayout mLlBack;
    /**
     * Read once in initData. Value 0 selects getWithdrawHistory and 1 selects
     * listExtractCashLogByApp. Any other value, for example 2 or -1, selects
     * listExtractCashLogByAppDq in initData, onRefreshing and onLoadMore alike.
     */
    public int machineType;

    private static final String TAG = "WithdrawHistoryActivity";

    @Override
    protected void initBodyUI() {
        // Hides the inherited title bar before the body views are wired up.
        initTitle();
        // The layout returned by setBodyViewId must contain withdraw_layout, ll_back_left and
        // withdraw_detail, or these findViewById calls return null and the calls made on them next
        // will throw.
        easyRefreshLayout = findViewById(R.id.withdraw_layout);
        mLlBack = findViewById(R.id.ll_back_left);
        mLlBack.setOnClickListener(this);
        // Registers this activity with the refresh layout, so a pull runs onRefreshing and
        // reaching the end of the list runs onLoadMore.
        easyRefreshLayout.addEasyEvent(this);
        recyclerView = findViewById(R.id.withdraw_detail);
        // The default LinearLayoutManager gives a vertical list, one WithdrawRecord per row.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }


    @Override
    protected void initData() {
        super.initData();
        // machineType comes from a JSON string stored under the intent extra "extra". fastjson's
        // getIntValue returns 0 when the key is absent, so a missing machineType selects the first
        // endpoint.
        machineType = JSON.parseObject(getIntent().getStringExtra("extra")).getIntValue("machineType");
        // historyList is created here, not where it is declared. onRefreshing calls
        // historyList.clear(), so a refresh expects initData to have run first.
        historyList = new ArrayList<>();
        Log.d(TAG, "initData: " + machineType);
        // Each of the three branches below sends the first page (pageNo is 1 here) with pageSize 5
        // and parses the same record fields. They differ only in the endpoint and in the response
        // wrapper type.
        if (machineType == 0) {
            // Of the three endpoints, only this one also takes the JWT token as well as the
            // copartner id.
            ZfApiRepository.getInstance().getWithdrawHistory(
                    Util.getJwtToken(this), Util.getCopartnerId(this), pageNo, pageSize).subscribe(new CommonObserver<BaseResponse>() {
                @Override
                protected void onSuccess(BaseResponse response) {
                    // An unsuccessful response only skips this block. historyList stays empty,
                    // adapter stays null and totalPages stays 0, so load-more will only show its
                    // no-more-records toast.
                    if (response.isSuccess()) {
                        JSONObject obj = JSON.parseObject(response.getContent());
                        // Stores the server's page count, which onLoadMore compares with pageNo.
                        totalPages = obj.getIntValue("totalPages");
                        JSONArray jsonArray = obj.getJSONArray("list");
                        // Each element of "list" becomes one WithdrawRecord. Through fastjson's
                        // getIntValue, getDoubleValue and getBooleanValue, absent numeric keys
                        // read as 0 and absent booleans as false, while getString leaves absent
                        // strings null. For example, a row with no "extractCashFee" gets a fee of
                        // 0.0.
                        for (int i = 0; i < jsonArray.size(); i++) {
                            WithdrawRecord record = new WithdrawRecord();
                            record.setId(jsonArray.getJSONObject(i).getString("id"));
                            record.setIsNewRecord(jsonArray.getJSONObject(i).getBooleanValue("isNewRecord"));
                            record.setRemarks(jsonArray.getJSONObject(i).getString("remarks"));
                            record.setCreateDate(jsonArray.getJSONObject(i).getString("createDate"));
                            record.setUpdateDate(jsonArray.getJSONObject(i).getString("updateDate"));
                            record.setSerialNo(jsonArray.getJSONObject(i).getString("serialNo"));
                            record.setCopartnerId(jsonArray.getJSONObject(i).getString("copartnerId"));
                            record.setCopartnerName(jsonArray.getJSONObject(i).getString("copartnerName"));
                            record.setMobile(jsonArray.getJSONObject(i).getString("mobile"));
                            record.setExtractCashApplyAmount(jsonArray.getJSONObject(i).getDoubleValue("extractCashApplyAmount"));
                            record.setExtractCashRealAmount(jsonArray.getJSONObject(i).getDoubleValue("extractCashRealAmount"));
                            record.setExtractCashFee(jsonArray.getJSONObject(i).getDoubleValue("extractCashFee"));
                            record.setBankName(jsonArray.getJSONObject(i).getString("bankName"));
                            record.setBankNo(jsonArray.getJSONObject(i).getString("bankNo"));
                            record.setExtractCash(jsonArray.getJSONObject(i).getString("extractCash"));
                            record.setExtractCashSureTime(jsonArray.getJSONObject(i).getString("extractCashSureTime"));
                            record.setStatus(jsonArray.getJSONObject(i).getIntValue("status"));
                            historyList.add(record);
                        }
                        // The adapter is created here once the first page has arrived. The
                        // load-more append paths for machineType 0 and 1 call adapter.getData(),
                        // so they depend on this or a refresh having run.
                        adapter = new WithdrawHistory2Adapter(R.layout.item_withdrawhistory, historyList);
                        recyclerView.setAdapter(adapter);
                    }
                }

                @Override
                protected void onError(String errorMsg) {
                    // The initial load shows no refresh spinner, so on error the message is only
                    // toasted. Nothing else changes, and the list stays empty until a
                    // pull-to-refresh.
                    showShortToast(errorMsg);
                }
            });
        } else if (machineType == 1) {
            // Second endpoint, sent with the copartner id but no token. BaseRes content goes
            // through toString() before JSON parsing, while BaseResponse content in the first
            // branch is parsed as returned.
            ZfApiRepository.getInstance().listExtractCashLogByApp(
                    Util.getCopartnerId(this), pageNo, pageSize).subscribe(new CommonObserver<BaseRes>() {

                @Override
                protected void onSuccess(BaseRes baseRes) {
                    if (baseRes.isSuccess()) {
                        JSONObject obj = JSON.parseObject(baseRes.getContent().toString());
                        totalPages = obj.getIntValue("totalPages");
                        JSONArray jsonArray = obj.getJSONArray("list");
                        for (int i = 0; i < jsonArray.size(); i++) {
                            WithdrawRecord record = new WithdrawRecord();
                            record.setId(jsonArray.getJSONObject(i).getString("id"));
                            record.setIsNewRecord(jsonArray.getJSONObject(i).getBooleanValue("isNewRecord"));
                            record.setRemarks(jsonArray.getJSONObject(i).getString("remarks"));
                            record.setCreateDate(jsonArray.getJSONObject(i).getString("createDate"));
                            record.setUpdateDate(jsonArray.getJSONObject(i).getString("updateDate"));
                            record.setSerialNo(jsonArray.getJSONObject(i).getString("serialNo"));
                            record.setCopartnerId(jsonArray.getJSONObject(i).getString("copartnerId"));
                            record.setCopartnerName(jsonArray.getJSONObject(i).getString("copartnerName"));
                            record.setMobile(jsonArray.getJSONObject(i).getString("mobile"));
                            record.setExtractCashApplyAmount(jsonArray.getJSONObject(i).getDoubleValue("extractCashApplyAmount"));
                            record.setExtractCashRealAmount(jsonArray.getJSONObject(i).getDoubleValue("extractCashRealAmount"));
                            record.setExtractCashFee(jsonArray.getJSONObject(i).getDoubleValue("extractCashFee"));
                            record.setBankName(jsonArray.getJSONObject(i).getString("bankName"));
                            record.setBankNo(jsonArray.getJSONObject(i).getString("bankNo"));
                            record.setExtractCash(jsonArray.getJSONObject(i).getString("extractCash"));
                            record.setExtractCashSureTime(jsonArray.getJSONObject(i).getString("extractCashSureTime"));
                            record.setStatus(jsonArray.getJSONObject(i).getIntValue("status"));
                            historyList.add(record);
                        }
                        adapter = new WithdrawHistory2Adapter(R.layout.item_withdrawhistory, historyList);
                        recyclerView.setAdapter(adapter);
                    }
                }

                @Override
                protected void onError(String errorMsg) {
                    showShortToast(errorMsg);
                }
            });
        } else {
            // Fallback endpoint, used for every machineType other than 0 and 1.
            ZfApiRepository.getInstance().listExtractCashLogByAppDq(
                    Util.getCopartnerId(this), pageNo, pageSize).subscribe(new CommonObserver<BaseRes>() {

                @Override
                protected void onSuccess(BaseRes baseRes) {
                    if (baseRes.isSuccess()) {
                        // Same parsing as the other branches: totalPages is stored and each "list"
                        // element is copied into historyList before the adapter is created.
                        JSONObject obj = JSON.parseObject(baseRes.getContent().toString());
                        totalPages = obj.getIntValue("totalPages");
                        JSONArray jsonArray = obj.getJSONArray("list");
                        for (int i = 0; i < jsonArray.size(); i++) {
                            WithdrawRecord record = new WithdrawRecord();
                            record.setId(jsonArray.getJSONObject(i).getString("id"));
                            record.setIsNewRecord(jsonArray.getJSONObject(i).getBooleanValue("isNewRecord"));
                            record.setRemarks(jsonArray.getJSONObject(i).getString("remarks"));
                            record.setCreateDate(jsonArray.getJSONObject(i).getString("createDate"));
                            record.setUpdateDate(jsonArray.getJSONObject(i).getString("updateDate"));
                            record.setSerialNo(jsonArray.getJSONObject(i).getString("serialNo"));
                            record.setCopartnerId(jsonArray.getJSONObject(i).getString("copartnerId"));
                            record.setCopartnerName(jsonArray.getJSONObject(i).getString("copartnerName"));
                            record.setMobile(jsonArray.getJSONObject(i).getString("mobile"));
                            record.setExtractCashApplyAmount(jsonArray.getJSONObject(i).getDoubleValue("extractCashApplyAmount"));
                            record.setExtractCashRealAmount(jsonArray.getJSONObject(i).getDoubleValue("extractCashRealAmount"));
                            record.setExtractCashFee(jsonArray.getJSONObject(i).getDoubleValue("extractCashFee"));
                            record.setBankName(jsonArray.getJSONObject(i).getString("bankName"));
                            record.setBankNo(jsonArray.getJSONObject(i).getString(
                                    "bankNo"));
                            record.setExtractCash(jsonArray.getJSONObject(i).getString("extractCash"));
                            record.setExtractCashSureTime(jsonArray.getJSONObject(i).getString("extractCashSureTime"));
                            record.setStatus(jsonArray.getJSONObject(i).getIntValue("status"));
                            historyList.add(record);
                        }
                        adapter = new WithdrawHistory2Adapter(R.layout.item_withdrawhistory, historyList);
                        recyclerView.setAdapter(adapter);
                    }
                }

                @Override
                protected void onError(String errorMsg) {
                    showShortToast(errorMsg);
                }
            });
        }
    }

    /**
     * Passes View.GONE to the inherited setTitleLayoutVisiable. ll_back_left in the body layout is
     * the control that closes the screen.
     */
    private void initTitle() {
        setTitleLayoutVisiable(View.GONE);
    }

    /**
     * Body layout for this screen. Its view ids are the ones initBodyUI looks up.
     */
    @Override
    protected int setBodyViewId() {
        return R.layout.withdraw_history;
    }

    /**
     * Called by EasyRefreshLayout at the end of the list. Worked case: page 1 reports totalPages
     * 3, and 1 < 3, so page 2 is requested. If it fails, pageNo returns to 1 and the next call
     * retries page 2. If it succeeds, the next call asks for page 3, and after that 3 < 3 is
     * false, so the toast branch runs.
     */
    @Override
    public void onLoadMore() {
        if (pageNo < totalPages) {
            // pageNo moves forward before the request is sent, so the request below asks for the
            // new page. An error or unsuccessful response moves it back.
            pageNo += 1;
            // Generation at send time, captured as a final local. Each callback compares it with
            // the current field to detect a refresh that started while this request was in flight.
            final int generation = refreshGeneration;
            if (machineType == 0) {
                ZfApiRepository.getInstance().getWithdrawHistory(
                        Util.getJwtToken(this), Util.getCopartnerId(this), pageNo, pageSize).subscribe(new CommonObserver<BaseResponse>() {
                    @Override
                    protected void onSuccess(BaseResponse response) {
                        // A stale response (generation changed) and a server-side failure are both
                        // dropped without touching the list. abandonLoadMore decides whether to
                        // roll back pageNo. Example: page 2 is requested at generation 0, the user
                        // refreshes (generation 1, pageNo 1), then page 2 arrives. It is discarded
                        // and pageNo stays 1.
                        if (generation != refreshGeneration || !response.isSuccess()) {
                            abandonLoadMore(generation);
                            return;
                        }
                        JSONObject obj = JSON.parseObject(response.getContent());
                        // totalPages is overwritten by every page, so the load-more limit follows
                        // the server's current count and not only the one from page 1.
                        totalPages = obj.getIntValue("totalPages");
                        JSONArray jsonArray = obj.getJSONArray("list");
                        // New rows are collected in a separate list, appended in one addAll
                        // through the adapter's data, and then the whole list is redrawn with
                        // notifyDataSetChanged.
                        List<WithdrawRecord> list = new ArrayList<>();
                        for (int i = 0; i < jsonArray.size(); i++) {
                            WithdrawRecord record = new WithdrawRecord();
                            record.setId(jsonArray.getJSONObject(i).getString("id"));
                            record.setIsNewRecord(jsonArray.getJSONObject(i).getBooleanValue("isNewRecord"));
                            record.setRemarks(jsonArray.getJSONObject(i).getString("remarks"));
                            record.setCreateDate(jsonArray.getJSONObject(i).getString("createDate"));
                            record.setUpdateDate(jsonArray.getJSONObject(i).getString("updateDate"));
                            record.setSerialNo(jsonArray.getJSONObject(i).getString("serialNo"));
                            record.setCopartnerId(jsonArray.getJSONObject(i).getString("copartnerId"));
                            record.setCopartnerName(jsonArray.getJSONObject(i).getString("copartnerName"));
                            record.setMobile(jsonArray.getJSONObject(i).getString("mobile"));
                            record.setExtractCashApplyAmount(jsonArray.getJSONObject(i).getDoubleValue("extractCashApplyAmount"));
                            record.setExtractCashRealAmount(jsonArray.getJSONObject(i).getDoubleValue("extractCashRealAmount"));
                            record.setExtractCashFee(jsonArray.getJSONObject(i).getDoubleValue("extractCashFee"));
                            record.setBankName(jsonArray.getJSONObject(i).getString("bankName"));
                            record.setBankNo(jsonArray.getJSONObject(i).getString("bankNo"));
                            record.setExtractCash(jsonArray.getJSONObject(i).getString("extractCash"));
                            record.setExtractCashSureTime(jsonArray.getJSONObject(i).getString("extractCashSureTime"));
                            record.setStatus(jsonArray.getJSONObject(i).getIntValue("status"));
                            list.add(record);
                        }
                        adapter.getData().addAll(list);
                        adapter.notifyDataSetChanged();
                        // Ends the footer's loading state on success. The failure paths end it
                        // inside abandonLoadMore instead.
                        easyRefreshLayout.loadMoreComplete();

                    }

                    @Override
                    protected void onError(String errorMsg) {
                        // The error is toasted, then the page increment is undone through
                        // abandonLoadMore if no refresh has happened since the send.
                        showShortToast(errorMsg);
                        abandonLoadMore(generation);
                    }
                });
            } else if (machineType == 1) {
                // Second endpoint, with the same flow as the first branch: generation and success
                // guard, parse into a separate list, append through adapter.getData(), redraw,
                // close the footer.
                ZfApiRepository.getInstance().listExtractCashLogByApp(
                        Util.getCopartnerId(this), pageNo, pageSize).subscribe(new CommonObserver<BaseRes>() {

                    @Override
                    protected void onSuccess(BaseRes baseRes) {
                        // Same guard as the first branch: the response is dropped if a refresh has
                        // bumped refreshGeneration since the send or if the server reports
                        // failure.
                        if (generation != refreshGeneration || !baseRes.isSuccess()) {
                            abandonLoadMore(generation);
                            return;
                        }
                        if (baseRes.isSuccess()) {
                            JSONObject obj = JSON.parseObject(baseRes.getContent().toString());
                            totalPages = obj.getIntValue("totalPages");
                            JSONArray jsonArray = obj.getJSONArray("list");
                            List<WithdrawRecord> list = new ArrayList<>();
                            for (int i = 0; i < jsonArray.size(); i++) {
                                WithdrawRecord record = new WithdrawRecord();
                                record.setId(jsonArray.getJSONObject(i).getString("id"));
                                record.setIsNewRecord(jsonArray.getJSONObject(i).getBooleanValue("isNewRecord"));
                                record.setRemarks(jsonArray.getJSONObject(i).getString("remarks"));
                                record.setCreateDate(jsonArray.getJSONObject(i).getString("createDate"));
                                record.setUpdateDate(jsonArray.getJSONObject(i).getString("updateDate"));
                                record.setSerialNo(jsonArray.getJSONObject(i).getString("serialNo"));
                                record.setCopartnerId(jsonArray.getJSONObject(i).getString("copartnerId"));
                                record.setCopartnerName(jsonArray.getJSONObject(i).getString("copartnerName"));
                                record.setMobile(jsonArray.getJSONObject(i).getString("mobile"));
                                record.setExtractCashApplyAmount(jsonArray.getJSONObject(i).getDoubleValue("extractCashApplyAmount"));
                                record.setExtractCashRealAmount(jsonArray.getJSONObject(i).getDoubleValue("extractCashRealAmount"));
                                record.setExtractCashFee(jsonArray.getJSONObject(i).getDoubleValue("extractCashFee"));
                                record.setBankName(jsonArray.getJSONObject(i).getString("bankName"));
                                record.setBankNo(jsonArray.getJSONObject(i).getString("bankNo"));
                                record.setExtractCash(jsonArray.getJSONObject(i).getString("extractCash"));
                                record.setExtractCashSureTime(jsonArray.getJSONObject(i).getString("extractCashSureTime"));
                                record.setStatus(jsonArray.getJSONObject(i).getIntValue("status"));
                                list.add(record);
                            }
                            adapter.getData().addAll(list);
                            adapter.notifyDataSetChanged();
                            easyRefreshLayout.loadMoreComplete();
                        }
                    }

                    @Override
                    protected void onError(String errorMsg) {
                        showShortToast(errorMsg);
                        abandonLoadMore(generation);
                    }
                });
            } else {
                // Third endpoint. The guard matches the other branches, but the parsed rows are
                // added straight to historyList, so this branch needs no separate list.
                ZfApiRepository.getInstance().listExtractCashLogByAppDq(
                        Util.getCopartnerId(this), pageNo, pageSize).subscribe(new CommonObserver<BaseRes>() {

                    @Override
                    protected void onSuccess(BaseRes baseRes) {
                        // The guard runs before any row is added, so a response that arrives after
                        // a refresh cannot mix old-page rows into the list that the refresh has
                        // just cleared.
                        if (generation != refreshGeneration || !baseRes.isSuccess()) {
                            abandonLoadMore(generation);
                            return;
                        }
                        if (baseRes.isSuccess()) {
                            JSONObject obj = JSON.parseObject(baseRes.getContent().toString());
                            totalPages = obj.getIntValue("totalPages");
                            JSONArray jsonArray = obj.getJSONArray("list");
                            for (int i = 0; i < jsonArray.size(); i++) {
                                WithdrawRecord record = new WithdrawRecord();
                                record.setId(jsonArray.getJSONObject(i).getString("id"));
                                record.setIsNewRecord(jsonArray.getJSONObject(i).getBooleanValue("isNewRecord"));
                                record.setRemarks(jsonArray.getJSONObject(i).getString("remarks"));
                                record.setCreateDate(jsonArray.getJSONObject(i).getString("createDate"));
                                record.setUpdateDate(jsonArray.getJSONObject(i).getString("updateDate"));
                                record.setSerialNo(jsonArray.getJSONObject(i).getString("serialNo"));
                                record.setCopartnerId(jsonArray.getJSONObject(i).getString("copartnerId"));
                                record.setCopartnerName(jsonArray.getJSONObject(i).getString("copartnerName"));
                                record.setMobile(jsonArray.getJSONObject(i).getString("mobile"));
                                record.setExtractCashApplyAmount(jsonArray.getJSONObject(i).getDoubleValue("extractCashApplyAmount"));
                                record.setExtractCashRealAmount(jsonArray.getJSONObject(i).getDoubleValue("extractCashRealAmount"));
                                record.setExtractCashFee(jsonArray.getJSONObject(i).getDoubleValue("extractCashFee"));
                                record.setBankName(jsonArray.getJSONObject(i).getString("bankName"));
                                record.setBankNo(jsonArray.getJSONObject(i).getString(
                                        "bankNo"));
                                record.setExtractCash(jsonArray.getJSONObject(i).getString("extractCash"));
                                record.setExtractCashSureTime(jsonArray.getJSONObject(i).getString("extractCashSureTime"));
                                record.setStatus(jsonArray.getJSONObject(i).getIntValue("status"));
                                // Unlike the other two load-more branches, this one adds rows to
                                // historyList, which backs the adapter, instead of appending to
                                // adapter.getData().
                                historyList.add(record);
                            }
                            // Redraws after the rows were added to historyList, without replacing
                            // the adapter.
                            adapter.notifyDataSetChanged();
                            easyRefreshLayout.loadMoreComplete();
                        }
                    }

                    @Override
                    protected void onError(String errorMsg) {
                        showShortToast(errorMsg);
                        abandonLoadMore(generation);
                    }
                });
            }
        } else {
            // Reached when pageNo is not below totalPages, including when totalPages is still 0
            // before any successful load. No request is sent and the footer is closed immediately.
            showShortToast("暂无更多记录");
            easyRefreshLayout.loadMoreComplete();
        }
    }

    /**
     * Shared failure path for load-more. It undoes the pageNo increment, so the next attempt asks
     * for the same page again, then closes the footer. Example: page 2 fails in the same
     * generation, pageNo goes back to 1, and the next onLoadMore asks for page 2 again.
     */
    private void abandonLoadMore(int generation) {
        // A refresh since the request was sent has already reset pageNo.
        if (generation == refreshGeneration) {
            pageNo -= 1;
        }
        // Called on every abandoned request, stale or not, so the load-more footer never stays
        // stuck in its loading state.
        easyRefreshLayout.loadMoreComplete();
    }

    /**
     * Pull-to-refresh handler. It restarts from page 1 for the current machineType and rebuilds
     * the list from the response.
     */
    @Override
    public void onRefreshing() {
        // The order matters. pageNo is reset before the requests below read it, refreshGeneration
        // is bumped so that load-more responses still in flight are discarded, and historyList is
        // emptied so page 1 is not added after the old rows.
        pageNo = 1;
        refreshGeneration++;
        historyList.clear();
        // adapter is still null if no earlier load succeeded. When it exists, it redraws the
        // emptied list at once, so old rows vanish before the response arrives.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // Refresh responses are not checked against refreshGeneration. Every outcome (success,
        // unsuccessful response, error) ends with refreshComplete so the pull spinner stops.
        if (machineType == 0) {
            ZfApiRepository.getInstance().getWithdrawHistory(
                    Util.getJwtToken(this), Util.getCopartnerId(this), pageNo, pageSize).subscribe(new CommonObserver<BaseResponse>() {
                @Override
                protected void onSuccess(BaseResponse response) {
                    if (response.isSuccess()) {
                        JSONObject obj = JSON.parseObject(response.getContent());
                        totalPages = obj.getIntValue("totalPages");
                        JSONArray jsonArray = obj.getJSONArray("list");
                        List<WithdrawRecord> list = new ArrayList<>();
                        for (int i = 0; i < jsonArray.size(); i++) {
                            WithdrawRecord record = new WithdrawRecord();
                            record.setId(jsonArray.getJSONObject(i).getString("id"));
                            record.setIsNewRecord(jsonArray.getJSONObject(i).getBooleanValue("isNewRecord"));
                            record.setRemarks(jsonArray.getJSONObject(i).getString("remarks"));
                            record.setCreateDate(jsonArray.getJSONObject(i).getString("createDate"));
                            record.setUpdateDate(jsonArray.getJSONObject(i).getString("updateDate"));
                            record.setSerialNo(jsonArray.getJSONObject(i).getString("serialNo"));
                            record.setCopartnerId(jsonArray.getJSONObject(i).getString("copartnerId"));
                            record.setCopartnerName(jsonArray.getJSONObject(i).getString("copartnerName"));
                            record.setMobile(jsonArray.getJSONObject(i).getString("mobile"));
                            record.setExtractCashApplyAmount(jsonArray.getJSONObject(i).getDoubleValue("extractCashApplyAmount"));
                            record.setExtractCashRealAmount(jsonArray.getJSONObject(i).getDoubleValue("extractCashRealAmount"));
                            record.setExtractCashFee(jsonArray.getJSONObject(i).getDoubleValue("extractCashFee"));
                            record.setBankName(jsonArray.getJSONObject(i).getString("bankName"));
                            record.setBankNo(jsonArray.getJSONObject(i).getString("bankNo"));
                            record.setExtractCash(jsonArray.getJSONObject(i).getString("extractCash"));
                            record.setExtractCashSureTime(jsonArray.getJSONObject(i).getString("extractCashSureTime"));
                            record.setStatus(jsonArray.getJSONObject(i).getIntValue("status"));
                            list.add(record);
                        }
                        // If the initial load failed, the adapter is created here over historyList
                        // the first time a refresh succeeds. From then on the new rows are added
                        // through adapter.getData().
                        if (adapter == null) {
                            adapter = new WithdrawHistory2Adapter(R.layout.item_withdrawhistory, historyList);
                            recyclerView.setAdapter(adapter);
                        }
                        adapter.getData().addAll(list);
                        adapter.notifyDataSetChanged();
                        // refreshComplete is also called for an unsuccessful response and on the
                        // onError path below.
                        easyRefreshLayout.refreshComplete();

                    } else {
                        // An unsuccessful response still stops the spinner and leaves the list
                        // empty, as it was cleared above.
                        easyRefreshLayout.refreshComplete();
                    }
                }

                @Override
                protected void onError(String errorMsg) {
                    // The error is toasted and the spinner stopped. totalPages keeps its old
                    // value, while pageNo stays at 1.
                    showShortToast(errorMsg);
                    easyRefreshLayout.refreshComplete();
                }
            });
        } else if (machineType == 1) {
            // Second endpoint, sent with the copartner id only. Same rebuild as the first branch,
            // with BaseRes content turned into text before parsing.
            ZfApiRepository.getInstance().listExtractCashLogByApp(
                    Util.getCopartnerId(this), pageNo, pageSize).subscribe(new CommonObserver<BaseRes>() {

                @Override
                protected void onSuccess(BaseRes baseRes) {
                    if (baseRes.isSuccess()) {
                        JSONObject obj = JSON.parseObject(baseRes.getContent().toString());
                        totalPages = obj.getIntValue("totalPages");
                        JSONArray jsonArray = obj.getJSONArray("list");
                        List<WithdrawRecord> list = new ArrayList<>();
                        for (int i = 0; i < jsonArray.size(); i++) {
                            WithdrawRecord record = new WithdrawRecord();
                            record.setId(jsonArray.getJSONObject(i).getString("id"));
                            record.setIsNewRecord(jsonArray.getJSONObject(i).getBooleanValue("isNewRecord"));
                            record.setRemarks(jsonArray.getJSONObject(i).getString("remarks"));
                            record.setCreateDate(jsonArray.getJSONObject(i).getString("createDate"));
                            record.setUpdateDate(jsonArray.getJSONObject(i).getString("updateDate"));
                            record.setSerialNo(jsonArray.getJSONObject(i).getString("serialNo"));
                            record.setCopartnerId(jsonArray.getJSONObject(i).getString("copartnerId"));
                            record.setCopartnerName(jsonArray.getJSONObject(i).getString("copartnerName"));
                            record.setMobile(jsonArray.getJSONObject(i).getString("mobile"));
                            record.setExtractCashApplyAmount(jsonArray.getJSONObject(i).getDoubleValue("extractCashApplyAmount"));
                            record.setExtractCashRealAmount(jsonArray.getJSONObject(i).getDoubleValue("extractCashRealAmount"));
                            record.setExtractCashFee(jsonArray.getJSONObject(i).getDoubleValue("extractCashFee"));
                            record.setBankName(jsonArray.getJSONObject(i).getString("bankName"));
                            record.setBankNo(jsonArray.getJSONObject(i).getString("bankNo"));
                            record.setExtractCash(jsonArray.getJSONObject(i).getString("extractCash"));
                            record.setExtractCashSureTime(jsonArray.getJSONObject(i).getString("extractCashSureTime"));
                            record.setStatus(jsonArray.getJSONObject(i).getIntValue("status"));
                            list.add(record);
                        }
                        // Same lazy creation as the first branch, for the case where the initial
                        // load for this endpoint never succeeded.
                        if (adapter == null) {
                            adapter = new WithdrawHistory2Adapter(R.layout.item_withdrawhistory, historyList);
                            recyclerView.setAdapter(adapter);
                        }
                        adapter.getData().addAll(list);
                        adapter.notifyDataSetChanged();
                        easyRefreshLayout.refreshComplete();
                    } else {
                        easyRefreshLayout.refreshComplete();
                    }
                }

                @Override
                protected void onError(String errorMsg) {
                    showShortToast(errorMsg);
                    easyRefreshLayout.refreshComplete();
                }
            });
        } else {
            // Third endpoint, also used for any machineType other than 0 and 1. Here the parsed
            // rows go straight into historyList.
            ZfApiRepository.getInstance().listExtractCashLogByAppDq(
                    Util.getCopartnerId(this), pageNo, pageSize).subscribe(new CommonObserver<BaseRes>() {

                @Override
                protected void onSuccess(BaseRes baseRes) {
                    if (baseRes.isSuccess()) {
                        JSONObject obj = JSON.parseObject(baseRes.getContent().toString());
                        // totalPages is reset from page 1, so a server count that shrank since the
                        // last load also lowers the load-more limit.
                        totalPages = obj.getIntValue("totalPages");
                        JSONArray jsonArray = obj.getJSONArray("list");
                        for (int i = 0; i < jsonArray.size(); i++) {
                            WithdrawRecord record = new WithdrawRecord();
                            record.setId(jsonArray.getJSONObject(i).getString("id"));
                            record.setIsNewRecord(jsonArray.getJSONObject(i).getBooleanValue("isNewRecord"));
                            record.setRemarks(jsonArray.getJSONObject(i).getString("remarks"));
                            record.setCreateDate(jsonArray.getJSONObject(i).getString("createDate"));
                            record.setUpdateDate(jsonArray.getJSONObject(i).getString("updateDate"));
                            record.setSerialNo(jsonArray.getJSONObject(i).getString("serialNo"));
                            record.setCopartnerId(jsonArray.getJSONObject(i).getString("copartnerId"));
                            record.setCopartnerName(jsonArray.getJSONObject(i).getString("copartnerName"));
                            record.setMobile(jsonArray.getJSONObject(i).getString("mobile"));
                            record.setExtractCashApplyAmount(jsonArray.getJSONObject(i).getDoubleValue("extractCashApplyAmount"));
                            record.setExtractCashRealAmount(jsonArray.getJSONObject(i).getDoubleValue("extractCashRealAmount"));
                            record.setExtractCashFee(jsonArray.getJSONObject(i).getDoubleValue("extractCashFee"));
                            record.setBankName(jsonArray.getJSONObject(i).getString("bankName"));
                            record.setBankNo(jsonArray.getJSONObject(i).getString(
                                    "bankNo"));
                            record.setExtractCash(jsonArray.getJSONObject(i).getString("extractCash"));
                            record.setExtractCashSureTime(jsonArray.getJSONObject(i).getString("extractCashSureTime"));
                            record.setStatus(jsonArray.getJSONObject(i).getIntValue("status"));
                            historyList.add(record);
                        }
                        // For this endpoint a new adapter over historyList is built and set on
                        // every successful refresh, instead of redrawing the existing one.
                        adapter = new WithdrawHistory2Adapter(R.layout.item_withdrawhistory, historyList);
                        recyclerView.setAdapter(adapter);
                        easyRefreshLayout.refreshComplete();
                    } else {
                        easyRefreshLayout.refreshComplete();
                    }
                }

                @Override
                protected void onError(String errorMsg) {
                    showShortToast(errorMsg);
                    easyRefreshLayout.refreshComplete();
                }
            });
        }


    }

    /**
     * mLlBack is the only view given this listener, so any click that reaches here closes the
     * activity.
     */
    @Override
    public void onClick(View v) {
        finish();
    }
}
