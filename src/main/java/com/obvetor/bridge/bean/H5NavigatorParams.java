/*
 * Parameters a page sends to navigate: a route, an extra string and an optional Config describing
 * a web page. Only the nested Config implements Serializable, so it alone can go through Java
 * serialization, apart from the outer object.
 */
package com.obvetor.bridge.bean;

import java.io.Serializable;

/**
 * h5 跳转的参数
 */
public class H5NavigatorParams {
    private String route;
    private String extra;
    /**
     * Reads null until setConfig is called, so check it before reading page settings.
     */
    private Config config;

    public String getRoute() {
        return route;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public Config getConfig() {
        return config;
    }

    public void setConfig(Config config) {
        this.config = config;
    }

    /**
     * 网页页面的配置
     */
    public static class Config implements Serializable {
        /**
         * Each string setting reads null until its setter is called.
         */
        private String title;
        private String urlString;
        /**
         * Held next to urlString; nothing in this class stops both or neither from being set.
         */
        private String htmlString;
        /**
         * 如 "#FFFFFF"，为空时用白色
         */
        private String backgroundColor;
        /**
         * 页面可用的api名，逗号分隔；为空时全部可用
         */
        private String requireComponents;
        /**
         * 1 显示标题栏，0 隐藏
         */
        private int navBarHidden = 1;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrlString() {
            return urlString;
        }

        public void setUrlString(String urlString) {
            this.urlString = urlString;
        }

        public String getHtmlString() {
            return htmlString;
        }

        public void setHtmlString(String htmlString) {
            this.htmlString = htmlString;
        }

        public String getBackgroundColor() {
            return backgroundColor;
        }

        public void setBackgroundColor(String backgroundColor) {
            this.backgroundColor = backgroundColor;
        }

        public String getRequireComponents() {
            return requireComponents;
        }

        public void setRequireComponents(String requireComponents) {
            this.requireComponents = requireComponents;
        }

        /**
         * Despite the is prefix this returns the int itself, 1 on a new Config until
         * setNavBarHidden changes it.
         */
        public int isNavBarHidden() {
            return navBarHidden;
        }

        public void setNavBarHidden(int navBarHidden) {
            this.navBarHidden = navBarHidden;
        }
    }
}
