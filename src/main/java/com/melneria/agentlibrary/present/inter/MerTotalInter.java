/*
 * A single call, merTotal, that takes no arguments and returns nothing.
 */
package com.melneria.agentlibrary.present.inter;

public interface MerTotalInter {
    void merTotal();
}
