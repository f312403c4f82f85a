/*
 * Holds three text fields, each defaulting to an empty string.
 */
package com.melneria.agentlibrary.entity.request

class MerQrcodeReqModel {
        var authCode              = ""
        var merchantCode          = ""
        var sign                  = ""
}
