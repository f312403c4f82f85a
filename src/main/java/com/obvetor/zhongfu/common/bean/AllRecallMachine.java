/*
 * Holds two lists of machine groups, one under recallAbleMachine and one under
 * unRecallAbleMachine. Each entry carries a machine type, a copartner id and a list of strings.
 * Either list stays null until its setter is called.
 */
package com.obvetor.zhongfu.common.bean;

import java.util.List;

public class AllRecallMachine {

    /**
     * The getters return these list references as stored, without copying.
     */
    private List<RecallAbleMachineBean> recallAbleMachine;
    private List<UnRecallAbleMachineBean> unRecallAbleMachine;

    public List<RecallAbleMachineBean> getRecallAbleMachine() {
        return recallAbleMachine;
    }

    public void setRecallAbleMachine(List<RecallAbleMachineBean> recallAbleMachine) {
        this.recallAbleMachine = recallAbleMachine;
    }

    public List<UnRecallAbleMachineBean> getUnRecallAbleMachine() {
        return unRecallAbleMachine;
    }

    public void setUnRecallAbleMachine(List<UnRecallAbleMachineBean> unRecallAbleMachine) {
        this.unRecallAbleMachine = unRecallAbleMachine;
    }

    /**
     * Has the same three fields as UnRecallAbleMachineBean, but the two are separate classes, so
     * an entry from one list cannot go into the other list without copying.
     */
    public static class RecallAbleMachineBean {

        private int machineType;
        private String copartnerId;
        /**
         * Null until set; the getter hands back the list itself, so changes made through it show
         * up in this object.
         */
        private List<String> rangeList;

        public int getMachineType() {
            return machineType;
        }

        public void setMachineType(int machineType) {
            this.machineType = machineType;
        }

        public String getCopartnerId() {
            return copartnerId;
        }

        public void setCopartnerId(String copartnerId) {
            this.copartnerId = copartnerId;
        }

        public List<String> getRangeList() {
            return rangeList;
        }

        public void setRangeList(List<String> rangeList) {
            this.rangeList = rangeList;
        }
    }

    public static class UnRecallAbleMachineBean {

        private int machineType;
        private String copartnerId;
        private List<String> rangeList;

        public int getMachineType() {
            return machineType;
        }

        public void setMachineType(int machineType) {
            this.machineType = machineType;
        }

        public String getCopartnerId() {
            return copartnerId;
        }

        public void setCopartnerId(String copartnerId) {
            this.copartnerId = copartnerId;
        }

        public List<String> getRangeList() {
            return rangeList;
        }

        public void setRangeList(List<String> rangeList) {
            this.rangeList = rangeList;
        }
    }
}
