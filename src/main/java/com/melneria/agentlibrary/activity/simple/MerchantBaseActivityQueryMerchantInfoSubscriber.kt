/*
 * Handles the merchant-detail reply for a MerchantBaseActivity. When the inner data reports ok,
 * that data is handed to initData; otherwise the best available error text is shown as a short
 * toast. On error it shows the message and, for one exact text, calls setMsgURL.
 */
package com.melneria.agentlibrary.activity.simple

import android.text.TextUtils
import com.talmevia.android.frameworkbase.net.utils.ProgressSubscriber
import com.melneria.agentlibrary.entity.response.MerDetailInfoRespModel
import com.melneria.agentlibrary.utils.ToastUtils
import com.melneria.agentlibrary.utils.url.DynamicUrlManager

class MerchantBaseActivityQueryMerchantInfoSubscriber(private val context: MerchantBaseActivity) : ProgressSubscriber<MerDetailInfoRespModel>(context) {

    override fun _onNext(merDetailInfoRespModel: MerDetailInfoRespModel) {
        // The null test comes first so the later data!! reads never run on null; success needs
        // both a non-null data and its own isOk.
        if(null!=merDetailInfoRespModel.data&&merDetailInfoRespModel.data!!.isOk){
            context.initData(merDetailInfoRespModel.data!!)
        }else{
            // The inner bizMsg is preferred; when data is null or bizMsg is empty, the outer
            // returnMsg is shown with no emptiness check of its own.
            if(null!=merDetailInfoRespModel.data&&!TextUtils.isEmpty(merDetailInfoRespModel.data!!.bizMsg)) {
                ToastUtils.showShort(context.mContext,merDetailInfoRespModel.data!!.bizMsg)
            }else{
                ToastUtils.showShort(context.mContext,merDetailInfoRespModel.returnMsg)
            }
        }
    }

    override fun _onError(message: String) {
        ToastUtils.showLong(context.mContext,message)
        if(message.contentEquals("请求失败，请稍后再试...")){//系统请求失败，第一次尝试切换服务器
            DynamicUrlManager.getInstance().setMsgURL()
        }
    }

}
