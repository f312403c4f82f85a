/*
 * Lists announcements page by page in a pull-to-refresh list and opens a tapped item in
 * WebActivity at Configs.NOTICE_PATH plus its id. A refresh reloads page 1 and replaces the list;
 * load-more requests the page after pageNo and appends it. The adapter shares announcementList, so
 * the screen changes only when that list is changed and notifyDataSetChanged is called.
 */
package com.obvetor.zhongfu.module.me;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.app.BaseFragment;
import com.obvetor.zhongfu.common.bean.AnnouncementBean;
import com.obvetor.zhongfu.common.config.Configs;
import com.obvetor.zhongfu.common.retrofit.observer.BaseRes;
import com.obvetor.zhongfu.common.retrofit.observer.CommonObserver;
import com.obvetor.zhongfu.common.retrofit.service.impl.ZfApiRepository;
import com.obvetor.zhongfu.common.widget.recylerview.ClickAdapter;
import com.obvetor.zhongfu.module.common.WebActivity;

import java.util.ArrayList;
import java.util.List;

public class NoticeFragment extends BaseFragment implements ClickAdapter.OnItemClickedListener, OnRefreshLoadMoreListener {

    private RecyclerView mClvMsg;
    private SmartRefreshLayout mSrlLayout;
    private NoticeAdapter mMessageAdapter;
    /**
     * Last page loaded successfully. It advances only when a load-more returns at least one item,
     * so a failed or empty load-more asks for the same next page again.
     */
    private int pageNo = 1;
    private int pageSize = 15;
    /**
     * The same list instance the adapter received in initUI; it must be changed in place, never
     * replaced.
     */
    List<AnnouncementBean.ListBean> announcementList = new ArrayList<>();

    @Override
    protected int setRootLayoutId() {
        return R.layout.notice_fragment;
    }

    @Override
    protected void initUI(View rootLayout) {
        mSrlLayout = (SmartRefreshLayout) rootLayout.findViewById(R.id.srl_refresh);
        mClvMsg = (RecyclerView) rootLayout.findViewById(R.id.clv_msg);

        mClvMsg.setLayoutManager(new LinearLayoutManager(getContext()));
        mMessageAdapter = new NoticeAdapter(getContext(), announcementList);
        mMessageAdapter.setOnItemClickedListener(this);
        mClvMsg.setAdapter(mMessageAdapter);
        mSrlLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        mSrlLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        mSrlLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    protected void initData() {
        // autoRefresh triggers onRefresh, so the first page loads through the same path as a
        // manual pull.
        mSrlLayout.autoRefresh();
    }

    @Override
    public void onItemClicked(View v, final int position) {
        AnnouncementBean.ListBean listBean = announcementList.get(position);
        Intent intent = new Intent(getContext(), WebActivity.class);
        intent.putExtra("Title", "公告");
        intent.putExtra("Url", Configs.NOTICE_PATH + listBean.getId());
        startActivity(intent);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // After page 1, load-more requests page 2, and the field becomes 2 only if that response
        // contains items.
        announcement(pageNo + 1, pageSize, false);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageNo = 1;
        announcement(pageNo, pageSize, true);
    }

    /**
     * The pageNo parameter shadows the field, so the success callback advances the field through
     * NoticeFragment.this.
     */
    private void announcement(int pageNo, int pageSize, boolean isRefresh) {

        ZfApiRepository.getInstance()
                .announcement(pageNo, pageSize)
                .subscribe(new CommonObserver<BaseRes<AnnouncementBean>>() {
                    @Override
                    protected void onSuccess(BaseRes<AnnouncementBean> baseRes) {
                        if (baseRes.isSuccess()) {
                            AnnouncementBean content = baseRes.getContent();
                            if (content != null) {
                                List<AnnouncementBean.ListBean> listBeans = content.getList();
                                // An empty page leaves the list as it is and turns load-more off;
                                // on a refresh this means the old items stay on screen.
                                if (listBeans != null && listBeans.size() > 0) {
                                    if (isRefresh) {
                                        announcementList.clear();
                                    } else {
                                        NoticeFragment.this.pageNo++;
                                    }
                                    announcementList.addAll(listBeans);
                                    mMessageAdapter.notifyDataSetChanged();
                                    // Load-more stays enabled until the returned page is at or
                                    // past the total page count, so page 3 of 3 turns it off.
                                    if (content.getPageNo() >= content.getTotalPages()) { //全部加载完
                                        mSrlLayout.setEnableLoadMore(false);
                                    } else {
                                        mSrlLayout.setEnableLoadMore(true);
                                    }
                                } else {
                                    mSrlLayout.setEnableLoadMore(false);
                                }
                            }
                        }
                        // The refresh or load-more indicator is finished after every response,
                        // including unsuccessful ones and a null content, so the spinner never
                        // stays running.
                        if (isRefresh) {
                            mSrlLayout.finishRefresh();
                        } else {
                            mSrlLayout.finishLoadMore();
                        }
                    }

                    @Override
                    protected void onError(String errorMsg) {
                        showShortToast(errorMsg);
                        // An error shows a toast and stops the indicator but leaves the list and
                        // pageNo unchanged.
                        if (isRefresh) {
                            mSrlLayout.finishRefresh();
                        } else {
                            mSrlLayout.finishLoadMore();
                        }
                    }
                });
    }
}
