/*
 * Request holder pairing a card number with an account and signature.
 */
package com.melneria.agentlibrary.entity.request

class SimCarReqModel {
    var cardId: String = "" //卡号
    var account: String = ""  //账号
    var sign: String = ""  // 签名
}
