/*
 * Models a notice response as a return code, a message and a nested title/content payload, with a
 * success check on the code.
 */
package com.melneria.agentlibrary.entity.response

import android.text.TextUtils

/**
 * 获取公告内容
 *
 */
class NoticeInfoRepModel {
    var returnCode: String? = null
    var returnMsg: String? = null
    var data: NoticeInfoModel? = null
    /**
     * As an inner class, each NoticeInfoModel instance needs an enclosing NoticeInfoRepModel
     * instance to be created.
     */
    inner class NoticeInfoModel {
        var title: String? = null
        var content: String? = null

        override fun toString(): String {
            return "NoticeInfoModel{" +
                    "title='" + title + '\''.toString() +
                    ", content='" + content + '\''.toString() +
                    '}'.toString()
        }
    }

    /**
     * True only when returnCode equals "00" exactly; a null or any other code gives false.
     */
    val isOk: Boolean
        get() = TextUtils.equals("00", returnCode)

    override fun toString(): String {
        return "NoticeInfoRepModel(returnCode=$returnCode, returnMsg=$returnMsg, data=$data)"
    }


}
