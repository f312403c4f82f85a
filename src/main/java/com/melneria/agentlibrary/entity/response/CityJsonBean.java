package com.melneria.agentlibrary.entity.response;

/**
 * A province of the cached province/city/district tree, as PublicMethodUtils.chooseLocation reads
 * it (same shape as CityJsonModel).
 */
public class CityJsonBean extends CityJsonModel {
}
