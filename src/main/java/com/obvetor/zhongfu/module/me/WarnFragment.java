/*
 * Lists push messages for the logged-in user with pull-to-refresh and paged load-more, filtered by
 * one of three type codes chosen in a drop-down. The RecyclerView adapter and the fragment share
 * announcementList, which getWarnList edits in place after each reply. onRefresh and onLoadMore
 * both call getWarnList: the first restarts from page 1 with endTime moved to now, and the second
 * asks for pageNo + 1. initData needs mSrlLayout already assigned by initUI, because it calls
 * autoRefresh on it.
 */
package com.obvetor.zhongfu.module.me;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.app.BaseFragment;
import com.obvetor.zhongfu.app.MyApplication;
import com.obvetor.zhongfu.common.bean.PushMessageBean;
import com.obvetor.zhongfu.common.bean.UserInfo;
import com.obvetor.zhongfu.common.retrofit.observer.BaseRes;
import com.obvetor.zhongfu.common.retrofit.observer.CommonObserver;
import com.obvetor.zhongfu.common.retrofit.service.impl.ZfApiRepository;
import com.obvetor.zhongfu.common.utils.Util;
import com.obvetor.zhongfu.common.widget.popurwindow.SpinnerItem;
import com.obvetor.zhongfu.common.widget.popurwindow.SpinnerWindow;
import com.obvetor.zhongfu.common.widget.recylerview.ClickAdapter;

import java.util.ArrayList;
import java.util.List;

