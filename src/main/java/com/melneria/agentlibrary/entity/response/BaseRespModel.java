/*
 * Base shape for a response with a message and a return code, both starting as empty strings
 * rather than null. isOk reports success only when the code is exactly "00", and toString prints
 * both fields.
 */
package com.melneria.agentlibrary.entity.response;

import android.text.TextUtils;

public class BaseRespModel {

    public String getReturnCode() {
        return returnCode;
    }

    public String getReturnMsg() {
        return returnMsg;
    }

    private String returnMsg = "";
    private String returnCode = "";

    public boolean isOk() {
        return TextUtils.equals("00", returnCode);
    }

    @Override
    public String toString() {
        return "BaseRespModel{" +
                "returnMsg='" + returnMsg + '\'' +
                ", returnCode='" + returnCode + '\'' +
                '}';
    }
}
