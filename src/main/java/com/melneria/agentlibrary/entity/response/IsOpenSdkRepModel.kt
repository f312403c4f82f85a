package com.melneria.agentlibrary.entity.response

/**
 * Reply of agent/verifyAccount for a new merchant: whether the agent account exists and may use
 * the SDK ("1"), and the SDK permission of the sub-agent account ("0" = not granted).
 */
class IsOpenSdkRepModel : BaseRespModel() {
    var data: DataBean? = null

    class DataBean {
        var exist: String? = null
        var useSDK: String? = null
        var subAgentAccountStatus: String? = null
    }
}
