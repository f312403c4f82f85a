package com.melneria.agentlibrary.present.listener;

import android.content.Context;

import java.util.Map;

/**
 * Entry of the modify-merchant SDK (implemented by MelneriaDetailsSdkImlp, loaded through
 * APIProcxy).
 */
public interface QueryDetailsSdkInterface {
    void queryDetailsDatas(Context context, Map<String, String> map, ModifyMerchantListener listener);

    void queryHasBusinessPic(Context context, Map<String, String> map, ModifyMerchantListener listener);
}
