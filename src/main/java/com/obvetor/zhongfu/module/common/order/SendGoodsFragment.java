/*
 * Subclass of BaseOrderFragment whose getOrderStatus returns 1.
 */
package com.obvetor.zhongfu.module.common.order;

public class SendGoodsFragment extends BaseOrderFragment {
    @Override
    int getOrderStatus() {
        return 1;
    }
}
