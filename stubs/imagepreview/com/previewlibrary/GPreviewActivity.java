// Stand-in for ImagePreview (com.previewlibrary; no registry here serves it): the preview screen, a pager of the pictures loaded through the installed loader, numbered "n/total"; a tap closes it.
package com.previewlibrary;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.previewlibrary.loader.IZoomMediaLoader;
import com.previewlibrary.loader.MySimpleTarget;

import java.util.List;

public class GPreviewActivity extends FragmentActivity {
    static final String URLS = "urls", POSITION = "position";
    /** The fragment whose lifecycle the loader ties the picture loads to. */
    private Fragment host;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        host = getSupportFragmentManager().findFragmentByTag("loader");
        if (host == null) {
            // One hidden fragment hosts the loads for every page, whereas the library gives each
            // page its own fragment and hands that fragment to the loader.
            host = new Fragment();
            getSupportFragmentManager().beginTransaction().add(host, "loader").commitNow();
        }
        // Reads a plain list of URL strings under "urls". The library's preview builder passes
        // thumbnail-info objects instead, carrying their on-screen bounds for its zoom animation.
        final List<String> urls = getIntent().getStringArrayListExtra(URLS);
        final TextView indicator = new TextView(this);
        indicator.setTextColor(Color.WHITE);
        ViewPager pager = new ViewPager(this);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                FrameLayout page = new FrameLayout(GPreviewActivity.this);
                // This is a plain ImageView, so the pages here cannot be pinch-zoomed as the
                // library's pages can.
                final ImageView image = new ImageView(GPreviewActivity.this);
                final ProgressBar progress = new ProgressBar(GPreviewActivity.this);
                image.setOnClickListener(v -> finish());
                page.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                page.addView(progress, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                MySimpleTarget target = new MySimpleTarget() {
                    @Override
                    public void onResourceReady() {
                        progress.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        progress.setVisibility(View.GONE);
                        if (errorDrawable != null) image.setImageDrawable(errorDrawable);
                    }
                };
                String url = urls.get(position);
                IZoomMediaLoader loader = ZoomMediaLoader.getInstance().getLoader();
                if (url.toLowerCase().endsWith(".gif")) loader.displayGifImage(host, url, image, target);
                else loader.displayImage(host, url, image, target);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicator.setText((position + 1) + "/" + urls.size());
            }
        });
        int position = getIntent().getIntExtra(POSITION, 0);
        pager.setCurrentItem(position);
        indicator.setText((position + 1) + "/" + urls.size());
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        root.addView(pager);
        root.addView(indicator, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        setContentView(root);
    }

    @Override
    protected void onStop() {
        super.onStop();
        ZoomMediaLoader.getInstance().getLoader().onStop(host);
    }

    @Override
    protected void onDestroy() {
        ZoomMediaLoader.getInstance().getLoader().clearMemory(this);
        super.onDestroy();
    }
}
