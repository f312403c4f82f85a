/*
 * Same three empty-default String fields as MerDetailReqModel, kept as a separate type.
 */
package com.melneria.agentlibrary.entity.request

class QueryMerBaseInfoReqModel {
        var account               = ""
        var merchantId            = ""
        var sign                  = ""
}
