package com.melneria.agentlibrary.entity.response;

import java.util.List;

/**
 * One node of the business-scope (MCC) tree of app/mccList: a category with its children, each
 * child carrying its MCC code: {"name": "...", "mcc": "...", "children": [...]}.
 */
public class MerTypeJsonModel {
    public String name;
    public String mcc;
    public List<MerTypeJsonModel> children;
}
