/*
 * Reply envelope whose content is always a String: through BaseRes.JsonText an object or array
 * arrives as its JSON text and a plain value as its text.
 */
package com.obvetor.zhongfu.common.retrofit.observer;

import com.google.gson.annotations.JsonAdapter;

public class BaseResponse {
    private boolean success;
    private String message;
    /**
     * For example content {"a":1} gives the string {"a":1}, and content 5 gives "5".
     */
    @JsonAdapter(BaseRes.JsonText.class)
    private String content;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public String getContent() {
        return content;
    }
}
