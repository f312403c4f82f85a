/*
 * isPerMcc is a String, not a Boolean; unset, it stays empty.
 */
package com.melneria.agentlibrary.entity.request

class MerTypeDataReqModel {
        var version               = ""
        var sign                  = ""
        var isPerMcc              = ""
}
