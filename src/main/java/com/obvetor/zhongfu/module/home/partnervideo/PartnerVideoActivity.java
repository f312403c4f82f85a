/*
 * Hosts two lesson-list fragments under a tab bar and shows one at a time in fl_fragment.
 * initBodyUI hides the standard title, binds the back view and registers the activity as the tab
 * listener. initData then selects tab mPageIndex, and onSelectedChange maps the index to a
 * fragment that switchPage displays. Each fragment is created once and cached in a field, so
 * switching tabs hides and shows existing fragments instead of rebuilding them.
 */
package com.obvetor.zhongfu.module.home.partnervideo;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.app.BaseFragment;
import com.obvetor.zhongfu.app.TitleActivity;
import com.obvetor.zhongfu.common.widget.navbarlib.FtTabLayout;

/**
 * 伙伴训练中心
 */
public class PartnerVideoActivity extends TitleActivity implements FtTabLayout.OnSelectedChangeListener, FtTabLayout.OnAgainClickListener, View.OnClickListener {

    private AcquisitionTrainingFragment mAcquisitionTrainingFragment;
    private PartnerTrainingFragment mPartnerTrainingFragment;
    private FtTabLayout mFtlTabs;
    private FrameLayout mFlFragment;
    /**
     * The fragment currently visible in fl_fragment; it is null until the first switchPage, which
     * uses that to choose between replace and hide/show.
     */
    private Fragment mCurFragment;
    /**
     * The tab selected at startup; it is updated to the last chosen index on each selection.
     */
    private int mPageIndex = 0;
    private LinearLayout mLlBack;

    @Override
    protected void initBodyUI() {
        initTitle();
        mFtlTabs = findViewById(R.id.ftl_tabs);
        mFlFragment = findViewById(R.id.fl_fragment);
        mLlBack = findViewById(R.id.iv_back_left);
        mLlBack.setOnClickListener(this);
        mFtlTabs.setOnSelectedChangeListener(this);
        mFtlTabs.setOnAgainClickListener(this);

    }

    private void initTitle() {
        setTitleText("中付管家", null);
        setTitleLayoutVisiable(View.GONE);

    }

    @Override
    protected void initData() {
        mFtlTabs.setCurrentIndex(mPageIndex);
    }


    @Override
    public void onSelectedChange(View view, int index) {
        BaseFragment frag = null;
        // Index 0 maps to the type 0 lesson list and 1 to the type 1 list. Each fragment is built
        // on its first selection and reused after that.
        switch (index) {
            case 0:
                if (mAcquisitionTrainingFragment == null) {
                    mAcquisitionTrainingFragment = new AcquisitionTrainingFragment();
                }
                frag = mAcquisitionTrainingFragment;
                mPageIndex = index;
                break;
            case 1:
                if (mPartnerTrainingFragment == null) {
                    mPartnerTrainingFragment = new PartnerTrainingFragment();
                }
                frag = mPartnerTrainingFragment;
                mPageIndex = index;
                break;
        }
        // The class's simple name is the fragment tag, which gives the two fragments distinct
        // tags.
        switchPage(frag, frag.getClass().getSimpleName());
    }

    public void switchPage(Fragment fragment, String tag) {
        if (fragment == null) {
            return;
        }
        // The first display uses replace, which also removes anything already in the container.
        if (mCurFragment == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fl_fragment, fragment, tag).commit();
            mCurFragment = fragment;
            return;
        }
        if (mCurFragment == fragment) {
            return;
        }
        // A fragment added earlier is only shown again, so its rows and page cursor survive.
        // Otherwise it is added while the current one is hidden.
        if (fragment.isAdded()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.hide(mCurFragment).show(fragment).commit();
        } else {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.hide(mCurFragment).add(R.id.fl_fragment, fragment, tag).commit();
        }
        mCurFragment = fragment;
    }


    @Override
    public void onAgainClicked(View view, int index) {

    }

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    protected int setBodyViewId() {
        return R.layout.partner_video_activity;
    }
}
