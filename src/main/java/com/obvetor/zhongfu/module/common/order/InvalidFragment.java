/*
 * Order tab that passes 3 as the status filter to BaseOrderFragment.
 */
package com.obvetor.zhongfu.module.common.order;

public class InvalidFragment extends BaseOrderFragment{
    @Override
    int getOrderStatus() {
        return 3;
    }
}
