/*
 * Contract for loading an image from a path into a view, implemented by the Glide-based
 * displayers.
 */
package com.obvetor.zhongfu.common.utils.img;

import android.content.Context;
import android.widget.ImageView;

public interface ImageDisplayerInterface {
    void diaplayImage(Context context, String filePath, ImageView imageView);
}
