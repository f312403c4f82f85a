/*
 * Wraps a nullable payload holding one QR code string. That payload has no bizCode, so there is no
 * isOk check.
 */
package com.melneria.agentlibrary.entity.response

class QueryMerQrCodeRepModel :BaseRespModel(){
    var data:MerQrCodeModel?=null

    override fun toString(): String {
        return "QueryMerQrCodeRepModel(data=$data)"
    }

    inner class MerQrCodeModel{
        var qrCode:String=""

        override fun toString(): String {
            return "MerQrCodeModel(qrCode='$qrCode')"
        }
    }
}
