/*
 * Receives a settlement account model and a settlement reply model together in a single callback.
 */
package com.melneria.agentlibrary.present.listener;

import com.melneria.agentlibrary.entity.response.MerSellectInfoRepModel;
import com.melneria.agentlibrary.entity.response.SellectInfoModel;

public interface SyncCardInfoListener {
    void onReceiveSyncCardInfo(SellectInfoModel sellectInfoModel, MerSellectInfoRepModel merSellectInfoRepModel);
}
