// Plain stand-in for the Tencent face-verify SDK (not served here, no camera device): login and verification fail because there is no camera here.
package com.tencent.cloud.huiyansdkface.facelight.api;

import android.content.Context;
import android.os.Bundle;

import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyLoginListener;
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyResultListener;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceError;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceVerifyResult;
import com.tencent.cloud.huiyansdkface.facelight.process.FaceVerifyStatus;

import java.io.Serializable;

public final class WbCloudFaceVerifySdk {

    private static final WbCloudFaceVerifySdk INSTANCE = new WbCloudFaceVerifySdk();

    public static WbCloudFaceVerifySdk getInstance() {
        return INSTANCE;
    }

    private static WbFaceError noCamera() {
        return new WbFaceError("WBFaceErrorDomainDevice", "没有可用的摄像头");
    }

    /**
     * Answers at once with onLoginFailed and ignores the context and params, where the real SDK
     * logs in with them before reporting.
     */
    public void initWillSdk(Context context, Bundle params, WbCloudFaceVerifyLoginListener listener) {
        listener.onLoginFailed(noCamera());
    }

    /**
     * Reports the same no-camera failure straight away instead of opening a verification screen.
     */
    public void startWbFaceVerifySdk(Context context, WbCloudFaceVerifyResultListener listener) {
        listener.onFinish(new WbFaceVerifyResult(noCamera()));
    }

    public void release() {
        // nothing held
    }

    public static class InputData implements Serializable {
        public final String faceId, orderNo, appId, version, nonce, userId, sign, keyLicence;
        public final FaceVerifyStatus.Mode mode;

        public InputData(String faceId, String orderNo, String appId, String version, String nonce, String userId,
                         String sign, FaceVerifyStatus.Mode mode, String keyLicence) {
            this.faceId = faceId;
            this.orderNo = orderNo;
            this.appId = appId;
            this.version = version;
            this.nonce = nonce;
            this.userId = userId;
            this.sign = sign;
            this.mode = mode;
            this.keyLicence = keyLicence;
        }
    }
}
