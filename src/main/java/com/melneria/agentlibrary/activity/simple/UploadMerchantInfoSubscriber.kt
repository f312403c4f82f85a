/*
 * Handles the result of the merchant info submission. It runs after every image has been uploaded,
 * reached through RequestUpdateSubscriber calling uploadMerchantInfo. Success shows a fixed
 * confirmation toast and calls uploadMerchantInfoSuccess. Failure shows bizMsg when it is present,
 * and otherwise returnMsg.
 */
package com.melneria.agentlibrary.activity.simple

import android.text.TextUtils

import com.talmevia.android.frameworkbase.net.utils.ProgressSubscriber
import com.melneria.agentlibrary.entity.response.PublicBaseRepModel
import com.melneria.agentlibrary.utils.ToastUtils
import com.melneria.agentlibrary.utils.url.DynamicUrlManager

class UploadMerchantInfoSubscriber(private val activity: AllImageUploadActivity) : ProgressSubscriber<PublicBaseRepModel>(activity) {
    override fun _onNext(t: PublicBaseRepModel?) {
        // Success is judged by the nested data's isOk, not by the outer response.
        if (t!!.data != null && t.data!!.isOk) {
            ToastUtils.showShort(activity, "提交成功，请耐心等待审核结果")
            activity.uploadMerchantInfoSuccess()
        } else if (t.data != null && !TextUtils.isEmpty(t.data!!.bizMsg)) {
            ToastUtils.showShort(activity, t.data!!.bizMsg)
        } else {
            ToastUtils.showShort(activity, t.returnMsg)
        }
    }

    override fun _onError(message: String?) {
        ToastUtils.showLong(activity, message)
        // On this fixed failure text the URL manager's setMsgURL is called, as in the other
        // subscribers.
        if (message!!.contentEquals("请求失败，请稍后再试...")) {
            DynamicUrlManager.getInstance().setMsgURL()
        }
    }

}
