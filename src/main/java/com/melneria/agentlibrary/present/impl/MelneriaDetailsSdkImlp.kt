/*
 * Checks a merchant account against a remote verification service and then opens either a merchant
 * detail screen or a business-premises photo screen. Both public entry points copy the caller's
 * map into fields, clear two cached picture paths, stop early on an empty account, register a
 * one-time RxBus observer and send a signed request. Every outcome reaches the caller through
 * resposeListener, which builds an SdkResponseModel from these fields and SharedInfo. The fields
 * are shared by all steps, so each callback reads what an earlier step wrote.
 */
package com.melneria.agentlibrary.present.impl

import android.content.Context
import android.content.Intent
import android.text.TextUtils

import com.talmevia.android.frameworkbase.BaseApplication
import com.talmevia.android.frameworkbase.net.utils.ProgressSubscriber
import com.talmevia.android.frameworkbase.utils.AppLogger
import com.melneria.agentlibrary.R
import com.melneria.agentlibrary.activity.simple.CertificateAddPlaceActivity
import com.melneria.agentlibrary.activity.simple.MerchantDetailActivity
import com.melneria.agentlibrary.config.SharedInfo
import com.melneria.agentlibrary.entity.response.NoticeInfoRepModel
import com.melneria.agentlibrary.entity.response.QueryDetailsRepModel
import com.melneria.agentlibrary.entity.response.SdkResponseModel
import com.melneria.agentlibrary.present.listener.ModifyMerchantListener
import com.melneria.agentlibrary.present.listener.QueryDetailsSdkInterface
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
 * Per-call state lives in mutable fields rather than being passed along. Pending network callbacks
 * read these fields, so a second call on the same instance before the first finishes overwrites
 * the account, the listener and the merchant values those callbacks will use.
 */
class MelneriaDetailsSdkImlp: QueryDetailsSdkInterface {
    private var mContext: Context? = null
    private var map: Map<String, String>? = null
    private var account: String = ""
    private var other: String = ""
    private var merchantId: String = ""
    private var merchantNames: String = ""
    /**
     * Unlike the other map-backed fields, this one is not cleared when the key is missing. A code
     * from an earlier call, or one written by a server response, stays in place and is sent again.
     */
    private var merchantCode:String = ""
    private var dCreditSeparate:String = ""//是否分账
    private var subAgentAccount:String = ""//子代理
    /**
     * Created from the caller's context on each call. requestNoticeInfo later uses it with !!, so
     * it must have been set by an entry point first.
     */
    private var prefe: PreferencesUtil? = null
    /**
     * "0" means success and "1" means failure. It is overwritten right before every
     * resposeListener call, so it only holds the last reported outcome.
     */
    private var status: String = "1"
    private var returnMsg: String = ""
    private var modifyMerchantListener: ModifyMerchantListener? = null

