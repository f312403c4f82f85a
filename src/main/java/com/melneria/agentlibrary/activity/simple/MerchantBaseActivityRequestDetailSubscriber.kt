/*
 * Queries merchant image info and fills three ImageViews on the MerchantBaseActivity. On a "00"
 * reply the data goes to DataSourceHelper.getUploadImages. Then the ID card, bank card and first
 * business-place picture paths are read from SharedInfo, and each non-empty one is loaded with
 * Glide into the view found by its id. On error nothing is shown to the user.
 */
package com.melneria.agentlibrary.activity.simple

import android.text.TextUtils
import android.widget.ImageView
import com.talmevia.android.frameworkbase.net.utils.ProgressSubscriber
import com.melneria.agentlibrary.GlideApp
import com.melneria.agentlibrary.R
import com.melneria.agentlibrary.config.SharedInfo
import com.melneria.agentlibrary.entity.DataSourceHelper
import com.melneria.agentlibrary.entity.response.ImageInfoModel
import com.melneria.agentlibrary.utils.url.DynamicUrlManager

/**
 * 查询商户图片信息
 */
class MerchantBaseActivityRequestDetailSubscriber (private val context: MerchantBaseActivity) : ProgressSubscriber<ImageInfoModel>(context) {

    override fun _onNext(imageInfoModel: ImageInfoModel) {
        // Any return code other than "00" leaves all three views as they are.
        if(imageInfoModel.returnCode.contentEquals("00")){
            DataSourceHelper.getUploadImages(imageInfoModel.data)
            // A null or empty path skips its view, so that view keeps what it already shows; a
            // load failure falls back to the same icon used as the placeholder.
            if(!TextUtils.isEmpty(SharedInfo.settleIdCardFrontPic)){
                GlideApp.with(context).load(SharedInfo.settleIdCardFrontPic).placeholder(R.mipmap.icon_shenfenzhen).error(R.mipmap.icon_shenfenzhen).into(context.findViewById<ImageView>(R.id.iv_idcard_img))

            }
            if(!TextUtils.isEmpty(SharedInfo.settleBankCardPic)){
                GlideApp.with(context).load(SharedInfo.settleBankCardPic).placeholder(R.mipmap.icon_yinhangka).error(R.mipmap.icon_yinhangka).into(context.findViewById<ImageView>(R.id.iv_bank_img))
            }
            if(!TextUtils.isEmpty(SharedInfo.businessPlacePicPath1)){
                GlideApp.with(context).load(SharedInfo.businessPlacePicPath1).placeholder(R.mipmap.icon_jycs_add).error(R.mipmap.icon_jycs_add).into(context.findViewById<ImageView>(R.id.iv_business_img))
            }
        }
    }

    override fun _onError(message: String) {
        // No toast is shown here; the only effect of an error is this exact-match check that may
        // call setMsgURL.
        if(message.contentEquals("请求失败，请稍后再试...")){//系统请求失败，第一次尝试切换服务器
            DynamicUrlManager.getInstance().setMsgURL()
        }
    }

}
