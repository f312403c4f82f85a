/*
 * Shows a merchant's terminal freeze notices and sends an SMS code to the bank-reserved phone
 * number. Once the server confirms that code, it either binds the merchant's terminals itself or
 * passes all merchant and fee data on to FaceLivenessActivity. getBundleExtras fills the fields
 * and parses the freeze list from JSON. initViewsAndEvents then shows that list and builds the
 * semicolon-joined freeze text and amounts that go with every verification request. Both buttons
 * call requestVeriftyPhoneCode, whose success branch either runs the 60-second resend countdown or
 * moves forward; requestBindDevice then opens an image upload screen or closes the page.
 */
package com.melneria.agentlibrary.activity.simple

import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.talmevia.android.frameworkbase.net.utils.ProgressSubscriber
import com.talmevia.android.frameworkbase.ui.ToolBarActivity
import com.talmevia.android.frameworkbase.utils.BtnPreClickHelper
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.orhanobut.logger.Logger
import com.melneria.agentlibrary.R
import com.melneria.agentlibrary.adapter.OpenFrozenServiceAdapter
import com.melneria.agentlibrary.entity.request.BindTerminalReqModel
import com.melneria.agentlibrary.entity.request.PhoneCodeReqModel
import com.melneria.agentlibrary.entity.response.PublicBaseRepModel
import com.melneria.agentlibrary.entity.response.TerminalFrozen
import com.melneria.agentlibrary.present.impl.MerchantManagerImpl
import com.melneria.agentlibrary.utils.AppUtils
import com.melneria.agentlibrary.utils.HideSensitiveUtils
import com.melneria.agentlibrary.utils.ToastUtils
import com.melneria.agentlibrary.utils.TransMapToBeanUtils
import com.melneria.agentlibrary.utils.url.DynamicUrlManager
import kotlinx.android.synthetic.main.activity_open_service_notice.*

class OpenServiceNoticeActivity : ToolBarActivity() {


    // Created on the first successful code send and reused after that, so later sends restart the
    // same 60-second countdown; onDestroy cancels it.
    var countDownTimer: CountDownTimer? = null
    // Holds each frozen entry's amount followed by ";", built in initViewsAndEvents and sent as
    // frozenMoney with every verification request.
    private var frozenMoney: StringBuilder? = null
    // Holds each entry's message with its placeholders filled in, each followed by ";", sent as
    // frozenMessage.
    private var frozenMsgContent: StringBuilder? = null

    // Set only after the server accepts a send-code request; checkNull refuses to verify a code
    // until it is true.
    var isGetPhoneCode = false
    // Chooses operate "1" instead of "0" in requestBindDevice, and after a successful bind it
    // closes the page instead of opening an upload screen.
    var isModify = false
    private var openFrozenServiceAdapter: OpenFrozenServiceAdapter? = null
    // Parsed from frozenMsg in getBundleExtras; Gson gives null for an empty string, and the !!
    // uses in initViewsAndEvents then throw into its catch block.
    private var terminalFrozenList: List<TerminalFrozen>? = null
    var merchantId = ""
    var merchantCode = ""
    var merchantName = ""
    var deviceInfo = ""
    var creditCardFeeRate = ""
    var debitCardFeeRate = ""
    var debitCardTopFee = ""
    var wechatFeeRate = ""
    var alipayFeeRate = ""
    var creditCardAboveThousandFee = ""
    var creditCardBelowThousandFee = ""
    //冻结通知的手机号码
    private var bankReversePhoneNumber = ""
    //冻结通知信息
    private var frozenMsg = ""
    //获取到的验证码
    private var phoneCodeNumber = ""

    var account = ""

    var merchantGrade = ""
    //0-T+0 1-T+1
    var settleAccountType = ""
    //商户升通道的类型（0：刷新，1：加粉，2：不走分润）
    var upIntoType = ""
    //默认备案
    var recordingMsg = ""
    //是否为子移登录进的代理商
    var isZyAgent = ""

