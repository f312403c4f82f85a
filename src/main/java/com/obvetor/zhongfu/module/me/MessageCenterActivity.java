/*
 * Hosts three message tabs (notices, warnings, other) in a single container. Each fragment is
 * created on first selection, and later switches hide and show fragments instead of recreating
 * them. The starting tab comes from the "Index" extra, which defaults to 0.
 */
package com.obvetor.zhongfu.module.me;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.app.BaseFragment;
import com.obvetor.zhongfu.app.TitleActivity;
import com.obvetor.zhongfu.common.widget.navbarlib.FtTabLayout;

public class MessageCenterActivity extends TitleActivity implements FtTabLayout.OnSelectedChangeListener, View.OnClickListener {

    private FtTabLayout mFtlTabs;
    /**
     * Index of the selected tab; it is first taken from the intent and then updated in
     * onSelectedChange.
     */
    private int mPageIndex;
    private FrameLayout mFlFragment;
    private LinearLayout mLlBack;
    private NoticeFragment mNoticeFragment;
    private WarnFragment mWarnFragment;
    private OtherFragment mOtherFragment;
    private Fragment mCurFragment;

    @Override
    protected int setBodyViewId() {
        return R.layout.message_center_activity;
    }

    @Override
    protected void initBodyUI() {
        initTitle();
        mFtlTabs = (FtTabLayout) findViewById(R.id.ftl_tabs);
        mFlFragment = (FrameLayout) findViewById(R.id.fl_fragment);
        mLlBack = (LinearLayout) findViewById(R.id.ll_back_left);

        mFtlTabs.setOnSelectedChangeListener(this);
        mLlBack.setOnClickListener(this);

        mPageIndex = getIntent().getIntExtra("Index", 0);
        // Within this class only onSelectedChange calls switchPage, so the first fragment appears
        // only through a tab selection change.
        mFtlTabs.setCurrentIndex(mPageIndex);
    }

    private void initTitle() {
        setTitleLayoutVisiable(View.GONE);
    }

    @Override
    public void onSelectedChange(View view, final int index) {
        BaseFragment targetFragment = null;
        switch (index) {
            case 0: //公告
                if (mNoticeFragment == null) {
                    mNoticeFragment = new NoticeFragment();
                }
                mPageIndex = index;
                targetFragment = mNoticeFragment;
                break;
            case 1: //警告
                if (mWarnFragment == null) {
                    mWarnFragment = new WarnFragment();
                }
                mPageIndex = index;
                targetFragment = mWarnFragment;
                break;
            case 2: //其他
                if (mOtherFragment == null) {
                    mOtherFragment = new OtherFragment();
                }
                mPageIndex = index;
                targetFragment = mOtherFragment;
                break;

        }
        switchPage(targetFragment, targetFragment.getClass().getSimpleName());
    }

    /**
     * The first fragment replaces whatever is in fl_fragment. Later switches hide the current
     * fragment and then either add the target on its first visit or show it if it is already
     * added, so every fragment keeps its state. Selecting the current tab again does nothing.
     */
    public void switchPage(Fragment targetFragment, String tag) {
        if (targetFragment == null) {
            return;
        }
        if (mCurFragment == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_fragment, targetFragment, tag).commit();
            mCurFragment = targetFragment;
            return;
        }
        if (mCurFragment == targetFragment) {
            return;
        }
        if (!targetFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().hide(mCurFragment).add(R.id.fl_fragment, targetFragment, tag).commit();
        } else {
            getSupportFragmentManager().beginTransaction().hide(mCurFragment).show(targetFragment).commit();
        }
        mCurFragment = targetFragment;
    }

    @Override
    public void onClick(View view) {
        // The back control is the only view this listener is registered on, so any click finishes
        // the activity.
        finish();
    }
}
