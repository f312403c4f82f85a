/*
 * Carries two boolean choices in a Serializable object, so it can be written with Java
 * serialization, for example into a Bundle or Intent extra.
 */
package com.melneria.agentlibrary.entity;

import java.io.Serializable;

public class ClickWhichOneMode implements Serializable {
    public boolean FastDebitRegardless;
    public boolean ClickOtherType;

    public boolean isFastDebitRegardless() {
        return FastDebitRegardless;
    }

    public void setFastDebitRegardless(boolean fastDebitRegardless) {
        FastDebitRegardless = fastDebitRegardless;
    }

    public boolean isClickOtherType() {
        return ClickOtherType;
    }

    public void setClickOtherType(boolean clickOtherType) {
        ClickOtherType = clickOtherType;
    }
}
