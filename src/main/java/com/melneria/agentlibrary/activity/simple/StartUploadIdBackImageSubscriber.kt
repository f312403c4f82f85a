/*
 * Handles the server reply after one picture upload and keeps a chain of picture uploads going.
 * When a reply for slot picType succeeds, it looks for the first later slot (2 to 7) whose stored
 * path in SharedInfo needs uploading. It then asks the activity to upload that slot through
 * startUploadIDBackImage. When no later slot needs uploading, the activity moves on with its
 * current stepType. Any failed reply only shows a toast, so the chain stops there.
 */
package com.melneria.agentlibrary.activity.simple

import android.text.TextUtils
import com.talmevia.android.frameworkbase.net.utils.ProgressSubscriber
import com.melneria.agentlibrary.config.SharedInfo
import com.melneria.agentlibrary.entity.response.FirstAddMerRepModel
import com.melneria.agentlibrary.utils.ToastUtils
import com.melneria.agentlibrary.utils.url.DynamicUrlManager

/**
 * picType is the slot number of the picture whose upload produced this reply. Slot 2 is
 * settleIdCardFrontPic, 3 is settleHandCardPic, 4 is settleBankCardPic, 5 is
 * settleCreditBankCardPic, 6 is businessPlacePicPath1 and 7 is businessPlacePicPath2.
 */
class StartUploadIdBackImageSubscriber(private val picType: Int, private val activity: MerchantBaseActivity) : ProgressSubscriber<FirstAddMerRepModel>(activity) {

