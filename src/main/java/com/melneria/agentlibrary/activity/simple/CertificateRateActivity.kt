/*
 * Shows the fee rates from the first entry of a JSON fee list passed in the launch extras, then
 * binds terminal devices to a merchant when the user submits. getBundleExtras fills every field,
 * and both initViewsAndEvents and requestBindDevice read those fields, so the extras must be
 * parsed before the views are set up or the request is built. The request runs as a
 * lifecycle-bound Rx subscription. On success, a modification closes the screen, while a new
 * binding opens an image upload screen chosen by merchant grade and passes the merchant details on
 * in a Bundle.
 */
package com.melneria.agentlibrary.activity.simple

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.talmevia.android.frameworkbase.net.utils.ProgressSubscriber
import com.talmevia.android.frameworkbase.ui.ToolBarActivity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.melneria.agentlibrary.R
import com.melneria.agentlibrary.entity.request.BindTerminalReqModel
import com.melneria.agentlibrary.entity.response.CollectFeeContent
import com.melneria.agentlibrary.entity.response.FeeContent
import com.melneria.agentlibrary.entity.response.PublicBaseRepModel
import com.melneria.agentlibrary.present.impl.MerchantManagerImpl
import com.melneria.agentlibrary.utils.AppUtils
import com.melneria.agentlibrary.utils.ToastUtils
import com.melneria.agentlibrary.utils.TransMapToBeanUtils
import com.melneria.agentlibrary.utils.url.DynamicUrlManager
import java.util.TreeMap

/**
 * Handles both buttons through onClick, so a button only acts if its id is matched there.
 */
class CertificateRateActivity : ToolBarActivity(),View.OnClickListener {
    /**
     * 登录的用户名
     */
    var account = ""
    /**
     * 是否是修改
     * * true 是 修改  false 不是修改绑定
     */
    var isModify = false
    /**
     * 商户id
     */
    var merchantId = ""
    /**
     * Sent trimmed as merchantCode in the bind request, but not forwarded to the image upload
     * screen.
     */
    private var merchantCode = ""
    /**
     * 商户名称
     */
    var merchantName = ""
    /**
     * 设备信息
     */
    private var deviceInfo = ""

    /**
     * These fee strings only go into the bind request; the rates on screen come from
     * feeContentList instead.
     */
    private var creditCardFeeRate = ""
    private var debitCardFeeRate = ""
    private var debitCardTopFee = ""
    private var wechatFeeRate = ""
    private var alipayFeeRate = ""
    private var creditCardAboveThousandFee = ""
    private var creditCardBelowThousandFee = ""

    /**
     * 商户类型
     */
    var merchantGrade = ""
    /**
     * 结算账户类型
     */
    var settleAccountType = ""

    /**
     * Decides whether the card fee fields are blanked in the request; the value "2" blanks them.
     */
    private var upIntoType = ""

    /**
     * Only the first element is displayed; any later entries are ignored.
     */
    private var feeContentList : List<FeeContent>? = null

    private var collectFeeList : List<CollectFeeContent>? = null

    /**
     * Each missing key falls back to an empty string, and only account is trimmed. When a fee JSON
     * extra is absent, Gson gets an empty string and returns null, which initViewsAndEvents treats
     * as nothing to show.
     */
    override fun getBundleExtras(extras: Bundle) {
        account = extras.getString("account","").trim()
        isModify = extras.getBoolean("is_modify",false)
        merchantId = extras.getString("merchantId","")
        merchantGrade = extras.getString("agent_merchant_base_grade","")
        merchantName = extras.getString("agent_merchantName","")
        merchantCode = extras.getString("prefes_merchant_code","")
        deviceInfo = extras.getString("agent_bind_terminal_info","")
        creditCardFeeRate = extras.getString("agent_creditCard_FeeRate","")
        debitCardFeeRate = extras.getString("agent_debitCard_FeeRate","")
        debitCardTopFee = extras.getString("agent_debitCard_TopFee","")
        wechatFeeRate = extras.getString("agent_wechat_Fee","")
        alipayFeeRate = extras.getString("agent_aliapy_Fee","")
        creditCardAboveThousandFee = extras.getString("agent_unionpay_above_thousand","")
        creditCardBelowThousandFee = extras.getString("agent_unionpay_below_thousand","")
        settleAccountType = extras.getString("agent_merchant_settle_accounttype","")
        upIntoType = extras.getString("agent_merchant_upintotype","")
        val feeContentMsg = extras.getString("agent_fee_content_msg","")
        val collectFeeMsg = extras.getString("agent_collect_fee_msg","")
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // FeeContent objects rather than untyped maps.
        feeContentList = Gson().fromJson(feeContentMsg, object : TypeToken<List<FeeContent>>() {

        }.type)
        collectFeeList = Gson().fromJson(collectFeeMsg, object : TypeToken<List<CollectFeeContent>>() {

        }.type)
    }

