package com.melneria.agentlibrary.present.listener;

/**
 * Receives the labels picked in AddMerChantImpl's pickers.
 */
public interface AddMerListener {
    void merType(String merType);

    void merStar(String merStar);

    void merPjType(String merPjType);

    void merWithdrawFee(String withdrawFee, String code);

    void merLocation(String location);
}
