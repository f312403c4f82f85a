// Stand-in for ImagePreview (com.previewlibrary; no registry here serves it): opens the preview screen on a list of pictures at a given one.
package com.previewlibrary;

import android.app.Activity;
import android.content.Intent;

import com.previewlibrary.enitity.IThumbViewInfo;

import java.util.ArrayList;
import java.util.List;

public class GPreviewBuilder {
    public enum IndicatorType { Number }

    private final Activity activity;
    private final Intent intent;

    private GPreviewBuilder(Activity activity) {
        this.activity = activity;
        intent = new Intent(activity, GPreviewActivity.class);
    }

    public static GPreviewBuilder from(Activity activity) {
        return new GPreviewBuilder(activity);
    }

    public GPreviewBuilder setData(List<? extends IThumbViewInfo> data) {
        ArrayList<String> urls = new ArrayList<>();
        for (IThumbViewInfo info : data) urls.add(info.getUrl());
        intent.putStringArrayListExtra(GPreviewActivity.URLS, urls);
        return this;
    }

    public GPreviewBuilder setCurrentIndex(int index) {
        intent.putExtra(GPreviewActivity.POSITION, index);
        return this;
    }

    /** The screen numbers the pictures as "n/total", the one indicator there is. */
    public GPreviewBuilder setType(IndicatorType type) {
        return this;
    }

    public void start() {
        activity.startActivity(intent);
    }
}
