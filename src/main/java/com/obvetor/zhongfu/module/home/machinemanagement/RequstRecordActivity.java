/*
 * Lets the user search application records by an SN range and pages through the results in a
 * pull-to-load list. Tapping rl_sign_machineTypea switches between the search form (mLlGone) and
 * the result list. btn_search reads both SN fields, resets paging and calls setDate, which
 * replaces itemList with the first page. onLoadMore appends further pages for the same SN range
 * while pageNo is below totalPages, and lowers pageNo again when a request fails. initData and
 * onRefreshing fetch nothing, so no records appear until a search is made.
 */
package com.obvetor.zhongfu.module.home.machinemanagement;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.app.TitleActivity;
import com.obvetor.zhongfu.common.bean.ReadyMachineListBean;
import com.obvetor.zhongfu.common.dto.ReadyMachineListDTO;
import com.obvetor.zhongfu.common.retrofit.observer.BaseRes;
import com.obvetor.zhongfu.common.retrofit.observer.CommonObserver;
import com.obvetor.zhongfu.common.retrofit.service.impl.ZfApiRepository;
import com.obvetor.zhongfu.common.utils.Util;

import java.util.List;

public class RequstRecordActivity extends TitleActivity implements View.OnClickListener, EasyRefreshLayout.EasyEvent {

    private static final String TAG = "RequstRecordActivity";
    private LinearLayout mLlBack;
    private RecyclerView mRecyclerView;
    private RequstRecordAdapter mRequstRecordAdapter;
    private RelativeLayout mRlSignMachineType;
    private EditText mEtStartSn;
    private EditText mEtEndSn;
    private Button mBtnSearch;
    private LinearLayout mLlGone;
    /**
     * True while the search form is showing. The toggle and the search button keep it in step with
     * which of mLlGone and the refresh layout is visible.
     */
    private boolean mIsSearch = true;

    private EasyRefreshLayout easyRefreshLayout;


    /**
     * Page last requested: 1 after a search, raised by each load-more and lowered again when that
     * load fails.
     */
    private int pageNo = 1;
    private int pageSize = 10; //每页显示的条数
    /**
     * Starting at 2 lets the first load-more through. Each successful load-more sets it to one
     * more than the pageNo in the response; for example, a response reporting page 2 gives 3, and
     * since pageNo is then 2, the next load-more passes the check.
     */
    private int totalPages = 2;//总页数
    /**
     * Current results. setDate replaces it with the first page and onLoadMore appends to it, so it
     * is null until a search succeeds.
     */
    private List<ReadyMachineListBean.ListBean> itemList;

    private String startSNCode = "";//提交的起始Sn码
    private String endSNCode = "";//提交的结束sn码

    @Override
    protected int setBodyViewId() {
        return R.layout.activity_requst_record;
    }

    @Override
    protected void initBodyUI() {
        initTitle();
        mLlBack = (LinearLayout) findViewById(R.id.ll_back_left);
        mRecyclerView = (RecyclerView) findViewById(R.id.clv_partner);
        mRlSignMachineType = (RelativeLayout) findViewById(R.id.rl_sign_machineTypea);
        mEtStartSn = (EditText) findViewById(R.id.et_start_sn);
        mEtEndSn = (EditText) findViewById(R.id.et_end_sn);
        mLlGone = (LinearLayout) findViewById(R.id.ll_click_gone);
        mBtnSearch = (Button) findViewById(R.id.btn_search);

        easyRefreshLayout = (EasyRefreshLayout) findViewById(R.id.clv_partner_layout);
        // Registers this activity for the layout's onLoadMore and onRefreshing callbacks.
        easyRefreshLayout.addEasyEvent(this);

        easyRefreshLayout.setLoadMoreModel(LoadModel.COMMON_MODEL);

        mLlBack.setOnClickListener(this);
        mRlSignMachineType.setOnClickListener(this);
        mBtnSearch.setOnClickListener(this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRequstRecordAdapter = new RequstRecordAdapter(this);
        mRecyclerView.setAdapter(mRequstRecordAdapter);

    }

    private void initTitle() {

        setTitleLayoutVisiable(View.GONE);
    }


    @Override
    protected void beforeInitUI(Bundle savedInstanceState) {
        super.beforeInitUI(savedInstanceState);

    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back_left:
                finish();
                break;
            case R.id.rl_sign_machineTypea:
                // Each tap shows one of the search form and the result list and hides the other.
                if (mIsSearch) {
                    mLlGone.setVisibility(View.GONE);
                    easyRefreshLayout.setVisibility(View.VISIBLE);
                    mIsSearch = false;
                } else {
                    mLlGone.setVisibility(View.VISIBLE);
                    easyRefreshLayout.setVisibility(View.GONE);
                    mIsSearch = true;
                }
                break;
            case R.id.btn_search:
                startSNCode = mEtStartSn.getText().toString();
                endSNCode = mEtEndSn.getText().toString();
                // A search always shows the results and sets mIsSearch to false, so the next
                // toggle tap brings the form back.
                mIsSearch = false;
                mLlGone.setVisibility(View.GONE);
                easyRefreshLayout.setVisibility(View.VISIBLE);
                // Paging is reset before the request, so load-more after a new search continues
                // from page 2 of the new range.
                pageNo = 1;
                totalPages = 2;
                setDate(startSNCode, endSNCode);
                break;
        }

    }