    // Copies every extra into the fields with "" as the default, except isZyAgent, which defaults
    // to "TRUE". Any value other than the exact "FALSE" therefore sends a verified user to face
    // liveness rather than straight to binding.
    override fun getBundleExtras(extras: Bundle) {
        account = extras.getString("account", "").trim()
        isModify = extras.getBoolean("is_modify", false)
        merchantId = extras.getString("merchantId", "")
        merchantName = extras.getString("agent_merchantName", "")
        merchantCode = extras.getString("prefes_merchant_code", "")
        deviceInfo = extras.getString("agent_bind_terminal_info", "")
        //贷记卡
        creditCardFeeRate = extras.getString("agent_creditCard_FeeRate", "")
        //借记卡
        debitCardFeeRate = extras.getString("agent_debitCard_FeeRate", "")
        //借记卡封顶率
        debitCardTopFee = extras.getString("agent_debitCard_TopFee", "")
        //微信费率
        wechatFeeRate = extras.getString("agent_wechat_Fee", "")
        //支付宝费率
        alipayFeeRate = extras.getString("agent_aliapy_Fee", "")
        //银联二维码大于1000的费率
        creditCardAboveThousandFee = extras.getString("agent_unionpay_above_thousand", "")
        //银联二维码小于1000的费率
        creditCardBelowThousandFee = extras.getString("agent_unionpay_below_thousand", "")
        //冻结通知的银行预留手机号码
        bankReversePhoneNumber = extras.getString("agent_bank_reverse_phonenumber", "")
        //冻结信息
        frozenMsg = extras.getString("agent_terminal_frozen_msg", "")
        //商户等级
        merchantGrade = extras.getString("agent_merchant_base_grade", "")
        //商户结算周期
        settleAccountType = extras.getString("agent_merchant_settle_accounttype", "")
        //商户升通道类型
        upIntoType = extras.getString("agent_merchant_upintotype", "")
        //备案信息
        recordingMsg = extras.getString("agent_merchant_recordingMsg", "")
        //是否为子移登录进来的代理商
        isZyAgent = extras.getString("agent_merchant_isZyAgent", "TRUE")
        //解析json
        val gson = Gson()
        // The anonymous TypeToken keeps the generic List<TerminalFrozen> type, so Gson builds
        // TerminalFrozen objects and not untyped maps.
        terminalFrozenList = gson.fromJson(frozenMsg, object : TypeToken<List<TerminalFrozen>>() {}.type)

    }

    override fun getContentViewLayoutID(): Int {
        return R.layout.activity_open_service_notice
    }

    // Returns null, so there is no view to show loading states on.
    override fun getLoadingTargetView(): View? {
        return null
    }

    override fun initToolBar() {
        mToolbar.setCenterTitle(R.string.title_open_service_notice)
    }

    override fun initViewsAndEvents() {
        //软键盘弹出时平移页面，也可在 AndroidManifest.xml 的 activity 中添加  android:windowSoftInputMode="adjustPan"
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        // Any exception in this block, such as a null freeze list or entry message, is only
        // logged. The click listeners below are still set, but the builders may stay empty or
        // null.
        try {
            //显示通知的手机号
            tv_phone.text = HideSensitiveUtils.getHidenSensitiveMobile(bankReversePhoneNumber)

            rv_openServiceNotice.layoutManager = LinearLayoutManager(mContext)
            openFrozenServiceAdapter = OpenFrozenServiceAdapter()
            rv_openServiceNotice.adapter = openFrozenServiceAdapter
            // The adapter gets the same list that the loop below turns into request text.
            openFrozenServiceAdapter!!.appendToList(terminalFrozenList)

            //组装给后台的冻结金额
            frozenMoney = StringBuilder()
            frozenMsgContent = StringBuilder()

            // Example: two entries with frozenMoney "100" and "50" give frozenMoney "100;50;".
            for (i in 0..terminalFrozenList!!.size - 1) {
                frozenMoney!!.append(terminalFrozenList!![i].frozenMoney + ";")
                // The message is lowercased before the replacements, so "MachineId" and
                // "FrozenMoney" in any case are matched. The substituted values keep their own
                // case, but the rest of the message comes out lowercase. Example: "Machine
                // MachineId freezes FrozenMoney" with machineId "A1" and amount "100" becomes
                // "machine A1 freezes 100;".
                frozenMsgContent!!.append(terminalFrozenList!![i].msg!!.toLowerCase().replace("machineid", terminalFrozenList!![i].machineId).replace("frozenmoney", terminalFrozenList!![i].frozenMoney) + ";")
            }
        } catch (e: Exception) {
            Logger.e(e.message)
        }

        //获取验证码
        tv_get_phone.setOnClickListener {
            // isFastClick guards against repeated taps sending several code requests at once.
            if (BtnPreClickHelper.isFastClick()) {
                //验证银行预留手机号
                requestVeriftyPhoneCode(true, bankReversePhoneNumber, "")
            }
        }
        //下一步
        btn_next.setOnClickListener {
            if (BtnPreClickHelper.isFastClick()) {
                // Verification runs only after checkNull has stored the trimmed code in
                // phoneCodeNumber.
                if (checkNull()) {
                    //验证验证码
                    requestVeriftyPhoneCode(false, bankReversePhoneNumber, phoneCodeNumber)

                }
            }

        }
    }

