/*
 * Hosts the two performance fragments in a swipeable tab strip, with PartnerPerformanceFragment on
 * the first tab and MePerformanceFragment on the second, and hides the inherited title bar in
 * favour of the layout's own back control. Tab titles are matched to fragments by position.
 */
package com.obvetor.zhongfu.module.partner.performance;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.app.TitleActivity;

import java.util.ArrayList;

public class PerformanceActivity extends TitleActivity implements View.OnClickListener {
    private SlidingTabLayout mMyTab;
    private ViewPager mViewpager;
    private TextView mTvScreen;
    private LinearLayout mLlBack;
    private int type;
    private int mPageIndex = 0;

    @Override
    protected int setBodyViewId() {
        return R.layout.performance_activity;
    }

    @Override
    protected void beforeInitUI(Bundle savedInstanceState) {
        // Falls back to 0 when the launching intent has no "Type" extra.
        type = getIntent().getIntExtra("Type", 0);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initBodyUI() {
        initTitle();
        mMyTab = findViewById(R.id.mytab);
        mViewpager = findViewById(R.id.viewpager);
        mTvScreen = findViewById(R.id.tv_screen);
        mLlBack = findViewById(R.id.ll_back_left);
        mTvScreen.setOnClickListener(this);
        mLlBack.setOnClickListener(this);
        ArrayList<Fragment> list = new ArrayList<>();
        // Neither fragment gets setType here, so each keeps its field default: trendType 0 for
        // this one and 1 for the next.
        list.add(new PartnerPerformanceFragment());
        list.add(new MePerformanceFragment());
        mMyTab.setViewPager(mViewpager, new String[]{"日交易详情", "月交易详情"}, this, list);
    }

    private void initTitle() {
        // Hides the base title bar; the ll_back_left container in the body layout takes over going
        // back.
        setTitleLayoutVisiable(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Only the back container closes the screen; clicks on any other registered view have no
        // effect here.
        if (v.getId() == R.id.ll_back_left) {
            finish();
        }
    }


}
