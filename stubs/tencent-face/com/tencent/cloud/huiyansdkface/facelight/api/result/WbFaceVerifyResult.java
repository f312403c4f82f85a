// Plain stand-in for the Tencent face-verify SDK (not served here, no camera device): a verification result, which here is always a failure.
package com.tencent.cloud.huiyansdkface.facelight.api.result;

public class WbFaceVerifyResult {

    private final WbFaceError error;

    public WbFaceVerifyResult(WbFaceError error) {
        this.error = error;
    }

    public boolean isSuccess() {
        return error == null;
    }

    public WillResult getWillResult() {
        return null;
    }

    public WbFaceError getError() {
        return error;
    }

    public static class WillResult {
        public String getVideoPath() {
            return null;
        }
    }
}
