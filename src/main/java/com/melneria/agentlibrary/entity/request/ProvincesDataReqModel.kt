/*
 * Two mutable String fields, version and sign, both starting empty.
 */
package com.melneria.agentlibrary.entity.request

class ProvincesDataReqModel {
        var version               = ""
        var sign                  = ""
}
