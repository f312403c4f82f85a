package com.melneria.agentlibrary.present.request

/**
 * Every field is a non-null String that starts empty, so an unset value is an empty string, never
 * null.
 */
class IsOpenSDKReqModel {
    var account: String = ""//	代理商账号
    var source: String = ""
    var merchantName: String = ""// 商户名称
    var sign: String = ""// 签名
    var version: String = ""// 版本
    var merchantCode: String = ""// 商户唯一识别码
    var packageName: String = ""//应用包名
    var appName: String = ""//	应用名称
    var platform: String = ""//系统
    var subAgentAccount: String = ""// 二级代理商
}
