/*
 * Shows a paged, pull-to-refresh list of push messages for the logged-in user, narrowed by a type
 * code chosen from a drop-down. initUI wires the RecyclerView, whose adapter shares
 * announcementList with the fragment, and the SmartRefreshLayout, whose refresh and load-more
 * callbacks both go through getWarnList. initData reads the user id and the time window and starts
 * the first refresh. A refresh resets paging to page 1 and moves endTime to now, while load-more
 * asks for the page after pageNo. Picking a filter stores its code in filterType and triggers a
 * refresh, so the list and paging restart for that type.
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

public class OtherFragment extends BaseFragment implements ClickAdapter.OnItemClickedListener,
        OnRefreshLoadMoreListener, View.OnClickListener {


    private SmartRefreshLayout mSrlLayout;
    private RecyclerView mClvMsg;
    private TextView mTvType;
    private TextView mTvFilterName;
    private ImageView mIvSort;
    private FrameLayout mLayoutName;
    private LinearLayout mLayoutFilter;
    /**
     * Last page merged into announcementList. It is reset to 1 on refresh and advanced only after
     * a load-more returns items, so an empty or failed load-more asks for the same page number
     * next time.
     */
    private int pageNo = 1;
    private int pageSize = 15;
    /**
     * The adapter is built on this same instance, so the list is changed in place with clear and
     * addAll and followed by notifyDataSetChanged, never reassigned.
     */
    List<PushMessageBean.ListBean> announcementList = new ArrayList<>();
    private MessageAdapter mMessageAdapter;
    /**
     * Sent with every request. It is set only when initData finds user info; otherwise it stays
     * null and initData starts no refresh.
     */
    private String copartnerId;
    /**
     * startTime is set once in initData to the current date plus a midnight time suffix and is not
     * moved by later refreshes. endTime is reset to the current time on each refresh, so the
     * window grows forward from the start of that day.
     */
    private String startTime;
    private String endTime;


    /**
     * Codes sent as filterType. ALL is the default, and each code is paired with a label in the
     * drop-down built in onClick.
     */
    private final String ALL = "3000";
    private final String NEW_PARTNER = "3011";
    private final String NEW_ORDER = "3021";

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
        mMessageAdapter = new MessageAdapter(getContext(), announcementList);
        mMessageAdapter.setOnItemClickedListener(this);
        mClvMsg.setAdapter(mMessageAdapter);
        mSrlLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        mSrlLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        // Pull-down goes to onRefresh and pull-up to onLoadMore on this fragment.
        mSrlLayout.setOnRefreshLoadMoreListener(this);

        mLayoutName.setOnClickListener(this);

        mTvType.setText("其他类型：");
        mTvFilterName.setText("全部");

    }

    @Override
    protected void initData() {
        // Without user info, nothing is fetched here; a fetch waits until the user pulls to
        // refresh or picks a filter.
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
        // Requests the page after the last merged one without changing pageNo; the success handler
        // increments it only if that page had items. Example: after a refresh pageNo is 1, so this
        // asks for page 2, and a non-empty reply sets pageNo to 2.
        getWarnList(pageNo + 1, pageSize, false);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Paging restarts and the window is extended to now before fetching page 1, so a refresh
        // includes messages up to the current moment.
        pageNo = 1;
        endTime = Util.getStrTime();
        getWarnList(pageNo, pageSize, true);
    }


    /**
     * The pageNo parameter shadows the field, which is updated through OtherFragment.this.
     * isRefresh decides whether results replace or extend the list and which finish call stops the
     * animation.
     */
    private void getWarnList(int pageNo, int pageSize, final boolean isRefresh) {

        ZfApiRepository.getInstance().getMessageListByApp(copartnerId, filterType, pageNo, pageSize, startTime, endTime)
                .subscribe(new CommonObserver<BaseRes<PushMessageBean>>() {
                    @Override
                    protected void onSuccess(BaseRes<PushMessageBean> baseRes) {
                        // A reply not marked successful, or one with no content, leaves the list
                        // and load-more state untouched; only the animation is stopped below.
                        if (baseRes.isSuccess()) {
                            PushMessageBean warnListBean1 = baseRes.getContent();
                            if (warnListBean1 != null) {
                                List<PushMessageBean.ListBean> warnListBean = warnListBean1.getList();
                                if (warnListBean != null && warnListBean.size() > 0) {
                                    if (isRefresh) {
                                        // A non-empty page replaces the list here; an empty page
                                        // clears it below, and a failed refresh keeps the
                                        // previous items on screen.
                                        announcementList.clear();
                                    } else {
                                        OtherFragment.this.pageNo++;
                                    }
                                    announcementList.addAll(warnListBean);
                                    mMessageAdapter.notifyDataSetChanged();
                                    // Load-more stays on only while the reported page is below the
                                    // total. For example, page 2 of 2 turns it off, and page 1 of
                                    // 3 keeps it on.
                                    if (warnListBean1.getPageNo() >= warnListBean1.getTotalPages()) {
                                        //数据全部加验完成
                                        mSrlLayout.setEnableLoadMore(false);
                                    } else {
                                        mSrlLayout.setEnableLoadMore(true);
                                    }
                                } else {
                                    // A null or empty list turns load-more off for the current
                                    // filter, and on refresh it empties the shown list.
                                    if (isRefresh) {
                                        announcementList.clear();
                                        mMessageAdapter.notifyDataSetChanged();
                                    }
                                    mSrlLayout.setEnableLoadMore(false);
                                }

                            }


                        }

                        // Runs for every successful callback, including those whose body was
                        // skipped, so the refresh or load-more animation always ends.
                        if (isRefresh) {
                            mSrlLayout.finishRefresh();
                        } else {
                            mSrlLayout.finishLoadMore();
                        }

                    }

                    @Override
                    protected void onError(String errorMsg) {
                        // An error only shows the message and stops the animation; the list
                        // contents, pageNo and load-more state stay as they were.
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
        // A new SpinnerWindow is built on each tap of the name area, listing the three labels with
        // their codes.
        if (v.getId() == R.id.layout_name) {
            final SpinnerWindow spinnerWindow = new SpinnerWindow(getContext());
            List<SpinnerItem> spinnerItemList = new ArrayList<>();
            spinnerItemList.add(new SpinnerItem("全部", ALL));
            spinnerItemList.add(new SpinnerItem("新增合伙人", NEW_PARTNER));
            spinnerItemList.add(new SpinnerItem("新增订单", NEW_ORDER));
            spinnerWindow.show(mLayoutName, spinnerItemList);
            spinnerWindow.setOnSpinnerListener(new SpinnerWindow.OnSpinnerListener() {

                @Override
                public void onSpinner(String title, String tag) {
                    // Choosing an entry updates the label, closes the window, stores the code and
                    // starts a refresh, which resets pageNo to 1 so the list restarts under the
                    // new filter.
                    mTvFilterName.setText(title);
                    spinnerWindow.dismiss();
                    filterType = tag;
                    mSrlLayout.autoRefresh();

                }
            });

        }

    }

}
