/*
 * Shows a paged list of records from ZfApiRepository.selectRateApplyListPos, filtered by a
 * business number and by a category that two tabs switch between. Page 1 is fetched as soon as
 * initData runs. Page 1 is fetched again on search, on a tab change and on pull-down, while
 * pull-up appends further pages. Every request reads the shared businessNum, mType and pageNo
 * fields. itemList is kept aligned with the adapter, which is built in "pos" mode, so a tapped
 * row's batchNo and merId can be sent to DetailsLicationActivity.
 */
package com.obvetor.zhongfu.module.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.app.TitleActivity;
import com.obvetor.zhongfu.common.bean.SelectRateApplyListBean;
import com.obvetor.zhongfu.common.retrofit.observer.BaseRes;
import com.obvetor.zhongfu.common.retrofit.observer.CommonObserver;
import com.obvetor.zhongfu.common.retrofit.service.impl.ZfApiRepository;
import com.obvetor.zhongfu.common.utils.Util;
import com.obvetor.zhongfu.common.widget.recylerview.ClickAdapter;

import java.util.ArrayList;
import java.util.List;

public class BusinessRecordPosActivity extends TitleActivity implements View.OnClickListener , ClickAdapter.OnItemStatusClickListener, EasyRefreshLayout.EasyEvent{
    private static final String TAG = BusinessRecordActivity.class.getSimpleName();
    private LinearLayout mLlBack;
    private RecyclerView mRecyclerView;
    private BusinessRecordAdapter mRequstRecordAdapter;
    private RelativeLayout mRlSignMachineType;
    private EditText mEtBusinessNum;

    private LinearLayout mLlGone;
    private Button mBtnSearch;
    private EasyRefreshLayout easyRefreshLayout;
    /**
     * Captured from the field only on search, so tab switches, refresh and load-more keep using
     * the last searched value; it stays empty until the first search.
     */
    private String businessNum = "";//业务编号
    /**
     * Starts false because initData already hides mLlGone and shows the list; the toggle then
     * flips the panel and list and keeps this flag in step.
     */
    private boolean mIsSearch = false;
    private TextView mTvPos;
    private TextView mTvSign;
    private List<SelectRateApplyListBean.ListBean> itemList = new ArrayList<>();
    private int pageNo = 1;
    private int mPageSize = 10;
    /**
     * Sent as the last argument of every request; tv_pos sets "2", which is also the starting
     * value, and tv_sign sets "4".
     */
    private String mType = "2";//费率分类编号

    @Override
    protected void initBodyUI() {
        initTitle();
        mLlBack = (LinearLayout) findViewById(R.id.ll_back_left);
        //初始化RecycleView
        mRecyclerView = (RecyclerView) findViewById(R.id.clv_partner);
        mRlSignMachineType = (RelativeLayout) findViewById(R.id.rl_sign_machineTypea);
        mEtBusinessNum = (EditText) findViewById(R.id.et_business_number);


        mLlGone = (LinearLayout) findViewById(R.id.ll_click_gone);
        mBtnSearch = (Button) findViewById(R.id.btn_search);
        easyRefreshLayout = findViewById(R.id.clv_partner_layout);
        mTvPos = (TextView) findViewById(R.id.tv_pos);
        mTvSign = (TextView) findViewById(R.id.tv_sign);
        easyRefreshLayout.addEasyEvent(this);
        easyRefreshLayout.setLoadMoreModel(LoadModel.COMMON_MODEL);

        mLlBack.setOnClickListener(this);
        mRlSignMachineType.setOnClickListener(this);
        mBtnSearch.setOnClickListener(this);
        mTvPos.setOnClickListener(this);
        mTvSign.setOnClickListener(this);
        //线性布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRequstRecordAdapter = new BusinessRecordAdapter(this,"pos");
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
     * Upper bound for the page check in onLoadMore. It starts at 2, and only load-more responses
     * change it, so searches, tab changes and refreshes keep whatever value it last had.
     */
    private int totalPages = 2;

    @Override
    protected void initData() {
        // After the base setup, this loads page 1 right away with an empty businessNum and the
        // default mType, showing the list instead of the search panel.
        super.initData();
        //得到列表数据
        mLlGone.setVisibility(View.GONE);
        easyRefreshLayout.setVisibility(View.VISIBLE);
        setDate(pageNo,businessNum);
    }

    @Override
    protected int setBodyViewId() {
        return R.layout.activity_business_record_pos;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_search:
                //查询
                pageNo = 1;
                // Only the search path shows the loading dialog; setDate dismisses it on both
                // success and error.
                businessNum = mEtBusinessNum.getText().toString();
                mIsSearch = false;
                mLlGone.setVisibility(View.GONE);
                easyRefreshLayout.setVisibility(View.VISIBLE);
                showLoadingDialog("正在加载中...");
                setDate(pageNo,businessNum);
                break;
            case R.id.ll_back_left:
                finish();
                break;
            case R.id.rl_sign_machineTypea:
                //显示查询界面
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
            case R.id.tv_pos:
                // Switching tabs changes the value and the tab styling, and reloads page 1 of
                // the selected category.
                mType = "2";
                mTvPos.setTextColor(getResources().getColor(R.color.white_FFFFFF));
                mTvPos.setBackgroundResource(R.drawable.shape_btn_bg_blue_circle_small);
                mTvSign.setTextColor(getResources().getColor(R.color.black_333333));
                mTvSign.setBackgroundResource(R.drawable.shape_btn_bg_border_blue_circle_small);
                // Reset before setDate so that a later pull-up asks for page 2 of the newly chosen
                // category.
                pageNo = 1;
                setDate(pageNo, businessNum);
                break;
            case R.id.tv_sign:
                // Mirrors the tv_pos case, with category "4" and the two tabs' styles swapped.
                mType = "4";
                mTvSign.setTextColor(getResources().getColor(R.color.white_FFFFFF));
                mTvSign.setBackgroundResource(R.drawable.shape_btn_bg_blue_circle_small);
                mTvPos.setTextColor(getResources().getColor(R.color.black_333333));
                mTvPos.setBackgroundResource(R.drawable.shape_btn_bg_border_blue_circle_small);
                pageNo = 1;
                setDate(pageNo, businessNum);
                break;
        }
    }

