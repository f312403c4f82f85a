/*
 * Handles the response to an image delete for AllImageUploadActivity. A response shows returnMsg
 * whether or not isOk holds. An error shows its message, and the fixed request-failed text also
 * triggers DynamicUrlManager's setMsgURL.
 */
package com.melneria.agentlibrary.activity.simple

import com.talmevia.android.frameworkbase.net.utils.ProgressSubscriber
import com.melneria.agentlibrary.entity.response.FirstAddMerRepModel
import com.melneria.agentlibrary.utils.ToastUtils
import com.melneria.agentlibrary.utils.url.DynamicUrlManager

class DeleteImageSubscriber(private val activity: AllImageUploadActivity) : ProgressSubscriber<FirstAddMerRepModel>(activity) {
    override fun _onNext(t: FirstAddMerRepModel?) {
        // Both branches show the same toast, so isOk does not change what the user sees.
        if (t!!.isOk) {
            ToastUtils.showLong(activity, t.returnMsg)
        } else {
            ToastUtils.showLong(activity, t.returnMsg)
        }
    }

    override fun _onError(message: String?) {
        ToastUtils.showLong(activity, message)
        if (message!!.contentEquals("请求失败，请稍后再试...")) {
            DynamicUrlManager.getInstance().setMsgURL()
        }
    }
}
