/*
 * Handles the reply to the business-scope query for a MerchantBaseActivity. On success it sets the
 * activity's two display flags from the reply and asks it to refresh. On error it shows the
 * message as a long toast.
 */
package com.melneria.agentlibrary.activity.simple

import com.talmevia.android.frameworkbase.net.utils.ProgressSubscriber
import com.melneria.agentlibrary.entity.response.ShowBusinessScopeRepModel
import com.melneria.agentlibrary.utils.ToastUtils
import com.melneria.agentlibrary.utils.url.DynamicUrlManager

class MerchantBaseActivityQueryBusinessScopeShowSubscriber(private val context: MerchantBaseActivity) : ProgressSubscriber<ShowBusinessScopeRepModel>(context) {
    override fun _onError(message: String) {
        ToastUtils.showLong(context.mContext, message)
        // Only an exact match of this text calls setMsgURL; any other error text is only shown.
        if (message.contentEquals("请求失败，请稍后再试...")) {//系统请求失败，第一次尝试切换服务器
            DynamicUrlManager.getInstance().setMsgURL()
        }
    }

    override fun _onNext(showBusinessScopeRepModel: ShowBusinessScopeRepModel) {
        if (showBusinessScopeRepModel.isOk()) {
            // Each flag is true only when its field is exactly "1", so null data, a null field or
            // a value such as "0" all give false.
            context.businessScopeShow = showBusinessScopeRepModel.data?.showBusinessScope == "1"
            context.businessPicShow = showBusinessScopeRepModel.data?.showDoubleEntryClearing == "1"
            context.updateBusinessShow()
        }
    }

}
