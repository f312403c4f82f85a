/*
 * Holds three public string fields for a machine entry, reachable directly or through getters and
 * setters. None has a default, so unset fields are null.
 */
package com.melneria.agentlibrary.entity.response;

public class MachinesListModel {

    public String cardId;
    public String takeMachine;
    public String machineId;

    /**
     * Each field is wrapped in single quotes, so a null field prints as 'null' and an empty one as
     * ''.
     */
    @Override
    public String toString() {
        return "MachinesListModel{" +
                "cardId='" + cardId + '\'' +
                ", takeMachine='" + takeMachine + '\'' +
                ", machineId='" + machineId + '\'' +
                '}';
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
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
}
