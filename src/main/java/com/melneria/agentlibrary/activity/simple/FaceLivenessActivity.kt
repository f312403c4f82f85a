/*
 * Drives one merchant onboarding step: it loads the merchant's settlement name and
 * legal-representative ID number, asks the face-auth service for verification parameters, runs the
 * Tencent cloud face SDK, uploads the recorded video, then binds terminals and opens an
 * image-upload screen. Its state lives in fields filled from the launching Bundle and from the
 * detail query. getFaceId is reached only once legalRepresentIdcardNo is non-empty, which the
 * start button checks. On success the calls chain strictly: detail query, face id, SDK verify,
 * video upload, device bind. A network error carrying one fixed failure text switches the matching
 * base URL in DynamicUrlManager for later calls.
 */
package com.melneria.agentlibrary.activity.simple

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.Toast

import com.talmevia.android.frameworkbase.net.HttpEngine
import com.talmevia.android.frameworkbase.net.utils.ProgressSubscriber
import com.talmevia.android.frameworkbase.net.utils.RxSchedulersHelper
import com.talmevia.android.frameworkbase.ui.ToolBarActivity
import com.talmevia.android.frameworkbase.utils.AppLogger
import com.melneria.agentlibrary.R
import com.melneria.agentlibrary.entity.FaceInfoEntity
import com.melneria.agentlibrary.entity.FaceResultEntity
import com.melneria.agentlibrary.entity.request.BindTerminalReqModel
import com.melneria.agentlibrary.entity.request.QueryMerBaseInfoReqModel
import com.melneria.agentlibrary.entity.response.MerDetailInfoRespModel
import com.melneria.agentlibrary.entity.response.PublicBaseRepModel
import com.melneria.agentlibrary.entity.response.SaveMerchantRespModel
import com.melneria.agentlibrary.present.impl.MerchantManagerImpl
import com.melneria.agentlibrary.present.inter.AuthenticationService
import com.melneria.agentlibrary.utils.AppUtils
import com.melneria.agentlibrary.utils.DialogUtils
import com.melneria.agentlibrary.utils.ToastUtils
import com.melneria.agentlibrary.utils.TransMapToBeanUtils
import com.melneria.agentlibrary.utils.url.DynamicUrlManager
import com.tencent.cloud.huiyansdkface.facelight.api.WbCloudFaceVerifySdk
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyLoginListener
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceError
import com.tencent.cloud.huiyansdkface.facelight.process.FaceVerifyStatus

