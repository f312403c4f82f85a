/*
 * Opens media from a page's JSON request. Picture URLs open in a swipeable preview starting at a
 * chosen index, and a video URL opens in an external viewer. init must set context before
 * openMedia runs, and the picture path casts that context to Activity.
 */
package com.obvetor.bridge.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.previewlibrary.GPreviewBuilder;
import com.obvetor.bridge.CodeBridge;
import com.obvetor.bridge.api.interfaces.IMediaApi;
import com.obvetor.bridge.bean.ThumbViewInfo;
import com.obvetor.dsbridge.CompletionHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MediaApi extends IMediaApi {
    private Context context;
    /**
     * Values of the mediaType field; any other value does nothing.
     */
    private static final int TYPE_PICTURE = 0;
    private static final int TYPE_VIDEO = 1;

    @Override
    public void init(Context context, WebView webView) {
        this.context = context;
    }

    @Override
    @JavascriptInterface
    public void openMedia(Object msg) {
        openMedia(msg, null);
    }

    @Override
    @JavascriptInterface
    public void openMedia(Object msg, CompletionHandler<String> completionHandler) {
        String params = msg.toString();
        Log.d("Api", params);
        JSONObject jsonObject = JSON.parseObject(params);
        int mediaType = jsonObject.getIntValue("mediaType");
        List<String> mediaList = new ArrayList<>();
        JSONArray mediaArray = jsonObject.getJSONArray("mediaList");
        if (mediaArray != null) {
            // Only a present mediaList replaces the empty default, and currentIndex reads as 0
            // when it is missing.
            mediaList = Arrays.asList(mediaArray.toArray(new String[mediaArray.size()]));
        }
        int currentIndex = jsonObject.getIntValue("currentIndex");
        // An absent or empty list returns without showing anything.
        if (mediaList == null || mediaList.size() <= 0) {
            return;
        }
        if (mediaType == TYPE_PICTURE) {
            List list = new ArrayList<>();
            for (String mediaUrl : mediaList) {
                ThumbViewInfo thumbViewInfo = new ThumbViewInfo(mediaUrl);
                list.add(thumbViewInfo);
            }


            // The preview opens at currentIndex over the wrapped URLs, with a numeric position
            // indicator.
            GPreviewBuilder.from((Activity) context)
                    .setData(list)
                    .setCurrentIndex(currentIndex)
                    .setType(GPreviewBuilder.IndicatorType.Number)
                    .start();

        } else if (TYPE_VIDEO == mediaType) {
            // With 3 URLs, an index of 3 or more returns, while index 1 opens the second URL.
            if (mediaList.size() <= currentIndex) {
                return;
            }
            String videoUrl = mediaList.get(currentIndex);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The data is typed as video/mp4, and the new-task flag lets the launch go through a
            // context that need not be an Activity.
            intent.setDataAndType(Uri.parse(videoUrl), "video/mp4");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            CodeBridge.getContext().startActivity(intent);
        }
    }
}
