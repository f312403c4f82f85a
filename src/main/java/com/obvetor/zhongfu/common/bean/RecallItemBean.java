/*
 * Collects one recall record: a status, a count, a recall time, a can-recall flag, an allot time,
 * a machine type, a range, and two parallel groups of id, name and type, one active and one
 * unactive. Values are kept only through plain getters and setters. Nothing relates the two groups
 * or checks canRecall against status.
 */
package com.obvetor.zhongfu.common.bean;

public class RecallItemBean {
    private String status;
    /**
     * Kept as a String here, whereas MachineReCall keeps its count as an int, so moving a count
     * between the two needs parsing or formatting.
     */
    private String count;
    private String recallTime;
    private boolean canRecall;
    /**
     * The fields activeId, activeName and activeType mirror unActiveId, unActiveName and
     * unActiveType field for field: the ids and names are text and the types are ints.
     */
    private String activeId;
    private String activeName;
    private int activeType;
    private String allotTime;
    /**
     * This field and both type fields are ints, so each reads 0 when unset.
     */
    private int machineType;
    private String unActiveId;
    private String unActiveName;
    private int unActiveType;
    private String range;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getRecallTime() {
        return recallTime;
    }

    public void setRecallTime(String recallTime) {
        this.recallTime = recallTime;
    }

    public boolean isCanRecall() {
        return canRecall;
    }

    public void setCanRecall(boolean canRecall) {
        this.canRecall = canRecall;
    }

    public String getActiveId() {
        return activeId;
    }

    public void setActiveId(String activeId) {
        this.activeId = activeId;
    }

    public String getActiveName() {
        return activeName;
    }

    public void setActiveName(String activeName) {
        this.activeName = activeName;
    }

    public int getActiveType() {
        return activeType;
    }

    public void setActiveType(int activeType) {
        this.activeType = activeType;
    }

    public String getAllotTime() {
        return allotTime;
    }

    public void setAllotTime(String allotTime) {
        this.allotTime = allotTime;
    }

    public int getMachineType() {
        return machineType;
    }

    public void setMachineType(int machineType) {
        this.machineType = machineType;
    }

    public String getUnActiveId() {
        return unActiveId;
    }

    public void setUnActiveId(String unActiveId) {
        this.unActiveId = unActiveId;
    }

    public String getUnActiveName() {
        return unActiveName;
    }

    public void setUnActiveName(String unActiveName) {
        this.unActiveName = unActiveName;
    }

    public int getUnActiveType() {
        return unActiveType;
    }

    public void setUnActiveType(int unActiveType) {
        this.unActiveType = unActiveType;
    }

    public String getRange() {
        return range;
    }

    public void setRange(String range) {
        this.range = range;
    }
}
