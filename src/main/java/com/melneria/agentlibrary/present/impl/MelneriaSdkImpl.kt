/*
 * Runs the SDK's merchant-onboarding entry flow: it takes caller-supplied parameters, checks the
 * agent account with the server, fetches notice text and then opens the merchant activity.
 * sdkDatas stores the trimmed inputs and rejects an empty account, subscribes once to the RxBus
 * success event, then calls queryIsRegisterMer. On a passed check, requestNoticeInfo runs, and it
 * ends in gotoNextPage whether or not the notice arrives. Each failure, and the later RxBus
 * success event, goes through resposeListener, which builds one SdkResponseModel from the instance
 * fields and SharedInfo. The fields status and returnMsg are shared state that every path
 * overwrites before reporting.
 */
package com.melneria.agentlibrary.present.impl

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.talmevia.android.frameworkbase.BaseApplication
import com.talmevia.android.frameworkbase.net.utils.ProgressSubscriber
import com.talmevia.android.frameworkbase.utils.AppLogger
import com.melneria.agentlibrary.R
import com.melneria.agentlibrary.activity.simple.MerchantBaseActivity
import com.melneria.agentlibrary.activity.simple.MerchantSettleActivity
import com.melneria.agentlibrary.config.SharedInfo
import com.melneria.agentlibrary.entity.response.IsOpenSdkRepModel
import com.melneria.agentlibrary.entity.response.NoticeInfoRepModel
import com.melneria.agentlibrary.entity.response.SdkResponseModel
import com.melneria.agentlibrary.present.listener.AddMerchantListener
import com.melneria.agentlibrary.present.listener.MelneriaSdkInterface
import com.melneria.agentlibrary.present.request.IsOpenSDKReqModel
import com.melneria.agentlibrary.utils.AppUtils
import com.melneria.agentlibrary.utils.PreferencesUtil
import com.melneria.agentlibrary.utils.PublicMethodUtils
import com.melneria.agentlibrary.utils.RxBus
import com.melneria.agentlibrary.utils.TransMapToBeanUtils
import com.melneria.agentlibrary.utils.VersionHelper
import com.melneria.agentlibrary.utils.url.DynamicUrlManager
import java.util.TreeMap

/**
 * Keeps the call's inputs in fields because the network callbacks and the RxBus subscriber read
 * them after sdkDatas has returned.
 */
class MelneriaSdkImpl : MelneriaSdkInterface {

    /**
     * Set only in sdkDatas, so every other method must run after it or this lateinit access
     * throws.
     */
    private lateinit var mContext: Context
    private var account = ""
    private var merchantCode = ""
    private var other = ""
    private var mAddMerchantListener: AddMerchantListener? = null
    private var returnMsg = ""
    /**
     * In this file "1" reports a failure, and "0" is set only by the RxBus success event.
     */
    private var status = "1"
    private var password = ""
    private var dCreditSeparate = ""
    private var subAgentAccount = ""
    private lateinit var prefe : PreferencesUtil

    @SuppressLint("CheckResult")
    override fun sdkDatas(
        context: Context?,
        map: Map<String, String>,
        addMerchantListener: AddMerchantListener
    ) {
        // A null context throws here, before any state is touched.
        this.mContext = context!!
        prefe = PreferencesUtil(context)

        PublicMethodUtils.resetAuthInfo()

        // The listener is replaced on every call, so the latest caller receives the results.
        this.mAddMerchantListener = addMerchantListener

        // A missing key becomes an empty string and padding is trimmed, so " abc " is stored as
        // "abc".
        account = (map["account"]?:"").trim()
        merchantCode = (map["merchantCode"]?:"").trim()
        other = (map["other"]?:"").trim()
        // Unlike the other values the password is not trimmed, so it reaches the next activity's
        // extras exactly as given.
        password = map["password"]?:""
        dCreditSeparate = (map["dCreditSeparate"]?:"").trim()
        subAgentAccount = (map["subAgentAccount"]?:"").trim()

        // Blanks both stored picture paths at the start of every call.
        prefe.writePrefs("prefes_place_pic_path_one", "")
        prefe.writePrefs("prefes_place_pic_path_two", "")

        // An account that is empty after trimming, such as "   ", is reported as status "1" with
        // the account-empty text, and no request is sent.
        if (TextUtils.isEmpty(account)) {
            status = "1"
            returnMsg = mContext.getString(R.string.text_account_empty)
            resposeListener(status, returnMsg)
            return
        }

        // The flag is set inside responseMessage, so later calls skip subscribing again.
        if (!SharedInfo.haveRegisterAddObserver) {
            responseMessage()
        }
        queryIsRegisterMer("WST")
    }

