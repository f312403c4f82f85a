/*
 * Shows a swipeable full-screen preview of a list of image paths or URLs. actionStart packs the
 * list and the starting position into the "List" and "Index" extras, and onCreate reads them back
 * through beforeInit. A ViewPager adapter then builds one Glide-loaded PhotoView per page. The
 * "n/total" counter tracks the selected page, and tapping any picture closes the screen.
 */
package com.obvetor.bridge.pictrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obvetor.photoview.PhotoView;
import com.zft.bridge.R;

import java.util.ArrayList;
import java.util.List;

public class PicturePreviewActivity extends AppCompatActivity {
    private List<String> pictureList=new ArrayList<>();
    private int index;
    private ViewPager mVpPager;
    private TextView mTvTip;
    /**
     * The transition is turned off only when the context is an Activity, because
     * overridePendingTransition exists only there.
     */
    public static void actionStart(Context context, ArrayList<String> logList, int idx) {
        Intent intent = new Intent(context, PicturePreviewActivity.class);
        intent.putExtra("List", logList);
        intent.putExtra("Index", idx);
        context.startActivity(intent);
        if(context instanceof Activity){
            ((Activity) context).overridePendingTransition(0, 0);
        }
    }
    private void beforeInit(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Replaces the initial empty list with the extra list. The index falls back to 0 when no
        // "Index" extra is present.
        pictureList = intent.getStringArrayListExtra("List");
        index = intent.getIntExtra("Index", 0);


    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the adapter and counter are set up, since both read pictureList and
        // index.
        beforeInit(savedInstanceState);
        setContentView(R.layout.activity_picture_preview);
        mVpPager =   findViewById(R.id.vp_pager);
        mTvTip = findViewById(R.id.tv_tip);

        mVpPager.setAdapter(new SamplePagerAdapter());
        mVpPager.setCurrentItem(index);
        // The counter is 1-based: index 0 of 5 pictures shows "1/5".
        mTvTip.setText((index + 1) + "/" + pictureList.size());
        mVpPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps index in step with swipes so the counter follows the visible page.
                index = position;
                mTvTip.setText((index + 1) + "/" + pictureList.size());

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });



    }

    @Override
    public void finish() {
        super.finish();

    }

    /**
     * Creates each page on demand and removes it in destroyItem when the pager drops it.
     * isViewFromObject can compare by identity because instantiateItem returns the PhotoView
     * itself as the page key.
     */
    class SamplePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pictureList.size();
        }
        @Override
        public View instantiateItem(ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(container.getContext());
            photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a picture closes the preview.
                    finish();
                }
            });
            String s = pictureList.get(position);
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.error(R.drawable.pic_load_fail);
            // asBitmap decodes a still image, so an animated source shows a single frame. Failed
            // loads show pic_load_fail.
            Glide.with(PicturePreviewActivity.this).asBitmap().load(s)

                    .apply(requestOptions)
                    .into(photoView);
            // The view has to be added to the container before it is returned, or the pager shows
            // nothing for that page.
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
