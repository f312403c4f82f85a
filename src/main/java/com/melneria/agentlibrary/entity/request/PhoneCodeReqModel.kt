/*
 * Seven mutable String fields starting empty; frozenMoney is text, so amount format is the
 * caller's concern.
 */
package com.melneria.agentlibrary.entity.request

class PhoneCodeReqModel {
        var requestType           = ""
        var phoneNum              = ""
        var code                  = ""
        var merchantId            = ""
        var frozenMessage         = ""
        var sign                  = ""
        var frozenMoney           = ""
}
