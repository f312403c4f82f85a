// Stand-in for PictureSelector 2.2 (no registry here serves it): the kinds of media, 1 being images.
package com.luck.picture.lib.config;

public final class PictureMimeType {
    public static int ofImage() {
        return 1;
    }

    /** 2 for a video MIME type, else 1 (an image, also when the type is unknown). */
    public static int pictureToVideo(String pictureType) {
        return pictureType != null && pictureType.startsWith("video") ? 2 : 1;
    }
}
