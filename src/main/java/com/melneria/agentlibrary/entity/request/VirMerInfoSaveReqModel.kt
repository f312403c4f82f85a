/*
 * Mutable request holder for saving an agent's settlement, identity and contact details.
 */
package com.melneria.agentlibrary.entity.request

class VirMerInfoSaveReqModel {
    var agentAccount = "" //代理商账号
    var settleAccountName = "" //开户人姓名
    var settleAccount = "" //结算账户
    var bankName = "" //银行名称
    var idcardNo = "" // 身份证号码
    var phoneNumber = "" // 手机号码
    var password = ""
    var sign = ""
    var source = ""
    var sdkPush = ""
    /**
     * Both validity dates are plain strings, and nothing here checks their format.
     */
    var idcardEffectiveDate = "" // 身份证开始时间
    var idcardExpiryDate = "" // 身份证结束时间
}