    override fun queryDetailsDatas(context: Context?, map: Map<String, String>?, addMerchantListener: ModifyMerchantListener) {
        mContext = context
        this.map = map
        //初始化上送用的信息
        PublicMethodUtils.resetAuthInfo()

        // The listener is replaced on every call, so the latest caller receives the results.
        modifyMerchantListener = addMerchantListener

        // A null map throws NullPointerException here. After this check the compiler smart-casts
        // map as non-null, which is why the later reads need no !!.
        if (map!!["account"] != null) {
            // Trimming means a whitespace-only account becomes empty and is rejected by the check
            // further down. For example, "  A001 " is stored and sent as "A001".
            account = map["account"].toString().trim()
        } else {
            account = ""
        }

        if (map["other"] != null) {
            other = map["other"].toString().trim()
        } else {
            other = ""
        }

        if(map["merchantName"] != null && "WST".contentEquals("XGS")) {
            merchantNames = map["merchantName"].toString().trim()
        } else {
            merchantNames = ""
        }

        if(map["merchantCode"] != null) {
            merchantCode = map["merchantCode"].toString().trim()

        }

        if(map["dCreditSeparate"] != null && "WST".contentEquals("YYL")) {
            dCreditSeparate = map["dCreditSeparate"].toString().trim()
        } else {
           dCreditSeparate = ""//是否分账
        }

        if(map["subAgentAccount"] != null) {
            subAgentAccount = map["subAgentAccount"].toString().trim()
        } else {
            subAgentAccount = ""//子代理
        }

        /**
         * 缓存图片地址置空
         */
        prefe = PreferencesUtil(context)
        // Both cached place-picture paths are emptied before any check, so even a call rejected
        // for an empty account starts with no stored pictures.
        prefe?.writePrefs("prefes_place_pic_path_one", "")
        prefe?.writePrefs("prefes_place_pic_path_two", "")

        // An empty account is reported as status "1" with a localized message. The method returns
        // before any observer is registered or any request is sent.
        if (TextUtils.isEmpty(account)) {
            status = "1"
            returnMsg = mContext!!.getString(R.string.text_account_empty)
            resposeListener(status, returnMsg)
            return
        }
        // The flag lives in SharedInfo, so the observer is registered once per process and not
        // once per call. Its callbacks act on the instance that registered it.
        if (!SharedInfo.haveRegisterModifyObserver) {
            responseMessage()
        }

        // "WST" is sent as the source value and is one of the two entries covered by the request
        // signature.
        queryIsRegisterMer("WST")

    }

    /**
     * 查询商户是否经营场所照片
     * @param context
     * @param map
     * @param addMerchantListener
     */
    override fun queryHasBusinessPic(context: Context?, map: Map<String, String>?, addMerchantListener: ModifyMerchantListener) {
        mContext = context
        this.map = map
        //初始化上送用的信息
        PublicMethodUtils.resetAuthInfo()

        modifyMerchantListener = addMerchantListener

        if (map!!["account"] != null) {
            account = map["account"].toString().trim()
        } else {
            account = ""
        }

        if (map["other"] != null) {
            other = map["other"].toString().trim()
        } else {
            other = ""
        }

        if(map["merchantName"] != null && "WST".contentEquals("XGS")) {
            merchantNames = map["merchantName"].toString().trim()
        } else {
            merchantNames = ""
        }

        if(map["merchantCode"] != null) {
            merchantCode = map["merchantCode"].toString().trim()

        }

        if(map["dCreditSeparate"] != null && "WST".contentEquals("YYL")) {
            dCreditSeparate = map["dCreditSeparate"].toString().trim()
        } else {
            dCreditSeparate = ""//是否分账
        }

        if(map["subAgentAccount"] != null) {
            subAgentAccount = map["subAgentAccount"].toString().trim()
        } else {
            subAgentAccount = ""//子代理
        }

        /**
         * 缓存图片地址置空
         */
        prefe = PreferencesUtil(context)
        prefe?.writePrefs("prefes_place_pic_path_one", "")
        prefe?.writePrefs("prefes_place_pic_path_two", "")

        if (TextUtils.isEmpty(account)) {
            status = "1"
            returnMsg = mContext!!.getString(R.string.text_account_empty)
            resposeListener(status, returnMsg)
            return
        }
        // Same once-per-process guard as the modify flow, but with its own flag. Registering one
        // observer does not register the other.
        if (!SharedInfo.haveRegisterBusinesssObserver) {
            responseBusinessMessage()
        }

        // Uses the same verification endpoint as queryIsRegisterMer, but the business flow
        // interprets the reply differently.
        queryHasBusinessInfo("WST")

    }


