/*
 * Carries account, merchant name, merchant ID and sign; each field starts as an empty string.
 */
package com.melneria.agentlibrary.present.request

class MerDetailThreeReqModel {

    var account: String = ""//	代理商账号
    var merchantName: String = ""// 商户名称
    var merchantId: String = ""//	商户ID
    var sign: String = ""// 签名

}
