package com.melneria.agentlibrary.entity.response

/**
 * Reply carrying a merchant's settlement account.
 */
class MerSellectInfoRepModel : BaseRespModel() {
    lateinit var data: SellectInfoModel
}
