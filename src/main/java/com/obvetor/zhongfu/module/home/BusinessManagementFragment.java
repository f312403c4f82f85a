/*
 * Lists the current co-partner's merchants in one of two modes chosen by the "type" argument:
 * "mpos" queries getFindlistByPartner, and any other value queries getFindlistByC. initData loads
 * the first page for the last month. refresh(...) takes filter values from a caller and reloads
 * page 1. Pull-to-refresh repeats the stored filters, and pulling past the end appends further
 * pages. Each mode keeps its own item list, page number and page limit, while the filter fields
 * are shared by both; tapping a row opens a details screen and the button opens a rate revision
 * screen.
 */
package com.obvetor.zhongfu.module.home;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.app.BaseFragment;
import com.obvetor.zhongfu.common.bean.FindlistByBean;
import com.obvetor.zhongfu.common.bean.FindlistByPartnerBean;
import com.obvetor.zhongfu.common.retrofit.observer.BaseRes;
import com.obvetor.zhongfu.common.retrofit.observer.CommonObserver;
import com.obvetor.zhongfu.common.retrofit.service.impl.ZfApiRepository;
import com.obvetor.zhongfu.common.utils.Util;
import com.obvetor.zhongfu.common.widget.recylerview.ClickAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Acts as its own listener for the confirm button, for row taps from the adapter and for the
 * refresh layout's pull and load-more events; initUI registers this instance for all three.
 */
public class BusinessManagementFragment extends BaseFragment implements View.OnClickListener, ClickAdapter.OnItemStatusClickListener, EasyRefreshLayout.EasyEvent {
    private RecyclerView mRecyclerView;
    private TextView mTvBusinessNum;
    private Button mBtnComfirm;
    private EasyRefreshLayout easyRefreshLayout;
    private BusinessManagementAdapter adapter;
    /**
     * After a full reload this field points at the list object the response returned, and
     * load-more then appends to that same object.
     */
    private List<FindlistByPartnerBean.ListBean> itemListMpos = new ArrayList<>();
    private List<FindlistByBean.ListBean> itemListPos = new ArrayList<>();
    private static final String TAG = "BusinessManagementFragm";
    /**
     * Page numbers start at 1, and refresh and onRefreshing set them back to 1 before requesting.
     */
    private int pageNoMpos = 1;
    private int pageNoPos = 1;
    private int pageSize = 10;
    /**
     * Filter values stay empty until refresh overwrites them, and onRefreshing and onLoadMore
     * resend whatever is stored here.
     */
    private String businessNum = "";
    private String businessName = "";
    private String machineNum = "";
    private String partner = "";
    private String startTime = "";
    private String endTime = "";
    /**
     * The audit filter is kept per mode: an int for mpos and text for pos. The pos text is sent as
     * an empty string until refresh stores a number as text.
     */
    private int auditFailureMpos = 0;
    private String auditFailurePos = "";
    /**
     * Sent only with pos requests, including getDatePos, which reads this field rather than taking
     * a parameter.
     */
    private int machineType = 0;
    private String mType;
    /**
     * Co-partner ids sent with every mpos request; initData adds the current id each time it runs.
     */
    private List<String> list = new ArrayList<>();
    /**
     * The limits start at 2, so the first load-more after page 1 passes the page check; onLoadMore
     * raises them by one for each full page it receives.
     */
    private int totalPagesMpos = 2;
    private int totalPagesPos = 2;

