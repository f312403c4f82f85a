/*
 * Shows the settlement holder's identity and bank card details, which the two photo screens write
 * into SharedInfo, and refreshes them on each resume. The next button checks them and saves a
 * virtual merchant from them. On success it records the new merchant code in SharedInfo and opens
 * TerminalManagerActivity with the extras that screen reads, marking the merchant as new. On
 * failure it shows the server's message.
 */
package com.melneria.agentlibrary.activity.simple

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.talmevia.android.frameworkbase.net.utils.ProgressSubscriber
import com.talmevia.android.frameworkbase.ui.ToolBarActivity
import com.talmevia.android.frameworkbase.utils.BtnPreClickHelper
import com.melneria.agentlibrary.R
import com.melneria.agentlibrary.config.SharedInfo
import com.melneria.agentlibrary.entity.request.VirMerInfoSaveReqModel
import com.melneria.agentlibrary.entity.response.SaveMerchantRespModel
import com.melneria.agentlibrary.present.impl.MerchantManagerImpl
import com.melneria.agentlibrary.utils.AppUtils
import com.melneria.agentlibrary.utils.RxBus
import com.melneria.agentlibrary.utils.ToastUtils
import com.melneria.agentlibrary.utils.TransMapToBeanUtils
import com.melneria.agentlibrary.utils.url.DynamicUrlManager
import java.util.TreeMap

/**
 * 快捷进件: a small merchant registered from its holder's identity card and bank card alone (read
 * by the OCR screens into SharedInfo), then on to the rates and machines.
 */
class FastAddMerchantActivity : ToolBarActivity() {
    private var account = ""
    /**
     * Sent with the save request but outside its sign.
     */
    private var password = ""

    override fun initToolBar() {
        mToolbar.setCenterTitle(getString(R.string.add_mer))
    }

    override fun getBundleExtras(extras: Bundle?) {
        // extras must not be null here.
        account = extras!!.getString("account", "")
        password = extras.getString("bundle_agent_password", "")
    }

    override fun getContentViewLayoutID() = R.layout.activity_fast_add_merchant

    override fun getLoadingTargetView(): View? = null

    override fun initViewsAndEvents() {
        // These screens fill SharedInfo, and onResume shows the result when the user comes back.
        findViewById<TextView>(R.id.tv_idcard_info).setOnClickListener { openActivity(TakeIdCardPhotoActivity::class.java) }
        findViewById<TextView>(R.id.tv_bank_info).setOnClickListener { openActivity(TakeBankCardPhotoActivity::class.java) }
        findViewById<Button>(R.id.btn_next).setOnClickListener {
            // Handled only when isFastClick() returns true. The id number is checked before the
            // bank account, so only the first missing item is reported.
            if (BtnPreClickHelper.isFastClick()) {
                when {
                    TextUtils.isEmpty(SharedInfo.settleIdNumber) -> ToastUtils.showShort(mContext, getString(R.string.please_input_settle_idcard_tips))
                    TextUtils.isEmpty(SharedInfo.settleBankAccount) -> ToastUtils.showShort(mContext, getString(R.string.please_upload_bank_pic))
                    else -> saveMerchant()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // trim() keeps an empty pair from showing a lone space: name "" and number "" give "".
        findViewById<TextView>(R.id.tv_idcard_info).text = "${SharedInfo.settleName} ${SharedInfo.settleIdNumber}".trim()
        findViewById<TextView>(R.id.tv_bank_info).text = "${SharedInfo.settleBankName} ${SharedInfo.settleBankAccount}".trim()
    }

    private fun saveMerchant() {
        val map = TreeMap<String, String>()
        map["agentAccount"] = account
        map["settleAccountName"] = SharedInfo.settleName
        map["settleAccount"] = SharedInfo.settleBankAccount
        map["bankName"] = SharedInfo.settleBankName
        map["idcardNo"] = SharedInfo.settleIdNumber
        map["phoneNumber"] = SharedInfo.settleBankPhoneNumber
        map["idcardEffectiveDate"] = SharedInfo.idcardEffectiveDate
        map["idcardExpiryDate"] = SharedInfo.idcardExpiryDate
        // TreeMap orders the keys, and the sign covers the eight fields above; password and source
        // are added after it.
        map["sign"] = AppUtils.getAppMd5String(map, "YOUR_SIGN_KEY")
        map["password"] = password
        map["source"] = "WST"
        MerchantManagerImpl().saveVirMerchantBaseInfo(DynamicUrlManager.getInstance().msgURL + "merchant/register/saveVirMerchantBaseInfo",
            TransMapToBeanUtils.mapToBean(map, VirMerInfoSaveReqModel::class.java) as VirMerInfoSaveReqModel)
            .subscribe(object : ProgressSubscriber<SaveMerchantRespModel>(this) {
                override fun _onNext(response: SaveMerchantRespModel) {
                    val data = response.data
                    // Success needs data whose isOk is true. Otherwise bizMsg is shown when
                    // present, and the response's returnMsg when it is not.
                    if (data != null && data.isOk) {
                        SharedInfo.merchantCode = data.merchantCode
                        SharedInfo.merchantName = SharedInfo.settleName
                        // A new merchant starts at step 0; AllImageUploadActivity sets step 1
                        // after submitting for approval.
                        SharedInfo.merchanStep = 0
                        RxBus.getInstance().post("add_merchant_success")
                        // The keys match TerminalManagerActivity.getBundleExtras. is_modify false
                        // makes that screen send operate "0", and grade "0" and settle account
                        // type "3" are fixed for this flow. is_dCreate_separate is not set, so it
                        // reads as null there.
                        val bundle = Bundle()
                        bundle.putBoolean("is_modify", false)
                        bundle.putString("merchantId", data.merchantId)
                        bundle.putString("agent_merchantName", SharedInfo.settleName)
                        bundle.putString("prefes_merchant_code", data.merchantCode)
                        bundle.putString("account", account)
                        bundle.putString("agent_bank_reverse_phonenumber", SharedInfo.settleBankPhoneNumber)
                        bundle.putString("agent_merchant_base_grade", "0")
                        bundle.putString("agent_merchant_settle_accounttype", "3")
                        openActivity(TerminalManagerActivity::class.java, bundle)
                    } else if (data != null && !TextUtils.isEmpty(data.bizMsg)) {
                        ToastUtils.showShort(mContext, data.bizMsg)
                    } else {
                        ToastUtils.showShort(mContext, response.returnMsg)
                    }
                }

                override fun _onError(message: String?) {
                    ToastUtils.showLong(mContext, message)
                    // Only this exact message leads to setMsgURL(); any other error just shows the
                    // toast.
                    if (message == "请求失败，请稍后再试...") {
                        DynamicUrlManager.getInstance().setMsgURL()
                    }
                }
            })
    }
}