    override fun _onNext(firstAddMerRepModel: FirstAddMerRepModel) {
        // A reply counts as success only when isOk is true and data is present with bizCode
        // exactly "00". Every other case falls through to a toast and does not continue the upload
        // chain.
        if (firstAddMerRepModel.isOk) {
            if (firstAddMerRepModel.data != null && firstAddMerRepModel.data.bizCode.contentEquals("00")) {
                // Upload the next local (non-http) picture after this one, or move on when none is left
                when (picType) {
                    1 -> {
                        if (!(TextUtils.isEmpty(SharedInfo.settleIdCardFrontPic) || SharedInfo.settleIdCardFrontPic.lowercase().startsWith("http"))) {
                            activity.startUploadIDBackImage(2)
                        } else if (!(TextUtils.isEmpty(SharedInfo.settleHandCardPic) || SharedInfo.settleHandCardPic.lowercase().startsWith("http"))) {
                            activity.startUploadIDBackImage(3)
                        } else if (!(TextUtils.isEmpty(SharedInfo.settleBankCardPic) || SharedInfo.settleBankCardPic.lowercase().startsWith("http"))) {
                            activity.startUploadIDBackImage(4)
                        } else if (!(TextUtils.isEmpty(SharedInfo.settleCreditBankCardPic) || SharedInfo.settleCreditBankCardPic.lowercase().startsWith("http"))) {
                            activity.startUploadIDBackImage(5)
                        } else if (!(TextUtils.isEmpty(SharedInfo.businessPlacePicPath1) || SharedInfo.businessPlacePicPath1.lowercase().startsWith("http"))) {
                            activity.startUploadIDBackImage(6)
                        } else if (!(TextUtils.isEmpty(SharedInfo.businessPlacePicPath2) || SharedInfo.businessPlacePicPath2.lowercase().startsWith("http"))) {
                            activity.startUploadIDBackImage(7)
                        } else {
                            // Reached only when every later slot is empty or remote. The
                            // activity's current stepType is passed unchanged.
                            activity.goToNextStep(activity.stepType)
                        }
                    }
                    2 -> {//2持证人身份证正面
                        if (!(TextUtils.isEmpty(SharedInfo.settleHandCardPic) || SharedInfo.settleHandCardPic.lowercase().startsWith("http"))) {
                            activity.startUploadIDBackImage(3)
                        } else if (!(TextUtils.isEmpty(SharedInfo.settleBankCardPic) || SharedInfo.settleBankCardPic.lowercase().startsWith("http"))) {
                            activity.startUploadIDBackImage(4)
                        } else if (!(TextUtils.isEmpty(SharedInfo.settleCreditBankCardPic) || SharedInfo.settleCreditBankCardPic.lowercase().startsWith("http"))) {
                            activity.startUploadIDBackImage(5)
                        } else if (!(TextUtils.isEmpty(SharedInfo.businessPlacePicPath1) || SharedInfo.businessPlacePicPath1.lowercase().startsWith("http"))) {
                            activity.startUploadIDBackImage(6)
                        } else if (!(TextUtils.isEmpty(SharedInfo.businessPlacePicPath2) || SharedInfo.businessPlacePicPath2.lowercase().startsWith("http"))) {
                            activity.startUploadIDBackImage(7)
                        } else {
                            activity.goToNextStep(activity.stepType)
                        }
                    }
                    3 -> {//3手持身份证
                        if (!(TextUtils.isEmpty(SharedInfo.settleBankCardPic) || SharedInfo.settleBankCardPic.lowercase().startsWith("http"))) {
                            activity.startUploadIDBackImage(4)
                        } else if (!(TextUtils.isEmpty(SharedInfo.settleCreditBankCardPic) || SharedInfo.settleCreditBankCardPic.lowercase().startsWith("http"))) {
                            activity.startUploadIDBackImage(5)
                        } else if (!(TextUtils.isEmpty(SharedInfo.businessPlacePicPath1) || SharedInfo.businessPlacePicPath1.lowercase().startsWith("http"))) {
                            activity.startUploadIDBackImage(6)
                        } else if (!(TextUtils.isEmpty(SharedInfo.businessPlacePicPath2) || SharedInfo.businessPlacePicPath2.lowercase().startsWith("http"))) {
                            activity.startUploadIDBackImage(7)
                        } else {
                            activity.goToNextStep(activity.stepType)
                        }
                    }
                    4 -> {//4借记卡正面
                        if (!(TextUtils.isEmpty(SharedInfo.settleCreditBankCardPic) || SharedInfo.settleCreditBankCardPic.lowercase().startsWith("http"))) {
                            activity.startUploadIDBackImage(5)
                        } else if (!(TextUtils.isEmpty(SharedInfo.businessPlacePicPath1) || SharedInfo.businessPlacePicPath1.lowercase().startsWith("http"))) {
                            activity.startUploadIDBackImage(6)
                        } else if (!(TextUtils.isEmpty(SharedInfo.businessPlacePicPath2) || SharedInfo.businessPlacePicPath2.lowercase().startsWith("http"))) {
                            activity.startUploadIDBackImage(7)
                        } else {
                            activity.goToNextStep(activity.stepType)
                        }
                    }
                    5 -> {//5贷记卡正面
                        if (!(TextUtils.isEmpty(SharedInfo.businessPlacePicPath1) || SharedInfo.businessPlacePicPath1.lowercase().startsWith("http"))) {
                            activity.startUploadIDBackImage(6)
                        } else if (!(TextUtils.isEmpty(SharedInfo.businessPlacePicPath2) || SharedInfo.businessPlacePicPath2.lowercase().startsWith("http"))) {
                            activity.startUploadIDBackImage(7)
                        } else {
                            activity.goToNextStep(activity.stepType)
                        }
                    }
                    6 -> {//6营业场所1
                        if (!(TextUtils.isEmpty(SharedInfo.businessPlacePicPath2) || SharedInfo.businessPlacePicPath2.lowercase().startsWith("http"))) {
                            activity.startUploadIDBackImage(7)
                        } else {
                            activity.goToNextStep(activity.stepType)
                        }
                    }
                    7 -> {//7营业场所2
                        // Slot 7 is the last one, so nothing is left to check.
                        activity.goToNextStep(activity.stepType)
                    }
                }
            } else if (firstAddMerRepModel.data != null && !TextUtils.isEmpty(firstAddMerRepModel.data.bizMsg)) {
                ToastUtils.showShort(activity.mContext, firstAddMerRepModel.data.bizMsg)
            } else {
                ToastUtils.showShort(activity.mContext, firstAddMerRepModel.returnMsg)
            }
        } else {
            // The transport-level reply was not OK, so only returnMsg is available to show.
            ToastUtils.showShort(activity.mContext, firstAddMerRepModel.returnMsg)
        }
    }

    /**
     * The error text is always shown first.
     */
    override fun _onError(message: String?) {
        ToastUtils.showShort(activity.mContext, message)
        // Only this exact failure text triggers a call to setMsgURL on the DynamicUrlManager
        // instance. Any other error just shows the toast.
        if (message!!.contentEquals("请求失败，请稍后再试...")) {
            DynamicUrlManager.getInstance().setMsgURL()
        }
    }
}
