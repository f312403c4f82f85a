/*
 * Shows one partner's transaction details in a refreshable, paged list, in either day mode or
 * month mode. The mode comes from the "typeTime" argument, and the machine type comes from "type".
 * initData loads page 1 for today or for the current month. refresh(start, end) reloads page 1 for
 * a date range. Pull-to-refresh returns to today or the current month. Each query stores its
 * filter fields, so onLoadMore asks for the next page with the same filter. Every request goes
 * through ZfApiRepository with the stored JWT and copartner id, and each reply replaces or extends
 * the list shown by the adapter.
 */
package com.obvetor.zhongfu.module.partner;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.app.BaseFragment;
import com.obvetor.zhongfu.common.bean.TransactionDetailsBean;
import com.obvetor.zhongfu.common.dto.TransactionDetailsDTO;
import com.obvetor.zhongfu.common.retrofit.observer.BaseRes;
import com.obvetor.zhongfu.common.retrofit.observer.CommonObserver;
import com.obvetor.zhongfu.common.retrofit.service.impl.ZfApiRepository;
import com.obvetor.zhongfu.common.utils.Util;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Registers itself as the EasyRefreshLayout listener, so the layout calls onRefreshing on
 * pull-down and onLoadMore on pull-up.
 */
public class TransationDetailsFragment extends BaseFragment implements EasyRefreshLayout.EasyEvent {
    private TransationDetailsAdapter adapter;
    private EasyRefreshLayout easyRefreshLayout;
    private RecyclerView mRecyclerView;
    /**
     * Keeps separate lists and page counters for each mode, but an instance only uses the pair
     * that matches mTypeTime, which is fixed once initUI reads the arguments.
     */
    private List<TransactionDetailsBean.ListBean> itemListDay = new ArrayList<>();
    private List<TransactionDetailsBean.ListBean> itemListMonth = new ArrayList<>();
    /**
     * The page number last requested, starting at 1. onLoadMore raises it before a request and
     * lowers it again if that request fails.
     */
    private int pageNoDay = 1;
    private int pageNoMonth = 1;

    /**
     * Machine type from the arguments; every request sends it as a decimal string, for example 2
     * becomes "2".
     */
    private int type;
    /**
     * Mode string; only the exact value "day" selects day mode, and any other value, including
     * null, selects month mode.
     */
    private String mTypeTime;

    /**
     * Date range from the last refresh call, or "" when the query is for today or the current
     * month; onLoadMore resends these so later pages match.
     */
    private String mStartTime = "";
    private String mEndTime = "";
    /**
     * Day of month and year-month of the current query, or null after a range refresh, so that a
     * load-more after refresh sends only the range.
     */
    private String mTransDay;
    private String mTransMonth;


