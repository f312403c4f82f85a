/*
 * Handles the result of a device-binding request for TerminalManagerActivity, reading that
 * activity's merchant fields. A successful result either finishes the activity in modify mode or
 * forwards the merchant details to an image-upload screen. A failed result or a transport error is
 * shown as a toast.
 */
package com.melneria.agentlibrary.activity.simple

import android.os.Bundle
import com.talmevia.android.frameworkbase.net.utils.ProgressSubscriber
import com.melneria.agentlibrary.entity.response.PublicBaseRepModel
import com.melneria.agentlibrary.utils.ToastUtils
import com.melneria.agentlibrary.utils.url.DynamicUrlManager

internal class BindDeviceSubscriber(private val activity: TerminalManagerActivity) : ProgressSubscriber<PublicBaseRepModel>(activity) {

    override fun _onNext(publicBaseRepModel: PublicBaseRepModel) {
        // Success needs both a non-null data payload and its isOk flag; anything else goes to the
        // toast branch.
        if (publicBaseRepModel.data != null && publicBaseRepModel.data!!.isOk) {
            if (activity.isModify) {
                ToastUtils.showShort(activity.mContext, publicBaseRepModel.data!!.bizMsg)
                activity.finish()
            } else {
                val data = Bundle()
                data.putBoolean("is_modify", false)
                data.putString("merchantId", activity.merchantId)
                data.putString("agent_merchantName", activity.merchantName)
                data.putString("account", activity.account)
                data.putString("agent_merchant_settle_accounttype", activity.settleAccountType)
                data.putString("agent_merchant_base_grade", activity.merchantGrade)
                // A grade of "2" selects AllImageUploadActivity, and any other value, including
                // null, selects ImageUploadActivity; MerchantInfoSubscriber stores grade "1" as
                // "2" on the activity.
                if (activity.merchantGrade == "2") {
                    activity.openActivity(AllImageUploadActivity::class.java, data)
                } else {
                    activity.openActivity(ImageUploadActivity::class.java, data)
                }
            }
        } else {
            if (publicBaseRepModel.data != null) {
                ToastUtils.showShort(activity.mContext, publicBaseRepModel.data!!.bizMsg)
            } else {
                ToastUtils.showShort(activity.mContext, publicBaseRepModel.returnMsg)
            }
        }
    }

    override fun _onError(message: String?) {
        ToastUtils.showShort(activity.mContext, message)
        // Only the fixed request-failure text triggers DynamicUrlManager.setMsgURL; other error
        // messages are just shown.
        if (message!!.contentEquals("请求失败，请稍后再试...")) {
            DynamicUrlManager.getInstance().setMsgURL()
        }
    }
}
