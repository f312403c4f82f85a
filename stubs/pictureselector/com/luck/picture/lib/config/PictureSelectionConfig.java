// Stand-in for PictureSelector 2.2 (no registry here serves it): the settings of one pick, kept until its result comes back.
package com.luck.picture.lib.config;

import android.content.Context;
import android.net.Uri;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public final class PictureSelectionConfig {
    public Context context;
    public int chooseMode;
    public boolean camera;
    public int selectionMode = PictureConfig.MULTIPLE;
    public int maxSelectNum = 9;
    public boolean compress;
    /** Already selected media, which a multiple pick returns ahead of the new ones. */
    public List<LocalMedia> selectionMedia;
    /** Where the camera writes its photo. */
    public Uri cameraUri;
}
