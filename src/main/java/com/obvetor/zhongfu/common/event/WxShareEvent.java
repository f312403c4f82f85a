/*
 * Holds one mutable message string, supplied at construction and replaceable later through its
 * setter.
 */
package com.obvetor.zhongfu.common.event;

public class WxShareEvent {
    private String wxMsg;

    public WxShareEvent(String wxMsg) {
        this.wxMsg = wxMsg;
    }

    public String getWxMsg() {
        return wxMsg;
    }

    public void setWxMsg(String wxMsg) {
        this.wxMsg = wxMsg;
    }
}