    override fun getContentViewLayoutID(): Int {
        return R.layout.activity_certificate_rate_info
    }

    override fun initViewsAndEvents() {

        // With a null or empty list, the rate views keep whatever the layout gives them, but the
        // buttons below are still wired.
        if (feeContentList != null && !feeContentList.isNullOrEmpty()){
            val item = feeContentList!![0]

            // Each rate falls back to "--" when its field is null and then gets a suffix, so
            // debitcardRate "0.55" shows "0.55%" and null shows "--%".
            var tv_debit_rate : TextView = findViewById(R.id.tv_debit_rate)
            var rateText = "--"
            if (item.debitcardRate != null){
                rateText = item.debitcardRate
            }
            tv_debit_rate.text = "$rateText%"

            var tv_debit_fee : TextView = findViewById(R.id.tv_debit_fee)
            var feeText = "--"
            if (item.debitAmount != null){
                feeText = item.debitAmount
            }
            // The debit cap is an amount, not a rate, so it gets the 元 suffix instead of %, for
            // example "20" shows "20元".
            tv_debit_fee.text = "${feeText}元"


            var tv_credit_rate : TextView = findViewById(R.id.tv_credit_rate)
            var creditText = "--"
            if (item.creditcardRate != null){
                creditText = item.creditcardRate
            }
            tv_credit_rate.text = "$creditText%"

            // unionPayScanRate fills the below view and unionPayScanUpRate fills the up view.
            var tv_unionpay_below : TextView = findViewById(R.id.tv_unionpay_below)
            var payText = "--"
            if (item.unionPayScanRate != null){
                payText = item.unionPayScanRate
            }
            tv_unionpay_below.text = "$payText%"

            var tv_unionpay_up : TextView = findViewById(R.id.tv_unionpay_up)
            var upText = "--"
            if (item.unionPayScanUpRate != null){
                upText = item.unionPayScanUpRate
            }
            tv_unionpay_up.text = "$upText%"

            var tv_alipay_rate : TextView = findViewById(R.id.tv_alipay_rate)
            var alipayText = "--"
            if (item.aliPayRate != null){
                alipayText = item.aliPayRate
            }
            tv_alipay_rate.text = "$alipayText%"

            var tv_wechat_rate : TextView = findViewById(R.id.tv_wechat_rate)
            var wechatText = "--"
            if (item.wechatRate != null){
                wechatText = item.wechatRate
            }
            tv_wechat_rate.text = "$wechatText%"
        }

        var btnSubmit : Button = findViewById(R.id.btnSubmit)
        btnSubmit.setOnClickListener(this)
        var btnCancel : Button = findViewById(R.id.btnCancel)
        btnCancel.setOnClickListener(this)
    }

    override fun initToolBar() {
        mToolbar.setCenterTitle(R.string.title_machine_fee_notice)
    }

