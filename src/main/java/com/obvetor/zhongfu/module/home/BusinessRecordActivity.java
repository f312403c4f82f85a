/*
 * Shows a paged list of records from ZfApiRepository.selectRAteApplyList, filtered by a start and
 * end serial-number range, for the copartner id that Util returns. Nothing loads when the screen
 * opens. Pressing the search button copies both fields, resets pageNo to 1 and fetches the first
 * page through setDate. Each pull-up calls onLoadMore, which appends the next page using the same
 * saved range. itemList is kept in step with the BusinessRecordAdapter, which is built in "mpos"
 * mode, so a tapped position can be looked up in itemList and its batchNo sent to
 * DetailsBusinessRecordActivity.
 */
package com.obvetor.zhongfu.module.home;

import android.content.Intent;
import android.os.Bundle;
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
import com.obvetor.zhongfu.common.bean.SelectRAteApplyBean;
import com.obvetor.zhongfu.common.retrofit.observer.BaseRes;
import com.obvetor.zhongfu.common.retrofit.observer.CommonObserver;
import com.obvetor.zhongfu.common.retrofit.service.impl.ZfApiRepository;
import com.obvetor.zhongfu.common.utils.Util;
import com.obvetor.zhongfu.common.widget.recylerview.ClickAdapter;

import java.util.ArrayList;
import java.util.List;

public class BusinessRecordActivity extends TitleActivity implements View.OnClickListener, ClickAdapter.OnItemStatusClickListener, EasyRefreshLayout.EasyEvent {
    private static final String TAG = BusinessRecordActivity.class.getSimpleName();
    private LinearLayout mLlBack;
    private RecyclerView mRecyclerView;
    private BusinessRecordAdapter mRequstRecordAdapter;
    private RelativeLayout mRlSignMachineType;
    private EditText mEtStartSn;
    private EditText mEtEndSn;

    private LinearLayout mLlGone;
    private Button mBtnSearch;
    private EasyRefreshLayout easyRefreshLayout;
    /**
     * startSNCode and endSNCode hold the range captured at the last search, not the live field
     * text, so load-more keeps paging the same query even if the fields are edited afterwards.
     */
    private String startSNCode = "";//开始sn码
    private String endSNCode = "";//结束sn码
    /**
     * True means the next tap on the toggle hides mLlGone and shows the list; each branch of the
     * toggle flips it so it always matches what is hidden.
     */
    private boolean mIsSearch = true;

    /**
     * Mirrors the rows given to the adapter; onItemStatusClick indexes it by adapter position, so
     * it must be replaced or extended together with the adapter data.
     */
    private List<SelectRAteApplyBean.ListBean> itemList = new ArrayList<>();
    private int pageNo = 1;
    private int mPageSize = 10;

    @Override
    protected void initBodyUI() {
        initTitle();
        mLlBack = (LinearLayout) findViewById(R.id.ll_back_left);
        //始化RecycleView
        mRecyclerView = (RecyclerView) findViewById(R.id.clv_partner);
        mRlSignMachineType = (RelativeLayout) findViewById(R.id.rl_sign_machineTypea);
        mEtStartSn = (EditText) findViewById(R.id.et_start_sn);
        mEtEndSn = (EditText) findViewById(R.id.et_end_sn);

        mLlGone = (LinearLayout) findViewById(R.id.ll_click_gone);
        mBtnSearch = (Button) findViewById(R.id.btn_search);
        easyRefreshLayout = findViewById(R.id.clv_partner_layout);
        // Registers this activity for the onRefreshing and onLoadMore callbacks below.
        easyRefreshLayout.addEasyEvent(this);
        easyRefreshLayout.setLoadMoreModel(LoadModel.COMMON_MODEL);

        mLlBack.setOnClickListener(this);
        mRlSignMachineType.setOnClickListener(this);
        mBtnSearch.setOnClickListener(this);
        //线性布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        // "mpos" makes the adapter read the list passed to setData, which is the setter this
        // screen calls.
        mRequstRecordAdapter = new BusinessRecordAdapter(this,"mpos");
        mRequstRecordAdapter.setOnItemStatusClickListener(this);
        mRecyclerView.setAdapter(mRequstRecordAdapter);

    }

    private void initTitle() {
        setTitleLayoutVisiable(View.GONE);
    }

    @Override
    protected void beforeInitUI(Bundle savedInstanceState) {
        super.beforeInitUI(savedInstanceState);
    }


    /**
     * Upper bound for the pageNo < totalPages check in onLoadMore. It starts at 2, so one pull-up
     * from page 1 is allowed, and only load-more responses update it.
     */
    private int totalPages = 2;

    @Override
    protected void initData() {
        // No fetch happens here, so the list stays empty until the search button is pressed.
        super.initData();
    }

