/*
 * Order tab that passes 2 as the status filter to BaseOrderFragment.
 */
package com.obvetor.zhongfu.module.common.order;

public class DeliveredFragment extends BaseOrderFragment{
    @Override
    int getOrderStatus() {
        return 2;
    }
}
