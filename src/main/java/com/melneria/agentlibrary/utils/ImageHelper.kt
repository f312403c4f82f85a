/*
 * Converts an optional Bitmap into Base64 text for sending as a string. The image is encoded as
 * JPEG at quality 100 into an in-memory stream, and the bytes are then encoded with Android Base64
 * DEFAULT flags.
 */
package com.melneria.agentlibrary.utils

import android.graphics.Bitmap
import android.util.Base64
import java.io.ByteArrayOutputStream

class ImageHelper {

    /**
            * bitmap转为base64
             */
    companion object {
        /**
         * A null bitmap gives "". DEFAULT flags insert line breaks into long output.
         */
        fun getImageStr(srcPicBitMap: Bitmap?): String {
            var tempData = ""
            if (srcPicBitMap != null) {
                val podoutput: ByteArrayOutputStream = ByteArrayOutputStream()
                //将bitmap放入字节数组流中
                srcPicBitMap.compress(Bitmap.CompressFormat.JPEG, 100, podoutput)
                //将bitmap字节数组流转换为字节数组
                val podData: ByteArray = podoutput.toByteArray()
                //采用base64算法对该字节数组进行编码
                tempData = Base64.encodeToString(podData, Base64.DEFAULT)
            } else {
                tempData = ""
            }
            return tempData
        }
    }
}
