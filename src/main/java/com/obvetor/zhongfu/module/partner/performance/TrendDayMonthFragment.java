/*
 * One day or month page of the trend screen: an FtTabLayout whose four indexes swap a child trend
 * fragment inside fl_fragment. newInstance stores trendType, timeType and isDirect as arguments.
 * On each tab selection these are read back and copied into the chosen child when it is first
 * created. switchPage keeps the children alive by hiding the current one and then showing or
 * adding the next. initData asks the tab layout to select mPageIndex, which starts at 0.
 */
package com.obvetor.zhongfu.module.partner.performance;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.app.BaseFragment;
import com.obvetor.zhongfu.common.widget.navbarlib.FtTabLayout;
import com.obvetor.zhongfu.module.partner.performance.trend.BusinessTrendFragment;
import com.obvetor.zhongfu.module.partner.performance.trend.MerchantTrendFragment;
import com.obvetor.zhongfu.module.partner.performance.trend.NumberTransactionsFragment;
import com.obvetor.zhongfu.module.partner.performance.trend.PartnerTrendFragment;

public class TrendDayMonthFragment extends BaseFragment implements FtTabLayout.OnSelectedChangeListener, FtTabLayout.OnAgainClickListener {
    private FtTabLayout mFtlTabs;
    private FrameLayout mFlFragment;
    /**
     * The child currently shown in fl_fragment; null until the first switchPage call.
     */
    private Fragment mCurFragment;

    /**
     * The four children are created on first selection and reused afterwards, so each keeps its
     * state across tab switches.
     */
    private BusinessTrendFragment mBusinessTrendFragment;
    private MerchantTrendFragment mMerchantTrendFragment;
    private PartnerTrendFragment mPartnerTrendFragment;
    private NumberTransactionsFragment mNumberTransactionsFragment;

    private int trendType;//查看趋势的不同类型需要穿不同的参数
    private int timeType;//判断是日月还是上月
    private int isDirect;//是直属还是全部

    /**
     * Index of the last selected tab, updated in onSelectedChange before the page is switched.
     */
    private int mPageIndex = 0;

    /**
     * The three values go into the arguments Bundle, so onSelectedChange can read them back.
     */
    public static TrendDayMonthFragment newInstance(int trendType, int timeType, int isDirect) {
        TrendDayMonthFragment trendNotDirectFragment = new TrendDayMonthFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("trendType", trendType);
        bundle.putInt("timeType", timeType);
        bundle.putInt("isDirect", isDirect);
        trendNotDirectFragment.setArguments(bundle);
        return trendNotDirectFragment;
    }

    @Override
    protected void initUI(View rootLayout) {
        mFtlTabs = (FtTabLayout) rootLayout.findViewById(R.id.ftl_tabs);
        mFlFragment = (FrameLayout) rootLayout.findViewById(R.id.fl_fragment);
        mFtlTabs.setOnSelectedChangeListener(this);
        mFtlTabs.setOnAgainClickListener(this);
    }

    @Override
    protected void initData() {
        // Requests selection of the stored index, 0 at first, which picks the business trend
        // child.
        mFtlTabs.setCurrentIndex(mPageIndex);
    }

    @Override
    protected int setRootLayoutId() {
        return R.layout.trend_day_month_fragment;
    }


    @Override
    public void onSelectedChange(View view, int index) {

        // This relies on the fragment having been built through newInstance, since the values come
        // from its arguments.
        trendType = getArguments().getInt("trendType");
        timeType = getArguments().getInt("timeType");
        isDirect = getArguments().getInt("isDirect");
        Fragment fragment = null;
        // Index mapping: 0 business trend, 1 partner trend, 2 merchant trend, 3 number of
        // transactions.
        switch (index) {
            case 0:
                // The arguments are set only on creation, so a reused child keeps the values it
                // was first given.
                if (mBusinessTrendFragment == null) {
                    mBusinessTrendFragment = new BusinessTrendFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("trendType", trendType);
                    bundle.putInt("timeType", timeType);
                    bundle.putInt("isDirect", isDirect);
                    mBusinessTrendFragment.setArguments(bundle);
                }
                mPageIndex = index;
                fragment = mBusinessTrendFragment;
                break;
            case 1:
                if (mPartnerTrendFragment == null) {
                    mPartnerTrendFragment = new PartnerTrendFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("trendType", trendType);
                    bundle.putInt("timeType", timeType);
                    bundle.putInt("isDirect", isDirect);
                    mPartnerTrendFragment.setArguments(bundle);
                }
                mPageIndex = index;
                fragment = mPartnerTrendFragment;
                break;
            case 2:
                if (mMerchantTrendFragment == null) {
                    mMerchantTrendFragment = new MerchantTrendFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("trendType", trendType);
                    bundle.putInt("timeType", timeType);
                    bundle.putInt("isDirect", isDirect);
                    mMerchantTrendFragment.setArguments(bundle);
                }
                mPageIndex = index;
                fragment = mMerchantTrendFragment;
                break;
            case 3:
                if (mNumberTransactionsFragment == null) {
                    mNumberTransactionsFragment = new NumberTransactionsFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("trendType", trendType);
                    bundle.putInt("timeType", timeType);
                    bundle.putInt("isDirect", isDirect);
                    mNumberTransactionsFragment.setArguments(bundle);
                }
                mPageIndex = index;
                fragment = mNumberTransactionsFragment;
                break;
        }
        // index must be 0 to 3, since fragment is dereferenced here for its class name. That name
        // becomes the transaction tag.
        switchPage(fragment, fragment.getClass().getSimpleName());
    }

    @Override
    public void onAgainClicked(View view, int index) {

    }

    /**
     * Three cases. With nothing shown, the fragment replaces the container content. Re-selecting
     * the shown fragment does nothing. Otherwise the current fragment is hidden and the new one is
     * shown if already added, or added on top.
     */
    public void switchPage(Fragment fragment, String tag) {
        if (fragment == null) {
            return;
        }
        if (mCurFragment == null) {
            // replace clears anything already in the container, and it is used only on the first
            // switch.
            getChildFragmentManager().beginTransaction().replace(R.id.fl_fragment, fragment, tag).commit();
            mCurFragment = fragment;
        } else if (mCurFragment == fragment) {
            return;
        } else {
            // isAdded tells whether the fragment went through an earlier add or replace, so it is
            // shown again rather than added twice.
            if (fragment.isAdded()) {
                getChildFragmentManager().beginTransaction().hide(mCurFragment).show(fragment).commit();
            } else {
                getChildFragmentManager().beginTransaction().hide(mCurFragment).add(R.id.fl_fragment, fragment, tag).commit();
            }
            // Updated after the commit call so the next switch hides this fragment.
            mCurFragment = fragment;
        }
    }
}
