package com.melneria.agentlibrary.entity.request

/**
 * All fields default to empty strings rather than null, so any field the caller does not assign is
 * sent as an empty string.
 */
class SaveMerchantBaseInfoReqModel {
    var account = ""  //登录账号
    var merchantName = "" //商户名称
    var merchantAddress = "" //商户地址
    var legalRepresentName = "" //法定代表人姓名
    var legalRepresentIdcardNo = "" //法定代表人身份证号
    var legalPersonCardType = "" //证件类型
    var legalPersonIdCard = "" //法人证件号码
    var bankAccount = "" //银行卡号
    var bankReservePhoneNumber = "" //手机号码
    var sdkPush = ""
    var datasource = ""
    var sign = ""
    var merchantGrade = "" //商户等级
    var merchantDetailAddress = "" //详细地址
    var bizLicenseNo = "" //营业执照
    var settleAccountType = "" //结算账户类型
    var legalPerson = "" //开户人姓名
    /**
     * Dates are plain strings, and no format is checked here.
     */
    var idcardEffectiveDate = "" //身份证生效时间
    var idcardExpiryDate = "" //身份证失效时间
    var mcc = "" //mcc
    var occupation = ""
    var settlePeriod = "" //结算周期
    var creditCardNo = "" //信用卡卡号
    var certificateId = ""
    var subAgentAccount = "" //下级代理商账户
}
