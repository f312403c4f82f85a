package com.melneria.agentlibrary.entity.response;

import java.util.List;

/**
 * One node of the province/city/district tree of app/provinceCityArea:
 * {"name": "...", "children": [...]}; districts have no children.
 */
public class CityJsonModel {
    public String name;
    public List<CityJsonModel> children;
}
