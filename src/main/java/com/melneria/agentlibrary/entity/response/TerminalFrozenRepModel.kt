/*
 * Holds a response whose optional data carries a business code, text messages and three optional
 * lists. Callers test the code through isOk ("00") and needFrozen ("99"). Any other code,
 * including the empty default, makes both false.
 */
package com.melneria.agentlibrary.entity.response

import android.text.TextUtils

class TerminalFrozenRepModel : BaseRespModel() {

    var data: TerminalFrozenModel? = null

    override fun toString(): String {
        return "TerminalFrozenRepModel(data=$data)"
    }

    /**
     * Declared inner, so each instance keeps a reference to an outer TerminalFrozenRepModel and
     * can only be created through one.
     */
    inner class TerminalFrozenModel {
        var bizCode: String = ""
        var bizMsg: String = ""
        var recordingMsg: String = ""
        /**
         * A String defaulting to the text "TRUE", not a Boolean, so callers must compare strings.
         */
        var isZyAgent: String = "TRUE"
        var frozenContent: MutableList<TerminalFrozen>? = null
        var feeContent: MutableList<FeeContent>? = null
        var collectFeeContent: MutableList<CollectFeeContent>? = null

        val isOk get() = TextUtils.equals("00", bizCode)

        fun needFrozen(): Boolean {
            return TextUtils.equals("99", bizCode)
        }

        override fun toString(): String {
            return "TerminalFrozenModel(bizCode='$bizCode', bizMsg='$bizMsg', recordingMsg='$recordingMsg', isZyAgent='$isZyAgent', frozenContent=$frozenContent, feeContent=$feeContent, collectFeeContent=$collectFeeContent)"
        }
    }
}
