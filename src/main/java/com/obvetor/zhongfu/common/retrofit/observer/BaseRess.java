/*
 * Reply envelope with only the success flag and the message; any content is skipped by Gson.
 */
package com.obvetor.zhongfu.common.retrofit.observer;

public class BaseRess {
    private boolean success;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
