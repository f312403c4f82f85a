/*
 * Holds a machine id that can be written through setMachineId; no getter is declared.
 */
package com.obvetor.zhongfu.common.bean;

public class MerchantIncomeItem {
    private String machineId;

    public void setMachineId(String machineId) {
        this.machineId = machineId;
    }
}
