/*
 * Process-wide registry mapping each bridge name to its BridgeApi class, plus shared page
 * settings: a base navigation URL, a user-agent string and a title-bar config. Five names are
 * registered when the instance is built, and the host can add, replace or drop entries.
 */
package com.obvetor.bridge.config;

import com.obvetor.bridge.api.AppApi;
import com.obvetor.bridge.api.BridgeApi;
import com.obvetor.bridge.api.HudApi;
import com.obvetor.bridge.api.MediaApi;
import com.obvetor.bridge.api.NavigatorApi;
import com.obvetor.bridge.api.ShareApi;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 桥接配置: 按名称登记的api类（页面以"名称.方法"调用）、h5 基础地址、UA 和标题栏样式
 */
public class BridgeApiManager {
    /**
     * Built eagerly at class load, so getInstance needs no locking.
     */
    private static final BridgeApiManager INSTANCE = new BridgeApiManager();

    /**
     * Insertion order is kept: built-in names come first, and re-putting an existing key keeps its
     * place.
     */
    private final Map<String, Class<? extends BridgeApi>> apiMap = new LinkedHashMap<>();
    private String navigateBasicUrl;
    private String ua;
    private TitleConfig titleConfig;

    private BridgeApiManager() {
        apiMap.put("Navigator", NavigatorApi.class);
        apiMap.put("Hud", HudApi.class);
        apiMap.put("Media", MediaApi.class);
        apiMap.put("App", AppApi.class);
        apiMap.put("Share", ShareApi.class);
    }

    public static BridgeApiManager getInstance() {
        return INSTANCE;
    }

    public void putApi(String key, Class<? extends BridgeApi> value) {
        apiMap.put(key, value);
    }

    public void removeApi(String key) {
        apiMap.remove(key);
    }

    /**
     * Returns the live map, so edits through it change the registry.
     */
    public Map<String, Class<? extends BridgeApi>> getApiMap() {
        return apiMap;
    }

    public String getNavigateBasicUrl() {
        return navigateBasicUrl;
    }

    public void setNavigateBasicUrl(String navigateBasicUrl) {
        this.navigateBasicUrl = navigateBasicUrl;
    }

    public String getUa() {
        return ua;
    }

    public void setUa(String ua) {
        this.ua = ua;
    }

    public TitleConfig getTitleConfig() {
        return titleConfig;
    }

    public void setTitleConfig(TitleConfig titleConfig) {
        this.titleConfig = titleConfig;
    }
}
