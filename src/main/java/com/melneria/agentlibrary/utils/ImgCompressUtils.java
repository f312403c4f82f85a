package com.melneria.agentlibrary.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.melneria.agentlibrary.config.AppConfig;

import java.io.ByteArrayOutputStream;

/**
 * Shrinks photos before they are Base64-encoded for upload. A null bitmap gives null.
 */
public class ImgCompressUtils {

    public static Bitmap compressImage(Bitmap image) {
        return compressImageSize(image, AppConfig.AGENT_IMAGE_SIZE);
    }

    /**
     * Lowers the JPEG quality step by step until the image takes at most sizeKb kilobytes (or the
     * quality reaches 10).
     */
    public static Bitmap compressImageSize(Bitmap image, int sizeKb) {
        if (image == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        image.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() / 1024 > sizeKb && quality > 10) {
            out.reset();
            quality -= 10;
            image.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return BitmapFactory.decodeByteArray(out.toByteArray(), 0, out.size());
    }
}