    /**
     * Stores the mode under the "type" key that initUI reads back; "mpos" selects mpos mode, and
     * any other value, null included, selects pos mode.
     */
    public static BusinessManagementFragment newInstance(String type) {
        BusinessManagementFragment fragment = new BusinessManagementFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int setRootLayoutId() {
        return R.layout.business_management_fragment;
    }

    @Override
    protected void initUI(View rootLayout) {
        // Needs the arguments set by newInstance: without them getArguments() returns null and
        // this line throws.
        mType = getArguments().getString("type");
        mRecyclerView = rootLayout.findViewById(R.id.rlv_sn);
        mTvBusinessNum = rootLayout.findViewById(R.id.tv_business_num);
        mBtnComfirm = rootLayout.findViewById(R.id.btn_comfirm);
        easyRefreshLayout = rootLayout.findViewById(R.id.clv_partner_layout);
        mBtnComfirm.setOnClickListener(this);
        easyRefreshLayout.addEasyEvent(this);
        easyRefreshLayout.setLoadMoreModel(LoadModel.COMMON_MODEL);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter gets the mode and is fed with setDataMpos or setDataPos to match it.
        adapter = new BusinessManagementAdapter(getContext(), mType);
        adapter.setOnItemStatusClickListener(this);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // The default range runs from one month back up to today, and both ends are kept for later
        // reloads.
        endTime = Util.getDateCurrent();
        startTime = Util.getMonthAgo(new Date());
        list.add(Util.getCopartnerId(getContext()));

        if ("mpos".equals(mType)) {
            auditFailureMpos = 0;
            showLoadingDialog("正在加载中...");
            // The empty strings and status 0 fill the merchant name, owner, activity type, status,
            // merchant id and real-name slots of getDateMpos, in that order.
            getDateMpos("", "", "", 0, "", "", startTime, endTime, pageNoMpos, pageSize, list);
        } else {
            // Arguments follow getDatePos's order, with endTime placed before startTime.
            getDatePos(Util.getCopartnerId(getContext()), pageSize, pageNoPos, "", "",
                    "", "", "", endTime, startTime);
        }
    }

    @Override
    public void onClick(View view) {
        // Only the confirm button registers this listener, so any click opens the rate revision
        // screen for the current mode.
        if ("mpos".equals(mType)) {
            startActivity(new Intent(getContext(), RateRevisionActivity.class));
        } else {
            startActivity(new Intent(getContext(), RateRevisionPosActivity.class));
        }
    }

    @Override
    public void onItemStatusClick(View view, int position, boolean isSelect) {
        Intent intent = new Intent(getContext(), DetailsBusinessActivity.class);
        intent.putExtra("type", mType);
        if ("mpos".equals(mType)) {
            // The whole loaded list travels in the intent, with the tapped index under
            // "selectNum".
            intent.putExtra("itemDateMpos", (Serializable) itemListMpos);
        } else {
            intent.putExtra("itemDatePos", (Serializable) itemListPos);
        }
        intent.putExtra("selectNum", position);
        startActivity(intent);
    }

    /**
     * Stores every filter so later pull-to-refresh and load-more requests reuse them, then reloads
     * page 1 with a loading dialog. The mpos request sends businessName, businessNum and partner
     * in the name, merchant id and real-name slots, and it ignores machineNum and machineType.
     */
    public void refresh(String businessNum, String businessName, String machineNum, String partner, String startTime, String endTime, int auditFailure, int machineType) {
        this.businessNum = businessNum;
        this.businessName = businessName;
        this.machineNum = machineNum;
        this.partner = partner;
        this.startTime = startTime;
        this.endTime = endTime;
        this.machineType = machineType;
        if ("mpos".equals(mType)) {
            auditFailureMpos = auditFailure;
            pageNoMpos = 1;
            showLoadingDialog("正在加载中...");
            ZfApiRepository.getInstance().getFindlistByPartner(businessName, "", "", auditFailure, businessNum, partner, startTime, endTime, pageNoMpos, pageSize, list).subscribe(new CommonObserver<BaseRes<FindlistByPartnerBean>>() {
                @Override
                protected void onSuccess(BaseRes<FindlistByPartnerBean> listBaseRes) {
                    dimissLoadingDialog();
                    if (listBaseRes.isSuccess()) {
                        if (listBaseRes.getContent() != null) {
                            itemListMpos.clear();
                            // The label shows the server's total count, which can be larger than
                            // the number of rows on this page.
                            int count = listBaseRes.getContent().getCount();
                            mTvBusinessNum.setText("" + count);
                            // Replaces the list with page 1 only, dropping rows appended by
                            // earlier load-mores.
                            itemListMpos = listBaseRes.getContent().getList();
                            adapter.setDataMpos(listBaseRes.getContent().getList());
                            adapter.notifyDataSetChanged();
                        } else {
                            showLongToast(listBaseRes.getMessage());
                        }
                    } else {
                        showLongToast(listBaseRes.getMessage());
                    }
                }

                @Override
                protected void onError(String errorMsg) {
                    dimissLoadingDialog();
                    showLongToast(R.string.service_busy);
                }
            });
        } else {
            // Kept as text because the pos query takes the audit status as a string.
            auditFailurePos = auditFailure + "";
            pageNoPos = 1;
            showLoadingDialog("正在加载中...");
            // Same argument order as getDatePos: co-partner id, page size, page number, merchant
            // id, name, machine number, real name, audit status, end, start, machine type.
            ZfApiRepository.getInstance().getFindlistByC(Util.getCopartnerId(getContext()), pageSize, pageNoPos, businessNum, businessName, machineNum, partner, auditFailure + "", endTime, startTime, machineType).subscribe(new CommonObserver<BaseRes<FindlistByBean>>() {
                @Override
                protected void onSuccess(BaseRes<FindlistByBean> listBaseRes) {
                    dimissLoadingDialog();
                    if (listBaseRes.isSuccess()) {
                        itemListPos.clear();
                        int count = listBaseRes.getContent().getCount();
                        mTvBusinessNum.setText("" + count);
                        itemListPos = listBaseRes.getContent().getList();
                        adapter.setDataPos(listBaseRes.getContent().getList());
                    } else {
                        showLongToast(listBaseRes.getMessage());
                    }
                }

                @Override
                protected void onError(String errorMsg) {
                    dimissLoadingDialog();
                    showLongToast(R.string.service_busy);
                }
            });
        }
    }

    @Override
    public void onLoadMore() {
        // Logs the mpos page state and the remainder of the loaded count modulo 10.
        Log.d(TAG, "onLoadMore: = " + pageNoMpos + "  = " + totalPagesMpos + "   = " + itemListMpos.size() % 10);
        if ("mpos".equals(mType)) {
            // Since size % 10 stays within 0 to 9, the check passes when the loaded count is a
            // multiple of 10. Example: page 1 gives 10 rows, so 1 < 2 and 10 % 10 == 0, and page 2
            // is requested. If page 2 returns 4 rows, the count is 14, 14 % 10 is 4, and the next
            // pull shows the no-more toast. If page 2 returns 10 rows, the limit rises to 3 and
            // page 3 may be requested.
            if (pageNoMpos < totalPagesMpos && (itemListMpos.size() % 10 > 9 || itemListMpos.size() % 10 == 0)) {
                // The page number rises before the request and is rolled back if the request
                // fails.
                pageNoMpos++;
                ZfApiRepository.getInstance().getFindlistByPartner(businessName, "", "", auditFailureMpos, businessNum, partner, startTime, endTime, pageNoMpos, pageSize, list).subscribe(new CommonObserver<BaseRes<FindlistByPartnerBean>>() {
                    @Override
                    protected void onSuccess(BaseRes<FindlistByPartnerBean> listBaseRes) {
                        if (listBaseRes.isSuccess()) {
                            if (listBaseRes.getContent() != null) {
                                // This local shadows the field of co-partner ids; only the
                                // response rows are meant here.
                                List<FindlistByPartnerBean.ListBean> list = listBaseRes.getContent().getList();
                                itemListMpos.addAll(list);
                                // A full page of 10 allows one more page. A short page leaves the
                                // limit as is, and the next size check then fails. An empty page
                                // leaves it as is too.
                                if (!list.isEmpty() && list.size() % 10 == 0) {
                                    totalPagesMpos++;
                                }
                                adapter.setDataMpos(itemListMpos);
                                adapter.notifyDataSetChanged();
                            } else {
                                showLongToast(listBaseRes.getMessage());
                            }
                            // Every branch ends the footer's loading state, otherwise the layout
                            // would stay in load-more mode.
                            easyRefreshLayout.loadMoreComplete();
                        } else {
                            pageNoMpos--;
                            showLongToast(listBaseRes.getMessage());
                            easyRefreshLayout.loadMoreComplete();
                        }
                    }

                    @Override
                    protected void onError(String errorMsg) {
                        pageNoMpos--;
                        showLongToast(R.string.service_busy);
                        easyRefreshLayout.loadMoreComplete();
                    }
                });
            } else {
                showShortToast("已无更多记录");
                easyRefreshLayout.loadMoreComplete();
            }
        } else {
            // Same multiple-of-10 and page-limit rule as the mpos branch, using the pos fields.
            if (pageNoPos < totalPagesPos && (itemListPos.size() % 10 > 9 || itemListPos.size() % 10 == 0)) {
                pageNoPos++;
                ZfApiRepository.getInstance().getFindlistByC(Util.getCopartnerId(getContext()), pageSize, pageNoPos, businessNum, businessName, machineNum, partner, auditFailurePos + "", endTime, startTime, machineType).subscribe(new CommonObserver<BaseRes<FindlistByBean>>() {
                    @Override
                    protected void onSuccess(BaseRes<FindlistByBean> listBaseRes) {
                        if (listBaseRes.isSuccess()) {
                            if (listBaseRes.getContent() != null) {
                                List<FindlistByBean.ListBean> list = listBaseRes.getContent().getList();
                                // Here the limit is raised before the rows are appended, which
                                // gives the same result because the test reads only the response
                                // list.
                                if (!list.isEmpty() && list.size() % 10 == 0) {
                                    totalPagesPos++;
                                }
                                itemListPos.addAll(list);
                                adapter.setDataPos(itemListPos);
                                adapter.notifyDataSetChanged();
                            } else {
                                showLongToast(listBaseRes.getMessage());
                            }
                            easyRefreshLayout.loadMoreComplete();
                        } else {
                            pageNoPos--;
                            showLongToast(listBaseRes.getMessage());
                            easyRefreshLayout.loadMoreComplete();
                        }
                    }

                    @Override
                    protected void onError(String errorMsg) {
                        pageNoPos--;
                        showLongToast(R.string.service_busy);
                        easyRefreshLayout.loadMoreComplete();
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
        // Runs on the pull gesture and reloads page 1 with the stored filters; no loading dialog
        // is shown, because the layout's own indicator is ended by refreshComplete in both
        // callbacks.
        if ("mpos".equals(mType)) {
            pageNoMpos = 1;
            ZfApiRepository.getInstance().getFindlistByPartner(businessName, "", "", auditFailureMpos, businessNum, partner, startTime, endTime, pageNoMpos, pageSize, list).subscribe(new CommonObserver<BaseRes<FindlistByPartnerBean>>() {
                @Override
                protected void onSuccess(BaseRes<FindlistByPartnerBean> listBaseRes) {
                    easyRefreshLayout.refreshComplete();
                    if (listBaseRes.isSuccess()) {
                        itemListMpos.clear();
                        int count = listBaseRes.getContent().getCount();
                        mTvBusinessNum.setText("" + count);
                        itemListMpos = listBaseRes.getContent().getList();
                        adapter.setDataMpos(listBaseRes.getContent().getList());
                        adapter.notifyDataSetChanged();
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
        } else {
            pageNoPos = 1;
            // auditFailurePos is passed as stored, so it is still empty if refresh was never
            // called.
            ZfApiRepository.getInstance().getFindlistByC(Util.getCopartnerId(getContext()), pageSize, pageNoPos, businessNum, businessName, machineNum, partner, auditFailurePos, endTime, startTime, machineType).subscribe(new CommonObserver<BaseRes<FindlistByBean>>() {
                @Override
                protected void onSuccess(BaseRes<FindlistByBean> listBaseRes) {
                    easyRefreshLayout.refreshComplete();
                    if (listBaseRes.isSuccess()) {
                        itemListPos.clear();
                        int count = listBaseRes.getContent().getCount();
                        mTvBusinessNum.setText("" + count);
                        itemListPos = listBaseRes.getContent().getList();
                        adapter.setDataPos(listBaseRes.getContent().getList());
                        adapter.notifyDataSetChanged();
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

    /**
     * Called from initData with the first-page arguments; the parameters go straight to
     * getFindlistByPartner, and both callbacks close the dialog that initData opened.
     */
    public void getDateMpos(String merName, String belonger, String activityType, int status, String merId, String dRealName, String startDate, String endDate, int pageNo, int pageSize, List<String> copartnerId) {
        ZfApiRepository.getInstance().getFindlistByPartner(merName, belonger, activityType, status, merId, dRealName, startDate, endDate, pageNo, pageSize, copartnerId).subscribe(new CommonObserver<BaseRes<FindlistByPartnerBean>>() {
                    @Override
                    protected void onSuccess(BaseRes<FindlistByPartnerBean> listBaseRes) {
                        dimissLoadingDialog();
                        if (listBaseRes.isSuccess()) {
                            // Both the count label and the list come from getContent(), so a
                            // successful response is expected to carry content.
                            int count = listBaseRes.getContent().getCount();
                            mTvBusinessNum.setText("" + count);
                            itemListMpos = listBaseRes.getContent().getList();
                            adapter.setDataMpos(listBaseRes.getContent().getList());
                        } else {
                            showLongToast(listBaseRes.getMessage());
                        }
                    }

                    @Override
                    protected void onError(String errorMsg) {
                        dimissLoadingDialog();
                        showLongToast(R.string.service_busy);
                    }
                }

        );
    }

    /**
     * Sends the arguments through in getFindlistByC's order and adds the machineType field; both
     * callbacks close the loading dialog if one is showing.
     */
    public void getDatePos(String copartnerId, int pageSize, int pageNo, String merId, String merName, String snCode, String dRealName, String auditStatus, String endTime, String startTime) {
        ZfApiRepository.getInstance().getFindlistByC(copartnerId, pageSize, pageNo, merId, merName, snCode, dRealName, auditStatus, endTime, startTime, machineType).subscribe(new CommonObserver<BaseRes<FindlistByBean>>() {
            @Override
            protected void onSuccess(BaseRes<FindlistByBean> listBaseRes) {
                dimissLoadingDialog();
                if (listBaseRes.isSuccess()) {
                    // Fills the label with the server total and sets the pos list to the first
                    // page returned.
                    int count = listBaseRes.getContent().getCount();
                    mTvBusinessNum.setText("" + count);
                    itemListPos = listBaseRes.getContent().getList();
                    adapter.setDataPos(listBaseRes.getContent().getList());
                } else {
                    showLongToast(listBaseRes.getMessage());
                }
            }

            @Override
            protected void onError(String errorMsg) {
                dimissLoadingDialog();
                showLongToast(R.string.service_busy);
            }
        });
    }
}
