/*
 * Carries portability, secondsToAccount and sign, all empty strings by default.
 */
package com.melneria.agentlibrary.present.request

class QueryPosTypeReqModel {
    var portability: String= ""// 便携
    var secondsToAccount: String = ""
    var sign: String = ""// 签名
}
