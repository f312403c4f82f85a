/*
 * Holds a set of filter values: an id, a business number and name, a machine number, a partner,
 * start and end times and an audit failure value. All of them are Strings except the Long id.
 */
package com.obvetor.zhongfu.common.bean;

public class BusinessScreenDao {
    /**
     * Fields are package-private, so classes in this package can read and write them without the
     * setters.
     */
    Long id;
    String businessNum;
    /**
     * Every String field except businessNum starts as an empty string, while id and businessNum
     * start as null.
     */
    String businessName = "";
    String machineNum = "";
    String partner = "";
    String startTime = "";
    String endTime = "";
    String auditFailure = "";

    /**
     * Leaves the field defaults in place.
     */
    public BusinessScreenDao() {
    }

    /**
     * Copies each argument as given, so passing null replaces an empty-string default with null.
     */
    public BusinessScreenDao(Long id,
            String businessNum,
            String businessName,
            String machineNum,
            String partner,
            String startTime,
            String endTime,
            String auditFailure) {
        this.id = id;
        this.businessNum = businessNum;
        this.businessName = businessName;
        this.machineNum = machineNum;
        this.partner = partner;
        this.startTime = startTime;
        this.endTime = endTime;
        this.auditFailure = auditFailure;
    }

    public void setBusinessNum(String businessNum) {
        this.businessNum = businessNum;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public void setMachineNum(String machineNum) {
        this.machineNum = machineNum;
    }

    public void setPartner(String partner) {
        this.partner = partner;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getBusinessNum() {
        return businessNum;
    }

    public String getBusinessName() {
        return businessName;
    }

    public String getMachineNum() {
        return machineNum;
    }

    public String getPartner() {
        return partner;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getAuditFailure() {
        return auditFailure;
    }

    public void setAuditFailure(String auditFailure) {
        this.auditFailure = auditFailure;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
