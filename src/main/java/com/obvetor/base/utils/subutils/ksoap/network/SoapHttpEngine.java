/*
 * Builds a SOAP call from a SoapRequest and sends it over HTTP with ksoap2. doPost puts the
 * namespace, method name and parameters into a SoapObject and places it in a serialization
 * envelope of the request's SOAP version. It then posts that envelope to the request's endpoint
 * and returns the same envelope, which now holds the response. The debug flag must be set before
 * doPost for the transport to use it.
 */
package com.obvetor.base.utils.subutils.ksoap.network;

import java.util.Map;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * 功能描述: SOAP 请求实现类<br/>
 */

public class SoapHttpEngine implements HttpEngine {
    private static final String TAG = "SoapHttpEngine";
    /**
     * Copied onto HttpTransportSE.debug on each doPost call; false unless setDebug changes it.
     */
    private boolean isDebug = false;

    private SoapRequest mSoapRequest;

    public SoapHttpEngine(SoapRequest mSoapRequest) {
        this.mSoapRequest = mSoapRequest;
    }

    @Override
    public SoapEnvelope doPost() throws Exception {
        // 创建一个SoapObject, 参数一：nameSpace，参数二：methodName
        SoapObject so = new SoapObject(mSoapRequest.getNameSpace(), mSoapRequest.getMethodName());
        // soap的请求参数
        if (mSoapRequest.getParamsMap() != null) {
            // Properties are added in the map's iteration order; a null map sends the call with no
            // parameters.
            for (Map.Entry<String, Object> entry : mSoapRequest.getParamsMap().entrySet()) {
                //参数键值对
                so.addProperty(entry.getKey(), entry.getValue());
            }
        }
        // 创建一个SoapSerializationEnvelope,加入SOAP协议的版本
        SoapSerializationEnvelope mEnvelope = new SoapSerializationEnvelope(
                mSoapRequest.getVersion());

        mEnvelope.bodyOut = so;
        // 设置与.Net提供的webService保持较好的兼容性
        mEnvelope.dotNet = mSoapRequest.isDotNet();
        HttpTransportSE ht = new HttpTransportSE(mSoapRequest.getEndPoint());
        ht.debug = isDebug;
        // This call blocks until the server replies and fills the envelope's incoming body; errors
        // are thrown to the caller.
        ht.call(mSoapRequest.getSoapAction(), mEnvelope);
        return mEnvelope;
    }

    public boolean isDebug() {
        return isDebug;
    }

    public void setDebug(boolean debug) {
        isDebug = debug;
    }

    @Override
    public SoapEnvelope doGet() throws Exception {
        return null;
    }
}
