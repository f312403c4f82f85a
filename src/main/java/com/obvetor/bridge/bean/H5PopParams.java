/*
 * Holds the route a page names when asking to go back.
 */
package com.obvetor.bridge.bean;

/**
 * h5 返回的参数
 */
public class H5PopParams {
    private String route;

    public String getRoute() {
        return route;
    }

    public void setRoute(String route) {
        this.route = route;
    }
}