public class WarnFragment extends BaseFragment implements ClickAdapter.OnItemClickedListener,
        OnRefreshLoadMoreListener, View.OnClickListener {


    private SmartRefreshLayout mSrlLayout;
    private RecyclerView mClvMsg;
    private TextView mTvType;
    private TextView mTvFilterName;
    private ImageView mIvSort;
    private FrameLayout mLayoutName;
    private LinearLayout mLayoutFilter;
    /**
     * Highest page merged so far. Refresh sets it to 1, and only a load-more that returns items
     * raises it, so a failed or empty load-more retries the same page number.
     */
    private int pageNo = 1;
    private int pageSize = 15;
    /**
     * Passed by reference into MessageAdapter. It is only cleared or appended to, each time
     * followed by notifyDataSetChanged, so the adapter keeps seeing the same list.
     */
    List<PushMessageBean.ListBean> announcementList = new ArrayList<>();
    private MessageAdapter mMessageAdapter;
    /**
     * User id sent with each request. It is assigned only when user info exists at initData time;
     * otherwise it remains null.
     */
    private String copartnerId;
    /**
     * Request window. startTime is fixed at the current date plus midnight when initData runs;
     * endTime moves to the current time on every refresh.
     */
    private String startTime;
    private String endTime;

    /**
     * Type codes used as filterType, with ALL as the default. Each is shown with its label in the
     * onClick drop-down.
     */
    private final String ALL = "2000";
    private final String TRAN_INCOME = "2011";
    private final String ALLOWANCE_INCOME = "2021";

    private String filterType = ALL;

    @Override
    protected void initUI(View rootLayout) {
        mSrlLayout = (SmartRefreshLayout) rootLayout.findViewById(R.id.srl_refresh);
        mClvMsg = (RecyclerView) rootLayout.findViewById(R.id.clv_msg);
        mTvType = (TextView) rootLayout.findViewById(R.id.tv_type);
        mTvFilterName = (TextView) rootLayout.findViewById(R.id.tv_filter_name);
        mIvSort = (ImageView) rootLayout.findViewById(R.id.iv_sort);
        mLayoutName = (FrameLayout) rootLayout.findViewById(R.id.layout_name);
        mLayoutFilter = (LinearLayout) rootLayout.findViewById(R.id.layout_filter);
        mClvMsg.setLayoutManager(new LinearLayoutManager(getContext()));
        // Handing the adapter the field's list object is what lets getWarnList update the display
        // by editing that list.
        mMessageAdapter = new MessageAdapter(getContext(), announcementList);
        mMessageAdapter.setOnItemClickedListener(this);
        mClvMsg.setAdapter(mMessageAdapter);
        mSrlLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        mSrlLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        mSrlLayout.setOnRefreshLoadMoreListener(this);

        mLayoutName.setOnClickListener(this);

        // The initial label matches the default filterType of ALL.
        mTvFilterName.setText("全部");

    }

    @Override
    protected void initData() {

        // Without user info, no automatic fetch starts; the list stays empty until a
        // pull-to-refresh or filter choice.
        UserInfo userInfo = MyApplication.getUserInfo();
        if (userInfo != null) {
            this.copartnerId = userInfo.getId();
            mSrlLayout.autoRefresh();
        }
        startTime = Util.getDateCurrent() + " 00:00:00";
        endTime = Util.getStrTime();


    }


    @Override
    protected int setRootLayoutId() {
        return R.layout.warn_fragment;
    }

    @Override
    public void onItemClicked(View view, int position) {

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Asks for pageNo + 1 and leaves the field alone until a non-empty reply arrives. Example:
        // pageNo 3 requests page 4, and on items pageNo becomes 4.
        getWarnList(pageNo + 1, pageSize, false);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Paging is reset and endTime is moved to now before requesting page 1, so newly arrived
        // messages fall inside the window.
        pageNo = 1;
        endTime = Util.getStrTime();
        getWarnList(pageNo, pageSize, true);
    }


    /**
     * The pageNo parameter hides the field, so the field is changed through WarnFragment.this.
     * isRefresh picks replace versus append and chooses which finish call ends the animation.
     */
    private void getWarnList(int pageNo, int pageSize, final boolean isRefresh) {

        ZfApiRepository.getInstance().getMessageListByApp(copartnerId, filterType, pageNo, pageSize, startTime, endTime)
                .subscribe(new CommonObserver<BaseRes<PushMessageBean>>() {
                    @Override
                    protected void onSuccess(BaseRes<PushMessageBean> baseRes) {
                        // A reply that is not successful, or has null content, changes neither the
                        // list nor load-more; the code below still ends the animation.
                        if (baseRes.isSuccess()) {
                            PushMessageBean warnListBean1 = baseRes.getContent();
                            if (warnListBean1 != null) {
                                List<PushMessageBean.ListBean> warnListBean = warnListBean1.getList();
                                if (warnListBean != null && warnListBean.size() > 0) {
                                    if (isRefresh) {
                                        // A refresh that returned items clears the list here.
                                        // An empty refresh clears it below, and a failed refresh
                                        // leaves the old list displayed.
                                        announcementList.clear();
                                    } else {
                                        WarnFragment.this.pageNo++;
                                    }
                                    announcementList.addAll(warnListBean);
                                    mMessageAdapter.notifyDataSetChanged();
                                    // Compares the server's page number with its total: page 3 of
                                    // 3 disables load-more, and page 2 of 5 enables it.
                                    if (warnListBean1.getPageNo() >= warnListBean1.getTotalPages()) {
                                        //数据全部加验完成
                                        mSrlLayout.setEnableLoadMore(false);
                                    } else {
                                        mSrlLayout.setEnableLoadMore(true);
                                    }
                                } else {
                                    // An empty or missing page disables load-more. Only a refresh
                                    // also clears the shown items, so an empty load-more keeps the
                                    // earlier pages.
                                    mSrlLayout.setEnableLoadMore(false);
                                    if (isRefresh) {
                                        announcementList.clear();
                                        mMessageAdapter.notifyDataSetChanged();
                                    }
                                }

                            }


                        }

                        // Reached on every successful callback, even when the body was skipped, so
                        // the animation never stays running.
                        if (isRefresh) {
                            mSrlLayout.finishRefresh();
                        } else {
                            mSrlLayout.finishLoadMore();
                        }

                    }

                    @Override
                    protected void onError(String errorMsg) {
                        // Failures show the message and end the animation, leaving the list,
                        // pageNo and load-more setting unchanged.
                        showShortToast(errorMsg);

                        if (isRefresh) {
                            mSrlLayout.finishRefresh();
                        } else {
                            mSrlLayout.finishLoadMore();
                        }

                    }
                });

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layout_name) {
            // Each tap on the name area builds a fresh SpinnerWindow with the three labels and
            // their codes.
            final SpinnerWindow spinnerWindow = new SpinnerWindow(getContext());
            List<SpinnerItem> spinnerItemList = new ArrayList<>();
            spinnerItemList.add(new SpinnerItem("全部", ALL));
            spinnerItemList.add(new SpinnerItem("交易收益", TRAN_INCOME));
            spinnerItemList.add(new SpinnerItem("津贴收益", ALLOWANCE_INCOME));
            spinnerWindow.show(mLayoutName, spinnerItemList);
            spinnerWindow.setOnSpinnerListener(new SpinnerWindow.OnSpinnerListener() {

                @Override
                public void onSpinner(String title, String tag) {
                    // The chosen entry sets the label, dismisses the window and stores its code.
                    // autoRefresh then runs onRefresh, so paging restarts at page 1 for the new
                    // filter.
                    mTvFilterName.setText(title);
                    spinnerWindow.dismiss();
                    filterType = tag;
                    mSrlLayout.autoRefresh();

                }
            });

        }

    }

}
