/*
 * Carries a merchant type and sign, both empty strings by default.
 */
package com.melneria.agentlibrary.present.request

class MerDefaultQueryReqModel {
    var merchantType: String = ""//商户类型
    var sign: String = ""// 签名
}
