/*
 * Withdrawal record written mainly through setters. Remarks, bankName, bankNo, extractCash,
 * extractCashFee, extractCashRealAmount and status are the only fields that can be read back
 * through methods. Id, isNewRecord, the create and update dates, serialNo, the copartner id and
 * name, mobile, extractCashApplyAmount and extractCashSureTime have setters only.
 */
package com.obvetor.zhongfu.common.bean;

public class WithdrawRecord {
    private String id;
    /**
     * A primitive boolean, false until setIsNewRecord is called.
     */
    private boolean isNewRecord;
    private String remarks;
    private String createDate;
    private String updateDate;
    private String serialNo;
    private String copartnerId;
    private String copartnerName;
    private String mobile;
    private String bankName;
    private String bankNo;
    /**
     * extractCash is a String, while the apply, fee and real amounts below are doubles.
     */
    private String extractCash;
    /**
     * Nothing here computes extractCashRealAmount from the apply amount and the fee; each is set
     * on its own, so a caller that changes one must also set the others to keep them consistent.
     */
    private double extractCashApplyAmount;
    private double extractCashFee;
    private double extractCashRealAmount;
    private String extractCashSureTime;
    /**
     * A primitive int status that starts at 0; nothing here maps its values.
     */
    private int status;

    public void setId(String id) {
        this.id = id;
    }

    public void setIsNewRecord(boolean isNewRecord) {
        this.isNewRecord = isNewRecord;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public void setCopartnerId(String copartnerId) {
        this.copartnerId = copartnerId;
    }

    public void setCopartnerName(String copartnerName) {
        this.copartnerName = copartnerName;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankNo() {
        return bankNo;
    }

    public void setBankNo(String bankNo) {
        this.bankNo = bankNo;
    }

    public String getExtractCash() {
        return extractCash;
    }

    public void setExtractCash(String extractCash) {
        this.extractCash = extractCash;
    }

    public void setExtractCashApplyAmount(double extractCashApplyAmount) {
        this.extractCashApplyAmount = extractCashApplyAmount;
    }

    public double getExtractCashFee() {
        return extractCashFee;
    }

    public void setExtractCashFee(double extractCashFee) {
        this.extractCashFee = extractCashFee;
    }

    public double getExtractCashRealAmount() {
        return extractCashRealAmount;
    }

    public void setExtractCashRealAmount(double extractCashRealAmount) {
        this.extractCashRealAmount = extractCashRealAmount;
    }

    public void setExtractCashSureTime(String extractCashSureTime) {
        this.extractCashSureTime = extractCashSureTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
