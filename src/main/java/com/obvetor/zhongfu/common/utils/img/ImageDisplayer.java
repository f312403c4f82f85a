/*
 * Forwards each display call to a GlideImageDisplayer created per instance. The static getInstance
 * lazily builds one shared GlideImageDisplayer without synchronization, and that one is separate
 * from the per-instance delegate.
 */
package com.obvetor.zhongfu.common.utils.img;

import android.content.Context;
import android.widget.ImageView;

public class ImageDisplayer implements ImageDisplayerInterface {
    private static GlideImageDisplayer instance;
    private ImageDisplayerInterface displayer;

    public ImageDisplayer() {
        this.displayer = new GlideImageDisplayer();
    }

    public static GlideImageDisplayer getInstance() {
        if (instance == null)
            instance = new GlideImageDisplayer();
        return instance;
    }

    @Override
    public void diaplayImage(Context context, String photo, ImageView imageView) {
        this.displayer.diaplayImage(context, photo, imageView);
    }
}