    /**
     * return  status状态
     * status
     *
     * "0": "注册成功",
     * "1": "注册失败"
     */
    private fun resposeListener(status: String?, returnMsg: String?) {
        var list: MutableList<SdkResponseModel>? = mutableListOf()
        val responseModel = SdkResponseModel()
        // The merchant name always comes from SharedInfo. The code comes from this instance's
        // field on failure, meaning the caller's or server's value, and from
        // SharedInfo.merchantCode otherwise.
        if (!TextUtils.isEmpty(status) && status!!.contentEquals("1")) {
            responseModel.merchantName = SharedInfo.merchantName
            responseModel.merchantCode = merchantCode
        } else {
            responseModel.merchantName = SharedInfo.merchantName
            responseModel.merchantCode = SharedInfo.merchantCode
        }
        responseModel.status = status
        responseModel.other = other
        responseModel.returnMsg = returnMsg
        responseModel.account = account
        // merchantStepProgess is "1" only when SharedInfo.merchanStep equals 1, and "0" for any
        // other value.
        if(SharedInfo.merchanStep == 1) {
            responseModel.merchantStepProgess = "1"
        } else {
            responseModel.merchantStepProgess = "0"
        }

        list?.add(responseModel)
        // Without a listener the result is built and then dropped, with no other signal to the
        // caller.
        if(modifyMerchantListener != null) {
            modifyMerchantListener!!._onAccept(responseModel)
        }
    }

    private fun responseMessage(){
        // The flag is set before subscribing. A later entry call therefore sees it as true even if
        // the subscription itself fails.
        SharedInfo.haveRegisterModifyObserver =true
        RxBus.getInstance().toObservable(String::class.java)
                .filter {
                    // Only the exact string "modify_merchant_success" passes this filter. Every
                    // other String posted on the bus is ignored here.
                    TextUtils.equals("modify_merchant_success"
                            , it)
                }
                .subscribe(
                        {
                            if (it.contentEquals("modify_merchant_success")){
                                status = "0"
                                returnMsg = mContext!!.getString(R.string.text_successful)
                                resposeListener(status, returnMsg)
                                if(SharedInfo.merchanStep == 1) {
                                    // The activity-clearing step runs only after the listener has
                                    // received the success model, and only when merchanStep is 1.
                                    BaseApplication.getInstance().clearAllActivity()
                                }
                            }
                        },{

                }
                )
    }


    /**
     * 查询经营场所信息后通知
     */
    private fun responseBusinessMessage() {
        // This is the business-flow counterpart of responseMessage. It reacts only to
        // "upload_business_success".
        SharedInfo.haveRegisterBusinesssObserver =true
        RxBus.getInstance().toObservable(String::class.java)
                .filter {
                    TextUtils.equals("upload_business_success"
                            , it)
                }
                .subscribe(
                        {
                            if (it.contentEquals("upload_business_success")){
                                status = "0"
                                // The step is set to 1 before resposeListener runs, so the success
                                // model carries merchantStepProgess "1" and the clearing check
                                // just below passes.
                                SharedInfo.merchanStep = 1
                                returnMsg = mContext!!.getString(R.string.text_successful)

                                resposeListener(status, returnMsg)
                                if(SharedInfo.merchanStep == 1) {
                                    BaseApplication.getInstance().clearAllActivity()
                                }
                            }
                        },{

                }
                )
    }


