/*
 * Hosts the reward-query screen, where a tab bar switches between an in-progress fragment and a
 * finished fragment inside one container. initData selects tab mPageIndex through the tab bar.
 * onSelectedChange creates the fragment for a tab the first time it is needed and hands it to
 * switchPage. switchPage hides the visible fragment and shows or adds the target, and mCurFragment
 * records which one is on screen.
 */
package com.obvetor.zhongfu.module.home.rewardquery;

import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.app.BaseFragment;
import com.obvetor.zhongfu.app.TitleActivity;
import com.obvetor.zhongfu.common.widget.navbarlib.FtTabLayout;

/**
 * 奖励查询
 */
public class RewardQueryActivity extends TitleActivity implements FtTabLayout.OnSelectedChangeListener, FtTabLayout.OnAgainClickListener {
    private FtTabLayout mFtlTabs;
    private FrameLayout mFlFragment;
    /**
     * Selected tab index, 0 for in progress and 1 for finished; its starting value decides which
     * tab initData opens.
     */
    private int mPageIndex = 0;
    private InProgressFragment mInProgressFragment;//进行中
    private FinishedFragment mFinishedFragment;//已完成
    /**
     * Fragment currently visible in fl_fragment; null until the first switch, which is what makes
     * switchPage use replace the first time.
     */
    private Fragment mCurFragment;//当前显示的fragment

    @Override
    protected void initBodyUI() {
        initTitle();

        mFtlTabs = (FtTabLayout) findViewById(R.id.ftl_tabs);
        mFlFragment = (FrameLayout) findViewById(R.id.fl_fragment);

        mFtlTabs.setOnSelectedChangeListener(this);
        mFtlTabs.setOnAgainClickListener(this);
    }

    private void initTitle() {
        setTitleText("奖励查询", null);
    }

    @Override
    protected void initData() {
        mFtlTabs.setCurrentIndex(mPageIndex);
    }


    @Override
    protected int setBodyViewId() {
        return R.layout.reward_query_activity;
    }

    /**
     * Tab选中
     *
     * @param parentView
     * @param childIndex
     */
    @Override
    public void onSelectedChange(View parentView, int childIndex) {
        // Each fragment is created once and then reused, and because switching hides rather than
        // removes, its views and loaded data stay in memory across tab changes.
        BaseFragment targetFragment = null;
        switch (childIndex) {
            case 0://进行中
                if (mInProgressFragment == null) {
                    mInProgressFragment = new InProgressFragment();
                }
                mPageIndex = childIndex;
                targetFragment = mInProgressFragment;
                break;
            case 1://已完成
                if (mFinishedFragment == null) {
                    mFinishedFragment = new FinishedFragment();
                }
                mPageIndex = childIndex;
                targetFragment = mFinishedFragment;
                break;
            default:
                break;
        }
        // The class simple name doubles as the fragment tag, e.g. "FinishedFragment".
        switchPage(targetFragment, targetFragment.getClass().getSimpleName());
    }

    /**
     * fragmentmanager分页
     *
     * @param targetFragment
     * @param fragmentTag
     */
    public void switchPage(Fragment targetFragment, String fragmentTag) {
        if (targetFragment == null) {
            return;
        }
        // The first page uses replace, which also clears anything already sitting in the
        // container.
        if (mCurFragment == null) {//原来的fragment为空
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_fragment, targetFragment, fragmentTag).commit();
            mCurFragment = targetFragment;
        } else {
            // Selecting the tab that is already visible ends here without starting a transaction.
            if (mCurFragment == targetFragment) {//目标页的fragment已经存在
                return;
            }
            // A fragment added earlier is only made visible again, while one never added is added
            // next to the hidden one, so both stay attached.
            if (targetFragment.isAdded()) {
                getSupportFragmentManager().beginTransaction().hide(mCurFragment).show(targetFragment).commit();
            } else {
                getSupportFragmentManager().beginTransaction().hide(mCurFragment).add(R.id.fl_fragment, targetFragment, fragmentTag).commit();
            }
            mCurFragment = targetFragment;
        }
    }

    /**
     * 点击了已经选中的Tab
     *
     * @param view
     * @param index
     */
    @Override
    public void onAgainClicked(View view, int index) {

    }
}
