/*
 * Shows the partner's complete repayment history in a list that supports pull-to-refresh and
 * load-more paging. initBodyUI wires the views, registers this activity for refresh and load-more
 * events and for item taps, then fetches page 1. All three fetches call the same paged API, and
 * they share repayRecordList, pageNo and totalPages. The refresh fetch replaces the list,
 * load-more appends to it, and each one completes the matching spinner. Tapping a row opens its
 * detail screen, using the tapped position as an index into repayRecordList.
 */
package com.obvetor.zhongfu.module.home.venture;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.app.TitleActivity;
import com.obvetor.zhongfu.common.bean.PayMoneyAllListBean;
import com.obvetor.zhongfu.common.retrofit.observer.BaseRes;
import com.obvetor.zhongfu.common.retrofit.observer.CommonObserver;
import com.obvetor.zhongfu.common.retrofit.service.impl.ZfApiRepository;
import com.obvetor.zhongfu.common.utils.Util;
import com.obvetor.zhongfu.common.widget.recylerview.ClickAdapter;

import java.util.List;

public class PaymentHistoryActivity extends TitleActivity implements View.OnClickListener, ClickAdapter.OnItemStatusClickListener, EasyRefreshLayout.EasyEvent {


    private static final String TAG = "PaymentHistoryActivity";
    private LinearLayout mLlBack;
    private RecyclerView mRecyclerView;
    private VentureRecordAdapter mAdapter;
    private LinearLayout mLlNoRecord, ll_no_record;
    private EasyRefreshLayout easyRefreshLayout;
    /**
     * Starts as null and holds the loaded records once a response with content arrives. The same
     * reference is handed to the adapter, so appending to it and then notifying the adapter
     * updates the list on screen.
     */
    private List<PayMoneyAllListBean.ListBean> repayRecordList;
    /**
     * pageNo is the last page requested. totalPages starts one page ahead of page 1 and is raised
     * by one each time a full page arrives, so load-more keeps going while pages come back full.
     */
    private int pageNo = 1, pageSize = 20,totalPages = 2;

    @Override
    protected int setBodyViewId() {
        return R.layout.activity_payment_history;
    }

    @Override
    protected void initBodyUI() {
        initTitle();
        mLlBack = findViewById(R.id.ll_back_left);
        mRecyclerView = findViewById(R.id.recycler_view);
        mLlNoRecord = findViewById(R.id.ll_no_record);
        easyRefreshLayout = findViewById(R.id.clv_partner_layout);
        // Registers this activity for EasyRefreshLayout's onRefreshing and onLoadMore callbacks.
        easyRefreshLayout.addEasyEvent(this);
        easyRefreshLayout.setLoadMoreModel(LoadModel.COMMON_MODEL);
        mLlBack.setOnClickListener(this);
        mAdapter = new VentureRecordAdapter(this,"3");
        // Item taps come back to onItemStatusClick with the adapter position.
        mAdapter.setOnItemStatusClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        // Initial load of page 1, using pageNo as set by its field initializer.
        getPayMoneyAllList();

    }

    private void initTitle() {
        setTitleLayoutVisiable(View.GONE);
    }


    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    public void onItemStatusClick(View view, int position, boolean isSelect) {
        Intent intent = new Intent(this, DetailsVentureSuccessActivity.class);
        // Assumes adapter positions line up with repayRecordList, which holds because the adapter
        // is always given this same list.
        intent.putExtra("applyOrderNo", repayRecordList.get(position).getApplyOrderNo());
        intent.putExtra("repayNo", repayRecordList.get(position).getRepayNo());
        // The repay amount is concatenated onto an empty string, so the detail screen receives it
        // as a String extra.
        intent.putExtra("borrowAmount", ""+repayRecordList.get(position).getRepayMoney());
        startActivity(intent);
    }

    /**
     * 全部还款记录
     */
    private void getPayMoneyAllList() {
        ZfApiRepository.getInstance().getPayMoneyAllList(Util.getCopartnerId(this),pageNo, pageSize).subscribe(new CommonObserver<BaseRes<PayMoneyAllListBean>>() {
            @Override
            protected void onSuccess(BaseRes<PayMoneyAllListBean> response) {
                if (response.isSuccess()) {
                    // Content that is null means nothing to show, so the empty-record view
                    // replaces the refresh layout.
                    if (response.getContent()!=null){
                        mLlNoRecord.setVisibility(View.GONE);
                        easyRefreshLayout.setVisibility(View.VISIBLE);
                        repayRecordList = response.getContent().getList();
                        mAdapter.setDataRepay(repayRecordList);
                    }else {
                        mLlNoRecord.setVisibility(View.VISIBLE);
                        easyRefreshLayout.setVisibility(View.GONE);
                    }
                } else {
                    showShortToast(response.getMessage());
                }
            }

            @Override
            protected void onError(String errorMsg) {
                showShortToast(errorMsg);
            }
        });
    }

