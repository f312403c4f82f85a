/*
 * Shows the finished-rewards tab as a vertical list whose rows come from RewardQueryAdapter, and
 * inflates the same root layout as InProgressFragment.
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
 * 完成
 */
public class FinishedFragment extends BaseFragment {

    private RecyclerView mRlvReward;


    @Override
    protected void initUI(View rootView) {
        mRlvReward = (RecyclerView) rootView.findViewById(R.id.rlv_reward);
        mRlvReward.setLayoutManager(new LinearLayoutManager(getContext()));
        // Only the bottom offset is non-zero, so rows are separated by a 10dp gap converted to
        // pixels, with no spacing on the other sides.
        mRlvReward.addItemDecoration(new SpacItemDecoration(0, 0, 0, DeviceUtil.dp2px(getContext(), 10.0F)));

        // The adapter is given no data here; how many rows it shows is decided entirely inside the
        // adapter.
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
