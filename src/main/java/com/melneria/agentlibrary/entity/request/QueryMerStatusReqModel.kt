/*
 * Mutable request holder for a merchant status query; all fields start empty.
 */
package com.melneria.agentlibrary.entity.request

class QueryMerStatusReqModel {
    var merchantId = ""
    var version = "" //版本号
    var notcheck3Flag = ""
    var sign = ""
}
