/*
 * Carries account, cardId and sign, each initially an empty string.
 */
package com.melneria.agentlibrary.present.request

class SimNameReqModel {
    var account: String = ""
    var cardId: String = ""
    var sign: String = ""// 签名
}
