/*
 * Exposes a set of native bridge objects to JavaScript in a WebView and tracks them by name. On
 * construction it asks BridgeApiManager for a name-to-class map, creates one instance per class,
 * hands each the view and registers it under its name. apiObjMap mirrors whatever is currently
 * registered, so the typed setters can find the Navigator and Share instances.
 * setRequireComponentList prunes that set down to the names a page needs.
 */
package com.obvetor.bridge.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.obvetor.bridge.api.BridgeApi;
import com.obvetor.bridge.api.NavigatorApi;
import com.obvetor.bridge.api.ShareApi;
import com.obvetor.bridge.api.interceptor.BridgeInterceptor;
import com.obvetor.bridge.config.BridgeApiManager;
import com.obvetor.dsbridge.DWebView;
import com.obvetor.dsbridge.OnReturnValue;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * @描述: web 桥接文件
 */
public class BridgeWebView extends DWebView {

    /**
     * Name-to-instance map kept in step with the JavaScript registrations by the
     * addJavascriptObject and removeJavascriptObject overrides.
     */
    private Map<String, Object> apiObjMap = new HashMap<>();

    private Map<String, Class<? extends BridgeApi>> apiMap;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Reflection failures are only printed, so a class that cannot be created leaves the view with
     * just the objects registered before it.
     */
    private void init() {
        try {
            apiMap = BridgeApiManager.getInstance().getApiMap();
            for (String key : apiMap.keySet()) {
                Class apiClass = apiMap.get(key);
                BridgeApi bridgeApi = (BridgeApi) apiClass.newInstance();
                bridgeApi.setWebView(this);
                addJavascriptObject(bridgeApi, key);
                apiObjMap.put(key, bridgeApi);
            }

        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }

    }

    public void setNavigateInterceptor(BridgeInterceptor navigateInterceptor) {
        Object object = apiObjMap.get("Navigator");
        if (object != null && object instanceof NavigatorApi) {
            NavigatorApi navigatorApi = (NavigatorApi) object;
            navigatorApi.setNavigateInterceptor(navigateInterceptor);
        }
    }

    public void setShareListener(ShareApi.OnShareListener listener) {
        Object object = apiObjMap.get("Share");
        if (object != null && object instanceof ShareApi) {
            ShareApi shareApi = (ShareApi) object;
            shareApi.setOnShareListener(listener);
        }
    }

    /**
     * Java runs field initializers only after the superclass constructor returns, so if that
     * constructor calls this method apiObjMap is still null; the guard then skips recording.
     */
    @Override
    public void addJavascriptObject(Object object, String name) {
        super.addJavascriptObject(object, name);
        if (apiObjMap != null) {
            apiObjMap.put(name, object);
        }
    }

    @Override
    public void removeJavascriptObject(String name) {
        super.removeJavascriptObject(name);
        if (apiObjMap != null) {
            apiObjMap.remove(name);
        }
    }

    /**
     * Removal goes through the iterator and super.removeJavascriptObject, not the override, so the
     * map is not changed behind the loop. Example: keys {Navigator, Share} with list [Navigator]
     * leaves only Navigator. A null or empty list keeps everything.
     */
    public void setRequireComponentList(List<String> componentList) {
        if (componentList != null && componentList.size() > 0) {
            Iterator<String> iter = apiObjMap.keySet().iterator();
            while (iter.hasNext()) {
                String key = iter.next();
                if (!componentList.contains(key)) {
                    iter.remove();
                    super.removeJavascriptObject(key);
                }
            }
        }
    }


    public Map<String, Object> getApiObjMap() {
        return apiObjMap;
    }

    public void viewWillAppear(){
        callHandler("AppCall.viewWillAppear",  null, new OnReturnValue<Object>() {
            @Override
            public void onValue(Object retValue) {

            }
        });
    }

}
