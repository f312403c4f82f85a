/*
 * Static entry point that sets up the bridge library. init stores the application context,
 * configures ARouter and installs the image loader used by ZoomMediaLoader. The other setters
 * forward their settings to the BridgeApiManager singleton. getContext returns null until init has
 * run.
 */
package com.obvetor.bridge;

import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.previewlibrary.ZoomMediaLoader;
import com.obvetor.bridge.config.BridgeApiManager;
import com.obvetor.bridge.config.TitleConfig;
import com.obvetor.bridge.pictrue.TestImageLoader;

public class CodeBridge {

    private static Context context;

    public static void init(Application app, boolean ifDebug) {
        context = app;
        // ARouter's log and debug switches must be turned on before ARouter.init for them to take
        // effect.
        if (ifDebug) {

            ARouter.openLog(); // 打印日志
            ARouter.openDebug();
        }
        ARouter.init(app);
        //初始化图片加载器
        ZoomMediaLoader.getInstance().init(new TestImageLoader());

    }

    public static Context getContext() {
        return context;
    }

    /**
     * 设置baseUrl
     *
     * @param baseUrl h5页面的NavigateBasicUrl
     */
    public static void setBasicUrl(String baseUrl) {
        BridgeApiManager.getInstance().setNavigateBasicUrl(baseUrl);
    }

    /**
     * 设置h5页面使用的UA
     */
    public static void setWebUA(String ua) {
        BridgeApiManager.getInstance().setUa(ua);
    }

    /**
     * 添加或替换api
     */
    public static void putApi(String key, Class value) {
        BridgeApiManager.getInstance().putApi(key, value);
    }

    /**
     * 删除api
     */
    public static void removeApi(String key) {
        BridgeApiManager.getInstance().removeApi(key);
    }

    /**
     * 设置webview的title相关信息
     */
    public static void setTitleConfig(TitleConfig titleConfig) {
        BridgeApiManager.getInstance().setTitleConfig(titleConfig);
    }

}
