/*
 * Lets web pages open screens by route and step back through the bridge. navigate first offers the
 * message to an optional interceptor, then parses the route, extra JSON and config and posts the
 * routing call to the main thread. pop maps a route name to a back-action code and posts that
 * action the same way. init must supply the WebView and context that both posted tasks use.
 */
package com.obvetor.bridge.api;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.obvetor.bridge.api.interceptor.BridgeInterceptor;
import com.obvetor.bridge.api.interfaces.INavigatorApi;
import com.obvetor.bridge.bean.H5NavigatorParams;
import com.obvetor.bridge.bean.H5PopParams;
import com.obvetor.base.utils.log.FLog;
import com.obvetor.dsbridge.CompletionHandler;

import java.util.List;

public class NavigatorApi extends INavigatorApi {

    private Context context;
    private WebView webView;
    /**
     * Posts work to the main thread, since bridge calls can arrive on another thread and WebView
     * methods must run on the UI thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private BridgeInterceptor navigateInterceptor;

    @Override
    public void init(Context context, WebView webView) {
        this.webView = webView;
        this.context = context;
    }


    @JavascriptInterface
    @Override
    public void navigate(Object msg) {
        navigate(msg, null);
    }

    @JavascriptInterface
    @Override
    public void navigate(Object msg, final CompletionHandler<String> completionHandler) {
        String str_JSON = msg == null ? null : msg.toString();
        FLog.json("Navigator", str_JSON);

        // When the interceptor returns true, navigation ends here and the handler is completed. A
        // null interceptor skips this step.
        if (navigateInterceptor != null) {
            if (navigateInterceptor.interceptor(msg, completionHandler)) {
                if (completionHandler != null)
                    completionHandler.complete();
                return;
            }
        }

        // A null message completes and returns; the handler is completed only on these early
        // exits.
        if (str_JSON == null) {
            if (completionHandler != null)
                completionHandler.complete();
            return;
        }
        H5NavigatorParams par = JSON.parseObject(str_JSON, H5NavigatorParams.class);
        final String route = par.getRoute();
        final String extraJson = par.getExtra();
        final H5NavigatorParams.Config config = par.getConfig();

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                String url = webView.getUrl();
                String originalUrl = webView.getOriginalUrl();
                FLog.json("url:" + url, "originalUrl:" + originalUrl);

                // Both H5 route names open the same H5 page path, passing the name on as
                // h5PageType. Any other value is used directly as an ARouter path.
                if ("H5PageInnerRoute".equals(route) || "H5PageOuterRoute".equals(route)) {
                    ARouter.getInstance()
                            .build("/BASE/H5PAGE")
                            .withString("h5PageType", route)
                            .withString("extra", extraJson)
                            .withSerializable("config", config)
                            .navigation();
                } else {
                    Postcard postcard = ARouter.getInstance()
                            .build(route);
                    // Extra and config are attached only when present; here config goes by
                    // withObject, but by withSerializable for H5 pages.
                    if (extraJson != null)
                        postcard.withString("extra", extraJson);
                    if (config != null)
                        postcard.withObject("config", config);
                    postcard.navigation();
                }

            }
        });


    }


    @JavascriptInterface
    @Override
    public void pop(Object msg) {
        pop(msg, null);
    }

    @JavascriptInterface
    @Override
    public void pop(Object msg, CompletionHandler<String> completionHandler) {

        // Final so the posted Runnable can capture it, and each branch assigns it once. The codes
        // are 0 root, 1 WebView back and -1 previous page. A null message, null params or an
        // unknown route gives -9, and the posted task then does nothing.
        final int STYPE;

        if (msg != null) {
            H5PopParams params = JSON.parseObject(msg.toString(), H5PopParams.class);

            if (params != null) {
                String route = params.getRoute();

                if ("ToRootPage".equals(route)) {
                    STYPE = 0;
                } else if ("WebViewGoBack".equals(route)) {
                    STYPE = 1;
                } else if ("ToPreviousPage".equals(route)) {
                    STYPE = -1;
                } else {
                    STYPE = -9;
                }

            } else {
                STYPE = -9;
            }

        } else {
            STYPE = -9;
        }


        mainHandler.post(new Runnable() {
            @Override
            public void run() {

                if (STYPE == 1) {
                    // Goes back through WebView history while any remains; at the first page it
                    // finishes the hosting Activity, if the context is one.
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        if (context instanceof Activity) {
                            ((Activity) context).finish();
                        }
                    }
                } else if (STYPE == 0) {
                    ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                    // Checks up to 5 running tasks and takes the first whose base Activity is in
                    // this app. It then restarts that base class with the extra pop set to true.
                    // If no task matches, nothing happens.
                    List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(5);
                    ActivityManager.RunningTaskInfo target = null;
                    for (ActivityManager.RunningTaskInfo info : list) {
                        if (context.getPackageName().equals(info.baseActivity.getPackageName())) {
                            target = info;
                            break;
                        }
                    }

                    if (target != null) {
                        String className = target.baseActivity.getClassName();
                        try {
                            // A class name that cannot be loaded only prints the stack trace.
                            Class<?> act = Class.forName(className);
                            Intent intent = new Intent(context, act);
                            intent.putExtra("pop", true);
                            context.startActivity(intent);
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }

                    }
                } else if (STYPE == -1) {
                    // Finishes the context when it is an Activity; otherwise getActTask only shows
                    // a toast.
                    if (context instanceof Activity) {
                        ((Activity) context).finish();
                    } else {
                        getActTask();
                    }
                }
            }
        });





    }

    public BridgeInterceptor getNavigateInterceptor() {
        return navigateInterceptor;
    }

    public void setNavigateInterceptor(BridgeInterceptor navigateInterceptor) {
        this.navigateInterceptor = navigateInterceptor;
    }

    /**
     * Shows a short toast saying the Activity stack cannot be obtained and must be tracked by
     * hand. A null context does nothing.
     */
    public void getActTask() {
        if (context != null) {
            Toast.makeText(context, "android获取不到Activity栈,如果有需要，需要手动的去添加activity栈列表", Toast.LENGTH_SHORT)
                    .show();

        }
    }

}
