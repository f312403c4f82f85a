/*
 * Repayment screen with a sliding tab bar over a ViewPager. It hides the base title bar and wires
 * its own back button. A close icon hides the notice banner. The pager gets one titled tab, backed
 * by a PayBackMoneyFragment created with argument "1".
 */
package com.obvetor.zhongfu.module.home.venture;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.app.TitleActivity;

import java.util.ArrayList;

/**
 * 还款页面
 */
public class PayBackMoneyActivity extends TitleActivity implements View.OnClickListener {
    private ViewPager mViewpager;
    private SlidingTabLayout mMyTab;
    private LinearLayout mLlBack;
    private RelativeLayout mRlTrumpet;
    private ImageView mIvClose;

    @Override
    protected int setBodyViewId() {
        return R.layout.activity_pay_bank_money;
    }

    @Override
    protected void initBodyUI() {
        initTitle();
        mLlBack = findViewById(R.id.ll_back_left);
        mRlTrumpet = findViewById(R.id.rl_trumpet);
        mIvClose = findViewById(R.id.iv_close);
        mMyTab = findViewById(R.id.mytab);
        mViewpager = findViewById(R.id.viewpager);

        mLlBack.setOnClickListener(this);
        mIvClose.setOnClickListener(this);
        String[] titleName = {"提前还款"};
        ArrayList<Fragment> fragments = new ArrayList<>();
        PayBackMoneyFragment.newInstance("0");
        // Only this fragment goes into the list, so the pager has a single page that matches the
        // single title in titleName.
        fragments.add(PayBackMoneyFragment.newInstance("1"));
        mMyTab.setViewPager(mViewpager, titleName, this, fragments);
    }

    private void initTitle() {
        setTitleLayoutVisiable(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back_left:
                finish();
                break;
            case R.id.iv_close:
                // Hides the banner only for this activity instance; nothing here stores the
                // choice.
                mRlTrumpet.setVisibility(View.GONE);
                break;
        }
    }
}