    /**
     * 1.查询账号是否属于此项目
     */
    private fun queryIsRegisterMer(source: String) {
        // A TreeMap keeps its keys sorted. When getAppMd5String runs, the map holds only account
        // and source, so the signature covers those two entries and not the fields added after it.
        var map: MutableMap<String, String> = TreeMap()
        var signStr: String = "YOUR_SIGN_KEY"
        map["account"] = account.trim()
        map["source"] = source.trim()
        val appSign = AppUtils.getAppMd5String(map, signStr)
        map["sign"] = appSign
        map["merchantName"] = merchantNames.trim()
        map["version"] = "3.0.0"
        map["merchantCode"] = merchantCode.trim()
        //app接入方的信息
        var mFromPackageName = VersionHelper.getPackName(mContext)
        var mFromAppName = VersionHelper.getAppName(mContext)
        map["packageName"] = mFromPackageName
        map["appName"] = mFromAppName
        map["platform"] = "android"//填写android
        //子代理
        map["subAgentAccount"] = subAgentAccount//子代理

        try {
            //账号是否存在且能使用SDK
            AddMerImpl.queryDetails(
                    DynamicUrlManager.getInstance().msgURL + "agent/verifyAccount",
                    TransMapToBeanUtils.mapToBean(
                            map,
                            IsOpenSDKReqModel::class.java
                    ) as IsOpenSDKReqModel
            ).subscribe(object : ProgressSubscriber<QueryDetailsRepModel> (mContext) {
                // Replies are handled in this order. If isOk is false, the server message is
                // reported. If exist or useSDK is not "1", text_account_false is reported. If a
                // sub-agent was given and its status is "0", text_no_fix is reported. If
                // approveStatus is outside 2–4, text_no_fix is reported. Otherwise the flow
                // continues: for example, exist "1", useSDK "1", no sub-agent and approveStatus
                // "3" lead to requestNoticeInfo.
                override fun _onNext(queryDetailsRepModel: QueryDetailsRepModel) {
                    if (queryDetailsRepModel.isOk) {
                        val exist = queryDetailsRepModel.data.exist
                        //账号存在且能SDK使用
                        if (exist.contentEquals("1")) {
                            val useSDK =
                                queryDetailsRepModel.data.useSDK
                            if (useSDK!!.contentEquals("1")) {
                                //子代理时判断此是否存在
                                val subAgentAccountStatus = queryDetailsRepModel.data.subAgentAccountStatus
                                //判断是否存在子代理号
                                if (!TextUtils.isEmpty(subAgentAccount) && subAgentAccountStatus != null &&
                                            subAgentAccountStatus.contentEquals("0")) {
                                    // This branch applies only when the caller supplied a
                                    // sub-agent account and the server marks it with "0". A blank
                                    // sub-agent account skips the check entirely.
                                    status = "1"
                                    returnMsg = mContext!!.getString(R.string.text_no_fix)
                                    resposeListener(status, returnMsg)
                                    return
                                } else {
                                    //判断是否进件过
                                    val approveStatus =
                                        queryDetailsRepModel.data.approveStatus ?: ""
                                    // A missing approveStatus defaults to "", which falls into the
                                    // failure branch, just like "0" or "1".
                                    if (!approveStatus.contentEquals("2") && !approveStatus.contentEquals(
                                            "3"
                                        ) && !approveStatus.contentEquals(
                                            "4"
                                        )
                                    ) {
                                        //不用进件
                                        status = "1"
                                        returnMsg = mContext!!.getString(R.string.text_no_fix)
                                        resposeListener(status, returnMsg)
                                    } else {
                                        //调用成功后进件过，返回商户的信息
                                        val merchantDetail =
                                            queryDetailsRepModel.data
                                                .merchantDetail
                                        // When the reply has no merchantDetail, the id keeps its
                                        // previous value and the name and code stay as taken from
                                        // the caller's map.
                                        if (merchantDetail != null) {
                                            merchantId =
                                                merchantDetail.merchantId
                                            merchantNames =
                                                merchantDetail.merchantName
                                            merchantCode = merchantDetail.merchantCode
                                        }

                                        // No result is reported on this path. The listener hears
                                        // about success later, when the RxBus observer receives
                                        // "modify_merchant_success".
                                        requestNoticeInfo()//请求通知栏

                                        return
                                    }
                                }
                            } else {
                                //不能使用SDK
                                status="1"
                                returnMsg =mContext!!.getString(R.string.text_account_false)
                                resposeListener(status, returnMsg)
                            }
                        } else {
                            //账号不存在这个系统
                            status="1"
                            returnMsg =mContext!!.getString(R.string.text_account_false)
                            resposeListener(status, returnMsg)
                        }

                    } else {
                        //账号不存在这里系统
                        status="1"
                        returnMsg =queryDetailsRepModel.returnMsg
                        resposeListener(status, returnMsg)
                    }
                }

                // The failure is reported before the host is reset. When the message equals that
                // specific request-failure text, DynamicUrlManager.setMsgURL is called so a host
                // is fetched again.
                override fun _onError(message: String?) {
                    status = "1"
                    resposeListener(status, message!!)
                    if (message.contentEquals("请求失败，请稍后再试...")) {
                        //当链接失败的时候，重新获取host
                        DynamicUrlManager.getInstance().setMsgURL()
                    }
                }
            })
        } catch (e: Exception) {
            // This catch handles only exceptions thrown while building the request or subscribing.
            // Errors delivered asynchronously go to _onError instead.
            AppLogger.e("error", e.message)
            status = "1"
            returnMsg = e.message ?: ""
            resposeListener(status, returnMsg)
        }
    }

