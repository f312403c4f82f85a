/*
 * Carries account, idcardNo and sign strings, each defaulting to empty.
 */
package com.melneria.agentlibrary.present.request

class MerSellectInfoReqModel {
    var account: String = ""
    var idcardNo: String = ""
    var sign: String = ""// 签名
}
