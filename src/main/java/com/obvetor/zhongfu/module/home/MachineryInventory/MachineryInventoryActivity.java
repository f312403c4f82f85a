/*
 * Hosts a four-tab screen where a SlidingTabLayout and a ViewPager page between
 * BluetoothMachineFragment and three fragments from the machinemanagement package. initUI builds
 * the fragments, puts them in a list and binds that list to the tabs together with a same-length
 * title array. Each page change reaches onPageSelected, which records the position in mPageIndex.
 * onClick later reads mPageIndex to pick a per-tab branch when the screen button is tapped. The
 * back row simply finishes the activity.
 */
package com.obvetor.zhongfu.module.home.MachineryInventory;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.obvetor.base.utils.StyleConfig;
import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.app.BaseActivity;
import com.obvetor.zhongfu.module.home.machinemanagement.MachineRecallFragment;
import com.obvetor.zhongfu.module.home.machinemanagement.MachineUntyingFragment;
import com.obvetor.zhongfu.module.home.machinemanagement.SelfProvidedMachinFragment;

import java.util.ArrayList;

public class MachineryInventoryActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener{

    private static final String TAG = "MachineryInventoryActiv";
    private LinearLayout mLlBack;
    private TextView mTvScreen;

    private Fragment machineDistributionFragment, machineRecallFragment, machineUntyingFragment, selfProvidedMachinFragment,mCurFragment;
    //分页tab
    private SlidingTabLayout mMyTab;
    //分页内容
    private ViewPager mViewpager;
    /**
     * Position of the selected tab, from 0 to 3 in listFragment order. It starts at 0 to match the
     * first page shown and changes only in onPageSelected.
     */
    private int mPageIndex = 0;


    @Override
    protected int setContentViewId() {
        return R.layout.machinery_inventory_activity;
    }

    @Override
    protected void initUI() {

        mMyTab = (SlidingTabLayout) findViewById(R.id.mytab);
        mViewpager = (ViewPager) findViewById(R.id.viewpager);
        mTvScreen = (TextView) findViewById(R.id.tv_screen);
        mLlBack = (LinearLayout) findViewById(R.id.ll_back_left);

        mTvScreen.setOnClickListener(this);
        mLlBack.setOnClickListener(this);


        //分页fragment 创建
        machineDistributionFragment = new BluetoothMachineFragment();
        machineRecallFragment = new MachineRecallFragment();
        machineUntyingFragment = new MachineUntyingFragment();
        selfProvidedMachinFragment = new SelfProvidedMachinFragment();
        // Routes page changes to this activity so mPageIndex follows both swipes and tab taps.
        mViewpager.setOnPageChangeListener(this);

        ArrayList<Fragment> listFragment = new ArrayList<>();
        listFragment.add(machineDistributionFragment);
        listFragment.add(machineRecallFragment);
        listFragment.add(machineUntyingFragment);
        listFragment.add(selfProvidedMachinFragment);

        // Titles and fragments are paired by index, so both must keep the same order and length of
        // four. For example, the third title pairs with machineUntyingFragment and the fourth with
        // selfProvidedMachinFragment.
        mMyTab.setViewPager(mViewpager, new String[]{"蓝牙机", "传统机", "自备机", "流量卡"}, MachineryInventoryActivity.this, listFragment);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StyleConfig.immersion(this,true);
    }

    @Override
    public void onClick(View view) {

        int id = view.getId();

        if (id == R.id.ll_back_left) {

            finish();

        } else if (id == R.id.tv_screen) {

           // The branch depends on the page last reported to onPageSelected. After swiping to the
           // third page, mPageIndex is 2 and the third branch runs.
           if (mPageIndex == 0) {
               //蓝牙机

           } else if (mPageIndex == 1) {
               //传统机

           } else if (mPageIndex == 2) {
               //自备机

           } else if (mPageIndex == 3) {
               //流量卡

           }

        }

    }

    //Viewpager 滑动中
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    //Viewpager 页面选中
    @Override
    public void onPageSelected(int position) {

        // Stored so onClick can tell which tab the screen button applies to.
        mPageIndex = position;
        Log.d(TAG, "onPageSelected: 我监听滑动成功 " + position);

        if (position == 0) {

            Log.d(TAG, "onPageSelected: ");

        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
