/*
 * Read-only list of ReceiverInfo records.
 */
package com.obvetor.zhongfu.common.bean;

import java.util.List;

public class ReceiverInfoListBean {
    private List<ReceiverInfo> list;

    public List<ReceiverInfo> getList() {
        return list;
    }
}
