/*
 * Shows the in-progress rewards tab as a vertical list backed by RewardQueryAdapter, using a
 * layout that must contain the rlv_reward RecyclerView.
 */
package com.obvetor.zhongfu.module.home.rewardquery;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvetor.base.utils.DeviceUtil;
import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.app.BaseFragment;
import com.obvetor.zhongfu.common.widget.recylerview.decoration.SpacItemDecoration;

/**
 * 进行中
 */
public class InProgressFragment extends BaseFragment {

    private RecyclerView mRlvReward;


    @Override
    protected void initUI(View rootView) {
        mRlvReward = (RecyclerView) rootView.findViewById(R.id.rlv_reward);
        mRlvReward.setLayoutManager(new LinearLayoutManager(getContext()));
        // Spacing goes below each row only, 10dp converted to pixels, so the rows sit apart
        // vertically with no side or top inset.
        mRlvReward.addItemDecoration(new SpacItemDecoration(0, 0, 0, DeviceUtil.dp2px(getContext(), 10.0F)));

        // The adapter is created without any data, so the rows shown depend only on the adapter's
        // own fixed count.
        RewardQueryAdapter rewardQueryAdapter = new RewardQueryAdapter(getContext());

        mRlvReward.setAdapter(rewardQueryAdapter);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int setRootLayoutId() {
        return R.layout.in_progress_fragment;
    }
}
