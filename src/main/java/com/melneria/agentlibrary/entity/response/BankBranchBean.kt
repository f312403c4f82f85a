package com.melneria.agentlibrary.entity.response

/**
 * The bank list of assets BankNameData.json: {"data": [{"bankName": "...", "id": "..."}]}.
 */
class BankBranchBean {
    var data: List<BankTestBean>? = null
}
