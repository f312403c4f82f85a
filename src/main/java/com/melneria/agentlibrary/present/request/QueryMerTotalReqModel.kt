/*
 * Carries only an account and sign, both defaulting to empty strings.
 */
package com.melneria.agentlibrary.present.request

class QueryMerTotalReqModel {
    var account: String = ""
    var sign: String = ""// 签名
}
