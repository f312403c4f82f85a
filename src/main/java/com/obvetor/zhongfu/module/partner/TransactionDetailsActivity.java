/*
 * Shows transaction details in two swipeable tabs, a day page and a month page, each a
 * TransationDetailsFragment built with the Type extra. mPageIndex follows the selected page. The
 * screen button opens TransactionScreeningActivity with that page's time type and code 101. A
 * result with code 101 carries start and end times back and refreshes the fragment of the page
 * that was open. The built-in title bar is hidden, and a custom back view finishes the activity.
 */
package com.obvetor.zhongfu.module.partner;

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

public class TransactionDetailsActivity extends TitleActivity implements View.OnClickListener, ViewPager
        .OnPageChangeListener {

    private static final String TAG = "TransactionDetailsActiv";
    private LinearLayout mLlBack;
    private TextView mTvScreen;
    /**
     * Read from the Type intent extra (default 0), then passed to both fragments and to the
     * screening screen.
     */
    private int type;
    private SlidingTabLayout mMyTab;
    private ViewPager mViewpager;
    private TransationDetailsFragment detailsFragmentDay;
    private TransationDetailsFragment detailsFragmentMonth;
    /**
     * Index of the selected tab: 0 is the day page and 1 the month page. It starts at 0 because
     * the pager opens on its first page.
     */
    private int mPageIndex = 0;

    @Override
    protected int setBodyViewId() {
        return R.layout.activity_transation_details;
    }

    @Override
    protected void initBodyUI() {
        // Must run before the fragments are created, because it fills in type, which newInstance
        // takes.
        initTitle();
        mMyTab = findViewById(R.id.mytab);
        mViewpager = findViewById(R.id.viewpager);
        mTvScreen = findViewById(R.id.tv_screen);
        mLlBack = findViewById(R.id.ll_back_left);
        mTvScreen.setOnClickListener(this);
        mLlBack.setOnClickListener(this);
        mViewpager.setOnPageChangeListener(this);
        ArrayList<Fragment> fragmentsList = new ArrayList<>();
        detailsFragmentDay = TransationDetailsFragment.newInstance("day", type);
        detailsFragmentMonth = TransationDetailsFragment.newInstance("month", type);
        fragmentsList.add(detailsFragmentDay);
        // The add order fixes the page indexes: day at 0 and month at 1, matching the title array
        // and the mPageIndex checks.
        fragmentsList.add(detailsFragmentMonth);
        String[] mTitles = {"日交易详情", "月交易详情"};
        mMyTab.setViewPager(mViewpager, mTitles, this, fragmentsList);
    }

    private void initTitle() {
        Intent intent = getIntent();
        type = intent.getIntExtra("Type", 0);
        setTitleLayoutVisiable(View.GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back_left:
                finish();
                break;
            case R.id.tv_screen:
                Intent intent = new Intent(TransactionDetailsActivity.this, TransactionScreeningActivity.class);
                // The screening screen returns this code extra as its result code, which is why
                // onActivityResult tests for 101.
                intent.putExtra("code", 101);
                intent.putExtra("type", type);
                if (mPageIndex == 0) {
                    intent.putExtra("timeType", "day");
                } else {
                    intent.putExtra("timeType", "month");
                }
                startActivityForResult(intent, 101);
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
        super.onActivityResult(requestCode, resultCode, data);
        // The branch is chosen by resultCode, not requestCode. Leaving the screening screen
        // through its back view sets no result, so neither branch runs and data is never read.
        if (resultCode == 100) {
            Log.d(TAG, "onActivityResult: " + data.getStringExtra("name"));
        }
        if (resultCode == 101) {
            String start = data.getStringExtra("startTime");
            String end = data.getStringExtra("endTime");
            if (mPageIndex == 0) {
                detailsFragmentDay.refresh(start, end);
            } else {
                detailsFragmentMonth.refresh(start, end);
            }
        }
    }
}
