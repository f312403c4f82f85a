package com.melneria.agentlibrary.present.listener;

/**
 * Receives a picked location level by level; cityLocation gets the whole location joined by "-".
 */
public interface CityLinstener {
    void provinceName(String provinceName);

    void cityName(String cityName);

    void cityLocation(String cityLocation);
}
