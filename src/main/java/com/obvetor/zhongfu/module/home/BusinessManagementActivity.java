/*
 * Hosts two tabs of BusinessManagementFragment, one built with "mpos" and one with "pos", and
 * opens a screening screen whose result goes to the tab that was showing. onPageSelected keeps
 * mPageIndex in step with the ViewPager. The screen button passes that index as the "type" extra,
 * and onActivityResult uses it again to choose which fragment's refresh gets the filter values.
 * The title bar is hidden, so this screen's own back view calls finish.
 */
package com.obvetor.zhongfu.module.home;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.app.TitleActivity;

import java.util.ArrayList;

public class BusinessManagementActivity extends TitleActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private static final String TAG = "BusinessManagementActiv";

    private SlidingTabLayout mMyTab;
    private ViewPager mViewpager;
    private TextView mTvScreen;
    private LinearLayout mLlBack;

    private ArrayList<Fragment> list;

    /**
     * Index of the page on screen: 0 for the "mpos" fragment and 1 for the "pos" fragment,
     * matching the order in which they are added to list and the tab titles.
     */
    private int mPageIndex = 0;

    private BusinessManagementFragment businessManagementFragmentMpos;
    private BusinessManagementFragment businessManagementFragmentPos;

    @Override
    protected void initBodyUI() {
        initTitle();
        mMyTab = findViewById(R.id.mytab);
        mViewpager = findViewById(R.id.viewpager);
        mTvScreen = findViewById(R.id.tv_screen);
        mLlBack = findViewById(R.id.ll_back_left);

        mTvScreen.setOnClickListener(this);
        mLlBack.setOnClickListener(this);
        mViewpager.setOnPageChangeListener(this);

        list = new ArrayList<>();
        businessManagementFragmentMpos = BusinessManagementFragment.newInstance("mpos");
        businessManagementFragmentPos = BusinessManagementFragment.newInstance("pos");
        // Fragments and titles are given in the same order, which keeps the first title with the
        // "mpos" fragment. onActivityResult relies on index 0 being "mpos" when it routes filters.
        list.add(businessManagementFragmentMpos);
        list.add(businessManagementFragmentPos);
        mMyTab.setViewPager(mViewpager, new String[]{"蓝牙机", "传统机"}, this, list);
    }

    private void initTitle() {
        //隐藏标题
        setTitleLayoutVisiable(View.GONE);
    }

    @Override
    protected int setBodyViewId() {
        return R.layout.activity_business_management;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_screen:
                //筛选
                Intent intent = new Intent(this,BusinessScreeningActivity.class);
                // Request code 101 is also sent as the "code" extra. The branches in
                // onActivityResult test the result code, not the request code.
                intent.putExtra("code",101);
                intent.putExtra("type",mPageIndex);
                startActivityForResult(intent,101);
                break;
            case R.id.ll_back_left:
                finish();
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        mPageIndex = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 100 only logs the returned "name" extra.
        if (resultCode == 100) {
            Log.d(TAG, "onActivityResult: "+data.getStringExtra("name"));
        }
        // Result code 101 carries the screening filters, and machineType and auditFailure fall
        // back to 0 when absent. For example, with the second tab shown (mPageIndex 1) the filters
        // go to the "pos" fragment; with the first tab shown they go to the "mpos" one.
        if (resultCode == 101){
            String businessNum = data.getStringExtra("businessNum");
            String businessName = data.getStringExtra("businessName");
            String machineNum = data.getStringExtra("machineNum");
            String partner = data.getStringExtra("partner");
            String startTime = data.getStringExtra("startTime");
            String endTime = data.getStringExtra("endTime");
            int machineType = data.getIntExtra("machineType", 0);
            int auditFailure = data.getIntExtra("auditFailure", 0);

            if (mPageIndex == 0){
                businessManagementFragmentMpos.refresh(businessNum,businessName,machineNum,partner, startTime, endTime, auditFailure, machineType);
            }else {
                businessManagementFragmentPos.refresh(businessNum,businessName,machineNum,partner, startTime, endTime, auditFailure, machineType);
            }
        }
    }
}