import java.io.File
import java.util.LinkedHashMap
import java.util.TreeMap

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class FaceLivenessActivity : ToolBarActivity() {
    /**
     * When true, device binding sends operate "1" instead of "0", and a successful bind finishes
     * this screen with a toast instead of opening the next upload page.
     */
    private var isModify = false
    private var account = ""
    private var merchantId = ""
    private var merchantCode = ""
    private var merchantName = ""
    private var merchantBaseGrade = ""
    private var settleAccountType = ""
    private var recordingMsg = ""
    private var creditCardFeeRate = ""
    private var debitCardFeeRate = ""
    private var debitCardTopFee = ""
    private var wechatFeeRate = ""
    private var alipayFeeRate = ""
    private var creditCardAboveThousandFee = ""
    private var creditCardBelowThousandFee = ""
    /**
     * The "1" default holds only until getBundleExtras runs, whose fallback for a missing key is
     * an empty string.
     */
    private var upIntoType = "1"
    private var deviceInfo = ""
    private var settleAccountName = ""
    /**
     * Empty until queryMerchantInfo succeeds; the start button uses this as its gate for launching
     * verification.
     */
    private var legalRepresentIdcardNo = ""
    private val language = "WBFaceVerifyLanguage_zh_cn"
    private val color = "white"
    /**
     * Overwritten with the licence from the faceIdInfo response before openCloudFaceService reads
     * it into the SDK InputData.
     */
    private var keyLicence = "YOUR_FACE_SDK_LICENCE"

    override fun initToolBar() {
        mToolbar.setCenterTitle("人脸识别")
        findViewById<Button>(R.id.btnStart).text = "开始核身"
    }

    /**
     * Keys here match those written by jumpLetterPage, so a screen it opens can read the same
     * state back; a missing key falls back to the default shown, which is "2" for
     * merchantBaseGrade.
     */
    override fun getBundleExtras(extras: Bundle) {
        merchantName = extras.getString("agent_merchantName", "")
        isModify = extras.getBoolean("is_modify", false)
        merchantId = extras.getString("merchantId", "")
        merchantCode = extras.getString("merchantCode", "")
        account = extras.getString("account", "").trim()
        merchantBaseGrade = extras.getString("agent_merchant_base_grade", "2")
        settleAccountType = extras.getString("agent_merchant_settle_accounttype", "")
        recordingMsg = extras.getString("agent_merchant_recordingMsg", "")
        creditCardFeeRate = extras.getString("agent_creditCard_FeeRate", "")
        debitCardFeeRate = extras.getString("agent_debitCard_FeeRate", "")
        debitCardTopFee = extras.getString("agent_debitCard_TopFee", "")
        wechatFeeRate = extras.getString("agent_wechat_Fee", "")
        alipayFeeRate = extras.getString("agent_aliapy_Fee", "")
        creditCardAboveThousandFee = extras.getString("agent_unionpay_above_thousand", "")
        creditCardBelowThousandFee = extras.getString("agent_unionpay_below_thousand", "")
        upIntoType = extras.getString("agent_merchant_upintotype", "")
        deviceInfo = extras.getString("agent_bind_terminal_info", "")
    }

    override fun getContentViewLayoutID(): Int {
        return R.layout.activity_face_recognition
    }

    override fun getLoadingTargetView(): View? {
        return null
    }

    /**
     * The detail query starts as soon as the screen opens. If the user taps before it has
     * answered, the button re-runs the query instead of verifying, so a later tap proceeds once
     * the ID number has arrived.
     */
    override fun initViewsAndEvents() {
        findViewById<Button>(R.id.btnStart).setOnClickListener {
            if (legalRepresentIdcardNo.isNotEmpty()) {
                getFaceId()
            } else {
                ToastUtils.showShort(this@FaceLivenessActivity, "身份证号码为空,正在获取中,请稍后再重试!")
                queryMerchantInfo()
            }
        }
        queryMerchantInfo()
    }

    /**
     * 查询商户基础信息
     */
    private fun queryMerchantInfo() {
        try {
            // A TreeMap keeps keys in sorted order, so the signature input is always account then
            // merchantId whatever the insertion order.
            val filedsMap = TreeMap<String, String>()
            filedsMap["account"] = account.trim()
            filedsMap["merchantId"] = merchantId.trim()

            val sign = AppUtils.getAppMd5String(filedsMap, "YOUR_APP_SIGN_KEY")
            // The sign is added after it is computed, so it is not part of the signed content.
            filedsMap["sign"] = sign

            //请求接口 查询商户基础信息
            MerchantManagerImpl().queryMerDetailInfo(
                DynamicUrlManager.getInstance().msgURL + "merchant/register/detail",
                TransMapToBeanUtils.mapToBean(filedsMap, QueryMerBaseInfoReqModel::class.java) as QueryMerBaseInfoReqModel
            ).subscribe(object : ProgressSubscriber<MerDetailInfoRespModel>(this@FaceLivenessActivity) {
                // Success needs non-null data with isOk set; the returned name and ID number are
                // stored for getFaceId, and a null or empty representative ID falls back to
                // legalPersonIdCard.
                override fun _onNext(merDetailInfoRespModel: MerDetailInfoRespModel) {
                    val merDetailBean = merDetailInfoRespModel.data
                    if (merDetailBean != null && merDetailBean.isOk) {
                        //商户真实姓名
                        settleAccountName = merDetailBean.settleAccountName ?: ""
                        //商户法人身份证
                        legalRepresentIdcardNo = merDetailBean.legalRepresentIdcardNo ?: ""
                        if (legalRepresentIdcardNo.isEmpty()) {
                            legalRepresentIdcardNo = merDetailBean.legalPersonIdCard
                        }
                    } else if (merDetailBean != null && !TextUtils.isEmpty(merDetailBean.bizMsg)) {
                        ToastUtils.showShort(mContext, merDetailBean.bizMsg)
                    } else {
                        ToastUtils.showShort(mContext, merDetailInfoRespModel.returnMsg)
                    }
                }

                // Only the exact failure text switches the message base URL; any other error is
                // just shown.
                override fun _onError(message: String?) {
                    ToastUtils.showLong(mContext, message)
                    if (message!!.contentEquals("请求失败，请稍后再试...")) {
                        DynamicUrlManager.getInstance().setMsgURL()
                    }
                }
            })
        } catch (e: Exception) {
            // This catches exceptions thrown while building, signing or subscribing; errors during
            // the request itself arrive in _onError instead.
            AppLogger.e("error", e.message)
        }

    }

    private fun getFaceId() {
        // LinkedHashMap keeps insertion order, so the signature covers clientId, timestamp,
        // userId, name and idNumber in that sequence; recordingMsg and source are added after
        // signing and are not covered by it.
        val params: MutableMap<String, String> = LinkedHashMap()
        params["clientId"] = "agent_sdk"
        // The millisecond timestamp makes each signed request differ even when all other fields
        // repeat.
        params["timestamp"] = System.currentTimeMillis().toString()
        params["userId"] = merchantCode
        //姓名
        params["name"] = settleAccountName
        //身份证号
        params["idNumber"] = legalRepresentIdcardNo
        val sign = AppUtils.getNewSignature(params, "YOUR_FACE_AUTH_KEY")
        params["signature"] = sign

        //客户编号 录屏编号
        params["recordingMsg"] = recordingMsg
        // The app's own package name is sent as the request source.
        params["source"] = packageName
        HttpEngine.getInstance().createServices(AuthenticationService::class.java)
            .getFaceIdInfo(DynamicUrlManager.getInstance().faceAuthURL + "identityAuth/tencentcloud/faceIdInfo", params)
            .compose(bindToLifecycle())
            .compose(RxSchedulersHelper.io_main())
            .subscribe(object : ProgressSubscriber<FaceInfoEntity>(this@FaceLivenessActivity) {

                override fun _onNext(responseModel: FaceInfoEntity) {
                    val dealResult = responseModel.dealResult
                    // Code "0000" launches the SDK with the returned data, "1009" shows the
                    // message and opens the commitment-letter page, and any other code, including
                    // a null dealResult, only shows retMsg.
                    when (dealResult?.retCode) {
                        "0000" -> {
                            val body = responseModel.data
                            // With a "0000" code but no data body, nothing further happens and the
                            // user stays on this screen.
                            if (body != null) {
                                // Set before the SDK call because openCloudFaceService reads the
                                // keyLicence field rather than taking the licence as a parameter.
                                keyLicence = body.licence ?: ""
                                openCloudFaceService(this@FaceLivenessActivity, body.appId ?: "", body.faceId
                                        ?: "", body.orderNo ?: "", body.nonce ?: "", merchantCode, body.sign ?: "")
                            }
                        }
                        "1009" -> {
                            ToastUtils.showShort(this@FaceLivenessActivity, dealResult.retMsg)
                            jumpLetterPage()
                        }
                        else -> {
                            ToastUtils.showShort(this@FaceLivenessActivity, dealResult?.retMsg)
                        }
                    }
                }

                override fun _onError(message: String?) {
                    ToastUtils.showLong(this@FaceLivenessActivity, message)
                    if (message!!.contentEquals("请求失败，请稍后再试...")) {
                        DynamicUrlManager.getInstance().setFaceAuthURL()
                    }
                }
            })
    }


    /**
     * 初始化并启动刷脸SDK
     */
    fun openCloudFaceService(mActivity: Activity, appId: String, faceId: String, orderNo: String, nonce: String, userId: String, sign: String?) {
        val param = Bundle()
        // Uses GRADE mode with a fixed version string and passes merchantCode as the user id;
        // keyLicence must already hold the value from the faceIdInfo response.
        val inputData = WbCloudFaceVerifySdk.InputData(faceId, orderNo, appId, "1.0.0", nonce, userId, sign, FaceVerifyStatus.Mode.GRADE, keyLicence)
        param.putSerializable("inputData", inputData)
        // 界面语言
        param.putString("WBFaceVerifyLanguage", language)
        // 是否将刷脸的结果页提示展示给用户
        param.putBoolean("showSuccessPage", false)
        // 是否将刷脸的结果页提示展示给用户
        param.putBoolean("showFailPage", false)
        // 刷脸的界面主题色
        param.putString("colorMode", color)
        // 上传录制的视频
        param.putBoolean("videoUpload", true)
        // 录制意愿视频
        param.putBoolean("recordWillVideo", true)
        // Video checks are off, while video upload and will-video recording above are on.
        param.putBoolean("videoCheck", false)
        param.putBoolean("checkWillVideo", false)
        //是否播放语音
        param.putBoolean("playVoice", true)
        // 进度页自定义提示语
        param.putString("customerTipsInLive", "身份核验")
        // 录屏和上传页面的自定义文案
        param.putString("customerTipsInUpload", "身份核验")
        // 背景自定义提示文字
        param.putString("customerLongTip", "本demo提供的appId仅用于体验，实际生产请使用控制台给您分配的appId！")
        // 比对类型
        param.putString("compareType", "idCard")
        //控制SDK接口日志打印
        param.putBoolean("isEnableLog", false)

        try {
            // The SDK must log in first; verification starts only inside onLoginSuccess, and each
            // outcome ends with an order report through uploadFailFaceResult.
            WbCloudFaceVerifySdk.getInstance().initWillSdk(mActivity, param, object : WbCloudFaceVerifyLoginListener {
                override fun onLoginSuccess() {
                    WbCloudFaceVerifySdk.getInstance().startWbFaceVerifySdk(mActivity) { result ->
                        if (result != null) {
                            // Only a successful result yields a video path, which goes to
                            // uploadFaceResult and on from there to device binding.
                            if (result.isSuccess) {
                                val path = result.willResult.videoPath
                                Toast.makeText(mActivity, "刷脸成功", Toast.LENGTH_SHORT).show()
                                uploadFailFaceResult(orderNo)
                                uploadFaceResult(path)
                            } else {
                                val error = result.error
                                if (error != null) {
                                    // A failed result shows the SDK error description when one is
                                    // present, else a fixed message.
                                    Toast.makeText(mActivity, "刷脸失败!" + error.desc, Toast.LENGTH_LONG).show()
                                } else {
                                    Toast.makeText(mActivity, "刷脸失败!,sdk返回error为空！", Toast.LENGTH_LONG).show()
                                }
                            }
                            uploadFailFaceResult(orderNo)
                        } else {
                            Toast.makeText(mActivity, "刷脸失败!,sdk返回结果为空！", Toast.LENGTH_LONG).show()
                            //因刷脸结果为空  需要调用认证失败上报接口
                            uploadFailFaceResult(orderNo)
                        }
                        // Released after every result, success or failure, so the next tap on the
                        // start button initialises the SDK afresh.
                        WbCloudFaceVerifySdk.getInstance().release()
                    }
                }

                // Login failure reports the order and tells apart a parameter error (domain
                // WBFaceErrorDomainParams) from any other login error in the toast.
                override fun onLoginFailed(error: WbFaceError) {
                    // 登录刷脸sdk失败,上报结果并提示
                    uploadFailFaceResult(orderNo)
                    if (error.domain == "WBFaceErrorDomainParams") {
                        Toast.makeText(mActivity, "传入参数有误！" + error.desc, Toast.LENGTH_SHORT).show()
                    } else {
                        Toast.makeText(mActivity, "登录刷脸sdk失败！" + error.desc, Toast.LENGTH_SHORT).show()
                    }

                }
            })
        } catch (ignored: Exception) {

        }

    }

    /**
     * (人脸视频上传)
     */
    private fun uploadFaceResult(videoPath: String) {
        // This sorted map exists only to compute the sign over account, imageType, lastImage and
        // merchantName; the request passes the values as separate arguments, along with merchantId
        // and a version string that are not signed.
        val filedsMap = TreeMap<String, String>()
        filedsMap["account"] = account.trim()
        filedsMap["merchantName"] = merchantName.trim()
        filedsMap["lastImage"] = "1"
        filedsMap["imageType"] = "58"
        val sign = AppUtils.getAppMd5String(filedsMap, "YOUR_APP_SIGN_KEY")
        val imageInfoFile = File(videoPath)
        // The video file at the SDK's path is sent as the multipart part named "image", with its
        // own file name.
        val filePart = MultipartBody.Part.createFormData("image", imageInfoFile.name, RequestBody.create(MediaType.parse("multipart/form-data"), imageInfoFile))
        HttpEngine.getInstance().createServices(AuthenticationService::class.java)
            .uploadFaceVideo(DynamicUrlManager.getInstance().msgURL + "realMerchant/saveVideo", account, merchantName, "1", "58", sign, merchantId, "3.0.0", filePart)
            .compose(bindToLifecycle())
            .compose(RxSchedulersHelper.io_main())
            .subscribe(object : ProgressSubscriber<SaveMerchantRespModel>(this@FaceLivenessActivity) {
                override fun _onNext(responseModel: SaveMerchantRespModel) {
                    val base = responseModel.data
                    // Business code "00" moves on to terminal binding; anything else opens a retry
                    // dialog for the same path, with the business message or else returnMsg as the
                    // reason.
                    if (base?.bizCode == "00") {
                        requestBindDevice()
                    } else {
                        showUploadDialog(videoPath, base?.bizMsg ?: responseModel.returnMsg)
                    }
                }

                // Network errors here only show a toast, with no retry dialog; the fixed failure
                // text also switches the message base URL.
                override fun _onError(message: String?) {
                    ToastUtils.showShort(this@FaceLivenessActivity, message)
                    if (message!!.contentEquals("请求失败，请稍后再试...")) {
                        DynamicUrlManager.getInstance().setMsgURL()
                    }
                }
            })
    }

    /**
     * 录频视频上传失败再次上传
     */
    private fun showUploadDialog(videoPath: String, errorMsg: String) {
        // A non-empty reason is appended after a comma, so "timeout" yields the prefix followed by
        // ",timeout"; an empty reason adds nothing.
        val msg = if (errorMsg.isNotEmpty()) ",$errorMsg" else ""
        DialogUtils.getDialogInstance().noTitleDialogToShow(this, "人脸视频上传失败$msg", getString(R.string.text_cancel), getString(R.string.text_again_upload), true
        ) { dialogInterface, which ->
            if (which == 1) {
                dialogInterface.dismiss()
            } else {
                dialogInterface.dismiss()
                uploadFaceResult(videoPath)
            }
        }
    }

    /**
     * 刷脸结果上报接口
     */
    fun uploadFailFaceResult(orderNo: String) {
        // Signs clientId, timestamp and orderNo in insertion order; idNumber is added after
        // signing and is not covered by it.
        val filedsMap: MutableMap<String, String> = LinkedHashMap()
        filedsMap["clientId"] = "agent_sdk"
        filedsMap["timestamp"] = System.currentTimeMillis().toString()
        filedsMap["orderNo"] = orderNo
        //生成数字签名
        val sign = AppUtils.getNewSignature(filedsMap, "YOUR_FACE_AUTH_KEY")
        filedsMap["signature"] = sign
        //商户身份证号
        filedsMap["idNumber"] = legalRepresentIdcardNo

        // The subscriber is built with a second argument of false, and neither callback changes
        // state, so this report never alters the screen flow.
        HttpEngine.getInstance().createServices(AuthenticationService::class.java)
            .getFaceResult(DynamicUrlManager.getInstance().faceAuthURL + "identityAuth/tencentcloud/faceIdResult/v2", filedsMap)
            .compose(bindToLifecycle())
            .compose(RxSchedulersHelper.io_main())
            .subscribe(object : ProgressSubscriber<FaceResultEntity>(this, false) {
                override fun _onNext(responseModel: FaceResultEntity) {

                }

                override fun _onError(message: String?) {

                }
            })
    }

    /**
     * 设备信息绑定
     */
    private fun requestBindDevice() {
        // The sign covers only merchantCode, operate and machines, taken in sorted key order;
        // upIntoType and all fee fields are added after signing.
        val filedsMap = TreeMap<String, String>()
        //商户代码
        filedsMap["merchantCode"] = merchantCode
        //0绑定，1解绑
        filedsMap["operate"] = "0"
        // A modify launch switches operate to "1", the value the existing comment marks as unbind.
        if (isModify) {
            filedsMap["operate"] = "1"
        }
        //设备SN号串起来
        filedsMap["machines"] = deviceInfo.trim()

        val sign = AppUtils.getAppMd5String(filedsMap, "YOUR_APP_SIGN_KEY")
        filedsMap["sign"] = sign
        //进件类型
        filedsMap["upIntoType"] = upIntoType

        //费率上送相关字段
        if ("WST".contentEquals("JSH")) {
            filedsMap["creditCardFeeRate"] = ""
            filedsMap["debitCardFeeRate"] = ""
            filedsMap["debitCardTopFee"] = ""
            //费率代理商配置费率
            filedsMap["wechatT1FeeRate"] = ""
            filedsMap["alipayT1FeeRate"] = ""
            filedsMap["unionpayCreditCardAbove1000FeeRate"] = ""
            filedsMap["unionpayDebitCardAbove1000FeeRate"] = ""
            filedsMap["unionpayCreditCardBelow1000FeeRate"] = ""
            filedsMap["unionpayDebitCardBelow1000FeeRate"] = ""
        } else {
            //进件类型为2时不上送刷卡费率
            if (upIntoType == "2") {
                // When upIntoType is "2" the three card fee fields are sent empty; the wallet and
                // unionpay fields below are sent in either case.
                filedsMap["creditCardFeeRate"] = ""
                filedsMap["debitCardFeeRate"] = ""
                filedsMap["debitCardTopFee"] = ""
            } else {
                filedsMap["creditCardFeeRate"] = creditCardFeeRate
                filedsMap["debitCardFeeRate"] = debitCardFeeRate
                filedsMap["debitCardTopFee"] = debitCardTopFee
            }
            //费率代理商配置费率
            filedsMap["wechatT1FeeRate"] = wechatFeeRate
            filedsMap["alipayT1FeeRate"] = alipayFeeRate
            filedsMap["unionpayCreditCardAbove1000FeeRate"] = creditCardAboveThousandFee
            // The debit above-1000 and below-1000 fields take the same values as the credit fields
            // on the line before them.
            filedsMap["unionpayDebitCardAbove1000FeeRate"] = creditCardAboveThousandFee
            filedsMap["unionpayCreditCardBelow1000FeeRate"] = creditCardBelowThousandFee
            filedsMap["unionpayDebitCardBelow1000FeeRate"] = creditCardBelowThousandFee
        }

        //请求设备绑定
        MerchantManagerImpl().bindTerminalInfo(DynamicUrlManager.getInstance().msgURL + "merchant/register/bindMachines", TransMapToBeanUtils.mapToBean(filedsMap, BindTerminalReqModel::class.java) as BindTerminalReqModel)
            .compose(bindToLifecycle())
            .subscribe(object : ProgressSubscriber<PublicBaseRepModel>(this@FaceLivenessActivity) {
                // Null data shows returnMsg; data that is not ok shows bizMsg; an ok result either
                // ends a modify flow or opens the next upload screen for a new merchant.
                override fun _onNext(requestResult: PublicBaseRepModel) {
                    val base = requestResult.data
                    if (base != null) {
                        if (!base.isOk) {
                            ToastUtils.showShort(mContext, base.bizMsg)
                        } else {
                            if (isModify) {
                                ToastUtils.showShort(mContext, base.bizMsg)
                                finish()
                            } else {
                                // Only identity and grade fields go on; fee, terminal and
                                // merchantCode values are not forwarded to the upload screens.
                                val bundle = Bundle()
                                bundle.putBoolean("is_modify", false)
                                bundle.putString("merchantId", merchantId)
                                bundle.putString("agent_merchantName", merchantName)
                                bundle.putString("account", account)
                                bundle.putString("agent_merchant_settle_accounttype", settleAccountType)
                                bundle.putString("agent_merchant_base_grade", merchantBaseGrade)

                                // Base grade "2", also the default when the extra is missing,
                                // selects the all-images upload screen; any other grade opens
                                // ImageUploadActivity.
                                if (merchantBaseGrade == "2")
                                    openActivity(AllImageUploadActivity::class.java, bundle, true)
                                else
                                    openActivity(ImageUploadActivity::class.java, bundle, true)
                            }
                        }
                    } else {
                        ToastUtils.showShort(mContext, requestResult.returnMsg)
                    }
                }

                override fun _onError(message: String?) {
                    ToastUtils.showShort(mContext, message)
                    // Same URL switch as the other message-server calls: only the exact failure
                    // text triggers setMsgURL.
                    if (message!!.contentEquals("请求失败，请稍后再试..."))
                        DynamicUrlManager.getInstance().setMsgURL()
                }
            })
    }


    /**
     *   跳转承诺函上传页面
     */
    fun jumpLetterPage() {
        // Forwards every extra this screen reads except recordingMsg, under the same keys, so the
        // commitment-letter page receives the full merchant, fee and terminal state.
        val bundle = Bundle()
        bundle.putBoolean("is_modify", isModify)
        bundle.putString("merchantId", merchantId)
        bundle.putString("agent_merchantName", merchantName)
        bundle.putString("merchantCode", merchantCode)
        bundle.putString("account", account)
        bundle.putString("agent_merchant_base_grade", merchantBaseGrade)
        bundle.putString("agent_merchant_settle_accounttype", settleAccountType)

        bundle.putString("agent_creditCard_FeeRate", creditCardFeeRate)
        bundle.putString("agent_debitCard_FeeRate", debitCardFeeRate)
        bundle.putString("agent_debitCard_TopFee", debitCardTopFee)
        bundle.putString("agent_wechat_Fee", wechatFeeRate)
        bundle.putString("agent_aliapy_Fee", alipayFeeRate)
        bundle.putString("agent_unionpay_above_thousand", creditCardAboveThousandFee)
        bundle.putString("agent_unionpay_below_thousand", creditCardBelowThousandFee)
        bundle.putString("agent_merchant_upintotype", upIntoType)
        bundle.putString("agent_bind_terminal_info", deviceInfo)
        openActivity(CommitmentLetterUploadActivity::class.java, bundle, true)
    }
}
