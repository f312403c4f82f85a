/*
 * Holds a business response whose nullable data block carries a bizCode that callers test for
 * success or for a required card check.
 */
package com.melneria.agentlibrary.entity.response

import android.text.TextUtils


class CheckCreditCardRepModel : BaseRespModel() {

    var data: BaseDataModel? = null

    inner class BaseDataModel {
        var bizCode: String = ""
        var bizMsg: String = ""
        var certificateId: String = ""
        /**
         * "00" means success and "95" means a credit card check is needed. Any other code, empty
         * included, makes both false.
         */
        val isOk get() = TextUtils.equals("00", bizCode)!!
        fun needCheckCreditCard() = TextUtils.equals("95", bizCode)!!

        override fun toString(): String {
            return "BaseDataModel(bizCode='$bizCode', bizMsg='$bizMsg')"
        }
    }

    override fun toString(): String {
        return "CheckCreditCardRepModel(data=$data)"
    }

}
