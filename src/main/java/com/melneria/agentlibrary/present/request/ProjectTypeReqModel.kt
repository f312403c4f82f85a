/*
 * Carries account, device type, mergrade and sign, all empty by default.
 */
package com.melneria.agentlibrary.present.request

class ProjectTypeReqModel {
    var account: String = ""// 代理商账号
    var machineType: String = ""// 设备类型
    var mergrade: String = ""
    var sign: String = ""// 签名
}