    @SuppressLint("CheckResult")
    private fun resposeListener(status: String, returnMsg: String) {
        val list = ArrayList<SdkResponseModel>()
        val model =  SdkResponseModel()
        model.merchantName = SharedInfo.merchantName
        model.merchantCode = SharedInfo.merchantCode
        model.status = status
        model.other = other
        model.returnMsg = returnMsg
        model.account = account
        // Only a merchanStep of exactly 1 maps to "1"; every other value, 0 included, gives "0".
        if (SharedInfo.merchanStep == 1) {
            model.merchantStepProgess = "1"
        } else {
            model.merchantStepProgess = "0"
        }
        list.add(model)

        // With no listener set the model is built but never delivered.
        mAddMerchantListener?.let {
            it!!._onAccept(model)
        }
    }

    /**
     * Guarded by a process-wide flag, so only the first instance to get here subscribes. The
     * subscription uses that instance's fields and its current listener; APIProcxy hands out that
     * one instance, so the listener is the latest caller's.
     */
    @SuppressLint("CheckResult")
    private fun responseMessage() {
        // The flag is set before subscribing, so even a failed subscription is never retried.
        SharedInfo.haveRegisterAddObserver = true
        RxBus.getInstance().toObservable(String::class.java)
            .filter({ s -> TextUtils.equals("add_merchant_success", s) })
            .subscribe({ s ->
                 if (s == "add_merchant_success") {
                     status = "0"
                     returnMsg = mContext.getString(R.string.text_successful)
                     resposeListener(status, returnMsg)
                     if (SharedInfo.merchanStep == 1) {
                         BaseApplication.getInstance().clearAllActivity()
                     }
                 }
            }, {
            })
    }

