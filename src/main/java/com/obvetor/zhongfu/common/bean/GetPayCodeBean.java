/*
 * Read-only pair of strings: a result code and a QR code value.
 */
package com.obvetor.zhongfu.common.bean;

public class GetPayCodeBean {
    private String resultCode;
    private String qrCode;

    public String getResultCode() {
        return resultCode;
    }

    public String getQrCode() {
        return qrCode;
    }
}