    /**
     * 2.经营场所信息查询查询账号是否属于此项目
     * "0": "注册成功",
     * "1": "失败",
     *
     */
    private fun queryHasBusinessInfo(source: String) {
        // The request is built exactly as in queryIsRegisterMer, with the same fields and a
        // signature over the same two entries.
        var map: MutableMap<String, String> = TreeMap()
        var signStr: String = "YOUR_SIGN_KEY"
        map["account"] = account.trim()
        map["source"] = source.trim()
        val appSign = AppUtils.getAppMd5String(map, signStr)
        map["sign"] = appSign
        map["merchantName"] = merchantNames.trim()
        map["version"] = "3.0.0"
        map["merchantCode"] = merchantCode.trim()
        //app接入方的信息
        var mFromPackageName = VersionHelper.getPackName(mContext)
        var mFromAppName = VersionHelper.getAppName(mContext)
        map["packageName"] = mFromPackageName
        map["appName"] = mFromAppName
        map["platform"] = "android"//填写android
        //子代理
        map["subAgentAccount"] = subAgentAccount//子代理

        try {
            //账号是否存在且能使用SDK
            AddMerImpl.queryDetails(
                    DynamicUrlManager.getInstance().msgURL + "agent/verifyAccount",
                    TransMapToBeanUtils.mapToBean(
                            map,
                            IsOpenSDKReqModel::class.java
                    ) as IsOpenSDKReqModel
            ).subscribe(object : ProgressSubscriber<QueryDetailsRepModel> (mContext) {
                // Null exist and useSDK values default to "", so both must be exactly "1" to
                // continue. Then approveStatus "0" is reported as text_merchantCode_false.
                // Otherwise, a photo-upload flag of "1" opens CertificateAddPlaceActivity, and any
                // other flag reports that the photos were already supplied.
                override fun _onNext(queryDetailsRepModel: QueryDetailsRepModel) {
                    if (queryDetailsRepModel.isOk) {
                        val exist = queryDetailsRepModel.data.exist ?: ""
                        val useSDK = queryDetailsRepModel.data.useSDK ?: ""

                        //账号存在且能SDK使用
                        if (exist.contentEquals("1") && useSDK.contentEquals("1")) {
                            val approveStatus =
                                queryDetailsRepModel.data.approveStatus ?: ""
                            //查询此商户号是否报备
                            if (approveStatus.contentEquals("0")) {
                                status = "1"
                                returnMsg = mContext!!.getString(R.string.text_merchantCode_false)
                                resposeListener(status, returnMsg)
                            } else { //已报备，判断是否需要上传经营场所

                                // A missing merchantDetail or missing flag becomes "". That value
                                // leads to the already-supplied failure message rather than
                                // opening the screen.
                                val shouldRequireBusinessPremisesPhotoUpload = queryDetailsRepModel.data.merchantDetail?.shouldRequireBusinessPremisesPhotoUpload ?: ""
                                val mcc = queryDetailsRepModel.data.merchantDetail?.mcc ?: ""

                                // Opening the screen reports nothing yet. The result arrives
                                // through the "upload_business_success" observer, which then
                                // reports status "0".
                                if(shouldRequireBusinessPremisesPhotoUpload == "1") {
                                    val intent = Intent()
                                    intent.setClass(this@MelneriaDetailsSdkImlp.mContext, CertificateAddPlaceActivity::class.java)
                                    intent.putExtra("fromsource", 1)
                                    intent.putExtra("agent_merchantName", merchantNames)
                                    intent.putExtra("prefes_merchant_code", merchantCode)
                                    intent.putExtra("prefes_sub_agent_mcc", mcc)
                                    // With a null context nothing is started, and the listener
                                    // receives no result for this call.
                                    mContext?.startActivity(intent)
                                } else {  //不需要上传经营场所
                                    status = "1"
                                    resposeListener(status, "你已经补录过经营场所的照片!")
                                }

                            }
                        } else {
                            //账号不存在这个系统
                            status="1"
                            // A blank server message is replaced by the localized
                            // text_account_false string, so the caller never receives an empty
                            // returnMsg on this path.
                            returnMsg = queryDetailsRepModel.returnMsg ?: ""
                            if(returnMsg.isEmpty()) {
                                returnMsg =mContext!!.getString(R.string.text_account_false)
                            }
                            resposeListener(status, returnMsg)
                        }

                    } else {
                        status="1"
                        // When isOk is false, the server's message is passed on as given. A null
                        // message becomes "", with no localized fallback, unlike the branch above.
                        returnMsg = queryDetailsRepModel.returnMsg ?: ""
                        resposeListener(status, returnMsg)
                    }
                }

                override fun _onError(message: String?) {
                    status = "1"
                    resposeListener(status, message!!)
                    if (message.contentEquals("请求失败，请稍后再试...")) {
                        //当链接失败的时候，重新获取host
                        DynamicUrlManager.getInstance().setMsgURL()
                    }
                }
            })
        } catch (e: Exception) {
            AppLogger.e("error", e.message)
            status = "1"
            returnMsg = e.message ?: ""
            resposeListener(status, returnMsg)
        }
    }