    // 验证代理商账户是否存在
    @SuppressLint("CheckResult")
    private fun queryIsRegisterMer(source: String) {
        // A TreeMap keeps keys sorted, so the sign covers account and source in key order; the
        // keys added after the sign are sent but not signed.
        val map = TreeMap<String, String>()
        map["account"] = account
        map["source"] = source.trim()
        val sign = AppUtils.getAppMd5String(map, "YOUR_SIGN_KEY")
        map["sign"] = sign
            map["merchantName"] = ""// 商户名称
        map["version"] = "3.0.0"
            map["packageName"] = VersionHelper.getPackName(mContext!!)
            map["appName"] = VersionHelper.getAppName(mContext!!)
            map["platform"] = "android"// 平台
        map["subAgentAccount"] = subAgentAccount ?: ""

        try {
        // 获取url
            val url: String = DynamicUrlManager.getInstance().getMsgURL() + "agent/verifyAccount"
            // The flat map, sign included, is turned into the request bean the API call takes.
            val mTransMap = TransMapToBeanUtils.mapToBean(map, IsOpenSDKReqModel::class.java) as IsOpenSDKReqModel
            val mAddMerApi = AddMerImpl.isOpenSdk(url, mTransMap)
            mAddMerApi.subscribe(object : ProgressSubscriber<IsOpenSdkRepModel>(mContext) {
                override fun _onNext(response: IsOpenSdkRepModel) {
                    // The account passes only when both exist and useSDK are "1"; any other value,
                    // such as exist "1" with useSDK "0", reports the account-false text.
                    if (response.isOk) {
                        if (response.data!!.exist == "1" && response.data!!.useSDK == "1") {
                            // 如果配置了二代商户号,判断是否开通了sdk权限
                            if (!TextUtils.isEmpty(this@MelneriaSdkImpl.subAgentAccount) && response.data != null && response.data!!.subAgentAccountStatus != null) {
                                if (response.data!!.subAgentAccountStatus == "0") {// 二代商户未开通sdk权限
                                    status = "1"
                                    returnMsg =
                                        mContext.getString(R.string.text_account_false)
                                    resposeListener(status, returnMsg)
                                    return
                                }
                            }
                            // The account is saved only after it passes verification, just before
                            // the notice request.
                            prefe!!.writePrefs("account", account)
                            requestNoticeInfo()
                        } else {
                            status = "1"
                            returnMsg = mContext.getString(R.string.text_account_false)
                            resposeListener(status, returnMsg)
                        }
                    } else {
                        status = "1"
                        // A failed response passes on the server's own message, or an empty one
                        // when it has none.
                        returnMsg = response.returnMsg ?: ""
                        resposeListener(status, returnMsg)
                    }
                }

                // The listener is told first; only when the message equals that fixed text is
                // DynamicUrlManager told to set its message URL again.
                override fun _onError(message: String?) {
                    status =   "1"
                    resposeListener(status,  message!!)
                    if (message == "\u8bf7\u6c42\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5...") {
                        DynamicUrlManager.getInstance().setMsgURL()
                    }
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
            AppLogger.e("error", e.message)
            status = "1"
            returnMsg = e.message ?: ""
            resposeListener(status, returnMsg)
        }
    }

    /**
     * @desc 获取注意事项内容
     */
    @SuppressLint("CheckResult")
    private fun requestNoticeInfo() {
        try {
            val requestNoticeApi = AddMerImpl.requestNoticeInfo(
                DynamicUrlManager.getInstance().getMsgURL() + "bankInfo/notice"
            )
            requestNoticeApi.subscribe(object : ProgressSubscriber<NoticeInfoRepModel>(mContext!!) {
                override fun _onNext(response: NoticeInfoRepModel) {
                    // The title and content are stored only when the response is ok, but the next
                    // page opens either way.
                    if (response.isOk) {
                        prefe!!.writePrefs("requestNoticeTitle", response.data!!.title)
                        prefe!!.writePrefs("requestNoticeContent", response.data!!.content)
                    }
                    gotoNextPage()
                }

                // A failed notice request still leads on to the next page, and the same fixed
                // message triggers setMsgURL.
                override fun _onError(message: String?) {
                    gotoNextPage()
                    if (message == "\u8bf7\u6c42\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5...") {
                        DynamicUrlManager.getInstance().setMsgURL()
                    }
                }
            })
        } catch (e: Exception) {
            AppLogger.e("error", e.message)
            gotoNextPage()
        }

    }

    /**
     * @desc 前往下一页
     */
    private fun gotoNextPage() {
        try {
            val intent = Intent()
            // The extras carry the caller's values on to the merchant activity, with is_modify
            // false and an empty merchantId.
            intent.putExtra("other", other)
            intent.putExtra("is_modify", false)

            intent.putExtra("merchantId", "")

            intent.putExtra("account", account)
            intent.putExtra("bundle_agent_password", password)
            // The empty-string prefix passes the extra as a String value.
            intent.putExtra("prefes_sub_agent_account", "" + subAgentAccount)
            intent.putExtra("is_dCreate_separate", dCreditSeparate)

            if ("WST" == "XGS") {
                if (merchantCode.isEmpty()) {
                    intent.setClass(mContext, MerchantBaseActivity::class.java)
                } else {
                    intent.putExtra("prefes_merchant_code", merchantCode)
                    intent.setClass(mContext, MerchantSettleActivity::class.java)
                }
            } else {
                intent.setClass(mContext, MerchantBaseActivity::class.java)
            }
            mContext.startActivity(intent)
        } catch (e: Exception) {
            AppLogger.e("error", e.message)
        }
    }
}
