/*
 * All eight fields are nullable strings left null until set, so any reader must handle null.
 */
package com.melneria.agentlibrary.entity.response

/**
 * The settlement account of a merchant.
 */
class SellectInfoModel {
    var settleAccountType: String? = null
    var settleAccountName: String? = null
    var settleAccount: String? = null
    var bankCode: String? = null
    var bankName: String? = null
    var bankSubBranch: String? = null
    var bankProvince: String? = null
    var bankCity: String? = null
}