    /**
     * 获取通告栏
     */
    private fun requestNoticeInfo() {
        try {
            AddMerImpl.requestNoticeInfo(
                    DynamicUrlManager.getInstance().msgURL + "bankInfo/notice"
            ).subscribe(object: ProgressSubscriber<NoticeInfoRepModel> (mContext) {
                // gotoNextPage runs whether or not the notice reply is OK, so notice data never
                // blocks entry to the detail screen. The title and content are stored only when
                // isOk is true.
                override fun _onNext(noticeInfo: NoticeInfoRepModel) {
                    AppLogger.e("error", "noticeInfo: " + noticeInfo)
                    if (noticeInfo.isOk) {
                        prefe!!.writePrefs("requestNoticeTitle",noticeInfo.data!!.title)
                        prefe!!.writePrefs("requestNoticeContent",noticeInfo.data!!.content)
                    }
                    gotoNextPage()
                }

                // The detail screen is opened before the host reset, so a notice failure still
                // lets the flow continue.
                override fun _onError(message: String?) {
                    gotoNextPage()   //获取通知栏失败时仍进入进件页面
                    if (message!!.contentEquals("请求失败，请稍后再试...")) {
                        DynamicUrlManager.getInstance().setMsgURL()
                    }
                }
            })
        } catch (e: Exception) {
            // Synchronous failures while requesting the notice also fall through to the detail
            // screen.
            AppLogger.e("error", e.message)
            gotoNextPage()
        }
    }

    /**
     * Builds the intent from values collected earlier. The other and account values come from the
     * caller's map, while the merchant id, name and code may come from the server's
     * merchantDetail. If startActivity fails, for example because mContext is null, the exception
     * is only logged, and the listener is not called.
     */
    private fun gotoNextPage() {
        try {
            val intent = Intent()
            intent.putExtra("other", other)
            intent.putExtra("agent_merchantName", merchantNames)
            intent.putExtra("account", account)
            intent.putExtra("merchantId", merchantId)
            intent.putExtra("prefes_merchant_code", merchantCode)
            intent.putExtra("prefes_sub_agent_account", "" + subAgentAccount)
            // This extra carries the dCreditSeparate field, which the entry methods set from the
            // map or clear on each call.
            intent.putExtra("is_dCreate_separate", dCreditSeparate)//是否分账
            intent.setClass(mContext, MerchantDetailActivity::class.java)
            mContext!!.startActivity(intent)
        } catch (e: Exception) {
            AppLogger.e("error", e.message)
        }
    }
}
