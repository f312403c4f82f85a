/*
 * Callbacks for a picked province, a picked city and the whole location.
 */
package com.melneria.agentlibrary.present.listener;

public interface AddMerTwoListener {
    void provinceName(String provinceName);

    void cityName(String cityName);

    void merLocation(String location);
}