    /**
     * Requests page pageNo for the given range and replaces the list instead of appending to it.
     * It does not end any load-more or refresh animation.
     */
    private void setDate(String startSn, String endSn) {
        ReadyMachineListDTO readyMachineListDTO = new ReadyMachineListDTO();
        readyMachineListDTO.setCopartnerId(Util.getCopartnerId(this));
        readyMachineListDTO.setPageNo(pageNo);
        readyMachineListDTO.setPageSize(pageSize);
        readyMachineListDTO.setStartSnCode(startSn);
        readyMachineListDTO.setEndSnCode(endSn);

        ZfApiRepository.getInstance().appReadyMachineList(readyMachineListDTO)
                .subscribe(new CommonObserver<BaseRes<ReadyMachineListBean>>() {
                    @Override
                    protected void onSuccess(BaseRes<ReadyMachineListBean> readyMachineListBeanBaseRes) {
                        if (readyMachineListBeanBaseRes.isSuccess()) {
                            itemList = readyMachineListBeanBaseRes.getContent().getList();
                            Log.d(TAG, "onSuccess: = " + itemList.size());
                            // The adapter receives this same list instance, so the later addAll in
                            // onLoadMore changes what it shows.
                            mRequstRecordAdapter.setData(itemList);
                            mRequstRecordAdapter.notifyDataSetChanged();
                        } else {
                            showShortToast(readyMachineListBeanBaseRes.getMessage());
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
        // The list size modulo 10 is 0 only when every loaded page came back with 10 items, so 20
        // items passes but 17 does not, and a short last page stops further loads. An empty result
        // also passes this test.
        if (itemList != null && pageNo < totalPages && (itemList.size() % 10 > 9 || itemList.size() % 10 == 0)) {
            // pageNo is raised first so the DTO asks for the next page. Both failure paths lower
            // it again, so a retry asks for the same page.
            pageNo++;
            ReadyMachineListDTO readyMachineListDTO = new ReadyMachineListDTO();
            readyMachineListDTO.setCopartnerId(Util.getCopartnerId(this));
            readyMachineListDTO.setPageNo(pageNo);
            readyMachineListDTO.setPageSize(pageSize);
            readyMachineListDTO.setStartSnCode(startSNCode);
            readyMachineListDTO.setEndSnCode(endSNCode);
            ZfApiRepository.getInstance().appReadyMachineList(readyMachineListDTO)
                    .subscribe(new CommonObserver<BaseRes<ReadyMachineListBean>>() {
                        @Override
                        protected void onSuccess(BaseRes<ReadyMachineListBean> readyMachineListBeanBaseRes) {
                            if (readyMachineListBeanBaseRes.isSuccess()) {
                                ReadyMachineListBean content = readyMachineListBeanBaseRes.getContent();
                                if (content != null) {
                                    totalPages = content.getPageNo() + 1;
                                    List<ReadyMachineListBean.ListBean> mItemList = content.getList();
                                    // Appends to the list the adapter already holds, then sets it
                                    // again and notifies.
                                    itemList.addAll(mItemList);
                                    mRequstRecordAdapter.setData(itemList);
                                    mRequstRecordAdapter.notifyDataSetChanged();
                                } else {
                                    showLongToast(readyMachineListBeanBaseRes.getMessage());
                                }
                                // Every path, including the null-content and failure paths, ends
                                // the load-more animation so the layout can load again.
                                easyRefreshLayout.loadMoreComplete();
                            } else {
                                pageNo--;
                                showLongToast(readyMachineListBeanBaseRes.getMessage());
                                easyRefreshLayout.loadMoreComplete();
                            }
                        }

                        @Override
                        protected void onError(String errorMsg) {
                            pageNo--;
                            showLongToast(R.string.service_busy);
                            easyRefreshLayout.loadMoreComplete();
                        }
                    });
        } else {
            // Reached when nothing has been loaded yet, when the page limit is reached, or when
            // the last page was short.
            showShortToast("已无更多记录");
            easyRefreshLayout.loadMoreComplete();
        }

    }

    @Override
    public void onRefreshing() {
        // A refresh does not reload anything; it only ends the pull animation.
        easyRefreshLayout.refreshComplete();
    }
}
