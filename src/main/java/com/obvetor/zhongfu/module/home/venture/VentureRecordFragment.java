/*
 * Lists a partner's venture application records in one of two modes, chosen by the "type"
 * argument. "1" requests server type 1, and any other value requests type -1; each mode has its
 * own list, page counter and page ceiling fields. initUI must run before initData, because the
 * first request writes into the refresh layout, empty-state view and adapter that initUI binds.
 * Pull-to-refresh reloads page 1 and replaces the list, load-more appends the next page of 10, and
 * tapping a row opens a success or failure detail screen for the tapped record's apply order
 * number. Every request goes through ZfApiRepository and is scoped by Util.getCopartnerId.
 */
package com.obvetor.zhongfu.module.home.venture;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.app.BaseFragment;
import com.obvetor.zhongfu.common.bean.ApplicationsRecordBean;
import com.obvetor.zhongfu.common.retrofit.observer.BaseRes;
import com.obvetor.zhongfu.common.retrofit.observer.CommonObserver;
import com.obvetor.zhongfu.common.retrofit.service.impl.ZfApiRepository;
import com.obvetor.zhongfu.common.utils.Util;
import com.obvetor.zhongfu.common.widget.recylerview.ClickAdapter;

import java.util.List;

/**
 *    desc   : 创业通进度记录列表
 */

public class VentureRecordFragment extends BaseFragment implements ClickAdapter.OnItemStatusClickListener, EasyRefreshLayout.EasyEvent {
    private static final String TAG = "VentureRecordFragment";
    private RecyclerView mRecyclerView;
    private EasyRefreshLayout easyRefreshLayout;
    private VentureRecordAdapter mAdapter;
    private LinearLayout mLlNoRecord;
    /**
     * Rows shown in type "1" mode. Null until the first successful response, then replaced on
     * refresh and appended to by load-more.
     */
    private List<ApplicationsRecordBean.ListBean> listBeans;
    /**
     * Rows shown in any other mode, managed the same way as listBeans. The two lists do not mix,
     * because every path branches on mType before touching one.
     */
    private List<ApplicationsRecordBean.ListBean> listDeteilBeans;
    /**
     * Last page requested in type "1" mode. Load-more advances it before the request and steps it
     * back if the request fails, so a retry asks for the same page again.
     */
    private int mPageNo = 1;
    /**
     * Page counter for the non-"1" mode, playing the same role as mPageNo.
     */
    private int mPageNoDetile = 1;
    private int mPageSize = 10;
    /**
     * Ceiling for mPageNo that starts one page ahead of page 1. It grows by one each time a loaded
     * page comes back with a multiple of 10 rows, so paging continues only while pages keep
     * filling up.
     */
    private int totalPages = 2;
    /**
     * Ceiling for mPageNoDetile, raised the same way as totalPages.
     */
    private int totalDetilPages = 2;
    private String mType;


    /**
     * Stores the mode in the arguments bundle under "type". initUI reads it back from
     * getArguments(), so the fragment must be created here or be given a bundle with the same key.
     */
    public static VentureRecordFragment newInstance(String type) {
        VentureRecordFragment fragment = new VentureRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;

    }

    @Override
    protected int setRootLayoutId() {
        return R.layout.fragment_venture_record;
    }

    @Override
    protected void initUI(View rootLayout) {
        mType = getArguments().getString("type");
        easyRefreshLayout = rootLayout.findViewById(R.id.clv_partner_layout);
        // Registers this fragment for both the refresh and the load-more callbacks handled below.
        easyRefreshLayout.addEasyEvent(this);
        easyRefreshLayout.setLoadMoreModel(LoadModel.COMMON_MODEL);
        mRecyclerView = rootLayout.findViewById(R.id.recycler_view);
        mLlNoRecord = rootLayout.findViewById(R.id.ll_no_record);
        // The adapter is told the mode up front; the rows themselves are pushed to it later
        // through setData or setDataDeteil, depending on that mode.
        mAdapter = new VentureRecordAdapter(getContext(), mType);
        mAdapter.setOnItemStatusClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        // Only the exact string "1" selects type 1. Any other value, including null, falls back to
        // the -1 request and the mPageNoDetile counter.
        if ("1".equals(mType)) {
            applicationsRecord(1, mPageNo, mPageSize);
        } else {
            applicationsRecord(-1, mPageNoDetile, mPageSize);
        }
    }

