/*
 * Request body for requestShowBusinessScope; all fields start empty, never null.
 */
package com.melneria.agentlibrary.present.request

class BusinessScopeReqModel {
    var switchNames = ""
    var appType = ""
    var deviceType = ""
    var version = ""
    var sign = ""
}
