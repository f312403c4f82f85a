/*
 * Holds fifteen string fields about a single machine, several of them named in Text and Value
 * pairs, each exposed through a getter and setter. Every field starts with a non-null default: an
 * empty string, except carryValue, isZCMachine and isReturn98, which start as "0". Setters copy
 * values in as given, so a caller can still replace a default with null.
 */
package com.melneria.agentlibrary.entity.response;

public class MachineInfoBean {
    private String carryNetText = "";

    /**
     * carryValue starts as "0" rather than empty, so parsing it before it is set gives 0 instead
     * of failing on an empty string.
     */
    private String carryValue = "0";

    private String machineNoText = "";

    private String machineValue = "";

    private String machineImage = "";

    private String simNoText = "";

    private String simValue = "";

    private String machineTypeText = "";

    private String machineTypeValue = "";

    private String returnMoneyText = "";

    private String returnMoneyValue = "";

    /**
     * isZCMachine and isReturn98 hold "0" by default as strings. Any test against them has to
     * compare strings, because nothing here converts them to a boolean.
     */
    private String isZCMachine = "0";

    private String isReturn98 = "0";

    /**
     * frozenAmt holds an amount as text and starts empty, not "0", so code that parses it must
     * handle the empty string.
     */
    private String frozenAmt = "";

    /**
     * isCashbackMachine starts empty, unlike isZCMachine and isReturn98, so for this field an
     * unset value ("") and an explicit "0" stay distinguishable.
     */
    private String isCashbackMachine = "";

    public String getFrozenAmt() {
        return frozenAmt;
    }

    public void setFrozenAmt(String frozenAmt) {
        this.frozenAmt = frozenAmt;
    }

    public String getIsCashbackMachine() {
        return isCashbackMachine;
    }

    public void setIsCashbackMachine(String isCashbackMachine) {
        this.isCashbackMachine = isCashbackMachine;
    }

    public String getIsZCMachine() {
        return isZCMachine;
    }

    public void setIsZCMachine(String isZCMachine) {
        this.isZCMachine = isZCMachine;
    }

    public String getIsReturn98() {
        return isReturn98;
    }

    public void setIsReturn98(String isReturn98) {
        this.isReturn98 = isReturn98;
    }

    public String getCarryNetText() {
        return carryNetText;
    }

    public void setCarryNetText(String carryNetText) {
        this.carryNetText = carryNetText;
    }

    public String getCarryValue() {
        return carryValue;
    }

    public void setCarryValue(String carryValue) {
        this.carryValue = carryValue;
    }

    public String getMachineNoText() {
        return machineNoText;
    }

    public void setMachineNoText(String machineNoText) {
        this.machineNoText = machineNoText;
    }

    public String getMachineValue() {
        return machineValue;
    }

    public void setMachineValue(String machineValue) {
        this.machineValue = machineValue;
    }

    public String getMachineImage() {
        return machineImage;
    }

    public void setMachineImage(String machineImage) {
        this.machineImage = machineImage;
    }

    public String getSimNoText() {
        return simNoText;
    }

    public void setSimNoText(String simNoText) {
        this.simNoText = simNoText;
    }

    public String getSimValue() {
        return simValue;
    }

    public void setSimValue(String simValue) {
        this.simValue = simValue;
    }

    public String getMachineTypeText() {
        return machineTypeText;
    }

    public void setMachineTypeText(String machineTypeText) {
        this.machineTypeText = machineTypeText;
    }

    public String getMachineTypeValue() {
        return machineTypeValue;
    }

    public void setMachineTypeValue(String machineTypeValue) {
        this.machineTypeValue = machineTypeValue;
    }

    public String getReturnMoneyText() {
        return returnMoneyText;
    }

    public void setReturnMoneyText(String returnMoneyText) {
        this.returnMoneyText = returnMoneyText;
    }

    public String getReturnMoneyValue() {
        return returnMoneyValue;
    }

    public void setReturnMoneyValue(String returnMoneyValue) {
        this.returnMoneyValue = returnMoneyValue;
    }
}
