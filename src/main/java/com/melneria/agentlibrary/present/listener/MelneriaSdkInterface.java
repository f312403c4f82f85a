package com.melneria.agentlibrary.present.listener;

import android.content.Context;

import java.util.Map;

/**
 * Entry of the add-merchant SDK (implemented by MelneriaSdkImpl, loaded through APIProcxy).
 */
public interface MelneriaSdkInterface {
    void sdkDatas(Context context, Map<String, String> map, AddMerchantListener addMerchantListener);
}