    /**
     * Stores both values in the argument Bundle instead of in fields, so the framework can hand
     * them back when it recreates the fragment; initUI reads them from there.
     */
    public static TransationDetailsFragment newInstance(String typeTime, int type) {
        Bundle args = new Bundle();
        args.putString("typeTime", typeTime);
        args.putInt("type", type);
        TransationDetailsFragment fragment = new TransationDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setRootLayoutId() {
        return R.layout.transation_details_fragment;
    }

    /**
     * Upper bound for paging. It starts one above the first page so page 2 can be tried, and a
     * full page of ten raises it by one.
     */
    private int totalPagesDay = 2;
    private int totalPagesMonth = 2;

    @Override
    protected void initUI(View rootLayout) {
        // getArguments() returns null for an instance not made through newInstance, and this line
        // would then throw.
        type = getArguments().getInt("type");
        mTypeTime = getArguments().getString("typeTime");
        mRecyclerView = (RecyclerView) rootLayout.findViewById(R.id.rlv_sn);
        easyRefreshLayout = rootLayout.findViewById(R.id.clv_partner_layout);
        // Load-more uses the common model, so onLoadMore runs when the user pulls up at the end of
        // the list; each path there must call loadMoreComplete to end that state.
        easyRefreshLayout.addEasyEvent(this);
        easyRefreshLayout.setLoadMoreModel(LoadModel.COMMON_MODEL);
        //初始化recyclerview
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter gets the mode too, so it can lay out rows for day or month data.
        adapter = new TransationDetailsAdapter(getContext(), mTypeTime);
        mRecyclerView.setAdapter(adapter);

    }

    @Override
    protected void initData() {
        // Relies on initUI having already set mTypeTime and type.
        if ("day".equals(mTypeTime)) {
            Calendar instance = Calendar.getInstance();
            int day = instance.get(Calendar.DAY_OF_MONTH);
            String dayS = day + "";
            // Pads single-digit days to two characters: the 5th gives "05", while the 23rd stays
            // "23".
            if (String.valueOf(day).length() == 1) {
                dayS = "0" + dayS;
            }

            showLoadingDialog("正在加载中...");
            // Remembers today's filter so that onLoadMore pages through the same day.
            mTransDay = dayS;
            mTransMonth = Util.getDateMonthCurrent();
            // Empty start and end strings mean no range; the query is for the given day within the
            // current year-month.
            getDateDay(type + "", pageNoDay, dayS, Util.getDateMonthCurrent(), "", "");
        } else {
            mTransMonth = Util.getDateMonthCurrent();
            // Month mode sends only the year-month and leaves the day unset. The loading dialog is
            // not shown here, but the callback still dismisses it.
            getDateMontht(type + "", pageNoMonth, Util.getDateMonthCurrent(), "", "");
        }

    }

    //查询月
    private void getDateMontht(String machineType, int pageNo, String transYearMonth, String startTime, String endTime) {
        // Builds a month query for page pageNo and replaces the month list with the reply. It is
        // only called from initData, so it always loads the first page.
        TransactionDetailsDTO transactionDetailsDTO = new TransactionDetailsDTO();
        transactionDetailsDTO.setCopartnerId(Util.getCopartnerId(getContext()));
        // Every request in this class sends this same isApp value.
        transactionDetailsDTO.setIsApp("123");
        transactionDetailsDTO.setMachineType(machineType);
        transactionDetailsDTO.setPageNo(pageNo);
        transactionDetailsDTO.setTransYearMonth(transYearMonth);
        transactionDetailsDTO.setStartMonth(startTime);
        transactionDetailsDTO.setEndMonth(endTime);
        // The token and copartner id are read again for each request rather than cached in fields.
        ZfApiRepository.getInstance().getTransactionDetails(Util.getJwtToken(getContext()), transactionDetailsDTO)
                .subscribe(new CommonObserver<BaseRes<TransactionDetailsBean>>() {
                    @Override
                    protected void onSuccess(BaseRes<TransactionDetailsBean> response) {
                        dimissLoadingDialog();
                        if (response.isSuccess()) {
                            // The field now points at the list from the reply, so a later addAll
                            // in onLoadMore extends that same list object.
                            itemListMonth = response.getContent().getList();
                            adapter.setData(itemListMonth);
                        }
                    }

                    @Override
                    protected void onError(String errorMsg) {
                        dimissLoadingDialog();
                        showShortToast(errorMsg);
                    }
                });
    }

    //查询日
    private void getDateDay(String machineType, int pageNo, String transDay, String transMonth, String startTime, String endTime) {
        // Same as the month query, but it also sets the day and uses the start/end time fields
        // instead of the start/end month fields.
        TransactionDetailsDTO transactionDetailsDTO = new TransactionDetailsDTO();
        transactionDetailsDTO.setCopartnerId(Util.getCopartnerId(getContext()));
        transactionDetailsDTO.setIsApp("123");
        transactionDetailsDTO.setMachineType(machineType);
        transactionDetailsDTO.setPageNo(pageNo);
        transactionDetailsDTO.setTransDay(transDay);
        transactionDetailsDTO.setTransYearMonth(transMonth);
        transactionDetailsDTO.setStartTime(startTime);
        transactionDetailsDTO.setEndTime(endTime);
        ZfApiRepository.getInstance().getTransactionDetails(Util.getJwtToken(getContext()), transactionDetailsDTO)
                .subscribe(new CommonObserver<BaseRes<TransactionDetailsBean>>() {
                    @Override
                    protected void onSuccess(BaseRes<TransactionDetailsBean> response) {
                        dimissLoadingDialog();
                        if (response.isSuccess()) {
                            // Replaces the day list outright; a failed reply leaves the earlier
                            // list and adapter contents in place.
                            itemListDay = response.getContent().getList();
                            adapter.setData(itemListDay);
                        }
                    }

                    @Override
                    protected void onError(String errorMsg) {
                        dimissLoadingDialog();
                        showShortToast(errorMsg);
                    }
                });
    }

    //startTime:开始日期  endTime:结束日期
    public void refresh(String startTime, String endTime) {
        // Saving the range here lets onLoadMore request pages 2 and later with the same start and
        // end.
        this.mStartTime = startTime;
        this.mEndTime = endTime;
        // Nulling the day and month stops the next pages from also being limited to today, since
        // onLoadMore copies these fields into its query.
        this.mTransDay = null;
        this.mTransMonth = null;
        showLoadingDialog("正在加载中...");
        if ("day".equals(mTypeTime)) {
            // A new range starts again at page 1; totalPagesDay is left as it was.
            pageNoDay = 1;
            TransactionDetailsDTO transactionDetailsDTO = new TransactionDetailsDTO();
            transactionDetailsDTO.setCopartnerId(Util.getCopartnerId(getContext()));
            transactionDetailsDTO.setIsApp("123");
            transactionDetailsDTO.setMachineType(type + "");
            transactionDetailsDTO.setPageNo(pageNoDay);
            // Day mode sends the range through the time fields, while the month branch below uses
            // the month fields for the same two arguments.
            transactionDetailsDTO.setStartTime(startTime);
            transactionDetailsDTO.setEndTime(endTime);
            ZfApiRepository.getInstance().getTransactionDetails(Util.getJwtToken(getContext()), transactionDetailsDTO)
                    .subscribe(new CommonObserver<BaseRes<TransactionDetailsBean>>() {
                        @Override
                        protected void onSuccess(BaseRes<TransactionDetailsBean> response) {
                            dimissLoadingDialog();
                            if (response.isSuccess()) {
                                // Empties the old list object before the field is pointed at the
                                // reply's list, then notifies the adapter so it redraws.
                                itemListDay.clear();
                                itemListDay = response.getContent().getList();
                                adapter.setData(itemListDay);
                                adapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        protected void onError(String errorMsg) {
                            dimissLoadingDialog();
                            showShortToast(errorMsg);
                        }
                    });
        } else {
            pageNoMonth = 1;
            TransactionDetailsDTO transactionDetailsDTO = new TransactionDetailsDTO();
            transactionDetailsDTO.setCopartnerId(Util.getCopartnerId(getContext()));
            transactionDetailsDTO.setIsApp("123");
            transactionDetailsDTO.setMachineType(type + "");
            transactionDetailsDTO.setPageNo(pageNoMonth);
            // The same start and end strings fill the month range fields here.
            transactionDetailsDTO.setStartMonth(startTime);
            transactionDetailsDTO.setEndMonth(endTime);
            ZfApiRepository.getInstance().getTransactionDetails(Util.getJwtToken(getContext()), transactionDetailsDTO)
                    .subscribe(new CommonObserver<BaseRes<TransactionDetailsBean>>() {
                        @Override
                        protected void onSuccess(BaseRes<TransactionDetailsBean> response) {
                            dimissLoadingDialog();
                            if (response.isSuccess()) {
                                // Same replace-and-notify step as the day branch, applied to the
                                // month list.
                                itemListMonth.clear();
                                itemListMonth = response.getContent().getList();
                                adapter.setData(itemListMonth);
                                adapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        protected void onError(String errorMsg) {
                            dimissLoadingDialog();
                            showShortToast(errorMsg);
                        }
                    });
        }
    }


    //加载更多
    @Override
    public void onLoadMore() {
        if ("day".equals(mTypeTime)) {
            // The remainder of a size divided by 10 is always 0 to 9, so this only passes when the
            // list size is a multiple of ten, including zero. Example: page 1 returns 10 rows, and
            // since 1 < 2 and 10 % 10 == 0, page 2 is requested. If page 2 returns 7 rows, the
            // list has 17 and totalPagesDay stays 2, so the next pull shows "no more records".
            if (pageNoDay < totalPagesDay && ((itemListDay.size() % 10 > 9) || itemListDay.size() % 10 == 0)) {
                pageNoDay++;
                TransactionDetailsDTO payOrderDTO = new TransactionDetailsDTO();
                payOrderDTO.setCopartnerId(Util.getCopartnerId(getContext()));
                // Resends the filter of the latest query, whether it was today from initData or
                // onRefreshing or a range from refresh.
                payOrderDTO.setStartTime(mStartTime);
                payOrderDTO.setEndTime(mEndTime);
                // After refresh these are null, so only the range filters this page.
                payOrderDTO.setTransDay(mTransDay);
                payOrderDTO.setTransYearMonth(mTransMonth);
                payOrderDTO.setIsApp("123");
                payOrderDTO.setMachineType(type + "");
                payOrderDTO.setPageNo(pageNoDay);
                ZfApiRepository.getInstance().getTransactionDetails(Util.getJwtToken(getContext()), payOrderDTO)
                        .subscribe(new CommonObserver<BaseRes<TransactionDetailsBean>>() {
                            @Override
                            protected void onSuccess(BaseRes<TransactionDetailsBean> response) {
                                if (response.isSuccess()) {
                                    if (response.getContent() != null) {
                                        List<TransactionDetailsBean.ListBean> list = response.getContent().getList();
                                        //总页数加一
                                        if (!list.isEmpty() && list.size() % 10 == 0) {
                                            totalPagesDay++;
                                        }
                                        // Appends to the existing list instead of replacing it, so
                                        // the rows already shown stay above the new page.
                                        itemListDay.addAll(list);

                                        adapter.setData(itemListDay);
                                        adapter.notifyDataSetChanged();

                                    } else {
                                        showLongToast(response.getMessage());

                                    }
                                }
                                // Ends the layout's loading state for any successful reply,
                                // including when isSuccess() is false and nothing is added.
                                easyRefreshLayout.loadMoreComplete();
                            }

                            @Override
                            protected void onError(String errorMsg) {
                                // Lowers the page number raised before the request, so the next
                                // pull asks for the same page again.
                                pageNoDay--;
                                dimissLoadingDialog();
                                showLongToast(R.string.service_busy);
                                easyRefreshLayout.loadMoreComplete();
                            }
                        });
            } else {
                // Reached when the page limit is hit or the last load left a partial page; the
                // loading state must still be ended.
                showShortToast("已无更多记录");
                easyRefreshLayout.loadMoreComplete();
            }
        } else {
            // Same paging rule as day mode, using the month counters.
            if (pageNoMonth < totalPagesMonth && ((itemListMonth.size() % 10 > 9) || itemListMonth.size() % 10 == 0)) {
                pageNoMonth++;
                TransactionDetailsDTO payOrderDTO = new TransactionDetailsDTO();
                payOrderDTO.setCopartnerId(Util.getCopartnerId(getContext()));
                // Month mode puts the stored range in the month fields and never sends a day.
                payOrderDTO.setStartMonth(mStartTime);
                payOrderDTO.setEndMonth(mEndTime);
                payOrderDTO.setTransYearMonth(mTransMonth);
                payOrderDTO.setIsApp("123");
                payOrderDTO.setMachineType(type + "");
                payOrderDTO.setPageNo(pageNoMonth);
                ZfApiRepository.getInstance().getTransactionDetails(Util.getJwtToken(getContext()), payOrderDTO)
                        .subscribe(new CommonObserver<BaseRes<TransactionDetailsBean>>() {
                            @Override
                            protected void onSuccess(BaseRes<TransactionDetailsBean> response) {
                                if (response.isSuccess()) {
                                    if (response.getContent() != null) {
                                        List<TransactionDetailsBean.ListBean> list = response.getContent().getList();
                                        //总页数加一
                                        if (!list.isEmpty() && list.size() % 10 == 0) {
                                            // Same rule as day mode: only a full page of ten
                                            // allows one more page.
                                            totalPagesMonth++;
                                        }
                                        itemListMonth.addAll(list);

                                        adapter.setData(itemListMonth);
                                        adapter.notifyDataSetChanged();

                                    } else {
                                        showLongToast(response.getMessage());

                                    }
                                }
                                easyRefreshLayout.loadMoreComplete();
                            }

                            @Override
                            protected void onError(String errorMsg) {
                                // Undoes the page increment, so a failed page can be requested
                                // again.
                                pageNoMonth--;
                                dimissLoadingDialog();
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
        // Pull-to-refresh drops any custom range and goes back to the default filter for the mode,
        // starting from page 1.
        if ("day".equals(mTypeTime)) {
            Calendar instance = Calendar.getInstance();
            int day = instance.get(Calendar.DAY_OF_MONTH);
            String dayS = day + "";
            // Same two-digit padding as initData, so "05" rather than "5".
            if (String.valueOf(day).length() == 1) {
                dayS = "0" + dayS;
            }
            pageNoDay = 1;
            mTransDay = dayS;
            mTransMonth = Util.getDateMonthCurrent();
            // Clears the stored range so that later load-more pages follow today's filter and not
            // an old range.
            mStartTime = "";
            mEndTime = "";
            TransactionDetailsDTO transactionDetailsDTO = new TransactionDetailsDTO();
            transactionDetailsDTO.setCopartnerId(Util.getCopartnerId(getContext()));
            transactionDetailsDTO.setIsApp("123");
            transactionDetailsDTO.setMachineType(type + "");
            transactionDetailsDTO.setPageNo(pageNoDay);
            transactionDetailsDTO.setTransDay(dayS);
            transactionDetailsDTO.setTransYearMonth(Util.getDateMonthCurrent());
            transactionDetailsDTO.setStartTime("");
            transactionDetailsDTO.setEndTime("");
            ZfApiRepository.getInstance().getTransactionDetails(Util.getJwtToken(getContext()), transactionDetailsDTO)
                    .subscribe(new CommonObserver<BaseRes<TransactionDetailsBean>>() {
                        @Override
                        protected void onSuccess(BaseRes<TransactionDetailsBean> response) {
                            // refreshComplete is called first in both callbacks, so the pull
                            // indicator stops even when the reply fails or has isSuccess() false.
                            easyRefreshLayout.refreshComplete();
                            if (response.isSuccess()) {
                                itemListDay.clear();
                                itemListDay = response.getContent().getList();
                                adapter.setData(itemListDay);
                                adapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        protected void onError(String errorMsg) {
                            easyRefreshLayout.refreshComplete();
                            showShortToast(errorMsg);
                        }
                    });
        } else {
            // Month refresh resets to page 1 and the current year-month and clears any range.
            pageNoMonth = 1;
            TransactionDetailsDTO transactionDetailsDTO = new TransactionDetailsDTO();
            transactionDetailsDTO.setCopartnerId(Util.getCopartnerId(getContext()));
            transactionDetailsDTO.setIsApp("123");
            transactionDetailsDTO.setMachineType(type + "");
            transactionDetailsDTO.setPageNo(pageNoMonth);
            mTransMonth = Util.getDateMonthCurrent();
            mStartTime = "";
            mEndTime = "";
            transactionDetailsDTO.setTransYearMonth(Util.getDateMonthCurrent());
            // Sends an empty month range so the server filters only by the current year-month.
            transactionDetailsDTO.setStartMonth("");
            transactionDetailsDTO.setEndMonth("");
            ZfApiRepository.getInstance().getTransactionDetails(Util.getJwtToken(getContext()), transactionDetailsDTO)
                    .subscribe(new CommonObserver<BaseRes<TransactionDetailsBean>>() {
                        @Override
                        protected void onSuccess(BaseRes<TransactionDetailsBean> response) {
                            // Ends the refresh state before checking the reply, and again in
                            // onError, so the indicator always stops.
                            easyRefreshLayout.refreshComplete();
                            if (response.isSuccess()) {
                                itemListMonth.clear();
                                itemListMonth = response.getContent().getList();
                                adapter.setData(itemListMonth);
                                adapter.notifyDataSetChanged();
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
