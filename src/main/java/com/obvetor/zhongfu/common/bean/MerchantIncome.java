/*
 * Describes one merchant record: its statuses and messages, name and mobile fields, an agent id
 * and partner id, and a list of MerchantIncomeItem entries. Most String fields start as empty
 * strings, while id, copartnerId and machines start as null. An object made with the no-argument
 * constructor therefore needs null checks on those three, but String methods can be called on the
 * rest. The full constructor sets every field in one step and can replace any default with null.
 */
package com.obvetor.zhongfu.common.bean;

import java.util.List;

public class MerchantIncome {
    /**
     * These fields have package access, so any class in this package can read and write them
     * directly without going through the setters.
     */
    String status="";
    String other="";
    String merchantName="";
    String returnMsg="";
    String machineId="";
    String incomingStatus="";
    String agentId="";
    String merFullName="";
    String merMobile="";
    List<MerchantIncomeItem> machines=null;
    String merchantType="";
    String repeateRegister="";
    Long   id;
    String copartnerId;


    /**
     * Leaves every field at its declared default, for code that fills the object through setters.
     */
    public MerchantIncome(){}

    /**
     * Takes id and copartnerId first, which differs from the order of the field declarations, and
     * then twelve more values, eleven of them Strings. Swapped arguments still compile, so check
     * the order carefully when calling it.
     */
    public MerchantIncome(Long id, String copartnerId, String status,
                          String other, String merchantName, String returnMsg,
                          String machineId, String incomingStatus, String agentId,
                          String merFullName, String merMobile, List<MerchantIncomeItem> machines,
                          String merchantType,String repeateRegister) {

        this.id = id;
        this.copartnerId = copartnerId;
        this.status = status;
        this.other = other;
        this.merchantName = merchantName;
        this.returnMsg = returnMsg;
        this.machineId = machineId;
        this.incomingStatus = incomingStatus;
        this.agentId = agentId;
        this.merFullName = merFullName;
        this.merMobile = merMobile;
        this.machines = machines;
        this.merchantType = merchantType;
        this.repeateRegister=repeateRegister;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCopartnerId() {
        return copartnerId;
    }

    public void setCopartnerId(String copartnerId) {
        this.copartnerId = copartnerId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getOther() {
        return other;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getReturnMsg() {
        return returnMsg;
    }

    public void setReturnMsg(String returnMsg) {
        this.returnMsg = returnMsg;
    }

    /**
     * Returns the stored list object itself, so changes made through the returned reference show
     * up in this object.
     */
    public List<MerchantIncomeItem> getMachines() {
        return machines;
    }

    public void setMachines(List<MerchantIncomeItem> machines) {
        this.machines = machines;
    }

    public String getMerchantType() {
        return merchantType;
    }

    public void setMerchantType(String merchantType) {
        this.merchantType = merchantType;
    }

    public String getRepeateRegister() {
        return repeateRegister;
    }

    public void setRepeateRegister(String repeateRegister) {
        this.repeateRegister = repeateRegister;
    }

    public String getMachineId() {
        return machineId;
    }

    public void setMachineId(String machineId) {
        this.machineId = machineId;
    }

    public String getIncomingStatus() {
        return incomingStatus;
    }

    public void setIncomingStatus(String incomingStatus) {
        this.incomingStatus = incomingStatus;
    }

    public String getAgentId() {
        return agentId;
    }

    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }

    public String getMerFullName() {
        return merFullName;
    }

    public void setMerFullName(String merFullName) {
        this.merFullName = merFullName;
    }

    public String getMerMobile() {
        return merMobile;
    }

    public void setMerMobile(String merMobile) {
        this.merMobile = merMobile;
    }
}
