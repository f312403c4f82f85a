package com.melneria.agentlibrary.present.request

/**
 * Body for firstAddMer. All eighteen fields are Strings, including withdrawFee and
 * idcardExpiryDate, so amounts and dates go out as text.
 */
class FirseAddMerReqModel{
 //   account	系统帐号
 //   projectType	项目类型
 //   merchantType	商户类型
 //   merchantGrade	进件类型
 //   merchantId	进件自定义商户编号
 //   merchantName	商户名称
 //   merchantArea	地域
 //   merchantAddress	注册地址
 //   contactPerson	经办人
 //   contactInfo	电话号码
 //   bizLicenseNo	营业执照编号
 //   legalRepresent	法人姓名
 //   idcardNo	法人身份证号码
 //   idcardExpiryDate	身份证有效期
 //   withdrawFee	手续费费用
 //   customerManagerId	客户经理ID
  //  datasource	来源
 //   sign	签名

    var account = ""
    var projectType = ""
    var merchantType = ""
    var merchantGrade = ""
    /**
     * Set by the client; later image and delete requests send the same value back.
     */
    var merchantId = ""
    var merchantName = ""
    var merchantArea = ""
    var merchantAddress = ""
    var contactPerson = ""
    var contactInfo = ""
    var bizLicenseNo = ""
    var legalRepresent = ""
    var idcardNo = ""
    var idcardExpiryDate = ""
    var withdrawFee = ""
    var customerManagerId = ""
    var datasource = ""
    var sign = ""
}
