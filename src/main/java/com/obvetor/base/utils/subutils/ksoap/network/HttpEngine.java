/*
 * Contract for a transport that sends a request and returns the SOAP envelope.
 */
package com.obvetor.base.utils.subutils.ksoap.network;

import org.ksoap2.SoapEnvelope;

/**
 * 功能描述: http 请求接口<br/>
 */

public interface HttpEngine {
    SoapEnvelope doPost() throws Exception;

    SoapEnvelope doGet() throws Exception;
}
