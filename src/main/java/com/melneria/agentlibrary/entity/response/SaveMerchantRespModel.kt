/*
 * Response to saving a merchant's basic onboarding details. The payload returns bizCode, bizMsg
 * and the merchant's code and id.
 */
package com.melneria.agentlibrary.entity.response

import android.text.TextUtils

/**
 * @Description: 保存商户进件基本信息
 */
class SaveMerchantRespModel : BaseRespModel(){
    var data:MerchantBaseInfo?=null

    inner class MerchantBaseInfo{
        val bizCode: String=""
        val bizMsg: String=""
        //商户编号
        val merchantCode: String=""
        //商户Id
        val merchantId: String=""

        /**
         * True only when bizCode is "00"; the default empty string gives false.
         */
        val isOk get() = TextUtils.equals("00",bizCode)

        override fun toString(): String {
            // Builds brace-style text by concatenation, turning each quote and brace char into a
            // String before joining.
            return "MerchantBaseInfo{" +
                    "bizCode='" + bizCode + '\''.toString() +
                    ", bizMsg='" + bizMsg + '\''.toString() +
                    ", merchantCode='" + merchantCode + '\''.toString() +
                    ", merchantId='" + merchantId + '\''.toString() +
                    '}'.toString()
        }

    }
}
