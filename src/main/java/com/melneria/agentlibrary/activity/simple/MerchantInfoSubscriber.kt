/*
 * Fills the TerminalManagerActivity form from a merchant-detail response. It copies the fee-rate
 * fields into their edit texts, stores the bank reserve phone number and merchant grade on the
 * activity, and picks a merchant type that decides whether the debit-card rate and capping rows
 * are shown. The chosen type's name goes into tv_chooseMer, and initMachineData is then handed the
 * same data, so it runs after merchantGrade and merTypeBean are already set. Failures surface only
 * as toasts.
 */
package com.melneria.agentlibrary.activity.simple

import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import com.talmevia.android.frameworkbase.net.utils.ProgressSubscriber
import com.melneria.agentlibrary.R
import com.melneria.agentlibrary.entity.DataSourceHelper
import com.melneria.agentlibrary.entity.response.MerDetailInfoRespModel
import com.melneria.agentlibrary.utils.ToastUtils
import com.melneria.agentlibrary.utils.url.DynamicUrlManager

internal class MerchantInfoSubscriber(private val activity: TerminalManagerActivity) : ProgressSubscriber<MerDetailInfoRespModel>(activity) {

    override fun _onNext(merDetailInfoRespModel: MerDetailInfoRespModel) {
        if (merDetailInfoRespModel.data != null && merDetailInfoRespModel.data!!.isOk) {
            activity.phoneNumber = merDetailInfoRespModel.data!!.bankReservePhoneNumber
            activity.findViewById<EditText>(R.id.et_rate).setText(merDetailInfoRespModel.data!!.debitCardFeeRate)
            activity.findViewById<EditText>(R.id.et_capping).setText(merDetailInfoRespModel.data!!.debitCardTopFee)
            activity.findViewById<EditText>(R.id.et_creditRate).setText(merDetailInfoRespModel.data!!.creditCardFeeRate)
            activity.findViewById<EditText>(R.id.et_wechat_rate).setText(merDetailInfoRespModel.data!!.wechatT1FeeRate)
            activity.findViewById<EditText>(R.id.et_alipay_rate).setText(merDetailInfoRespModel.data!!.alipayT1FeeRate)
            activity.findViewById<EditText>(R.id.et_uinonpay_above_rate)
                    .setText(merDetailInfoRespModel.data!!.unionpayCreditCardAbove1000FeeRate)
            activity.findViewById<EditText>(R.id.et_uinonpay_rate)
                    .setText(merDetailInfoRespModel.data!!.unionpayCreditCardBelow1000FeeRate)
            // An empty dCreditSeparate (null or "") lets the debit capping decide the type:
            // debitCardTopFee "0" or empty gives type "0" with the debit rows hidden and the label
            // "商户费率", while a value such as "20" gives type "1" with those rows visible.
            if (TextUtils.isEmpty(activity.dCreditSeparate)) {
                if (TextUtils.isEmpty(merDetailInfoRespModel.data!!.debitCardTopFee) || merDetailInfoRespModel.data!!.debitCardTopFee!!.contentEquals("0")) {
                    activity.merTypeBean = DataSourceHelper.getMerTypeInfo("0")
                    activity.findViewById<RelativeLayout>(R.id.rv_debit_capping).visibility = View.GONE
                    activity.findViewById<View>(R.id.view).visibility = View.GONE
                    activity.findViewById<RelativeLayout>(R.id.rl_debit_rate).visibility = View.GONE
                    activity.findViewById<TextView>(R.id.tv_rate_tip).setText("商户费率")
                } else {
                    activity.merTypeBean = DataSourceHelper.getMerTypeInfo("1")
                    activity.findViewById<RelativeLayout>(R.id.rv_debit_capping).visibility = View.VISIBLE
                    activity.findViewById<View>(R.id.view).visibility = View.VISIBLE
                    activity.findViewById<RelativeLayout>(R.id.rl_debit_rate).visibility = View.VISIBLE
                    activity.findViewById<TextView>(R.id.tv_rate_tip).setText("贷记卡费率")
                }
            } else if (activity.dCreditSeparate!!.contentEquals("1")) {
                activity.merTypeBean = DataSourceHelper.getMerTypeInfo("0")
                activity.findViewById<RelativeLayout>(R.id.rv_debit_capping).visibility = View.GONE
                activity.findViewById<View>(R.id.view).visibility = View.GONE
                activity.findViewById<RelativeLayout>(R.id.rl_debit_rate).visibility = View.GONE
                activity.findViewById<TextView>(R.id.tv_rate_tip).setText("商户费率")
            } else {
                activity.merTypeBean = DataSourceHelper.getMerTypeInfo("1")
                activity.findViewById<RelativeLayout>(R.id.rv_debit_capping).visibility = View.VISIBLE
                activity.findViewById<View>(R.id.view).visibility = View.VISIBLE
                activity.findViewById<RelativeLayout>(R.id.rl_debit_rate).visibility = View.VISIBLE
                activity.findViewById<TextView>(R.id.tv_rate_tip).setText("贷记卡费率")
            }
            // Every branch above assigns merTypeBean, so its name can be read here; moving this
            // line above the branching would read whatever value the activity held before.
            activity.findViewById<TextView>(R.id.tv_chooseMer).text = activity.merTypeBean!!.name
            activity.merchantGrade = merDetailInfoRespModel.data!!.merchantGrade
            // Grade "1" is stored as "2", so BindDeviceSubscriber's grade check treats "1" and "2"
            // alike.
            if (activity.merchantGrade == "1") {
                activity.merchantGrade = "2"
            }
            activity.initMachineData(merDetailInfoRespModel.data)

        } else {
            // Unlike BindDeviceSubscriber, an empty bizMsg also falls back to the top-level
            // returnMsg, so an empty bizMsg is never toasted.
            if (merDetailInfoRespModel.data != null && !TextUtils.isEmpty(merDetailInfoRespModel.data!!.bizMsg)) {
                ToastUtils.showShort(activity.mContext, merDetailInfoRespModel.data!!.bizMsg)
            } else {
                ToastUtils.showShort(activity.mContext, merDetailInfoRespModel.returnMsg)
            }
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
