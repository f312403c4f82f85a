/*
 * Generic response whose payload reports its outcome only through bizCode, which isOk and
 * needFrozen check.
 */
package com.melneria.agentlibrary.entity.response

import android.text.TextUtils

/**
 * @Description: 通用服务响应基类
 */
class PublicBaseRepModel : BaseRespModel(){
    val data:BaseDataModel? = null

    override fun toString(): String {
        return "PublicBaseRepModel(data=$data)"
    }

    inner class BaseDataModel{
        var bizCode:String=""
        var bizMsg:String=""

        val isOk get() = TextUtils.equals("00",bizCode)

        //需要冻结的时候
        fun needFrozen() = TextUtils.equals("99",bizCode)
        override fun toString(): String {
            return "BaseDataModel(bizCode='$bizCode', bizMsg='$bizMsg')"
        }

    }
}
