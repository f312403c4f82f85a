package com.obvetor.bridge.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.obvetor.bridge.CodeBridge;
import com.obvetor.bridge.api.NavigatorApi;
import com.obvetor.bridge.api.interceptor.BridgeInterceptor;
import com.obvetor.dsbridge.CompletionHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/** A page's call "Navigator.navigate" reaches NavigatorApi, and its completion calls the page's callback. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BridgeWebViewTest {

    @Test
    public void pageCallReachesTheApiAndTheAnswerComesBack() throws Exception {
        CodeBridge.putApi("Navigator", NavigatorApi.class);
        BridgeWebView webView = new BridgeWebView(RuntimeEnvironment.getApplication());
        final List<String> received = new ArrayList<>();
        webView.setNavigateInterceptor(new BridgeInterceptor() {
            @Override
            public boolean interceptor(Object msg, CompletionHandler<String> completionHandler) {
                received.add(msg.toString());
                return true;
            }
        });

        // What the page's script sends through the bridge object the web view exposes.
        Object bridge = shadowOf(webView).getJavascriptInterface("dsbridge");
        Method call = bridge.getClass().getMethod("call", String.class, String.class);
        call.setAccessible(true);
        call.invoke(bridge, "Navigator.navigate", "{\"data\":{\"route\":\"/main/withDrawPage\"},\"callback\":\"onNavigated\"}");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, received.size());
        assertEquals("/main/withDrawPage", JSON.parseObject(received.get(0)).getString("route"));
        assertEquals("onNavigated()", shadowOf(webView).getLastEvaluatedJavascript());
    }
}
