/*
 * Hosts three MaterialUnsteadyFragment pages in a ViewPager under a sliding tab strip, with the
 * built-in title bar hidden and a custom back area that finishes the activity. Each page is
 * created with its own type code, "1", "2" and "3", which the fragment passes to its list request,
 * so the pages differ only in the data they load.
 */
package com.obvetor.zhongfu.module.home;

import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.app.TitleActivity;

import java.util.ArrayList;

public class MaterialUnsteadyActivity extends TitleActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private SlidingTabLayout mMyTab;
    private ViewPager mViewpager;
    private LinearLayout mLlBack;


    private MaterialUnsteadyFragment development;
    private MaterialUnsteadyFragment business;
    private MaterialUnsteadyFragment rollUp;

    private int mPageIndex = 0;


    @Override
    protected void initBodyUI() {
        initTitle();

        mMyTab = findViewById(R.id.mytab);
        mViewpager = findViewById(R.id.viewpager);
        mLlBack = findViewById(R.id.ll_back_left);

        mLlBack.setOnClickListener(this);
        mViewpager.setOnPageChangeListener(this);

        ArrayList<Fragment> fragments = new ArrayList<>();
        development = MaterialUnsteadyFragment.newInstance("1");
        business = MaterialUnsteadyFragment.newInstance("2");
        rollUp = MaterialUnsteadyFragment.newInstance("3");
        fragments.add(development);
        fragments.add(business);
        fragments.add(rollUp);

        // The title array and the fragment list are paired by position, so the first title labels
        // the type "1" page; adding a page needs an entry in both.
        mMyTab.setViewPager(mViewpager, new String[]{"业务扩展", "商户扩展", "易拉宝"}, this, fragments);

    }

    @Override
    protected int setBodyViewId() {
        return R.layout.activity_material_unsteady;
    }

    private void initTitle() {
        setTitleLayoutVisiable(View.GONE);
    }

    // 点击事件
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back_left:
                finish();
                break;
            default:
        }
    }

    // 分页监听
    @Override
    public void onPageSelected(int position) {
        // Records the selected page index; the other page-change callbacks are left empty.
        mPageIndex = position;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