    // Reads and trims the entered code. If it is empty, the method shows a toast, focuses the
    // field and opens the keyboard. It also fails when no code has been sent successfully yet, so
    // a typed code cannot be verified before the send step. Returns true only when both checks
    // pass.
    private fun checkNull(): Boolean {
        phoneCodeNumber = et_phone_code.text.toString().trim()
        if (TextUtils.isEmpty(phoneCodeNumber)) {
            ToastUtils.showShort(mContext, getString(R.string.tv_open_service_phone_code_hint))
            et_phone_code.requestFocus()
            showKeyboard(et_phone_code)
            return false
        }
        if (!isGetPhoneCode) {
            ToastUtils.showShort(mContext, getString(R.string.tv_open_service_get_phone_code))
            return false
        }
        return true
    }


    // Back finishes this page directly and reports the key as handled; all other keys go to the
    // superclass.
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        var result = true
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish()
        } else {
            result = super.onKeyDown(keyCode, event)
        }
        return result
    }

    // Cancelling first stops pending ticks from updating tv_get_phone after the activity is gone.
    override fun onDestroy() {
        countDownTimer?.cancel()
        super.onDestroy()
    }

    // Builds a 60-second timer that ticks once a second. While it runs, the resend button is
    // disabled and shows the seconds left.
    fun startCountDownTime() {

        //开始倒计时
        countDownTimer = object : CountDownTimer(60 * 1000, 1000) {
            //倒计时的回调,每隔多少时间，会执行一次的方法
            override fun onTick(millisUntilFinished: Long) {
                // Integer division floors the remaining time. For example, 59,999 ms shows "59"
                // followed by the suffix string.
                tv_get_phone.text = (millisUntilFinished / 1000).toString() + getString(R.string.tv_get_code_after_text)
                tv_get_phone.isEnabled = false
            }

            //时间结束的回调
            override fun onFinish() {
                tv_get_phone.text = resources.getString(R.string.tv_get_phone_code_text)
                // Turns resend back on only after the full minute has passed.
                tv_get_phone.isEnabled = true
            }

        }
        countDownTimer!!.start()
    }

    //验证手机号码
    private fun requestVeriftyPhoneCode(isGetCode: Boolean, phoneNumber: String, phoneCodeNumber: String) {
        // A SortedMap keeps its keys in alphabetical order for the signing helper and for the bean
        // conversion below.
        val map = hashMapOf<String, String>().toSortedMap()
        //requestType':'#####0-发送验证码 1-验证验证码
        if (isGetCode) {
            map.put("requestType", "0")
        } else {
            map.put("requestType", "1")
        }
        map.put("phoneNum", phoneNumber)

        // The signature is computed before code, merchantId and the freeze fields are added. So it
        // covers only requestType and phoneNum, and moving these lines would change what is
        // signed.
        val key = AppUtils.getAppMd5String(map, "YOUR_SIGN_KEY")
        map.put("sign", key)
        //验证码
        map.put("code", phoneCodeNumber)
        //传入商户ID
        map.put("merchantId", merchantId)
        //传入冻结内容
        map.put("frozenMessage", frozenMsgContent.toString())
        //传入冻结金额
        map.put("frozenMoney", frozenMoney.toString())


        val mMerchantManagerImpl = MerchantManagerImpl()
        // The map's keys must match PhoneCodeReqModel's fields for mapToBean to fill them.
        // bindToLifecycle ties the request to this activity's lifecycle.
        mMerchantManagerImpl.phoneCodeVerify(DynamicUrlManager.getInstance().msgURL + "merchant/register/verificationCode", TransMapToBeanUtils.mapToBean(map, PhoneCodeReqModel::class.java) as PhoneCodeReqModel)
                .compose(this.bindToLifecycle<PublicBaseRepModel>())
                .subscribe(object : ProgressSubscriber<PublicBaseRepModel>(this) {
                    override fun _onNext(publicBaseRepModel: PublicBaseRepModel) {
                        var isSuccess = false
                        // Success needs both a non-null data object and isOk; every other outcome
                        // falls through to the toast at the end.
                        if (publicBaseRepModel.data != null) {
                            if (publicBaseRepModel.data.isOk) {
                                isSuccess = true
                                //获取验证码
                                if (isGetCode) {
                                    isGetPhoneCode = true

                                    // The timer is built once and then restarted, so a second
                                    // successful send resets the countdown to 60 seconds.
                                    if (countDownTimer != null) {
                                        countDownTimer!!.start()
                                    } else {
                                        startCountDownTime()
                                    }

                                } else {
                                    //验证验证码
                                    if (isZyAgent == "FALSE") {
                                        requestBindDevice()
                                    } else {
                                        val bundle = Bundle()
                                        bundle.putBoolean("is_modify", isModify)
                                        bundle.putString("merchantId", merchantId)
                                        bundle.putString("merchantCode", merchantCode)
                                        bundle.putString("agent_merchantName", merchantName)
                                        bundle.putString("account", account)
                                        bundle.putString("agent_merchant_base_grade", merchantGrade)
                                        bundle.putString("agent_merchant_settle_accounttype", settleAccountType)
                                        bundle.putString("agent_merchant_recordingMsg", recordingMsg)
                                        //贷记卡
                                        bundle.putString("agent_creditCard_FeeRate", creditCardFeeRate)
                                        //借记卡
                                        bundle.putString("agent_debitCard_FeeRate", debitCardFeeRate)
                                        //借记卡封顶率
                                        bundle.putString("agent_debitCard_TopFee", debitCardTopFee)
                                        //微信费率
                                        bundle.putString("agent_wechat_Fee", wechatFeeRate)
                                        //支付宝费率
                                        bundle.putString("agent_aliapy_Fee", alipayFeeRate)
                                        //银联二维码大于1000的费率
                                        bundle.putString("agent_unionpay_above_thousand", creditCardAboveThousandFee)
                                        //银联二维码小于1000的费率
                                        bundle.putString("agent_unionpay_below_thousand", creditCardBelowThousandFee)
                                        //传入终端信息
                                        bundle.putString("agent_bind_terminal_info", deviceInfo)
                                        //传入商户进件类型
                                        bundle.putString("agent_merchant_upintotype", upIntoType)
                                        // The bundle reuses the extra keys this page reads.
                                        // merchantCode is the one exception: it is put under
                                        // "merchantCode", while this page read it from
                                        // "prefes_merchant_code".
                                        openActivity(FaceLivenessActivity::class.java, bundle, true)
                                    }
                                }
                            }
                        }
                        if (!isSuccess) {
                            if (publicBaseRepModel.data != null) {
                                // A business rejection shows bizMsg; a missing data object shows
                                // the top-level returnMsg.
                                ToastUtils.showShort(mContext, publicBaseRepModel.data.bizMsg)
                            } else {
                                ToastUtils.showShort(mContext, publicBaseRepModel.returnMsg)
                            }
                        }
                    }

                    override fun _onError(message: String) {
                        ToastUtils.showShort(mContext, message)
                        // When the error text is exactly this request-failed message, setMsgURL is
                        // called on the URL manager so later requests use whatever address it then
                        // provides.
                        if (message.contentEquals("请求失败，请稍后再试...")) {
                            DynamicUrlManager.getInstance().setMsgURL()
                        }
                    }


                })
    }


    //商户绑定终端
    fun requestBindDevice() {
        // Builds the sorted, signed request that binds deviceInfo's machines to merchantCode.
        // Signing again happens before the fee fields are added, so only merchantCode, operate and
        // machines are covered.
        val map = hashMapOf<String, String>().toSortedMap()
        // merchantCode':'#####商户号
        //operate': '#####0-新签约 1-变更（默认为0）
        // machines':'#####机器信息 详见示例
        map.put("merchantCode", merchantCode)
        if (isModify) {
            map.put("operate", "1")
        } else {
            map.put("operate", "0")
        }

        // deviceInfo is sent exactly as it arrived in the extras.
        map.put("machines", deviceInfo)

        val key = AppUtils.getAppMd5String(map, "YOUR_SIGN_KEY")

        map.put("sign", key)

        //商户升通道的类型（0：刷新，1：加粉，2：不走分润）
        map.put("upIntoType", upIntoType)

        //debitCardFeeRate': '#####0.0085  //#####借记卡、微信T1、支付宝T1、银联扫码T1、都为必填项
        //debitCardTopFee': '#####20//#####借记卡封顶比率 为必填项
        if ("WST".contentEquals("JSH")) {
            map.put("creditCardFeeRate", "")
            map.put("debitCardFeeRate", "")
            map.put("debitCardTopFee", "")
            map.put("wechatT1FeeRate", "")
            map.put("alipayT1FeeRate", "")

            map.put("unionpayCreditCardAbove1000FeeRate", "")
            map.put("unionpayDebitCardAbove1000FeeRate", "")
            map.put("unionpayCreditCardBelow1000FeeRate", "")
            map.put("unionpayDebitCardBelow1000FeeRate", "")
        } else {
            // When upIntoType is "2", the three card rates are sent empty, while the wallet and
            // UnionPay rates are still sent.
            if (upIntoType == "2") {
                //贷记卡
                map.put("creditCardFeeRate", "")
                //借记卡
                map.put("debitCardFeeRate", "")
                //借记卡封顶率
                map.put("debitCardTopFee", "")
            } else {
                //贷记卡
                map.put("creditCardFeeRate", creditCardFeeRate)
                //借记卡
                map.put("debitCardFeeRate", debitCardFeeRate)
                //借记卡封顶率
                map.put("debitCardTopFee", debitCardTopFee)
            }
            //微信费率
            map.put("wechatT1FeeRate", wechatFeeRate)
            //支付宝费率
            map.put("alipayT1FeeRate", alipayFeeRate)
            //银联二维码大于1000的费率
            map.put("unionpayCreditCardAbove1000FeeRate", creditCardAboveThousandFee)
            //银联二维码大于1000的借记卡的费率
            map.put("unionpayDebitCardAbove1000FeeRate", creditCardAboveThousandFee)

            //银联二维码小于1000的费率
            map.put("unionpayCreditCardBelow1000FeeRate", creditCardBelowThousandFee)
            //银联二维码小于1000的借记卡的费率
            map.put("unionpayDebitCardBelow1000FeeRate", creditCardBelowThousandFee)
        }
        val mMerchantManagerImpl = MerchantManagerImpl()
        // Same call pattern as the verification request: the map becomes a BindTerminalReqModel,
        // the request follows this activity's lifecycle, and ProgressSubscriber handles the
        // callbacks.
        mMerchantManagerImpl.bindTerminalInfo(DynamicUrlManager.getInstance().msgURL + "merchant/register/bindMachines", TransMapToBeanUtils.mapToBean(map, BindTerminalReqModel::class.java) as BindTerminalReqModel).compose(this.bindToLifecycle<PublicBaseRepModel>()).subscribe(object : ProgressSubscriber<PublicBaseRepModel>(this) {
            override fun _onNext(publicBaseRepModel: PublicBaseRepModel) {
                var isSuccess = false
                if (publicBaseRepModel.data != null) {
                    if (publicBaseRepModel.data.isOk) {
                        isSuccess = true
                        // A change to an existing binding ends here with the server's message. A
                        // new signing moves on to image upload and passes only the identity, grade
                        // and settlement fields.
                        if (isModify) {
                            ToastUtils.showShort(mContext, publicBaseRepModel.data.bizMsg)
                            finish()
                        } else {
                            val bundle = Bundle()
                            bundle.putBoolean("is_modify", false)
                            bundle.putString("merchantId", merchantId)
                            bundle.putString("agent_merchantName", merchantName)
                            bundle.putString("account", account)
                            bundle.putString("agent_merchant_base_grade", merchantGrade)
                            bundle.putString("agent_merchant_settle_accounttype", settleAccountType)
                            // Merchant grade "0" opens ImageUploadActivity; any other grade,
                            // including an empty one, opens AllImageUploadActivity.
                            if (merchantGrade == "0") {
                                openActivity(ImageUploadActivity::class.java, bundle)
                            } else {
                                openActivity(AllImageUploadActivity::class.java, bundle)
                            }

                        }
                    }
                }

                // Shows the same fallback messages as the verification request: bizMsg when data
                // exists, otherwise returnMsg.
                if (!isSuccess) {
                    if (publicBaseRepModel.data != null) {
                        ToastUtils.showShort(mContext, publicBaseRepModel.data.bizMsg)
                    } else {
                        ToastUtils.showShort(mContext, publicBaseRepModel.returnMsg)
                    }
                }

            }

            override fun _onError(message: String) {
                ToastUtils.showShort(mContext, message)
                // Handles the request-failed message the same way as the verification request.
                if (message.contentEquals("请求失败，请稍后再试...")) {
                    DynamicUrlManager.getInstance().setMsgURL()
                }
            }
        })
    }

}
