package com.obvetor.zhongfu.module.home.venture;

import android.content.Context;

/**
 * Asks whether to go and set a payment password; the same cancel/confirm dialog as
 * ConfirmPayMoneyDialog.
 */
public class PaymentSettingsDialog extends ConfirmPayMoneyDialog {

    public PaymentSettingsDialog(Context context) {
        super(context);
    }
}