    /**
     * 跳转到详情页面
     * @param view
     * @param position
     * @param isSelect
     */
    @Override
    public void onItemStatusClick(View view, int position, boolean isSelect) {
        // Both extras come from itemList at the tapped position, so itemList must hold the rows
        // the adapter is showing.
        Intent intent = new Intent(this, DetailsLicationActivity.class);
        //批次号
        intent.putExtra("batchNo", itemList.get(position).getBatchNo());
        intent.putExtra("merId", itemList.get(position).getMerId());
        startActivity(intent);
    }

    /**
     * 设置数据
     *
     * @param pageNO
     * @param businessNum
     */
    public void setDate(int pageNO, String businessNum) {
        // Clearing first empties itemList before the new page arrives. When the adapter holds this
        // same list, as it does after onLoadMore passes itemList to setDataPos, the notify blanks
        // the rows while the request is pending.
        itemList.clear();
        mRequstRecordAdapter.notifyDataSetChanged();
        // businessNum fills two argument slots, and every caller passes page 1 here.
        ZfApiRepository.getInstance().selectRateApplyListPos(Util.getCopartnerId(this),businessNum, businessNum, pageNO, mPageSize, mType).subscribe(new CommonObserver<BaseRes<SelectRateApplyListBean>>() {
            @Override
            protected void onSuccess(BaseRes<SelectRateApplyListBean> listBaseRes) {
                dismissLoadingDialog();
                if (listBaseRes.isSuccess()) {
                    if (listBaseRes.getContent() != null) {
                        // The cleared list is replaced by the response list, so itemList and the
                        // adapter again show the same single page.
                        itemList = listBaseRes.getContent().getList();
                        //得到全部的记录数
                        mRequstRecordAdapter.setDataPos(listBaseRes.getContent().getList());
                    } else {
                        // A successful reply without content leaves itemList empty after the
                        // earlier clear; the adapter is refreshed and the reply's message is
                        // shown.
                        mRequstRecordAdapter.notifyDataSetChanged();
                        showLongToast(listBaseRes.getMessage());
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
    /**
     * 上拉加载下一页，每页10条
     */
    @Override
    public void onLoadMore() {
        // The fetch runs only when pageNo is below totalPages and the list size is a multiple of
        // 10. For example, 10 rows pass, while 7 rows show the no-more toast.
        if (pageNo < totalPages) {
            if (itemList.size() % 10 > 9 || itemList.size() % 10 == 0) {
                // Advanced before the call and stepped back on error, on an unsuccessful reply or
                // on null content, so the next pull retries the same page.
                pageNo = pageNo + 1;
                ZfApiRepository.getInstance().selectRateApplyListPos(Util.getCopartnerId(this), businessNum, businessNum, pageNo, mPageSize, mType).subscribe(new CommonObserver<BaseRes<SelectRateApplyListBean>>() {

                    @Override
                    protected void onSuccess(BaseRes<SelectRateApplyListBean> listBaseRes) {
                        if (listBaseRes.isSuccess()) {
                            SelectRateApplyListBean content = listBaseRes.getContent();
                            if (content != null) {
                                // A response that reports page 3 sets totalPages to 4, so the next
                                // pull still passes 3 < 4.
                                totalPages = content.getPageNo() + 1;
                                //得到全部的记录数
                                List<SelectRateApplyListBean.ListBean> list2 = listBaseRes.getContent().getList();
                                // Appends to itemList and passes that same list to the adapter,
                                // which ties the adapter to itemList until setDate or a refresh
                                // replaces it.
                                itemList.addAll(list2);
                                mRequstRecordAdapter.setDataPos(itemList);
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
    @Override
    public void onRefreshing() {
        // Requests page 1 with the current businessNum and mType, and replaces the list with
        // that single page.
        ZfApiRepository.getInstance().selectRateApplyListPos(Util.getCopartnerId(this), businessNum, businessNum, 1, mPageSize, mType).subscribe(new CommonObserver<BaseRes<SelectRateApplyListBean>>() {
            @Override
            protected void onSuccess(BaseRes<SelectRateApplyListBean> listBaseRes) {
                // refreshComplete runs first in both callbacks, so the pull-down indicator stops
                // whatever the outcome.
                easyRefreshLayout.refreshComplete();
                if (listBaseRes.isSuccess()) {
                    if (listBaseRes.getContent() != null) {
                        // pageNo is reset only once page 1 has actually arrived, so a failed
                        // refresh leaves paging where it was; totalPages is not touched.
                        pageNo = 1;
                        itemList = listBaseRes.getContent().getList();
                        //得到全部的记录数
                        mRequstRecordAdapter.setDataPos(listBaseRes.getContent().getList());
                    } else {
                        showLongToast(listBaseRes.getMessage());
                    }
                } else {
                    showLongToast(listBaseRes.getMessage());
                }

            }

            @Override
            protected void onError(String errorMsg) {
                easyRefreshLayout.refreshComplete();
                showLongToast(R.string.service_busy);
            }
        });
    }
}