    @Override
    public void onItemStatusClick(View view, int pos, boolean isSelect) {
        // Uses pos as an index into the current mode's list. A mode other than "1" or "-1" opens
        // no screen, although initData still loads -1 records for it.
        if ("1".equals(mType)) {
            //成功
            Intent intent = new Intent(getContext(), DetailsVentureSuccessActivity.class);
            intent.putExtra("type", "1");
            intent.putExtra("applyOrderNo", listBeans.get(pos).getApplyOrderNo());
            intent.putExtra("borrowLimit", listBeans.get(pos).getBorrowLimit());
            intent.putExtra("applyStatus", listBeans.get(pos).getApplyStatus());
            // Appending an empty string sends the amount as a String extra, whatever its numeric
            // type.
            intent.putExtra("borrowAmount", listBeans.get(pos).getBorrowAmount() + "");
            getActivity().startActivity(intent);
        } else if ("-1".equals(mType)) {
            //失败
            Intent intent = new Intent(getContext(), DetailsVentureDefeatActivity.class);
            intent.putExtra("applyOrderNo", listDeteilBeans.get(pos).getApplyOrderNo());
            getActivity().startActivity(intent);
        }


    }

    /**
     * Loads a first page and replaces the current mode's list with it. A successful response with
     * null content hides the refresh layout and shows the no-record view. An unsuccessful response
     * only shows its message and leaves the views as they were.
     */
    private void applicationsRecord(int type, int pageNo, int pageSize) {
        ZfApiRepository.getInstance().applicationsRecord(
                Util.getCopartnerId(getContext()), type, pageNo, pageSize).subscribe(new
                                                                                             CommonObserver<BaseRes<ApplicationsRecordBean>>() {
                                                                                                 @Override
                                                                                                 protected void onSuccess(BaseRes<ApplicationsRecordBean> baseResponse) {
                                                                                                     if (baseResponse.isSuccess()) {
                                                                                                         if (baseResponse.getContent() != null) {
                                                                                                             easyRefreshLayout.setVisibility(View.VISIBLE);
                                                                                                             mLlNoRecord.setVisibility(View.GONE);
                                                                                                             if ("1".equals(mType)) {
                                                                                                                 listBeans = baseResponse.getContent().getList();
                                                                                                                 mAdapter.setData(listBeans);
                                                                                                             } else {

                                                                                                                 listDeteilBeans = baseResponse.getContent().getList();
                                                                                                                 mAdapter.setDataDeteil(listDeteilBeans);
                                                                                                             }

                                                                                                         } else {
                                                                                                             easyRefreshLayout.setVisibility(View.GONE);
                                                                                                             mLlNoRecord.setVisibility(View.VISIBLE);
                                                                                                         }
                                                                                                     } else {
                                                                                                         showShortToast(baseResponse.getMessage());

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
        if ("1".equals(mType)) {
            // Requests the next page only when all three hold: the counter is below the ceiling, a
            // list exists, and the list size is a multiple of 10 (size % 10 cannot exceed 9).
            // Example: page 1 returned 10 rows, so with mPageNo 1 and totalPages 2, page 2 is
            // requested; with 17 rows the call ends with the no-more-records toast instead.
            if (mPageNo < totalPages && listBeans != null && (listBeans.size() % 10 > 9 || listBeans.size() % 10 == 0)) {
                // Advanced before the call so the callbacks refer to the page being fetched; every
                // failure path below undoes this step.
                mPageNo += 1;
                ZfApiRepository.getInstance().applicationsRecord(
                        Util.getCopartnerId(getContext()), 1, mPageNo, mPageSize).subscribe(new CommonObserver<BaseRes<ApplicationsRecordBean>>() {
                    @Override
                    protected void onSuccess(BaseRes<ApplicationsRecordBean> baseResponse) {
                        if (baseResponse.isSuccess()) {
                            // The spinner is stopped first for any successful response, which is
                            // why the null-content branch below does not stop it again.
                            easyRefreshLayout.loadMoreComplete();
                            if (baseResponse.getContent() != null) {
                                List<ApplicationsRecordBean.ListBean> enterpriseInfoList = baseResponse.getContent().getList();
                                // Appends the new page to the existing list, which the guard above
                                // has already checked is non-null.
                                listBeans.addAll(enterpriseInfoList);
                                // A non-empty page whose size is a multiple of 10 raises the
                                // ceiling by one, so the next load-more is allowed. Example: page
                                // 2 returns 10 rows and totalPages goes from 2 to 3. If it returns
                                // 4 rows, the ceiling stays at 2, and the next call finds mPageNo
                                // 2 not below 2 and stops.
                                if (!enterpriseInfoList.isEmpty() && enterpriseInfoList.size() % 10 == 0) {
                                    totalPages += 1;
                                }
                                mAdapter.setData(listBeans);
                                // setData is given the same list that was just appended to, and
                                // notifyDataSetChanged redraws every row.
                                mAdapter.notifyDataSetChanged();

                            } else {
                                // Null content rolls the page number back but keeps the rows
                                // already collected.
                                mPageNo -= 1;
                                showShortToast(baseResponse.getMessage());
                            }
                        } else {
                            mPageNo -= 1;
                            easyRefreshLayout.loadMoreComplete();
                            showShortToast(baseResponse.getMessage());
                        }

                    }

                    @Override
                    protected void onError(String errorMsg) {
                        // Rolling back here and stopping the spinner lets the user pull up again
                        // to retry the same page.
                        mPageNo -= 1;
                        easyRefreshLayout.loadMoreComplete();
                        showShortToast(errorMsg);
                    }
                });
            } else {
                // Also reached when no page has loaded yet, because listBeans is still null and
                // the guard fails.
                showShortToast("已无更多记录");
                easyRefreshLayout.loadMoreComplete();
            }
        } else {
            // Same guard, counter handling and ceiling growth as the type "1" branch, applied to
            // the -1 list, mPageNoDetile and totalDetilPages.
            if (mPageNoDetile < totalDetilPages && listDeteilBeans != null && (listDeteilBeans.size() % 10 > 9 || listDeteilBeans.size() % 10 == 0)) {
                mPageNoDetile += 1;
                ZfApiRepository.getInstance().applicationsRecord(
                        Util.getCopartnerId(getContext()), -1, mPageNoDetile, mPageSize).subscribe(new CommonObserver<BaseRes<ApplicationsRecordBean>>() {
                    @Override
                    protected void onSuccess(BaseRes<ApplicationsRecordBean> baseResponse) {
                        if (baseResponse.isSuccess()) {
                            easyRefreshLayout.loadMoreComplete();
                            if (baseResponse.getContent() != null) {
                                List<ApplicationsRecordBean.ListBean> enterpriseInfoList = baseResponse.getContent().getList();
                                listDeteilBeans.addAll(enterpriseInfoList);
                                if (!enterpriseInfoList.isEmpty() && enterpriseInfoList.size() % 10 == 0) {
                                    totalDetilPages += 1;
                                }
                                mAdapter.setDataDeteil(listDeteilBeans);
                                mAdapter.notifyDataSetChanged();

                            } else {
                                mPageNoDetile -= 1;
                                showShortToast(baseResponse.getMessage());
                            }
                        } else {
                            mPageNoDetile -= 1;
                            easyRefreshLayout.loadMoreComplete();
                            showShortToast(baseResponse.getMessage());
                        }

                    }

                    @Override
                    protected void onError(String errorMsg) {
                        mPageNoDetile -= 1;
                        easyRefreshLayout.loadMoreComplete();
                        showShortToast(errorMsg);
                    }
                });
            } else {
                showShortToast("已无更多记录");
                easyRefreshLayout.loadMoreComplete();
            }
        }
    }

    @Override
    public void onRefreshing() {
        if ("1".equals(mType)) {
            // Resets the counter to the first page. totalPages is left at whatever it had grown
            // to.
            mPageNo = 1;
            ZfApiRepository.getInstance().applicationsRecord(
                    Util.getCopartnerId(getContext()), 1, mPageNo, mPageSize).subscribe(new CommonObserver<BaseRes<ApplicationsRecordBean>>() {
                @Override
                protected void onSuccess(BaseRes<ApplicationsRecordBean> baseResponse) {
                    if (baseResponse.isSuccess()) {
                        easyRefreshLayout.refreshComplete();
                        if (baseResponse.getContent() != null) {
                            // Empties the old list before the field is pointed at the new page-1
                            // list, so earlier rows are dropped rather than merged.
                            if (listBeans != null) listBeans.clear();
                            listBeans = baseResponse.getContent().getList();
                            mAdapter.setData(baseResponse.getContent().getList());
                            mAdapter.notifyDataSetChanged();

                        } else {
                            // With null content the previous rows stay on screen and only the
                            // server message is shown.
                            showShortToast(baseResponse.getMessage());
                        }
                    } else {
                        easyRefreshLayout.refreshComplete();
                        showShortToast(baseResponse.getMessage());
                    }

                }

                @Override
                protected void onError(String errorMsg) {
                    // The refresh animation is stopped on error too; otherwise the spinner would
                    // keep turning.
                    easyRefreshLayout.refreshComplete();
                    showShortToast(errorMsg);
                }
            });
        } else {
            // Rebuilds the -1 list the same way the type "1" branch rebuilds listBeans.
            mPageNoDetile = 1;
            ZfApiRepository.getInstance().applicationsRecord(
                    Util.getCopartnerId(getContext()), -1, mPageNo, mPageSize).subscribe(new CommonObserver<BaseRes<ApplicationsRecordBean>>() {
                @Override
                protected void onSuccess(BaseRes<ApplicationsRecordBean> baseResponse) {
                    if (baseResponse.isSuccess()) {
                        easyRefreshLayout.refreshComplete();
                        if (baseResponse.getContent() != null) {
                            if (listDeteilBeans != null) listDeteilBeans.clear();
                            listDeteilBeans = baseResponse.getContent().getList();
                            mAdapter.setDataDeteil(baseResponse.getContent().getList());
                            mAdapter.notifyDataSetChanged();

                        } else {
                            showShortToast(baseResponse.getMessage());
                        }
                    } else {
                        easyRefreshLayout.refreshComplete();
                        showShortToast(baseResponse.getMessage());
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
}
