/*
 * Trend screen with two tabs, a day trend and a month trend. Each tab is a TrendDayMonthFragment
 * built from the trendType extra (default 0), a time type of 0 or 1 matching the tab order, and
 * isDirect. The title bar is hidden, the back layout finishes the activity, and page changes
 * record the selected index.
 */
package com.obvetor.zhongfu.module.partner.performance;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.app.TitleActivity;

import java.util.ArrayList;

public class PerformanceTrendActivity extends TitleActivity implements View.OnClickListener,ViewPager.OnPageChangeListener {
    private SlidingTabLayout mMyTab;
    private ViewPager mViewpager;
    private int mPageIndex=0;
    private int trendType;//查看趋势的不同类型需要穿不同的参数
    /**
     * Not assigned in this class. The time type passed to each tab is a literal instead.
     */
    private int timeType;//判断是日月还是上月
    /**
     * Not assigned in this class, so both tabs receive its default value 0.
     */
    private int isDirect;//是直属还是全部
    private LinearLayout mLlBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    private void initTitle() {
        setTitleLayoutVisiable(View.GONE);
    }

    @Override
    protected void initBodyUI() {
        //获取查看的类型
        trendType = getIntent().getIntExtra("trendType", 0);
        initTitle();
        mMyTab = (SlidingTabLayout) findViewById(R.id.mytab);
        mViewpager = (ViewPager) findViewById(R.id.viewpager);
        mLlBack = (LinearLayout) findViewById(R.id.ll_back_left);
        mLlBack.setOnClickListener(this);
        // Routes page selection to onPageSelected, which stores the index in mPageIndex.
        mViewpager.setOnPageChangeListener(this);

        String[] title = {"日走势", "月走势"};
        ArrayList<Fragment> ffs = new ArrayList<>();
        // The second argument is the time type: 0 for the day tab and 1 for the month tab, in the
        // same order as the titles.
        ffs.add(TrendDayMonthFragment.newInstance(trendType,0,isDirect));
        ffs.add(TrendDayMonthFragment.newInstance(trendType,1,isDirect));
        // Binds the tabs to the pager, pairing each title with the fragment at the same index.
        mMyTab.setViewPager(mViewpager, title, this, ffs);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back_left:
                this.finish();
                break;
        }
    }

    @Override
    protected int setBodyViewId() {
        return R.layout.performance_trend_activity;
    }


    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        mPageIndex=i;
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

}
