/*
 * Holds eleven string fields describing a merchant and the agent it sits under, each reachable
 * only through a matching getter and setter. No field has a default, so any value never set reads
 * back as null. Setters store whatever they get, including null or empty strings, with no checks
 * or conversion.
 */
package com.melneria.agentlibrary.entity.response;

public class AddMerchantOneModel {

    /**
     * agentRankName and agentRankNumber are two independent strings, and nothing here keeps them
     * consistent with each other.
     */
    private String agentRankName;
    private String agentRankNumber;
    private String merchantName;
    private String merchantArea;
    private String merchantAddress;
    /**
     * The id card number is kept as a string, so leading zeros and any letters pass through
     * unchanged.
     */
    private String idcardNo;
    /**
     * The expiry date is a raw string that is never parsed here, so any format check has to happen
     * before calling setIdcardExpiryDate or after reading it back.
     */
    private String idcardExpiryDate;
    private String contactInfo;
    private String contactPerson;
    private String bizLicenseNo;
    private String legalRepresent;

    public String getAgentRankName() {
        return agentRankName;
    }

    public void setAgentRankName(String agentRankName) {
        this.agentRankName = agentRankName;
    }

    public String getAgentRankNumber() {
        return agentRankNumber;
    }

    public void setAgentRankNumber(String agentRankNumber) {
        this.agentRankNumber = agentRankNumber;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getMerchantArea() {
        return merchantArea;
    }

    public void setMerchantArea(String merchantArea) {
        this.merchantArea = merchantArea;
    }

    public String getMerchantAddress() {
        return merchantAddress;
    }

    public void setMerchantAddress(String merchantAddress) {
        this.merchantAddress = merchantAddress;
    }

    public String getIdcardNo() {
        return idcardNo;
    }

    public void setIdcardNo(String idcardNo) {
        this.idcardNo = idcardNo;
    }

    public String getIdcardExpiryDate() {
        return idcardExpiryDate;
    }

    public void setIdcardExpiryDate(String idcardExpiryDate) {
        this.idcardExpiryDate = idcardExpiryDate;
    }

    public String getContactInfo() {
        return contactInfo;
    }

    public void setContactInfo(String contactInfo) {
        this.contactInfo = contactInfo;
    }

    public String getContactPerson() {
        return contactPerson;
    }

    public void setContactPerson(String contactPerson) {
        this.contactPerson = contactPerson;
    }

    public String getBizLicenseNo() {
        return bizLicenseNo;
    }

    public void setBizLicenseNo(String bizLicenseNo) {
        this.bizLicenseNo = bizLicenseNo;
    }

    public String getLegalRepresent() {
        return legalRepresent;
    }

    public void setLegalRepresent(String legalRepresent) {
        this.legalRepresent = legalRepresent;
    }
}
