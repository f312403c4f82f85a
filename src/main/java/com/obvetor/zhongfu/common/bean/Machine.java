/*
 * Keeps a machine record made of a count, a type label, a district code and a selection flag. It
 * implements Serializable, so instances can pass through Java object serialization.
 */
package com.obvetor.zhongfu.common.bean;

import java.io.Serializable;

public class Machine implements Serializable {
   private int machineSum;
   private String type;
   private String codeDistrict;
   private boolean isSelect;

    public int getMachineSum() {
        return machineSum;
    }

    public void setMachineSum(int machineSum) {
        this.machineSum = machineSum;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCodeDistrict() {
        return codeDistrict;
    }

    public void setCodeDistrict(String codeDistrict) {
        this.codeDistrict = codeDistrict;
    }

    /**
     * Because the getter is isSelect and the setter is setSelect, bean introspection names the
     * property select, not isSelect.
     */
    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
