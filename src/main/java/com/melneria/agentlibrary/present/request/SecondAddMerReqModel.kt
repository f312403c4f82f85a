/*
 * Gathers merchant name, settlement account, bank details, card fee rates, settlement fee and
 * period, isReturn98, machines and remark, plus sign, in one mutable model. Every value, rates and
 * flags included, is a string that starts empty.
 */
package com.melneria.agentlibrary.present.request

class SecondAddMerReqModel {
    var account: String = ""
    var merchantName: String = ""
    var settleAccountName: String = ""
    var settleAccountType: String = ""
    var settleAccount: String = ""
    var bankName: String = ""
    var bankCode: String = ""
    var bankAddress: String = ""
    var bankSubBranch: String = ""
    var debitCardFeeRate: String = ""
    var debitCardTopFee: String = ""
    var creditCardFeeRate: String = ""
    var settleFee: String = ""
    var settlePeriod: String = ""
    var isReturn98: String = ""
    var machines: String = ""
    var remark: String = ""
    var sign: String = ""// 签名
}
