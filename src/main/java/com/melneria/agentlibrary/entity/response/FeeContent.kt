package com.melneria.agentlibrary.entity.response

/**
 * Rates and amounts are kept as strings with empty defaults, so callers must parse them and handle
 * "" themselves.
 */
class FeeContent {
    var DebitcardRate: String = ""
    var DebitAmount: String = ""

    var CreditcardRate: String = ""
    var WechatRate: String = ""
    var AliPayRate: String = ""

    var UnionPayScanRate: String = ""
    var UnionPayScanUpRate: String = ""

    override fun toString(): String {
        return "FeeContent(DebitcardRate='$DebitcardRate', DebitAmount='$DebitAmount', CreditcardRate='$CreditcardRate', WechatRate='$WechatRate', AliPayRate='$AliPayRate', UnionPayScanRate='$UnionPayScanRate', UnionPayScanUpRate='$UnionPayScanUpRate')"
    }
}
