/*
 * Banner image loader that takes either an advertisement bean, using its picture URL, or any other
 * value cast to a String, and loads it into the view with Glide.
 */
package com.obvetor.zhongfu.common.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.obvetor.zhongfu.common.bean.AdvertisementBean;
import com.youth.banner.loader.ImageLoader;

public class BannerImgLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        String url = null;
        if(path instanceof AdvertisementBean){
            url = ((AdvertisementBean)path).getPictureUrl();
        }else{
            url=(String) path;
        }
        // The application context ties the request to the app's lifetime rather than to the
        // hosting activity.
        Glide.with(context.getApplicationContext()).load(url).into(imageView);
    }
}
