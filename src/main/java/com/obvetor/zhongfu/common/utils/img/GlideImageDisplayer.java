/*
 * Loads an image path or URL into an ImageView with Glide, showing the default product
 * placeholder, and binds the request to the application context instead of the caller's lifecycle.
 */
package com.obvetor.zhongfu.common.utils.img;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obvetor.zhongfu.R;

public class GlideImageDisplayer implements ImageDisplayerInterface {
    @Override
    public void diaplayImage(Context context, String photo, ImageView imageView) {
        RequestOptions options = new RequestOptions();
        options
                .placeholder(R.drawable.default_img_product);
        Glide.with(context.getApplicationContext()).load(photo).apply(options).into(imageView);
    }
}
