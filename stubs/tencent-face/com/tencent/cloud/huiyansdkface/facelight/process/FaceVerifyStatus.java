// Plain stand-in for the Tencent face-verify SDK (not served here, no camera device): verification modes.
package com.tencent.cloud.huiyansdkface.facelight.process;

public final class FaceVerifyStatus {

    public enum Mode { GRADE }
}
