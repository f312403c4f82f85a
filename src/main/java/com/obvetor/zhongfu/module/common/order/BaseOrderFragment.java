/*
 * Loads one user's orders page by page from ZfApiRepository, filtered by the status a subclass
 * returns. Each order is flattened into a header row, one content row per goods item and a footer
 * row for a multi-type adapter. dataList holds the raw orders and itemList the flattened rows.
 * Both are appended together in parseData and cleared together on refresh. Each row stores an
 * order index counted from dataList.size(), and onCancelOrder and onPayOrder use the position they
 * receive as an index into dataList. Cancelling an order reloads from page 1, and paying fetches
 * an order string and hands it to PaySdk.aliPay.
 */
package com.obvetor.zhongfu.module.common.order;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.app.BaseFragment;
import com.obvetor.zhongfu.app.MyApplication;
import com.obvetor.zhongfu.common.bean.OrderBean;
import com.obvetor.zhongfu.common.bean.OrderListBean;
import com.obvetor.zhongfu.common.bean.PayCode;
import com.obvetor.zhongfu.common.bean.UserInfo;
import com.obvetor.zhongfu.common.retrofit.observer.BaseRes;
import com.obvetor.zhongfu.common.retrofit.observer.CommonObserver;
import com.obvetor.zhongfu.common.retrofit.service.impl.ZfApiRepository;
import com.obvetor.zhongfu.common.utils.MultipleTypeDataHelper;
import com.obvetor.zhongfu.common.utils.payutil.PaySdk;
import com.obvetor.zhongfu.common.utils.payutil.api.PayCallback;
import com.obvetor.zhongfu.module.common.MyOrderActivity;
import com.obvetor.zhongfu.module.common.order.part.OrderContent;
import com.obvetor.zhongfu.module.common.order.part.OrderFooter;
import com.obvetor.zhongfu.module.common.order.part.OrderHeader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class BaseOrderFragment extends BaseFragment implements OnRefreshLoadMoreListener, OrderAdapter2.OnOrderListener {
    private SmartRefreshLayout mSrlRefresh;
    private RecyclerView mRlvOrders;
    private OrderAdapter2 mOrderAdapter;
    private UserInfo userInfo;

    /**
     * Flattened rows; OrderAdapter2 is built on this list object, so additions show after
     * notifyDataSetChanged.
     */
    private List<MultipleTypeDataHelper.MultipleTypeData> itemList = new ArrayList<>();

    /**
     * Raw orders, one entry per order, indexed by the cancel and pay callbacks.
     */
    private List<OrderBean> dataList = new ArrayList<>();
    /**
     * Page number for the next request; reset to 1 on refresh and advanced after each non-empty
     * page.
     */
    private int pageNo = 1;
    private int pageSize = 10;

    @Override
    protected int setRootLayoutId() {
        return R.layout.order_all_fragment;
    }

    @Override
    protected void initUI(View rootLayout) {
        mSrlRefresh = (SmartRefreshLayout) findView(R.id.srf_refresh);
        mSrlRefresh.setOnRefreshLoadMoreListener(this);
        mSrlRefresh.setRefreshHeader(new ClassicsHeader(getContext()));
        mSrlRefresh.setRefreshFooter(new ClassicsFooter(getContext()));
        mRlvOrders = rootLayout.findViewById(R.id.rlv_orders);
        mRlvOrders.setLayoutManager(new LinearLayoutManager(getContext()));
        setStatusView(mSrlRefresh);


    }

    @Override
    protected void initData() {

        // Must be non-null before any request, since getId is called on it when loading and
        // cancelling.
        userInfo = MyApplication.getUserInfo();
        mOrderAdapter = new OrderAdapter2(getContext(), itemList);
        mRlvOrders.setAdapter(mOrderAdapter);
        mOrderAdapter.setOnOrderListener(this);
        // The first load runs as a refresh with the loading view shown.
        onRetry();
    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {

        // Only pageNo is reset here; the old rows are cleared when the response arrives, so they
        // stay visible during the request.
        pageNo = 1;
        getOrderListByApp(true, false);


    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

        // Uses the current pageNo, which was already advanced after the previous non-empty page.
        getOrderListByApp(false, false);
    }


    private void parseData(List<OrderBean> list) {
        MultipleTypeDataHelper multipleTypeDataHelper = new MultipleTypeDataHelper();
        for (int i = 0; i < list.size(); i++) {
            OrderBean orderBean = list.get(i);
            // Example: with 10 orders already in dataList, the new order at i = 2 gets index 12,
            // which is its place in dataList after the addAll below.
            OrderHeader orderHeader = new OrderHeader(dataList.size() + i, orderBean.getOrderId(), orderBean.getOrderNo(), orderBean.getOrderType());
            multipleTypeDataHelper.add(MultipleTypeDataHelper.Type.HEADER, orderHeader);
            List<OrderBean.Goods> goodsList = orderBean.getGoodsList();
            if (goodsList != null) {
                for (int j = 0; j < goodsList.size(); j++) {
                    OrderBean.Goods goods = goodsList.get(j);
                    // j is the goods item's position inside its order.
                    OrderContent orderContent = new OrderContent(dataList.size() + i, j, goods);
                    multipleTypeDataHelper.add(MultipleTypeDataHelper.Type.CONTENT, orderContent);
                }

            }
            OrderFooter orderFooter = new OrderFooter(dataList.size() + i, orderBean.getOrderType(), orderBean.getTotalPrice(), orderBean.getRemarks());
            multipleTypeDataHelper.add(MultipleTypeDataHelper.Type.FOOTER, orderFooter);

        }
        List<MultipleTypeDataHelper.MultipleTypeData> datas = multipleTypeDataHelper.getDatas();
        // Rows and orders are appended in the same call, so the stored order indices stay aligned
        // with dataList.
        itemList.addAll(datas);
        dataList.addAll(list);
        mOrderAdapter.notifyDataSetChanged();

    }

    abstract int getOrderStatus();


    @Override
    public void onCancelOrder(View v, int postion) {
        showShortToast(postion + "");
        // The position is used as an order index into dataList, not as an adapter row index.
        OrderBean orderBean = dataList.get(postion);
        cancelOrderByApp(orderBean.getOrderId(), orderBean);
    }

    @Override
    public void onPayOrder(View v, int postion) {
        showShortToast(postion + "");
        OrderBean orderBean = dataList.get(postion);
        // On success a non-null PayCode starts payment and the status view is hidden even when the
        // content is null; a request error shows the error view.
        ZfApiRepository.getInstance().getPayCode2(orderBean.getOrderId()).subscribe(new CommonObserver<BaseRes<PayCode>>() {
            @Override
            protected void onSuccess(BaseRes<PayCode> baseRes) {
                PayCode payCode = baseRes.getContent();
                if (payCode != null) {
                    pay(payCode.getOrderString());
                }
                pageLayout.hide();
            }

            @Override
            protected void onError(String errorMsg) {
                pageLayout.showError();
            }
        });

    }

    /**
     * paySuccess opens MyOrderActivity; cancel and failure only show a long toast.
     */
    private void pay(String str) {
        PaySdk.aliPay(getActivity(), str, new PayCallback() {
            @Override
            public void paySuccess(String type, Map<String, String> result) {
                Intent intent = new Intent(getContext(), MyOrderActivity.class);
                startActivity(intent);
            }

            @Override
            public void payCancel(String type, Map<String, String> result) {
                ToastUtils.showLong("支付取消");
            }

            @Override
            public void payFail(String type, Map<String, String> result) {
                ToastUtils.showLong("支付失败");
            }
        });
    }

    /**
     * isRefresh decides whether the lists are cleared, whether a failure shows the error view, and
     * which refresh-layout animation is finished; isShowLoadAnim is true only from onRetry.
     */
    private void getOrderListByApp(boolean isRefresh, boolean isShowLoadAnim) {

        if (isShowLoadAnim) {
            pageLayout.showLoading();
        }

        int type = getOrderStatus();
        // The request uses pageNo as it stands at call time.
        ZfApiRepository.getInstance().getOrderListByApp(userInfo.getId(), type, pageNo, pageSize).subscribe(new CommonObserver<BaseRes<OrderListBean>>() {
            @Override
            protected void onSuccess(BaseRes<OrderListBean> orderListBeanBaseRes) {
                if (orderListBeanBaseRes.isSuccess()) {
                    if (isRefresh) {
                        dataList.clear();
                        itemList.clear();
                    }
                    OrderListBean orderListBean = orderListBeanBaseRes.getContent();
                    if (orderListBean != null) {
                        List<OrderBean> list = orderListBean.getList();
                        if (list != null && list.size() > 0) {
                            parseData(list);
                            // next load-more request fetches the following page
                            pageNo++;
                        }
                        // Example: page 3 of 3 disables load-more, while page 2 of 3 keeps it on;
                        // the check uses the page number reported in the response, not the local
                        // pageNo.
                        if (orderListBean.getPageNo() >= orderListBean.getTotalPages()) {

                            mSrlRefresh.setEnableLoadMore(false);
                        } else {

                            mSrlRefresh.setEnableLoadMore(true);
                        }
                    } else {
                        // Null content is treated as having no further pages.
                        mSrlRefresh.setEnableLoadMore(false);
                    }

                    // The empty view appears only when no orders are held at all, counting pages
                    // loaded earlier.
                    if (dataList.size() <= 0) {
                        pageLayout.showEmpty();
                    } else {
                        pageLayout.hide();
                    }

                } else {
                    // A failed load-more keeps the rows already shown and only shows the message
                    // as a toast.
                    if (isRefresh) {
                        pageLayout.showError();
                    }
                    showShortToast(orderListBeanBaseRes.getMessage());
                }

                // Each success path, whether the server reports success or not, ends the matching
                // refresh or load-more animation.
                if (isRefresh) {
                    mSrlRefresh.finishRefresh();
                } else {
                    mSrlRefresh.finishLoadMore();
                }


            }

            @Override
            protected void onError(String errorMsg) {
                showShortToast(errorMsg);
                // A refresh error also replaces the content with the error view, while a failed
                // load-more keeps the rows.
                if (isRefresh) {
                    mSrlRefresh.finishRefresh();
                    pageLayout.showError();
                } else {
                    mSrlRefresh.finishLoadMore();
                }

            }
        });
    }


    private void cancelOrderByApp(String orderId, final OrderBean orderBean) {
        showLoadingDialog("");
        ZfApiRepository.getInstance().cancelOrderByApp(userInfo.getId(), orderId).subscribe(new CommonObserver<BaseRes>() {
            @Override
            protected void onSuccess(BaseRes baseRes) {
                dimissLoadingDialog();
                if (baseRes.isSuccess()) {
                    // Scrolls to the top before autoRefresh, which runs the pull-to-refresh and so
                    // reloads from page 1 through onRefresh.
                    mRlvOrders.scrollToPosition(0);
                    ((LinearLayoutManager) mRlvOrders.getLayoutManager()).scrollToPositionWithOffset(0, 0);
                    mSrlRefresh.autoRefresh();
                } else {
                    showShortToast(baseRes.getMessage());
                }
            }

            @Override
            protected void onError(String errorMsg) {
                dimissLoadingDialog();
                showShortToast(errorMsg);
            }
        });
    }

    @Override
    protected void onRetry() {
        super.onRetry();
        getOrderListByApp(true, true);
    }
}
