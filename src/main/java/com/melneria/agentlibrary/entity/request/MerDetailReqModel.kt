/*
 * Three mutable String fields, each empty until a caller assigns it.
 */
package com.melneria.agentlibrary.entity.request

class MerDetailReqModel {
        var account               = ""
        var merchantId            = ""
        var sign                  = ""
}
