/*
 * Holds the settings of one SOAP call: namespace, method name, parameters by name, a version int,
 * a dotNet flag, endpoint and SOAP action. No field is set inside the class.
 */
package com.obvetor.base.utils.subutils.ksoap.network;

import java.util.Map;

/**
 * 功能描述: SOAP 请求参数<br/>
 */
public class SoapRequest {
    private String nameSpace;
    private String methodName;
    private Map<String, Object> paramsMap;
    private int version;
    private boolean dotNet;
    private String endPoint;
    private String soapAction;

    public String getNameSpace() {
        return nameSpace;
    }

    public String getMethodName() {
        return methodName;
    }

    /**
     * Returns the stored map itself, so changes through it alter this request.
     */
    public Map<String, Object> getParamsMap() {
        return paramsMap;
    }

    public int getVersion() {
        return version;
    }

    public boolean isDotNet() {
        return dotNet;
    }

    public String getEndPoint() {
        return endPoint;
    }

    public String getSoapAction() {
        return soapAction;
    }
}
