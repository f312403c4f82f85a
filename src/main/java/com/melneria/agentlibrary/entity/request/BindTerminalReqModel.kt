/*
 * Carries one request's values as plain mutable Strings that all start empty, so an unset field
 * holds "" rather than null. Fee rates are kept as text too, so nothing here parses a number or
 * checks a range.
 */
package com.melneria.agentlibrary.entity.request

class BindTerminalReqModel {
        var merchantCode       = ""
        var operate            = ""
        var machines           = ""
        var sign               = ""
        var appVersion         = ""
        var creditCardFeeRate  = ""
        var debitCardFeeRate   = ""
        var debitCardTopFee    = ""
        var upIntoType         = ""
        var wechatT1FeeRate    = ""
        var alipayT1FeeRate    = ""
        //1000以上的贷记卡
        var unionpayCreditCardAbove1000FeeRate = ""
        //1000以上的借记卡
        var unionpayDebitCardAbove1000FeeRate  = ""
        //1000以下的贷记卡
        var unionpayCreditCardBelow1000FeeRate = ""
        //1000以下的借记卡
        var unionpayDebitCardBelow1000FeeRate  = ""
}