    @Override
    public void onLoadMore() {
        // Before any content has loaded there is nothing to page from, so this only stops the
        // load-more spinner.
        if (repayRecordList == null) {
            easyRefreshLayout.loadMoreComplete();
            return;
        }
        Log.d(TAG, "onLoadMore: wo shi duos = " + repayRecordList.size());
        // The literal 20 matches pageSize. Example: page 1 returns 20 rows, so 20 % 20 == 0 and 1
        // < 2, and page 2 is requested. If that page returns 15 rows, the size becomes 35, 35 % 20
        // == 15, and the else branch runs.
        if (pageNo < totalPages && (repayRecordList.size() % 20  > 19 || repayRecordList.size() % 20  == 0)) {
            pageNo++;
            ZfApiRepository.getInstance().getPayMoneyAllList(Util.getCopartnerId(this),pageNo, pageSize).subscribe(new CommonObserver<BaseRes<PayMoneyAllListBean>>() {
                @Override
                protected void onSuccess(BaseRes<PayMoneyAllListBean> response) {
                    if (response.isSuccess()) {
                        easyRefreshLayout.loadMoreComplete();
                        if (response.getContent()!=null){
                            List<PayMoneyAllListBean.ListBean> repayRecordList1 = response.getContent().getList();
                            repayRecordList.addAll(repayRecordList1);
                            // A full page of 20 suggests more rows may follow, so totalPages is
                            // raised to let the next load-more pass the pageNo < totalPages check.
                            // Example: page 2 returns 20 rows, so totalPages goes from 2 to 3.
                            if (!repayRecordList1.isEmpty() && repayRecordList1.size() % 20  == 0) {
                                totalPages++;
                            }
                            // Passes the same list again, then notifies the adapter so the
                            // appended rows are drawn.
                            mAdapter.setDataRepay(repayRecordList);
                            mAdapter.notifyDataSetChanged();
                        }else {
                            showShortToast(response.getMessage());
                        }
                    } else {
                        easyRefreshLayout.loadMoreComplete();
                        showShortToast(response.getMessage());
                    }
                }

                @Override
                protected void onError(String errorMsg) {
                    easyRefreshLayout.loadMoreComplete();
                    // Rolls back the increment, so the next load-more asks for the same page
                    // again.
                    pageNo--;
                    showShortToast(errorMsg);
                }
            });
        } else {
            easyRefreshLayout.loadMoreComplete();
            // Reached when the last page was short or pageNo has caught up with totalPages. The
            // toast tells the user there are no more records.
            showShortToast("已无更多记录");
        }
    }


    @Override
    public void onRefreshing() {
        // Refresh always restarts from page 1, so a later load-more continues from page 2.
        pageNo = 1;
        ZfApiRepository.getInstance().getPayMoneyAllList(Util.getCopartnerId(this),pageNo, pageSize).subscribe(new CommonObserver<BaseRes<PayMoneyAllListBean>>() {
            @Override
            protected void onSuccess(BaseRes<PayMoneyAllListBean> response) {
                if (response.isSuccess()) {
                    easyRefreshLayout.refreshComplete();
                    if (response.getContent()!=null){
                        mLlNoRecord.setVisibility(View.GONE);
                        easyRefreshLayout.setVisibility(View.VISIBLE);
                        // Empties the previous list object before the field is pointed at the new
                        // page-1 list.
                        if (repayRecordList != null) {
                            repayRecordList.clear();
                        }
                        repayRecordList = response.getContent().getList();
                        mAdapter.setDataRepay(repayRecordList);
                        mAdapter.notifyDataSetChanged();
                    }else {
                        mLlNoRecord.setVisibility(View.VISIBLE);
                        easyRefreshLayout.setVisibility(View.GONE);
                    }
                } else {
                    easyRefreshLayout.refreshComplete();
                    showShortToast(response.getMessage());
                }
            }

            @Override
            protected void onError(String errorMsg) {
                easyRefreshLayout.refreshComplete();
                showShortToast(errorMsg);
            }
        });
    }
}
