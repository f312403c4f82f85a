/*
 * Builds a paged guide from two string arrays, titles and descriptions, with one page per title,
 * and reveals the start button only on the last page. The layout comes from setContentViewId, and
 * initUI wires the pager and the button to it. The button opens LoginActivity and finishes this
 * screen.
 */
package com.obvetor.zhongfu.module.start;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.obvetor.base.utils.StyleConfig;
import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.app.BaseActivity;

/**
 * First-launch guide, shown once by SpalshActivity. Its pages introduce the app; the button on the
 * last page goes on to the login screen.
 */
public class WelComeActivity extends BaseActivity {

    @Override
    protected void beforeOnCreate(Bundle savedInstanceState) {
        super.beforeOnCreate(savedInstanceState);
        // Applied in beforeOnCreate so the guide draws full screen.
        StyleConfig.fullScreen(this);
    }

    @Override
    protected int setContentViewId() {
        return R.layout.welcome_activity;
    }

    @Override
    protected void initUI() {
        final String[] titles = getResources().getStringArray(R.array.screens_welcome_titles);
        // descs is read at the same positions as titles, so it needs at least as many entries.
        // Otherwise instantiateItem throws for the later pages.
        final String[] descs = getResources().getStringArray(R.array.screens_welcome_descs);
        final Button btnStart = findViewById(R.id.btn_start);
        ViewPager vpGuide = findViewById(R.id.vp_guide);
        vpGuide.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // The page count follows titles alone.
                return titles.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is the view itself, because instantiateItem returns the
                // inflated page.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = LayoutInflater.from(WelComeActivity.this).inflate(R.layout.item_welcome_page, container, false);
                ((TextView) page.findViewById(R.id.tv_title)).setText(titles[position]);
                ((TextView) page.findViewById(R.id.tv_desc)).setText(descs[position]);
                // The page must be added to the container here because the pager does not attach
                // it. destroyItem removes it again.
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        vpGuide.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // onPageSelected runs on page changes, so the button's state on the first page
                // comes from the layout. For example, with three titles it is shown only at
                // position 2.
                btnStart.setVisibility(position == titles.length - 1 ? View.VISIBLE : View.GONE);
            }
        });
        btnStart.setOnClickListener(view -> {
            startActivity(new Intent(this, LoginActivity.class));
            // finish takes the guide off the back stack, so Back from login does not come back
            // here. The transition is overridden after finish to replace the default animation.
            finish();
            overridePendingTransition(R.anim.activity_bottom_in, R.anim.activity_bottom_out);
        });
    }
}
