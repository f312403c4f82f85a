/*
 * Read-only list whose entries each carry only a machineType string.
 */
package com.obvetor.zhongfu.common.bean;

import java.util.List;

public class ReadyMachineBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String machineType;

        public String getMachineType() {
            return machineType;
        }
    }
}
