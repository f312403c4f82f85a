package com.melneria.agentlibrary.present.listener;

/**
 * Receives a picked business scope: its full label ("category-scope"), the scope name and its MCC
 * code.
 */
public interface OnSelectMerTypeLinstener {
    void onSelect(String locroot, String loc, String merTypes);
}
