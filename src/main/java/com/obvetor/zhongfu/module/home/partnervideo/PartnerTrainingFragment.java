/*
 * Shows a paged two-column grid of type 1 lessons and opens a tapped lesson in WebActivity. initUI
 * wires the grid, adapter and refresh layout, and autoRefresh then starts the first load through
 * onRefresh. Pull-to-refresh and load-more both go through requestGetCopartnerLessonList. The
 * fragment and PartnerVideoAdapter hold the same itemList object, so the grid changes only when
 * that list is cleared or appended here and notifyDataSetChanged is called. The pageNo field is
 * the shared page cursor: refresh resets it to 1, and load-more advances it before the request and
 * rolls it back on error.
 */
package com.obvetor.zhongfu.module.home.partnervideo;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.obvetor.base.utils.DeviceUtil;
import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.app.BaseFragment;
import com.obvetor.zhongfu.common.bean.LessonBean;
import com.obvetor.zhongfu.common.config.Configs;
import com.obvetor.zhongfu.common.retrofit.observer.BaseRes;
import com.obvetor.zhongfu.common.retrofit.observer.CommonObserver;
import com.obvetor.zhongfu.common.retrofit.service.impl.ZfApiRepository;
import com.obvetor.zhongfu.common.widget.recylerview.ClickAdapter;
import com.obvetor.zhongfu.common.widget.recylerview.decoration.SpacItemDecoration;
import com.obvetor.zhongfu.module.common.WebActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 合伙人培训视频
 */
public class PartnerTrainingFragment extends BaseFragment implements ClickAdapter.OnItemClickedListener, OnRefreshLoadMoreListener {

    private RecyclerView mClvVideo;

    private PartnerVideoAdapter mPartnerVideoAdapter;

    private SmartRefreshLayout mSrlLayout;

    private int pageNo = 1;
    private int pageSize = 10;

    private int type = 1;//合伙人

    /**
     * Handed by reference to the adapter in initUI, so it must be changed in place and not
     * reassigned, or the grid would stop following it.
     */
    private List<LessonBean.ListBean> itemList = new ArrayList<>();


    @Override
    protected void initUI(View layout) {
        mClvVideo = layout.findViewById(R.id.clv_video);
        mSrlLayout = layout.findViewById(R.id.srl_refresh);
        mClvVideo.setLayoutManager(new GridLayoutManager(getContext(), 2));

        // The same 8 dp, converted to pixels, is passed for each of the four spacing arguments.
        mClvVideo.addItemDecoration(new SpacItemDecoration(DeviceUtil.dp2px(getContext(), 8), DeviceUtil.dp2px(getContext(), 8), DeviceUtil.dp2px(getContext(), 8), DeviceUtil.dp2px(getContext(), 8)));

        mPartnerVideoAdapter = new PartnerVideoAdapter(getContext(), itemList);
        mPartnerVideoAdapter.setOnItemClickedListener(this);
        mClvVideo.setAdapter(mPartnerVideoAdapter);
        mSrlLayout.setOnRefreshLoadMoreListener(this);
        mSrlLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        // Triggers onRefresh, which requests page 1; this is the only initial load, since initData
        // is empty.
        mSrlLayout.autoRefresh();


    }

    @Override
    protected void initData() {

    }

    @Override
    protected int setRootLayoutId() {
        // Uses the same layout as the type 0 fragment, which provides the clv_video and
        // srl_refresh views looked up in initUI.
        return R.layout.acquisition_training_fragment;
    }


    @Override
    public void onItemClicked(View v, int position) {
        LessonBean.ListBean listBean = itemList.get(position);
        Intent intent = new Intent(getContext(), WebActivity.class);
        intent.putExtra("Title", listBean.getTitle());
        // videoType 1 opens the lesson's own video URL, and 0 opens TRAIN_PATH followed by the
        // lesson id; any other value starts WebActivity with a title but no Url extra.
        if (listBean.getVideoType() == 1) {

            intent.putExtra("Url", listBean.getVideoUrl());
        } else if (listBean.getVideoType() == 0) {
            intent.putExtra("Url", Configs.TRAIN_PATH + listBean.getId());
        }
        startActivity(intent);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageNo = 1;
        requestGetCopartnerLessonList(type, pageNo, pageSize, true);

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        requestGetCopartnerLessonList(type, pageNo, pageSize, false);
    }


    // type: 0 收单培训课程, 1 合伙人培训课程; videoType: 1 视频, 0 文稿跳转
    private void requestGetCopartnerLessonList(int type, int pageNo, int pageSize, boolean isRefresh) {
        // A refresh clears the rows before the request so that page 1 replaces them. A load-more
        // advances the field, and the request sends this.pageNo, so after page 1 a load-more asks
        // for page 2.
        if (isRefresh) {
            itemList.clear();
            mPartnerVideoAdapter.notifyDataSetChanged();
        } else {
            this.pageNo++;
        }
        ZfApiRepository.getInstance().getCopartnerLessonList(type, this.pageNo, pageSize).subscribe(new CommonObserver<BaseRes<LessonBean>>() {
            @Override
            protected void onSuccess(BaseRes<LessonBean> res) {
                // When isSuccess is false, no rows are added and the load-more state is left as it
                // was, but the header or footer is still finished below.
                if (res.isSuccess()) {
                    LessonBean lessonBean = res.getContent();
                    if (lessonBean != null) {
                        List<LessonBean.ListBean> list = lessonBean.getList();
                        if (list != null && list.size() > 0) {
                            itemList.addAll(list);
                            mPartnerVideoAdapter.notifyDataSetChanged();
                            // Load-more stays enabled only while the server's page is below its
                            // total; for example, page 3 of 3 turns it off. An empty or missing
                            // list also turns it off.
                            if (lessonBean.getPageNo() >= lessonBean.getTotalPages()) {
                                mSrlLayout.setEnableLoadMore(false);
                            } else {
                                mSrlLayout.setEnableLoadMore(true);
                            }
                        } else {
                            mSrlLayout.setEnableLoadMore(false);
                        }

                    } else {
                        mSrlLayout.setEnableLoadMore(false);
                    }
                }
                if (isRefresh) {
                    // Finishes the header or footer 1000 ms later, depending on which gesture
                    // started this request.
                    mSrlLayout.finishRefresh(1000);
                } else {
                    mSrlLayout.finishLoadMore(1000);
                }
            }

            @Override
            protected void onError(String errorMsg) {
                showShortToast(errorMsg);
                if (isRefresh) {
                    // The list was already cleared before the request, so a failed refresh leaves
                    // the grid empty.
                    mSrlLayout.finishRefresh();
                } else {
                    // Undoes the increment made before the request so that the next load-more asks
                    // for the same page again; for example, the cursor goes 2 to 1, then the retry
                    // requests 2.
                    PartnerTrainingFragment.this.pageNo--;
                    mSrlLayout.finishLoadMore();
                }
            }
        });

    }
}
