/*
 * Carries account, merchant name and sign, each starting as an empty string.
 */
package com.melneria.agentlibrary.present.request

class MerDetailTwoReqModel {

    var account: String = ""//	代理商账号
    var merchantName: String = ""//	商户名称
    var sign: String = ""// 签名

}
