/*
 * Merchant-status response. Its payload gives bizCode and a nullable list of entries, each pairing
 * an integer status with an integer type.
 */
package com.melneria.agentlibrary.entity.response

import android.text.TextUtils

class QueryMerStatusRepModel : BaseRespModel(){

    var data:MerStatusModel?=null


    override fun toString(): String {
        return "QueryMerStatusRepModel(data=$data)"
    }


    inner class MerStatusModel{
        var bizCode:String=""
        var bizMsg:String=""
        var status:ArrayList<StatusBean>?=null

        /**
         * isOk does not look at status, so the list may still be null when this is true.
         */
        val isOk get() = TextUtils.equals("00",bizCode)
        override fun toString(): String {
            return "MerStatusModel(bizCode='$bizCode', bizMsg='$bizMsg', status=$status)"
        }

    }

    inner class StatusBean{
        var status:Int=0
        var type:Int=0

        override fun toString(): String {
            return "StatusBean(status=$status, type=$type)"
        }
    }
}
