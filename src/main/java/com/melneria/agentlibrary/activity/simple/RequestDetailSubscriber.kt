/*
 * Receives image detail data for AllImageUploadActivity. Only a returnCode of "00" passes the
 * model to setDataToView; any other code shows returnMsg. An error shows its message and, for the
 * fixed request-failed text, calls setMsgURL.
 */
package com.melneria.agentlibrary.activity.simple

import com.talmevia.android.frameworkbase.net.utils.ProgressSubscriber
import com.melneria.agentlibrary.entity.response.ImageInfoModel
import com.melneria.agentlibrary.utils.ToastUtils
import com.melneria.agentlibrary.utils.url.DynamicUrlManager

class RequestDetailSubscriber(private val activity: AllImageUploadActivity) : ProgressSubscriber<ImageInfoModel>(activity) {
    override fun _onError(message: String?) {
        ToastUtils.showLong(activity, message)
        if (message!!.contentEquals("请求失败，请稍后再试...")) {
            DynamicUrlManager.getInstance().setMsgURL()
        }
    }

    override fun _onNext(t: ImageInfoModel?) {
        // Success is judged by returnCode here, not by isOk, and a null returnCode would throw.
        if (t!!.returnCode!!.contentEquals("00")) {
            activity.setDataToView(t)
        } else {
            ToastUtils.showLong(activity, t.returnMsg)
        }
    }
}
