/*
 * Order tab that passes -1 as the status filter.
 */
package com.obvetor.zhongfu.module.common.order;

public class AllFragment extends BaseOrderFragment {

    @Override
    int getOrderStatus() {
        return -1;
    }
}
