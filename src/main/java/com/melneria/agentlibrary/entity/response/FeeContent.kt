/*
 * Holds rates and an amount as strings for debit, credit, WeChat, Alipay and UnionPay scan
 * payments, with every field empty by default.
 */
package com.melneria.agentlibrary.entity.response

class FeeContent {
    var debitcardRate: String = ""
    var debitAmount: String = ""

    var creditcardRate: String = ""
    var wechatRate: String = ""
    var aliPayRate: String = ""

    /**
     * UnionPay scan has two separate rate fields, and toString prints all seven values.
     */
    var unionPayScanRate: String = ""
    var unionPayScanUpRate: String = ""

    override fun toString(): String {
        return "FeeContent(debitcardRate='$debitcardRate', debitAmount='$debitAmount', creditcardRate='$creditcardRate', wechatRate='$wechatRate', aliPayRate='$aliPayRate', unionPayScanRate='$unionPayScanRate', unionPayScanUpRate='$unionPayScanUpRate')"
    }
}
