/*
 * Read-only holder of a maintenance value with a title and content, all strings.
 */
package com.obvetor.zhongfu.common.bean;

public class CheckPowerBean {
    private String maintenance;
    private String title;
    private String content;

    public String getMaintenance() {
        return maintenance;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
