/*
 * Holds six public string fields for a machine list entry. They can be set directly or through
 * getters and setters, and there are no defaults or checks, so unset fields stay null.
 */
package com.melneria.agentlibrary.entity.response;

public class MachinesListString {

    public String cardId;
    public String cashbackAmt;
    public String takeMachine;
    public String machineId;
    public String terminalType;
    /**
     * isReturn98 has no default here, unlike the field of the same name in MachineInfoBean, which
     * starts as "0". A missing value therefore reads as null.
     */
    public String isReturn98;


    public String getIsReturn98() {
        return isReturn98;
    }

    public void setIsReturn98(String isReturn98) {
        this.isReturn98 = isReturn98;
    }

    /**
     * Prints all six fields in declaration order, each in single quotes, so a null field shows as
     * 'null' and an empty one as ''.
     */
    @Override
    public String toString() {
        return "MachinesListString{" +
                "cardId='" + cardId + '\'' +
                ", cashbackAmt='" + cashbackAmt + '\'' +
                ", takeMachine='" + takeMachine + '\'' +
                ", machineId='" + machineId + '\'' +
                ", terminalType='" + terminalType + '\'' +
                ", isReturn98='" + isReturn98 + '\'' +
                '}';
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getCashbackAmt() {
        return cashbackAmt;
    }

    public void setCashbackAmt(String cashbackAmt) {
        this.cashbackAmt = cashbackAmt;
    }

    public String getTakeMachine() {
        return takeMachine;
    }

    public void setTakeMachine(String takeMachine) {
        this.takeMachine = takeMachine;
    }

    public String getMachineId() {
        return machineId;
    }

    public void setMachineId(String machineId) {
        this.machineId = machineId;
    }

    public String getTerminalType() {
        return terminalType;
    }

    public void setTerminalType(String terminalType) {
        this.terminalType = terminalType;
    }
}
