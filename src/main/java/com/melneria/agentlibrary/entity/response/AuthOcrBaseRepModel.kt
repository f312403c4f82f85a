/*
 * Holds the shared OCR response fields, a top-level code and message, plus a nullable dealResult
 * whose retCode decides success.
 */
package com.melneria.agentlibrary.entity.response

import android.text.TextUtils

open class AuthOcrBaseRepModel {

    var code: String = ""
    var message: String = ""

    var dealResult: BaseDealResultModel? = null

    inner class BaseDealResultModel {
        var retCode: String = ""
        var retMsg: String = ""
        /**
         * True only when retCode is exactly "0000"; the empty default gives false.
         */
        val isOk get() = TextUtils.equals("0000", retCode)!!

        override fun toString(): String {
            return "BaseDealResultModel(retCode='$retCode', retMsg='$retMsg')"
        }
    }

    override fun toString(): String {
        return "AuthOcrBaseRepModel(dealResult=$dealResult)"
    }
}
