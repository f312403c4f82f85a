/*
 * Handles the reply to a save-merchant request for a MerchantBaseActivity. On success, meaning
 * data is non-null and isOk, it stores the whole reply on the activity and sets
 * AppConfig.stepBack. It then takes merchantId and merchantCode from the reply, sets stepType to
 * 1, mirrors the code into SharedInfo, zeroes merchanStep and posts "add_merchant_success" on
 * RxBus. A failed reply shows bizMsg or returnMsg, and errors are toasted.
 */
package com.melneria.agentlibrary.activity.simple

import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import com.talmevia.android.frameworkbase.net.utils.ProgressSubscriber
import com.melneria.agentlibrary.R
import com.melneria.agentlibrary.config.AppConfig
import com.melneria.agentlibrary.config.SharedInfo
import com.melneria.agentlibrary.entity.response.SaveMerchantRespModel
import com.melneria.agentlibrary.utils.RxBus
import com.melneria.agentlibrary.utils.ToastUtils
import com.melneria.agentlibrary.utils.url.DynamicUrlManager

class MerchantInfoSaveSubscriber(
    private val merchantActivity: MerchantBaseActivity
):ProgressSubscriber<SaveMerchantRespModel>(merchantActivity){

    override fun _onNext(saveMerchantInfo:SaveMerchantRespModel) {
        if(saveMerchantInfo.data != null && saveMerchantInfo.data!!.isOk){
            // 保存商户信息
            // 返回键的步骤
            merchantActivity.mSaveMerchantInfo = saveMerchantInfo
            AppConfig.stepBack = true
            // Both reads go through mSaveMerchantInfo, so its assignment must come first. data is
            // non-null here because the branch condition checked it.
            merchantActivity.merchantId = merchantActivity.mSaveMerchantInfo!!.data!!.merchantId
            merchantActivity.merchantCode = merchantActivity.mSaveMerchantInfo!!.data!!.merchantCode
            merchantActivity.stepType     = 1
            // SharedInfo gets the code just taken from the reply, not an earlier value held by the
            // activity.
            SharedInfo.merchantCode  = merchantActivity.merchantCode
            SharedInfo.merchanStep = 0
            RxBus.getInstance().post("add_merchant_success")
            // A visible lv_settle_photo means uploadPicInfo runs instead of goToNextStep.
            // Otherwise the activity advances with stepType 1.
            if(merchantActivity.findViewById<LinearLayout>(R.id.lv_settle_photo).visibility == View.VISIBLE){
                merchantActivity.uploadPicInfo()
            }else{
                merchantActivity.goToNextStep(merchantActivity.stepType)
            }
        }else{
            if(saveMerchantInfo.data != null && !TextUtils.isEmpty(saveMerchantInfo.data!!.bizMsg)){
                ToastUtils.showShort(merchantActivity.mContext, saveMerchantInfo.data!!.bizMsg)
            }else{
                ToastUtils.showShort(merchantActivity.mContext, saveMerchantInfo.returnMsg)
            }

        }
    }

    override fun _onError(message: String?) {
        ToastUtils.showLong(merchantActivity.mContext, message)
        // Only an exact match with this message calls setMsgURL.
        if(message!!.contentEquals("请求失败，请稍后再试...")) {
            //请求失败才切换
            DynamicUrlManager.getInstance().setMsgURL()
        }
    }
}
