/*
 * Handles the reply to a merchant modify request for a MerchantBaseActivity. A reply counts as
 * success only when data is non-null and isOk. On success it sets stepType to 2, copies the
 * activity's merchantCode into SharedInfo, zeroes merchanStep and posts "modify_merchant_success"
 * on RxBus before moving on. Any other reply is only toasted.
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

class MerchantInfoModifySubscriber(
    private val merchantActivity: MerchantBaseActivity
):ProgressSubscriber<PublicBaseRepModel>(merchantActivity){

    override fun _onNext(publicBaseRepModel: PublicBaseRepModel) {
        if(publicBaseRepModel.data != null &&  publicBaseRepModel.data!!.isOk){
            ToastUtils.showLong(merchantActivity.mContext, publicBaseRepModel.data!!.bizMsg)
            merchantActivity.stepType = 2
            SharedInfo.merchantCode  = merchantActivity.merchantCode
            SharedInfo.merchanStep = 0
            RxBus.getInstance().post("modify_merchant_success")
            // If lv_settle_photo is visible, uploadPicInfo runs and goToNextStep is not called
            // here. Otherwise the activity advances with stepType, which is 2.
            if(merchantActivity.findViewById<LinearLayout>(R.id.lv_settle_photo).visibility == View.VISIBLE){
                merchantActivity.uploadPicInfo()
            }else{
                merchantActivity.goToNextStep(merchantActivity.stepType)
            }
        }else{
            // A null data or an empty bizMsg falls back to the top-level returnMsg.
            if(publicBaseRepModel.data != null && !TextUtils.isEmpty(publicBaseRepModel.data!!.bizMsg)){
                ToastUtils.showShort(merchantActivity.mContext, publicBaseRepModel.data!!.bizMsg)
            }else{
                ToastUtils.showShort(merchantActivity.mContext, publicBaseRepModel.returnMsg)
            }
        }
    }

    override fun _onError(message: String?) {
        ToastUtils.showLong(merchantActivity.mContext, message)
        // Only an exact match with this message calls setMsgURL. Any other error text is just
        // toasted.
        if(message!!.contentEquals("请求失败，请稍后再试...")) {
            //请求失败才切换
            DynamicUrlManager.getInstance().setMsgURL()
        }
    }
}
