/*
 * Lets a page's file input open a system picker started from the activity; the chosen URIs return
 * only when the host forwards its onActivityResult here, and one pending callback is kept between
 * the two steps.
 */
package com.obvetor.bridge.web;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 处理页面的文件选择: 由 activity 打开系统选择器，结果须经 onActivityResult 转回
 */
public class DWebChromeClient extends WebChromeClient {
    private static final int REQUEST_FILE_CHOOSER = 0x4D46;

    private final Activity activity;
    private ValueCallback<Uri[]> filePathCallback;

    public DWebChromeClient(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // A still-pending request is answered with null before being replaced, as WebView expects
        // each callback to get an answer.
        if (this.filePathCallback != null) {
            this.filePathCallback.onReceiveValue(null);
        }
        this.filePathCallback = filePathCallback;
        activity.startActivityForResult(fileChooserParams.createIntent(), REQUEST_FILE_CHOOSER);
        return true;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_FILE_CHOOSER && filePathCallback != null) {
            filePathCallback.onReceiveValue(FileChooserParams.parseResult(resultCode, data));
            // Cleared so a repeat result with the same request code is ignored.
            filePathCallback = null;
        }
    }
}
