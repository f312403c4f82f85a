// Stand-in for PictureSelector 2.2 (no registry here serves it): opens the system's picture picker or camera for a result and turns that result into LocalMedia with readable files.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.luck.picture.lib.compress.Luban;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    private static final String EXTRA_RESULT = "extra_result_media";
    /** The settings of the last pick opened, read when its result comes back. */
    static PictureSelectionConfig pending;
    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int chooseMode) {
        return new PictureSelectionModel(activity, chooseMode, false);
    }

    public PictureSelectionModel openCamera(int chooseMode) {
        return new PictureSelectionModel(activity, chooseMode, true);
    }

    /** For openExternalPreview; the preview screen keeps its own look. */
    public PictureSelectionModel themeStyle(int themeStyleId) {
        return new PictureSelectionModel(activity, 0, false);
    }

    public static Intent putIntentResult(List<LocalMedia> selectList) {
        return new Intent().putExtra(EXTRA_RESULT, new ArrayList<>(selectList));
    }

    /**
     * The media of a result: the list put by putIntentResult, or else the pictures the picker or
     * camera returned, each copied to a cache file (and compressed when the pick asked for it),
     * after the already selected ones of a multiple pick, up to its maximum.
     */
    @SuppressWarnings("unchecked")
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        if (data != null && data.hasExtra(EXTRA_RESULT)) return (List<LocalMedia>) data.getSerializableExtra(EXTRA_RESULT);
        List<LocalMedia> result = new ArrayList<>();
        PictureSelectionConfig config = pending;
        if (config == null) return result;
        if (config.selectionMode == PictureConfig.MULTIPLE && config.selectionMedia != null) result.addAll(config.selectionMedia);
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data == null ? null : data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
        } else if (data != null && data.getData() != null) {
            uris.add(data.getData());
        } else if (config.cameraUri != null) {
            uris.add(config.cameraUri);
        }
        for (Uri uri : uris) {
            if (result.size() >= config.maxSelectNum) break;
            try {
                result.add(toMedia(config, uri));
            } catch (IOException e) {
                Log.w("PictureSelector", "unreadable pick " + uri, e);
            }
        }
        return result;
    }

    private static LocalMedia toMedia(PictureSelectionConfig config, Uri uri) throws IOException {
        Context context = config.context;
        String type = context.getContentResolver().getType(uri);
        String extension = type == null ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
        File file = new File(context.getCacheDir(), "picture_" + System.nanoTime() + "." + (extension == null ? "jpg" : extension));
        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        }
        LocalMedia media = new LocalMedia();
        media.setPath(file.getAbsolutePath());
        media.setPictureType(type == null ? "image/jpeg" : type);
        if (config.compress) media.setCompressPath(Luban.with(context).load(file.getAbsolutePath()).get().get(0).getAbsolutePath());
        return media;
    }
}
