/*
 * WebView that gives pages one object, dsbridge, whose call method finds the Java object
 * registered under a namespace and runs its @JavascriptInterface method by reflection; callHandler
 * goes the other way and runs a page function. Both constructors run init, so the bridge exists
 * however the view is made.
 */
package com.obvetor.dsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.concurrent.ConcurrentHashMap;
import java.util.Map;

/**
 * JS 桥接 WebView。
 * <p>
 * 页面调用 Java: {@code window.dsbridge.call("名称.方法", JSON.stringify({data: 参数, callback: "全局函数名"}))}。
 * 按名称找到 addJavascriptObject 登记的对象，调用它带 @JavascriptInterface 的
 * {@code 方法(Object)}（返回值作为 call 的返回值）或 {@code 方法(Object, CompletionHandler)}
 * （页面给了 callback 时优先；complete() 时在页面执行 {@code callback()}）。参数以 JSON 文本
 * （字符串参数为其本身）交给方法。
 * <p>
 * Java 调用页面: {@link #callHandler} 在页面执行 {@code 函数名(参数...)}。
 */
public class DWebView extends WebView {
    private static final String TAG = "DWebView";
    private static final String BRIDGE_NAME = "dsbridge";

    /**
     * Concurrent because page calls read it on WebView's background JavaScript thread while
     * registration runs on another thread.
     */
    private final Map<String, Object> javaScriptNamespaceInterfaces = new ConcurrentHashMap<>();
    /**
     * Script runs are posted here, since WebView methods must be called on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DWebView(Context context) {
        super(context);
        init();
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        super.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public String call(String method, String args) {
                return dispatch(method, args);
            }
        }, BRIDGE_NAME);
    }

    /**
     * 以 namespace 登记 api 对象，页面以 "namespace.方法" 调用
     */
    public void addJavascriptObject(Object object, String namespace) {
        // A null namespace becomes the empty key, the same key dispatch uses for a method name
        // without a dot.
        if (namespace == null) {
            namespace = "";
        }
        // A null object is ignored; a repeated namespace replaces the earlier object.
        if (object != null) {
            javaScriptNamespaceInterfaces.put(namespace, object);
        }
    }

    public void removeJavascriptObject(String namespace) {
        javaScriptNamespaceInterfaces.remove(namespace == null ? "" : namespace);
    }

    /**
     * 在页面执行 method(args...)，结果以 JSON 文本交给 handler
     */
    @SuppressWarnings("unchecked")
    public <T> void callHandler(String method, Object[] args, final OnReturnValue<T> handler) {
        String params = "";
        // Args are JSON-encoded as an array and its brackets cut off: method show with [1, "a"]
        // runs show(1,"a"), and no args runs show().
        if (args != null && args.length > 0) {
            String array = new JSONArray(Arrays.asList(args)).toString();
            params = array.substring(1, array.length() - 1);
        }
        final String script = method + "(" + params + ")";
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                evaluateJavascript(script, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        if (handler != null) {
                            // evaluateJavascript reports JSON text as a String, so T must be a
                            // type a String fits, or use of the value fails with a cast error.
                            handler.onValue((T) value);
                        }
                    }
                });
            }
        });
    }

    private String dispatch(String method, String args) {
        // Splits at the last dot: Hud.toast gives namespace Hud and method toast, a.b.c gives a.b
        // and c, and toast alone gives the empty namespace.
        int dot = method.lastIndexOf('.');
        String namespace = dot < 0 ? "" : method.substring(0, dot);
        String methodName = method.substring(dot + 1);
        Object target = javaScriptNamespaceInterfaces.get(namespace);
        if (target == null) {
            Log.e(TAG, "no Java object for " + method);
            return null;
        }
        Object data = null;
        String callback = null;
        // Empty or null args mean no data and no callback; malformed JSON makes call return null.
        if (args != null && args.length() > 0) {
            try {
                JSONObject json = new JSONObject(args);
                data = json.isNull("data") ? null : json.get("data");
                callback = json.isNull("callback") ? null : json.getString("callback");
            } catch (JSONException e) {
                Log.e(TAG, "bad arguments for " + method + ": " + args);
                return null;
            }
        }
        // Data reaches the method as text: an object {"t":1} arrives as that JSON string, a string
        // as itself, 5 as "5".
        Object arg = data == null ? null : data.toString();
        // findMethod needs exact parameter types, so a method taking String instead of Object is
        // not found; an unannotated match is treated as absent.
        Method syncMethod = findMethod(target, methodName, Object.class);
        Method asyncMethod = findMethod(target, methodName, Object.class, CompletionHandler.class);
        try {
            // The async form is used when the page gave a callback or no sync form exists; call
            // then returns null at once.
            if (asyncMethod != null && (callback != null || syncMethod == null)) {
                asyncMethod.invoke(target, arg, new JsCompletionHandler(callback));
                return null;
            }
            if (syncMethod != null) {
                Object ret = syncMethod.invoke(target, arg);
                return ret == null ? null : ret.toString();
            }
        } catch (IllegalAccessException | InvocationTargetException e) {
            // Exceptions from inside the method arrive wrapped and are only logged, so the page
            // sees null.
            Log.e(TAG, "call " + method + " failed", e);
            return null;
        }
        Log.e(TAG, "no @JavascriptInterface method for " + method);
        return null;
    }

    private static Method findMethod(Object target, String name, Class<?>... parameterTypes) {
        try {
            Method method = target.getClass().getMethod(name, parameterTypes);
            return method.isAnnotationPresent(JavascriptInterface.class) ? method : null;
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    /**
     * complete() 时在主线程执行页面的回调函数
     */
    private class JsCompletionHandler implements CompletionHandler<Object> {
        private final String callback;

        JsCompletionHandler(String callback) {
            this.callback = callback;
        }

        @Override
        public void complete() {
            if (callback == null) {
                return;
            }
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Runs the named global function with no arguments, so complete passes no
                    // value to the page.
                    evaluateJavascript(callback + "()", null);
                }
            });
        }
    }
}
