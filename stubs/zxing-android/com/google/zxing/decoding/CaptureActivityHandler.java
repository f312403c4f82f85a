// Plain stand-in for the ZXing Android client's capture handler (not served here, no camera device): with no preview frames there is nothing to decode.
package com.google.zxing.decoding;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;

import java.util.Vector;

public final class CaptureActivityHandler extends Handler {

    public CaptureActivityHandler(Activity activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
        super(Looper.getMainLooper());
    }

    public void quitSynchronously() {
        removeCallbacksAndMessages(null);
    }
}
