package com.melneria.agentlibrary.entity.response

/**
 * The business-scope (MCC) tree of app/mccList; callers keep data as JSON text (see
 * MerTypeJsonModel).
 */
class MerTypeDataRepModel : BaseRespModel() {
    var data: List<Any>? = null
}
