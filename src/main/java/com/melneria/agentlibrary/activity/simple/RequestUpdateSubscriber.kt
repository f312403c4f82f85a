/*
 * Uploads the activity's filtered images one after another, with activity.i as the index of the
 * current image. Each success with bizCode "00" either moves on to the next image through
 * requestUpdate or, after the last image, finishes. In modify mode finishing closes the activity;
 * otherwise it goes on to uploadMerchantInfo. Any failure resets i to 0, so the next attempt
 * starts again from the first image.
 */
package com.melneria.agentlibrary.activity.simple

import android.text.TextUtils

import com.talmevia.android.frameworkbase.net.utils.ProgressSubscriber
import com.melneria.agentlibrary.entity.response.FirstAddMerRepModel
import com.melneria.agentlibrary.utils.ToastUtils
import com.melneria.agentlibrary.utils.url.DynamicUrlManager

class RequestUpdateSubscriber(private val activity: AllImageUploadActivity) : ProgressSubscriber<FirstAddMerRepModel>(activity) {

    override fun _onError(message: String?) {
        activity.i = 0
        ToastUtils.showShort(activity, message)
        if (message!!.contentEquals("请求失败，请稍后再试...")) {
            DynamicUrlManager.getInstance().setMsgURL()
        }
    }

    override fun _onNext(t: FirstAddMerRepModel?) {
        if (t!!.isOk) {
            if (t.data != null && t.data.bizCode!!.contentEquals("00")) {
                // With three images, i values 0 and 1 move on, and i == 2 (size − 1) is the last
                // one.
                if (activity.i == activity.getFilterImageList()!!.size - 1) {
                    if (activity.isModify) {
                        ToastUtils.showShort(activity, t.data.bizMsg)
                        activity.finish()
                    } else {
                        activity.uploadMerchantInfo()
                    }
                } else {
                    // The next upload starts from this callback, so each image waits for the
                    // previous one's success.
                    activity.i++
                    activity.requestUpdate()
                }
            } else {
                activity.i = 0
                // A non-empty bizMsg from the response data is shown in preference to the outer
                // returnMsg.
                if (t.data != null && !TextUtils.isEmpty(t.data.bizMsg))
                    ToastUtils.showShort(activity, t.data.bizMsg)
                else
                    ToastUtils.showShort(activity, t.returnMsg)
            }
        } else {
            activity.i = 0
            ToastUtils.showShort(activity, t.returnMsg)
        }
    }
}
