/*
 * Hosts the machine management screen: four fragments in a ViewPager driven by a SlidingTabLayout,
 * plus a custom back button and a record link at the top right. initBodyUI builds the fragments
 * and tab titles in one fixed order. onPageSelected stores the current page in mPageIndex and
 * relabels or hides the record link. onClick reads mPageIndex to open the matching record screen.
 * The page indexes used in both callbacks depend on the fragment order set in initBodyUI.
 */
package com.obvetor.zhongfu.module.home.machinemanagement;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.flyco.tablayout.SlidingTabLayout;
import com.obvetor.bridge.bean.H5NavigatorParams;
import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.app.TitleActivity;
import com.obvetor.zhongfu.common.retrofit.service.impl.ZfApiRepository;

import java.util.ArrayList;

public class MachineManagementActivity extends TitleActivity implements View.OnClickListener,ViewPager.OnPageChangeListener {
 private static final String TAG = "MachineManagementActivi";
private SlidingTabLayout mMyTab;
   private ViewPager mViewpager;
   private Fragment machineDistributionFragment;
   private Fragment machineUntyingFragment;
   private Fragment machineRecallFragment;
   private Fragment selfProvidedMachinFragment;
   private TextView mTvScreen;
   private LinearLayout mLlBack;
   private Fragment mCurFragment;
   /**
    * Starts at 0, the distribution tab. A tap on the record link before any page change therefore
    * opens the distribution history.
    */
   private int mPageIndex = 0;
   
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected int setBodyViewId() {
        return R.layout.machine_management_activity;
    }
    @Override
    protected void initBodyUI() {
        // The base title bar is hidden, because this layout draws its own back button and record
        // link.
        initTitle();
        mMyTab=findViewById(R.id.mytab);
        mViewpager = (ViewPager) findViewById(R.id.viewpager);
        mTvScreen=findViewById(R.id.tv_screen);
        mLlBack=findViewById(R.id.ll_back_left);
        mTvScreen.setOnClickListener(this);
        mLlBack.setOnClickListener(this);
        machineDistributionFragment = new MachineDistributionFragment();
        machineRecallFragment = new MachineRecallFragment();
        machineUntyingFragment = new MachineUntyingFragment ();
        selfProvidedMachinFragment = new SelfProvidedMachinFragment();
        // Listening here lets the record link follow whichever page is current.
        mViewpager.setOnPageChangeListener(this);
        // The order of this list fixes page indexes 0 to 3. It must match the titles passed below
        // and the index checks in onPageSelected and onClick.
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(machineDistributionFragment);
        fragments.add(machineRecallFragment);
        fragments.add(machineUntyingFragment);
        fragments.add(selfProvidedMachinFragment);
        mMyTab.setViewPager(mViewpager,new String[]{"机具划拨", "机具召回", "机具解绑", "申请自备机"},this,fragments);
    }

    private void initTitle() {
        setTitleLayoutVisiable(View.GONE);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        mPageIndex = position;
        Log.d(TAG, "onPageSelected: 我监听滑动成功 "+position);
        // Page 1 has no record screen, so the link is hidden there. Every index from 3 up gets the
        // application record label.
        if(position==0){
            mTvScreen.setText("划拨记录");
            mTvScreen.setVisibility(View.VISIBLE);
            Log.d(TAG, "onPageSelected: ");
        }else if (1==position){
            mTvScreen.setVisibility(View.GONE);
        }else if (2==position){
            mTvScreen.setVisibility(View.VISIBLE);
            mTvScreen.setText("解绑记录");
        }else {
            mTvScreen.setVisibility(View.VISIBLE);
            mTvScreen.setText("申请记录");
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Puts an application record link in the base title bar. Tapping it opens the H5 untyingRecord
     * page through the ARouter route /BASE/H5PAGE, with the nav bar flag set to 0.
     */
    private void right2() {
        setRightText("申请记录", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                H5NavigatorParams.Config  mConfig = new H5NavigatorParams.Config();
                mConfig.setNavBarHidden(0);
                mConfig.setUrlString(ZfApiRepository.H5URL+"#/untyingRecord");
                ARouter.getInstance()
                        .build("/BASE/H5PAGE")
                        .withSerializable("config",mConfig)
                        .navigation();
            }
        });
    }


    @Override
    protected void initData() {
        super.initData();

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_back_left) {
            finish();
        } else if (id == R.id.tv_screen) {
            // There is no branch for page 1, which matches the link being hidden on that page.
            if (mPageIndex == 0) {
                startActivity(new Intent(MachineManagementActivity.this,DistributionHistoryActivity.class));
            } else if (2 == mPageIndex) {
                //解绑记录
                startActivity(new Intent(MachineManagementActivity.this, UnboundRecordActivity.class));
                } else if (3 == mPageIndex) {
                //申请记录
                startActivity(new Intent(MachineManagementActivity.this, RequstRecordActivity.class));
            }
        }
    }
}
