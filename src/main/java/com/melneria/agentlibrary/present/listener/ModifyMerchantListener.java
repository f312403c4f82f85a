package com.melneria.agentlibrary.present.listener;

import com.melneria.agentlibrary.entity.response.SdkResponseModel;

/**
 * How the host app learns the outcome of modifying a merchant through the SDK.
 */
public interface ModifyMerchantListener {
    void _onAccept(SdkResponseModel sdkResponseModel);
}
