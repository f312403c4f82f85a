/*
 * Handles the reply to submitting merchant information. On success it resets the step state and
 * stores the merchant code. It also posts a success event, then either starts the picture uploads
 * or moves to the next step, depending on whether the settlement-photo section is visible. On
 * failure it shows a toast.
 */
package com.melneria.agentlibrary.activity.simple

import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import com.talmevia.android.frameworkbase.net.utils.ProgressSubscriber
import com.melneria.agentlibrary.R
import com.melneria.agentlibrary.config.SharedInfo
import com.melneria.agentlibrary.entity.response.PublicBaseRepModel
import com.melneria.agentlibrary.utils.RxBus
import com.melneria.agentlibrary.utils.ToastUtils
import com.melneria.agentlibrary.utils.url.DynamicUrlManager

class UploadMerchantInfoSubscriber1(private val activity: MerchantBaseActivity) : ProgressSubscriber<PublicBaseRepModel>(activity) {
    override fun _onNext(publicBaseRepModel: PublicBaseRepModel) {
        // Success is decided by data.isOk, not by the top-level reply.
        if (publicBaseRepModel.data != null && publicBaseRepModel.data!!.isOk) {
            // stepType is set to 0 before goToNextStep, so the call below always receives 0.
            activity.stepType = 0
            SharedInfo.merchantCode = activity.merchantCode
            SharedInfo.merchanStep = 0
            // Other RxBus subscribers can react to this string event.
            RxBus.getInstance().post("add_merchant_success")

            // The visibility of the settlement-photo layout decides whether pictures still have to
            // be uploaded before the step advances.
            if (activity.findViewById<LinearLayout>(R.id.lv_settle_photo).visibility == View.VISIBLE) {
                activity.uploadPicInfo()
            } else {
                activity.goToNextStep(activity.stepType)
            }
        } else {
            // Prefers the business message and falls back to returnMsg when data is missing or
            // bizMsg is empty.
            if (publicBaseRepModel.data != null && !TextUtils.isEmpty(publicBaseRepModel.data!!.bizMsg)) {
                ToastUtils.showShort(activity.mContext, publicBaseRepModel.data!!.bizMsg)
            } else {
                ToastUtils.showShort(activity.mContext, publicBaseRepModel.returnMsg)
            }
        }
    }

    override fun _onError(message: String?) {
        ToastUtils.showLong(activity.mContext, message)
        // Same rule as the picture uploader: only this exact text triggers a call to setMsgURL.
        if (message!!.contentEquals("请求失败，请稍后再试...")) {
            DynamicUrlManager.getInstance().setMsgURL()
        }
    }
}
