/*
 * Lists activity events in pages inside a SmartRefreshLayout. Pull-down reloads page one, pull-up
 * appends the next page, and tapping an item opens its jump URL in NoTitleWebViewActivity. Both
 * gestures call activity, whose callbacks update itemList, notify the adapter, turn load-more on
 * or off from the server page counts, and end the pending refresh or load-more animation in every
 * outcome. pageNo holds the number of the last page appended and is the only paging state. A
 * response with no content replaces the list with the empty-state view.
 */
package com.obvetor.zhongfu.module.home;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.app.TitleActivity;
import com.obvetor.zhongfu.common.bean.ActionBean;
import com.obvetor.zhongfu.common.retrofit.observer.BaseRes;
import com.obvetor.zhongfu.common.retrofit.observer.CommonObserver;
import com.obvetor.zhongfu.common.retrofit.service.impl.ZfApiRepository;
import com.obvetor.zhongfu.common.widget.recylerview.ClickAdapter;
import com.obvetor.zhongfu.module.common.NoTitleWebViewActivity;

import java.util.ArrayList;
import java.util.List;

public class HotEventsActivity extends TitleActivity implements ClickAdapter.OnItemClickedListener, OnRefreshLoadMoreListener, View.OnClickListener {
    private LinearLayout mLlBack;
    private LinearLayout mNoActivity;
    private SmartRefreshLayout mSrlLayout;
    private RecyclerView mRlvHotEvents;
    private HotEventsAdapter mAdapter;
    /**
     * This is the list handed to the adapter and the one onItemClicked indexes. A refresh clears
     * it, and a load-more appends to it.
     */
    List<ActionBean.ListBean> itemList = new ArrayList<>();
    /**
     * Number of the last page merged into itemList, starting at 1.
     */
    private int pageNo = 1;
    private int pageSize = 15;

    @Override
    protected void initBodyUI() {
        setTitleLayoutVisiable(View.GONE);
        mSrlLayout = (SmartRefreshLayout) findViewById(R.id.srl_refresh);
        mLlBack = (LinearLayout) findViewById(R.id.ll_back_left);
        mNoActivity = (LinearLayout) findViewById(R.id.ll_no_activity);

        mLlBack.setOnClickListener(this);
        mSrlLayout.setRefreshHeader(new ClassicsHeader(this));
        mSrlLayout.setRefreshFooter(new ClassicsFooter(this));
        mSrlLayout.setOnRefreshLoadMoreListener(this);

        mRlvHotEvents = (RecyclerView) findViewById(R.id.rlv_hot_events);
        mRlvHotEvents.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new HotEventsAdapter(this,itemList);
        mAdapter.setOnItemClickedListener(this);
        mRlvHotEvents.setAdapter(mAdapter);
        // Starts the first load through the refresh path, so it goes through onRefresh.
        mSrlLayout.autoRefresh();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Leaves pageNo unchanged; activity requests pageNo + 1 and advances pageNo only if that
        // page brings items.
        activity(false);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resetting before the request keeps later load-mores counting from page 1, even if this
        // refresh fails.
        pageNo = 1;
        activity(true);
    }

    @Override
    public void onItemClicked(View view, int position) {
        // The click position is used directly as an index into itemList.
        ActionBean.ListBean bean = itemList.get(position);
        Intent intent = new Intent(this, NoTitleWebViewActivity.class);
        intent.putExtra("Url",bean.getJumpUrl());
        startActivity(intent);
    }

    /**
     * 获取活动列表接口
     * @param isRefresh 是否为下拉刷新
     */
    public void activity(final boolean isRefresh){
        // A refresh requests pageNo (page one), a load-more the page after the last one loaded;
        // the page size is a fixed 15.
        ZfApiRepository.getInstance()
                .activity(isRefresh ? pageNo : pageNo + 1,pageSize)
                .subscribe(new CommonObserver<BaseRes<ActionBean>>() {
                    @Override
                    protected void onSuccess(BaseRes<ActionBean> actionBeanBaseRes) {
                        // An unsuccessful response changes no list or view state; only the
                        // animation is ended below.
                        if(actionBeanBaseRes.isSuccess()){
                            ActionBean actionBean = actionBeanBaseRes.getContent();
                            // Null content switches to the empty-state view, while non-null
                            // content brings the list back.
                            if(null != actionBean){
                                mNoActivity.setVisibility(View.GONE);
                                mSrlLayout.setVisibility(View.VISIBLE);
                                List<ActionBean.ListBean> list = actionBean.getList();
                                // A null or empty page is treated as the end: load-more is
                                // switched off and itemList is left as it was.
                                if(null != list && list.size() > 0){
                                    // A refresh replaces the list, while a load-more counts the
                                    // page. For example, pageNo 2 becomes 3 once page 3 arrives
                                    // with items.
                                    if(isRefresh){
                                        itemList.clear();
                                    }else{
                                        pageNo++;
                                    }
                                    itemList.addAll(list);
                                    mAdapter.notifyDataSetChanged();
                                    // Uses the server's own counters. With pageNo 3 of totalPages
                                    // 3, pull-up is switched off; any later response reporting
                                    // more pages switches it back on.
                                    if(actionBean.getPageNo() >= actionBean.getTotalPages()){
                                        mSrlLayout.setEnableLoadMore(false);
                                    }else {
                                        mSrlLayout.setEnableLoadMore(true);
                                    }
                                }else {
                                    mSrlLayout.setEnableLoadMore(false);
                                }
                            }else {
                                mSrlLayout.setVisibility(View.GONE);
                                mNoActivity.setVisibility(View.VISIBLE);
                            }
                        }
                        // Ends whichever gesture started this call, whether or not the response
                        // succeeded, so the layout never stays stuck animating.
                        if(isRefresh){
                            mSrlLayout.finishRefresh();
                        }else{
                            mSrlLayout.finishLoadMore();
                        }
                    }

                    @Override
                    protected void onError(String errorMsg) {
                        // Errors show the observer's message and leave itemList and pageNo
                        // unchanged.
                        showShortToast(errorMsg);
                        if(isRefresh){
                            mSrlLayout.finishRefresh();
                        }else{
                            mSrlLayout.finishLoadMore();
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    protected int setBodyViewId() {
        return R.layout.hot_events_activity;
    }
}
