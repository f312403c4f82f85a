/*
 * Holds three string values for one contract lookup result, each exposed through a plain getter
 * and setter with no checks, so every field stays null until its setter runs.
 */
package com.obvetor.zhongfu.common.bean;

public class ContractByApplyOrderNoBean {
    private String downLoadUrl;
    private String contractId;
    private String viewPdfUrl;

    public String getDownLoadUrl() {
        return downLoadUrl;
    }

    public void setDownLoadUrl(String downLoadUrl) {
        this.downLoadUrl = downLoadUrl;
    }

    public String getContractId() {
        return contractId;
    }

    public void setContractId(String contractId) {
        this.contractId = contractId;
    }

    public String getViewPdfUrl() {
        return viewPdfUrl;
    }

    public void setViewPdfUrl(String viewPdfUrl) {
        this.viewPdfUrl = viewPdfUrl;
    }
}
