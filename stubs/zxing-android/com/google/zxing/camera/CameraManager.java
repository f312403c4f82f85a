// Plain stand-in for the ZXing Android client's camera manager (not served here, no camera device): opening the camera fails.
package com.google.zxing.camera;

import android.content.Context;
import android.view.SurfaceHolder;

import java.io.IOException;

public final class CameraManager {

    private static CameraManager cameraManager;

    public static void init(Context context) {
        if (cameraManager == null) {
            cameraManager = new CameraManager();
        }
    }

    public static CameraManager get() {
        return cameraManager;
    }

    public void openDriver(SurfaceHolder holder) throws IOException {
        throw new IOException("no camera on this device");
    }

    public void closeDriver() {
        // never opened
    }

    public void openF() {
        // no torch without a camera
    }

    public void stopF() {
        // no torch without a camera
    }
}
