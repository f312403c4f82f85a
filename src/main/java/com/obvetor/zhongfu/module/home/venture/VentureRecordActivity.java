/*
 * Shows application records in three swipeable tabs. The first tab is an ApplyingFragment, and the
 * other two are VentureRecordFragment instances created with "1" and "-1". SlidingTabLayout binds
 * them to the ViewPager, pairing each label with the fragment at the same index.
 */
package com.obvetor.zhongfu.module.home.venture;

import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.app.TitleActivity;

import java.util.ArrayList;

public class VentureRecordActivity extends TitleActivity implements View.OnClickListener {


    private LinearLayout mLlBack;
    private SlidingTabLayout mMyTab;
    private ViewPager mViewpager;



    @Override
    protected int setBodyViewId() {
        return R.layout.activity_venture_record;
    }


    @Override
    protected void initBodyUI() {
        initTitle();
        mLlBack = findViewById(R.id.ll_back_left);
        mMyTab = findViewById(R.id.mytab);
        mViewpager = findViewById(R.id.viewpager);
        mLlBack.setOnClickListener(this);
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        VentureRecordFragment fragment1 = VentureRecordFragment.newInstance("1");
        VentureRecordFragment fragment2 = VentureRecordFragment.newInstance("-1");
        fragmentList.add(new ApplyingFragment());
        fragmentList.add(fragment1);
        fragmentList.add(fragment2);
        // The label order must follow fragmentList order, since titles and pages are matched by
        // position.
        mMyTab.setViewPager(mViewpager, new String[]{"申请中", "申请成功", "申请失败"},
                this, fragmentList);

    }

    private void initTitle() {
        // Hides the TitleActivity header. The body layout's own ll_back_left view closes the
        // screen instead.
        setTitleLayoutVisiable(View.GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back_left:
                finish();
                break;
            default:
                break;
        }
    }


}