    /**
     * A null view or an unmatched id does nothing.
     */
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.btnCancel -> {
                this.finish()
            }
            R.id.btnSubmit -> {
                requestBindDevice()
            }
        }
    }


    /**
     * Builds the bind request from the fields filled in getBundleExtras, then sends it to the
     * bindMachines endpoint under the current base URL.
     */
    private fun requestBindDevice(){
        // A TreeMap keeps its keys in sorted order, so every iteration over the map, the signing
        // call included, sees the same sequence.
        val send = TreeMap<String, String>()
        send["merchantCode"] = merchantCode.trim()

        // operate is "1" for changing an existing binding and "0" for a new one.
        if (isModify){
            send["operate"] = "1"
        }else{
            send["operate"] = "0"
        }

        send["machines"] = deviceInfo.trim()
        // The signature is computed from the map as it stands at this point, covering only
        // merchantCode, operate and machines. Every key added afterwards, including sign itself,
        // is sent but is not part of the signing input, so moving a field above this line changes
        // the signature.
        var sign = AppUtils.getAppMd5String(send, "YOUR_SIGN_KEY")
        send["sign"] = sign
        send["upIntoType"] = upIntoType

        // the JSH variant sends empty fee rates
        if ("WST".contentEquals("JSH")){
            send["creditCardFeeRate"] = ""
            send["debitCardFeeRate"] = ""
            send["debitCardTopFee"] = ""
            send["wechatT1FeeRate"] = ""
            send["alipayT1FeeRate"] = ""
            send["unionpayCreditCardAbove1000FeeRate"] = ""
            send["unionpayDebitCardAbove1000FeeRate"] = ""
            send["unionpayCreditCardBelow1000FeeRate"] = ""
            send["unionpayDebitCardBelow1000FeeRate"] = ""
        }else{
            // With upIntoType "2", the three card fee fields are sent empty while the wallet and
            // UnionPay rates are still sent.
            if (upIntoType == "2"){
                send["creditCardFeeRate"] = ""
                send["debitCardFeeRate"] = ""
                send["debitCardTopFee"] = ""
            }else{
                send["creditCardFeeRate"] = creditCardFeeRate
                send["debitCardFeeRate"] = debitCardFeeRate
                send["debitCardTopFee"] = debitCardTopFee
            }
            send["wechatT1FeeRate"] = wechatFeeRate
            send["alipayT1FeeRate"] = alipayFeeRate
            send["unionpayCreditCardAbove1000FeeRate"] = creditCardAboveThousandFee
            send["unionpayDebitCardAbove1000FeeRate"] = creditCardAboveThousandFee
            send["unionpayCreditCardBelow1000FeeRate"] = creditCardBelowThousandFee
            send["unionpayDebitCardBelow1000FeeRate"] = creditCardBelowThousandFee
        }

        val merchantManagerImpl = MerchantManagerImpl()
        val url = DynamicUrlManager.getInstance().getMsgURL() + "merchant/register/bindMachines"
        // The string map is turned into the typed request bean that bindTerminalInfo takes.
        val queryReqModel = TransMapToBeanUtils.mapToBean(send, BindTerminalReqModel::class.java) as BindTerminalReqModel
        // bindToLifecycle ties the subscription to this activity, so the callbacks below are
        // dropped once the activity's lifecycle ends.
        merchantManagerImpl.bindTerminalInfo(url,queryReqModel)
                .compose(this.bindToLifecycle())
                .subscribe(object : ProgressSubscriber<PublicBaseRepModel>(this){
                    override fun _onNext(publicBaseRepModel: PublicBaseRepModel) {
                        val item = publicBaseRepModel.data
                        // Success requires a non-null data object whose isOk is true; anything
                        // else falls through to the error toast.
                        if (item != null && item.isOk){
                            if (isModify){
                                ToastUtils.showShort(this@CertificateRateActivity.mContext,item.bizMsg)
                                this@CertificateRateActivity.finish()
                            }else{
                                // The next screen always gets is_modify=false along with the
                                // merchant identity and type values taken from this screen's
                                // extras.
                                val bundle = Bundle()
                                bundle.putBoolean("is_modify",false)
                                bundle.putString("merchantId",merchantId)
                                bundle.putString("agent_merchantName",merchantName)
                                bundle.putString("account",account)
                                bundle.putString("agent_merchant_settle_accounttype",settleAccountType)
                                bundle.putString("agent_merchant_base_grade",merchantGrade)

                                // Merchant grade "2" goes to AllImageUploadActivity, and every
                                // other grade, empty included, goes to ImageUploadActivity.
                                if (merchantGrade == "2"){
                                    openActivity(AllImageUploadActivity::class.java,bundle)
                                }else{
                                    openActivity(ImageUploadActivity::class.java,bundle)
                                }
                            }
                        }else{
                            // Prefers the business message from data and falls back to the
                            // top-level returnMsg when data is null.
                            if (item != null){
                                ToastUtils.showShort(this@CertificateRateActivity.mContext,item.bizMsg)
                            }else{
                                ToastUtils.showShort(this@CertificateRateActivity.mContext,publicBaseRepModel.returnMsg)
                            }
                        }
                    }

                    override fun _onError(message: String?) {
                        ToastUtils.showShort(this@CertificateRateActivity.mContext,message)
                        // Only this exact message text triggers setMsgURL on DynamicUrlManager,
                        // whose getMsgURL supplies the base of the bind URL.
                        if (message!!.contentEquals("请求失败，请稍后再试...")){
                            DynamicUrlManager.getInstance().setMsgURL()
                        }
                    }
                })
    }

    /**
     * Returning null gives the base activity no view to use as a loading target.
     */
    override fun getLoadingTargetView(): View? {
        return null
    }
}
