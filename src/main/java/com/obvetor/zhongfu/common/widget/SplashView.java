package com.obvetor.zhongfu.common.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvetor.base.utils.DeviceUtil;
import com.obvetor.zhongfu.common.http.okhttp.FtOkHttp;
import com.obvetor.zhongfu.common.http.okhttp.callback.FileCallBack;
import com.obvetor.zhongfu.common.utils.Util;

import java.io.File;

import okhttp3.Call;

/**
 * Splash picture laid over an activity for a few seconds, with a skip button counting down. The
 * picture is the one updateSplashData last downloaded.
 */
public class SplashView extends FrameLayout {
    private static final String IMG_FILE = "splash_img";
    private static final String ACTION_URL_KEY = "splash_action_url";

    private final ImageView imageView;
    private final TextView skipView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnSplashViewActionListener listener;
    private int secondsLeft;

    public SplashView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        int space = DeviceUtil.dp2px(context, 10);
        skipView = new TextView(context);
        skipView.setTextColor(Color.WHITE);
        skipView.setBackgroundColor(0x66000000);
        skipView.setPadding(space, space / 2, space, space / 2);
        LayoutParams skipParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
        skipParams.setMargins(space, space * 3, space * 2, space);
        addView(skipView, skipParams);
        skipView.setOnClickListener(v -> dismiss(true));
    }

    /**
     * Shows the cached picture (or defaultRes when there is none and it isn't 0) for duration
     * seconds. onCompleteCaching reports whether there was a picture to show; when there was,
     * onSplashViewDismiss follows once it is gone.
     */
    public static void showSplashView(Activity activity, Integer duration, Integer defaultRes, OnSplashViewActionListener listener) {
        Bitmap picture = BitmapFactory.decodeFile(new File(activity.getFilesDir(), IMG_FILE).getPath());
        if (picture == null && defaultRes != 0) {
            picture = BitmapFactory.decodeResource(activity.getResources(), defaultRes);
        }
        if (picture == null) {
            listener.onCompleteCaching(false);
            return;
        }
        SplashView splashView = new SplashView(activity, null);
        splashView.listener = listener;
        splashView.imageView.setImageBitmap(picture);
        String actionUrl = (String) Util.getShareHelper(activity).getSharedPreference(ACTION_URL_KEY, "");
        splashView.imageView.setOnClickListener(v -> {
            if (listener.onSplashImageClick(actionUrl)) {
                splashView.dismiss(true);
            }
        });
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(splashView,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        splashView.secondsLeft = duration;
        splashView.tick();
        listener.onCompleteCaching(true);
    }

    /**
     * Downloads the picture for the next launches; it replaces the cached one only once complete.
     */
    public static void updateSplashData(Activity activity, String imgUrl, String actionUrl) {
        final File dir = activity.getFilesDir();
        FtOkHttp.getInstance().asynGet(imgUrl, null, new FileCallBack(dir.getPath(), IMG_FILE + ".tmp") {
            @Override
            public void onError(Call call, Exception e) {
            }

            @Override
            public void onResponse(File file) {
                if (file.renameTo(new File(dir, IMG_FILE))) {
                    Util.getShareHelper(activity).put(ACTION_URL_KEY, actionUrl);
                }
            }
        });
    }

    private void tick() {
        if (secondsLeft <= 0) {
            dismiss(false);
            return;
        }
        skipView.setText("跳过 " + secondsLeft);
        secondsLeft--;
        handler.postDelayed(this::tick, 1000);
    }

    /**
     * @param initiative true when the user ended the splash, false when its time ran out
     */
    private void dismiss(boolean initiative) {
        if (getParent() == null) {
            return;
        }
        handler.removeCallbacksAndMessages(null);
        ((ViewGroup) getParent()).removeView(this);
        listener.onSplashViewDismiss(initiative);
    }

    public interface OnSplashViewActionListener {
        /**
         * @return true when the click was handled and the splash should go
         */
        boolean onSplashImageClick(String actionUrl);

        void onSplashViewDismiss(boolean initiativeDismiss);

        void onCompleteCaching(boolean isCache);
    }
}
