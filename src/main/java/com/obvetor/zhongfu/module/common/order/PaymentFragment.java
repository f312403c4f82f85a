/*
 * Subclass of BaseOrderFragment whose getOrderStatus returns 0.
 */
package com.obvetor.zhongfu.module.common.order;

public class PaymentFragment extends BaseOrderFragment {
    @Override
    int getOrderStatus() {
        return 0;
    }
}
