package com.melneria.agentlibrary.entity.response

/**
 * What the SDK reports to the host app: status "0" success / "1" failure, and
 * merchantStepProgess "1" once the merchant has been submitted for approval.
 */
class SdkResponseModel {
    var account: String? = null
    var merchantCode: String? = null
    var merchantName: String? = null
    var merchantStepProgess: String? = null
    var other: String? = null
    var returnMsg: String? = null
    var status: String? = null
}
