/*
 * Holds a hand-held card check result by adding channel, pass flag and verify score as strings to
 * the shared base fields.
 */
package com.melneria.agentlibrary.entity.response

import android.text.TextUtils

class HandCardRepModel : AuthOcrBaseRepModel() {

    var data: HandCardModel? = null

    inner class HandCardModel {
        var channel: String = ""
        var isPass: String = ""
        var verifyScore: String = ""

        override fun toString(): String {
            return "HandCardModel(channel='$channel', isPass='$isPass', verifyScore='$verifyScore')"
        }

        /**
         * Passed only when isPass is exactly "1"; verifyScore is not consulted.
         */
        val isPassed get() = TextUtils.equals("1", isPass)!!

    }

    override fun toString(): String {
        return "HandCardRepModel(data=$data)"
    }


}