    @Override
    protected int setBodyViewId() {
        return R.layout.activity_business_record;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back_left:
                finish();
                break;
            case R.id.rl_sign_machineTypea:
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
                // A new search restarts at page 1; the fields are copied so that later pages reuse
                // this exact range.
                pageNo = 1;
                startSNCode = mEtStartSn.getText().toString();
                endSNCode = mEtEndSn.getText().toString();
                mIsSearch = false;
                mLlGone.setVisibility(View.GONE);
                easyRefreshLayout.setVisibility(View.VISIBLE);
                showLoadingDialog("正在加载中...");
                setDate(pageNo,startSNCode,endSNCode);
                break;
        }
    }

    @Override
    public void onItemStatusClick(View view, int position, boolean isSelect) {
        // position comes from the adapter's bind, so this lookup is valid only while itemList
        // holds the same rows in the same order as the adapter.
        Intent intent = new Intent(this, DetailsBusinessRecordActivity.class);
        //批次号
        intent.putExtra("batchNo", itemList.get(position).getBatchNo());
        startActivity(intent);
    }

    /**
     * Fetches one page for the given range and replaces both itemList and the adapter data with
     * it, leaving totalPages unchanged. An unsuccessful reply shows its message, and a successful
     * reply with null content changes nothing on screen.
     */
    public void setDate(int pageNO,String startSNCode,String endSNCode) {
        ZfApiRepository.getInstance().selectRAteApplyList(Util.getCopartnerId(this), pageNO, mPageSize, startSNCode, endSNCode).subscribe(new CommonObserver<BaseRes<SelectRAteApplyBean>>() {
            @Override
            protected void onSuccess(BaseRes<SelectRAteApplyBean> listBaseRes) {
                dismissLoadingDialog();
                if (listBaseRes.isSuccess()) {
                    if (listBaseRes.getContent() != null) {
                        // Replacing rather than appending drops earlier pages, which matches the
                        // pageNo reset done by the search button.
                        itemList = listBaseRes.getContent().getList();

                        //得到全部的记录数
                        mRequstRecordAdapter.setData(listBaseRes.getContent().getList());
                    }
                } else {
                    showLongToast(listBaseRes.getMessage());
                }

            }

            @Override
            protected void onError(String errorMsg) {
                dismissLoadingDialog();
                showLongToast(R.string.service_busy);
            }
        });

    }

    @Override
    public void onLoadMore() {
        // Two gates guard the fetch: pageNo must be below totalPages, and the list size must be a
        // multiple of 10. For example, 0, 10 or 20 rows pass, while 17 rows show the no-more
        // toast, so a short page ends loading.
        if (pageNo < totalPages) {
            if (itemList.size() % 10 > 9 || itemList.size() % 10 == 0) {
                // pageNo is advanced before the request and stepped back in every failure branch
                // below, so a failed pull retries the same page. From page 1 a pull asks for page
                // 2, and on error pageNo returns to 1.
                pageNo = pageNo + 1;
                ZfApiRepository.getInstance().selectRAteApplyList(Util.getCopartnerId(this), pageNo, mPageSize, startSNCode, endSNCode).subscribe(new CommonObserver<BaseRes<SelectRAteApplyBean>>() {

                    @Override
                    protected void onSuccess(BaseRes<SelectRAteApplyBean> listBaseRes) {
                        if (listBaseRes.isSuccess()) {
                            SelectRAteApplyBean content = listBaseRes.getContent();
                            if (content != null) {
                                // A response that reports page 2 gives totalPages 3, so the next
                                // pull passes 2 < 3.
                                totalPages = content.getPageNo() + 1;
                                //得到全部的记录数
                                List<SelectRAteApplyBean.ListBean> list2 = listBaseRes.getContent().getList();
                                // Appends the new page and hands the whole itemList to the
                                // adapter, so adapter positions keep matching itemList.
                                itemList.addAll(list2);
                                mRequstRecordAdapter.setData(itemList);
                                mRequstRecordAdapter.notifyDataSetChanged();
                            } else {
                                pageNo = pageNo - 1;
                                showLongToast(listBaseRes.getMessage());
                            }
                        } else {
                            pageNo = pageNo - 1;
                        }
                        //加载更多完成
                        easyRefreshLayout.loadMoreComplete();
                    }

                    @Override
                    protected void onError(String errorMsg) {
                        pageNo = pageNo - 1;
                        showLongToast(R.string.service_busy);
                        //加载更多失败
                        easyRefreshLayout.loadMoreComplete();
                    }
                });
            } else {
                showShortToast("已无更多记录");
                //加载更多完成
                easyRefreshLayout.loadMoreComplete();
            }
        } else {
            showShortToast("已无更多记录");
            //加载更多完成
            easyRefreshLayout.loadMoreComplete();
        }
    }
    /**
     * Pull-down only ends the refresh indicator; no data is reloaded on this screen.
     */
    @Override
    public void onRefreshing() {
        //刷新成功
        easyRefreshLayout.refreshComplete();
    }
}
