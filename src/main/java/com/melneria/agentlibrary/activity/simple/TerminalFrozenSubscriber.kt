/*
 * Handles a terminal-frozen check for the merchant held by TerminalManagerActivity. An OK result
 * goes straight on to activity.requestBindDevice with the same deviceInfo string. A result that
 * needs freezing and has frozen content instead opens OpenServiceNoticeActivity. That screen
 * receives the merchant's details, fee rates, the device info and the JSON-encoded frozen content.
 * Other results and errors are shown as toasts.
 */
package com.melneria.agentlibrary.activity.simple

import android.os.Bundle
import com.talmevia.android.frameworkbase.net.utils.ProgressSubscriber
import com.google.gson.Gson
import com.melneria.agentlibrary.entity.response.TerminalFrozenRepModel
import com.melneria.agentlibrary.utils.ToastUtils
import com.melneria.agentlibrary.utils.url.DynamicUrlManager

/**
 * deviceInfo is kept only to pass unchanged to requestBindDevice or into the notice screen's
 * bundle.
 */
internal class TerminalFrozenSubscriber(private val activity: TerminalManagerActivity, private val deviceInfo: String) : ProgressSubscriber<TerminalFrozenRepModel>(activity) {

    override fun _onNext(terminalFrozenRepModel: TerminalFrozenRepModel) {
        if (terminalFrozenRepModel.data != null && terminalFrozenRepModel.data!!.isOk) {
            activity.requestBindDevice(deviceInfo)
        } else if (terminalFrozenRepModel.data != null && terminalFrozenRepModel.data!!.needFrozen() && terminalFrozenRepModel.data!!.frozenContent != null && !terminalFrozenRepModel.data!!.frozenContent!!.isEmpty()) {
            val data = Bundle()
            data.putString("merchantId", activity.merchantId)
            data.putString("prefes_merchant_code", activity.merchantCode)
            data.putString("agent_merchantName", activity.merchantName)
            data.putBoolean("is_modify", activity.isModify)
            data.putString("agent_bind_terminal_info", deviceInfo)
            data.putString("account", activity.account)
            data.putString("agent_creditCard_FeeRate", activity.creditCardFeeRate)
            data.putString("agent_debitCard_FeeRate", activity.debitCardFeeRate)
            data.putString("agent_debitCard_TopFee", activity.debitCardTopFee)
            data.putString("agent_wechat_Fee", activity.wechatFeeRate)
            data.putString("agent_aliapy_Fee", activity.alipayFeeRate)
            data.putString("agent_unionpay_above_thousand", activity.creditCardAboveThousandFee)
            data.putString("agent_unionpay_below_thousand", activity.creditCardBelowThousandFee)
            data.putString("agent_merchant_settle_accounttype", activity.settleAccountType)
            data.putString("agent_merchant_upintotype", activity.upIntoType)
            data.putString("agent_bank_reverse_phonenumber", activity.phoneNumber)
            val merchantInfo = terminalFrozenRepModel.data
            if (!terminalFrozenRepModel.data!!.frozenContent!!.isEmpty()) {
                val gson = Gson()
                // frozenContent is serialized with Gson so it travels in the bundle as a single
                // string under agent_terminal_frozen_msg.
                val msg = gson.toJson(merchantInfo!!.frozenContent)
                data.putString("agent_terminal_frozen_msg", msg)
            }
            data.putString("agent_merchant_base_grade", activity.merchantGrade)
            data.putString("agent_merchant_recordingMsg", merchantInfo?.recordingMsg)
            // When isZyAgent is null, the extra defaults to the string "TRUE".
            data.putString("agent_merchant_isZyAgent", if (merchantInfo != null && merchantInfo.isZyAgent != null) merchantInfo.isZyAgent else "TRUE")
            // isModify is passed both in the bundle and as a separate argument to openActivity.
            activity.openActivity(OpenServiceNoticeActivity::class.java, data, activity.isModify)
        } else if (terminalFrozenRepModel.data != null) {
            ToastUtils.showShort(activity.mContext, terminalFrozenRepModel.data!!.bizMsg)
        } else {
            ToastUtils.showShort(activity.mContext, terminalFrozenRepModel.returnMsg)
        }
    }

    override fun _onError(message: String?) {
        ToastUtils.showShort(activity.mContext, message)
        // Only the fixed request-failure text triggers DynamicUrlManager.setMsgURL.
        if (message!!.contentEquals("请求失败，请稍后再试...")) {
            DynamicUrlManager.getInstance().setMsgURL()
        }
    }
}
