/*
 * Collects a merchant's settlement details and sends them to the server through one of three
 * calls. The is_modify extra picks the mode: edit mode loads the stored data through
 * queryMerchantInfo and initData and later sends an update. Otherwise the form starts with
 * defaults and sends a save, or an update for the saved merchantId once AppConfig.stepBack is
 * true. The button runs checkNull, which copies the trimmed view text into the String fields that
 * uploadMerchantInfo signs and posts. Each successful reply passes a step number to goToNextStep,
 * which opens the terminal screen or closes with a result.
 */
package com.melneria.agentlibrary.activity.simple

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.talmevia.android.frameworkbase.net.utils.ProgressSubscriber
import com.talmevia.android.frameworkbase.ui.ToolBarActivity
import com.talmevia.android.frameworkbase.utils.AppLogger
import com.talmevia.android.frameworkbase.utils.BtnPreClickHelper
import com.orhanobut.logger.Logger
import com.melneria.agentlibrary.R
import com.melneria.agentlibrary.config.AppConfig
import com.melneria.agentlibrary.config.SharedInfo
import com.melneria.agentlibrary.entity.DataSourceHelper
import com.melneria.agentlibrary.entity.TypeBean
import com.melneria.agentlibrary.entity.request.ModifyMerchantBaseInfoReqModel
import com.melneria.agentlibrary.entity.request.QueryMerBaseInfoReqModel
import com.melneria.agentlibrary.entity.request.SaveMerchantBaseInfoReqModel
import com.melneria.agentlibrary.entity.response.MerDetailInfoRespModel
import com.melneria.agentlibrary.entity.response.PublicBaseRepModel
import com.melneria.agentlibrary.entity.response.SaveMerchantRespModel
import com.melneria.agentlibrary.present.impl.MerchantManagerImpl
import com.melneria.agentlibrary.utils.AppUtils
import com.melneria.agentlibrary.utils.DialogShowHelper
import com.melneria.agentlibrary.utils.PublicMethodUtils
import com.melneria.agentlibrary.utils.RxBus
import com.melneria.agentlibrary.utils.ToastUtils
import com.melneria.agentlibrary.utils.TransMapToBeanUtils
import com.melneria.agentlibrary.utils.prefer.SharePerfenceProvider
import com.melneria.agentlibrary.utils.url.DynamicUrlManager
import java.util.TreeMap

/**
 * Every request value is kept in a plain String member filled from the extras or by checkNull.
 * uploadMerchantInfo never reads the views itself, so checkNull must run right before it.
 */
class MerchantSettleActivity : ToolBarActivity() {

    /**
     * Read from the is_modify extra. It sets the button text, triggers the detail query in
     * initViewsAndEvents and sends uploadMerchantInfo down the edit branch.
     */
    private var isModify: Boolean = false
    private var listArray: List<String>? = null
    /**
     * Assigned only when a save reply reports isOk. goToNextStep(1) reads merchantCode and
     * merchantId from it with !!, so it must be set before that call.
     */
    var mSaveMerchantInfo: SaveMerchantRespModel? = null
    private var settleTypeBean: TypeBean? = null
    private var settleTypeList: ArrayList<TypeBean>? = null
    /**
     * Holds the last step number passed to goToNextStep: 0 after an update on the back path, 1
     * after a new save, 2 after an edit.
     */
    var stepType = 0
    private var account: String = ""

    private var legalRepresentName: String = ""
    private var legalRepresentIdcardNo: String = ""

    private var bankAccount: String = ""
    private var bankReservePhoneNumber: String = ""//结算账户预留手机号码
    /**
     * Starts from the merchantId extra and is replaced by the id in a successful save reply. The
     * query and both update requests send it.
     */
    var merchantId: String = ""
    var merchantCode: String = ""
    /**
     * Comes from the other extra and is sent only by the new-merchant save, under the key sdkPush.
     */
    private var sdkName: String = ""
    /**
     * Passed as the result code to setResult when goToNextStep closes the screen after an edit.
     */
    private val REQUESTCODE=100

    /**
     * Holds the id of the chosen TypeBean. The value "1" shows the legal-person row without the
     * legal ID row, and makes the legal name required in checkNull.
     */
    private var settleAccountType: String = ""
    private var legalPerson: String = ""
    private var legalPersonIdCard: String = ""
    /**
     * Passed unchanged to the terminal screen under the same is_dCreate_separate key.
     */
    private var dCreditSeparate: String = ""

    private var subAgentAccount: String = ""
    /**
     * Holds the index chosen in the period picker, so "0" means T1 and "1" means D1. The default
     * "1" matches the D1 label that a new merchant form shows.
     */
    private var settlePeriod: String = "1"

    override fun initToolBar() {
        mToolbar.setCenterTitle(getString(R.string.add_mer))
    }

    override fun getBundleExtras(extras: Bundle?) {
        try {
            // extras!! throws when no bundle arrives. The catch only logs, so every field keeps
            // its empty default and the screen opens as a new-merchant form.
            isModify = extras!!.getBoolean("is_modify", false)
            merchantId = extras.getString("merchantId", "")
            sdkName = extras.getString("other", "")
            account = extras.getString("account", "")
            merchantCode = extras.getString("prefes_merchant_code", "")
            dCreditSeparate = extras.getString("is_dCreate_separate", "")
            subAgentAccount = extras.getString("prefes_sub_agent_account", "")
        } catch (e: Exception) {
            Logger.e(e.message)
        }

    }

    override fun getContentViewLayoutID(): Int {
        return R.layout.activity_merchant_settle
    }

    override fun getLoadingTargetView(): View? {
        return null
    }

    override fun initViewsAndEvents() {
        // Cleared so that a freshly opened screen sends a save. It becomes true again only after a
        // successful save or in goToNextStep.
        AppConfig.stepBack = false
        settleTypeList = DataSourceHelper.getSettleAccountList()
        val noticeTitle = SharePerfenceProvider.getInstance().readPrefs("requestNoticeTitle")
        val noticeContent = SharePerfenceProvider.getInstance().readPrefs("requestNoticeContent")

        if (!isModify) {
            //初始化时 结算类型类型是第一个
            findViewById<Button>(R.id.btn_next).setText("下一步")
            // The first entry of the settlement type list is the default selection. get(0) throws
            // if DataSourceHelper returns an empty list.
            settleTypeBean = settleTypeList!!.get(0)
            settleAccountType = settleTypeBean!!.id
            findViewById<TextView>(R.id.tv_chooseSettleType).text = settleTypeBean!!.name
            //结算周期默认是d1
            findViewById<TextView>(R.id.tv_chooseSettlePeriod).text = "D1"
            // Both legal rows stay hidden until a type is picked. The settle info block is hidden
            // as well, which makes checkNull show its fallback toasts without moving focus.
            findViewById<RelativeLayout>(R.id.rl_legal).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.rl_legal_iccard).visibility = View.GONE
            findViewById<LinearLayout>(R.id.lv_settle_info).visibility = View.GONE

            // The notice title and text read from prefs are shown only when adding a merchant.
            DialogShowHelper.showNoticeDialogs(mContext, noticeTitle, noticeContent)
        } else {
            findViewById<Button>(R.id.btn_next).setText("修改")
            queryMerchantInfo()
        }
        findViewById<Button>(R.id.btn_next).setOnClickListener {
            // The fast-click guard runs first, then checkNull. checkNull also fills the fields
            // that uploadMerchantInfo sends, so it must run before the upload.
            if (BtnPreClickHelper.isFastClick() && checkNull()) {
                uploadMerchantInfo(isModify)
            }
        }
        findViewById<TextView>(R.id.tv_chooseSettleType).setOnClickListener {
            if (BtnPreClickHelper.isFastClick()) {
                listArray = java.util.ArrayList()
                listArray = PublicMethodUtils.getArrayList(settleTypeList!!)
                // The picker's option2 index is used directly as an index into settleTypeList.
                // listArray must therefore list the names in the same order as that list.
                PublicMethodUtils.alertBottomWheelOption(
                    mContext,
                    mContext.getString(R.string.text_cancel),
                    mContext.getString(R.string.add_choose_settle_type),
                    mContext.getString(R.string.text_true),
                    listArray) { options1, option2 ->
                    settleTypeBean = settleTypeList!!.get(option2)
                    findViewById<TextView>(R.id.tv_chooseSettleType).text = settleTypeBean!!.name
                    settleAccountType = settleTypeBean!!.id
                    // Type "1" shows only the legal name row. Any other type shows both the legal
                    // name and legal ID rows, which is the same rule initData applies.
                    if ("1" == settleAccountType) {
                        findViewById<RelativeLayout>(R.id.rl_legal).visibility = View.VISIBLE
                        findViewById<RelativeLayout>(R.id.rl_legal_iccard).visibility = View.GONE
                    } else {
                        findViewById<RelativeLayout>(R.id.rl_legal).visibility = View.VISIBLE
                        findViewById<RelativeLayout>(R.id.rl_legal_iccard).visibility = View.VISIBLE
                    }

                }
            }
        }
        //结算周期
        findViewById<TextView>(R.id.tv_chooseSettlePeriod).setOnClickListener {
            if (BtnPreClickHelper.isFastClick()) {
                val listArrays = java.util.ArrayList<String>()
                // The list order carries meaning, because the picked index is stored as
                // settlePeriod. T1 becomes "0" and D1 becomes "1", which matches the "0" to T1
                // mapping in initData.
                listArrays.add("T1")
                listArrays.add("D1")
                PublicMethodUtils.alertBottomWheelOption(
                    mContext,
                    mContext.getString(R.string.text_cancel),
                    mContext.getString(R.string.add_choose_settle_Period),
                    mContext.getString(R.string.text_true),
                    listArrays) { options1, option2 ->
                    settlePeriod = option2.toString()
                    findViewById<TextView>(R.id.tv_chooseSettlePeriod).text = listArrays[option2]
                }

            }
        }
    }

    /**
     * 查询商户信息
     */
    private fun queryMerchantInfo() {
        try {
            // A TreeMap iterates its keys in sorted order, so getAppMd5String always sees the
            // entries in the same key order, whatever order they were put in.
            val params = TreeMap<String, String>()
            params.put("account", account.trim())
            params.put("merchantId", merchantId.trim())
            // The signature covers only account and merchantId, the two entries present at this
            // point.
            val localSign = AppUtils.getAppMd5String(params, APP_KEY)
            params.put("sign", localSign)
            // The map is turned into the request bean, and the endpoint path is appended to the
            // current base URL from DynamicUrlManager.
            MerchantManagerImpl().queryMerDetailInfo(DynamicUrlManager.getInstance().getMsgURL() + "merchant/register/detail", TransMapToBeanUtils.mapToBean(params, QueryMerBaseInfoReqModel::class.java) as QueryMerBaseInfoReqModel).subscribe(object : ProgressSubscriber<MerDetailInfoRespModel>(this@MerchantSettleActivity) {
                override fun _onNext(merDetailInfoRespModel: MerDetailInfoRespModel) {
                    // A reply counts as success only when data is present and isOk. Otherwise the
                    // toast shows bizMsg if it is non-empty, and returnMsg if not.
                    if (merDetailInfoRespModel.data != null && merDetailInfoRespModel.data!!.isOk) {
                        initData(merDetailInfoRespModel.data!!)
                    } else {
                        if (merDetailInfoRespModel.data != null && !TextUtils.isEmpty(merDetailInfoRespModel.data!!.bizMsg)) {
                            ToastUtils.showShort(mContext, merDetailInfoRespModel.data!!.bizMsg)
                        } else {
                            ToastUtils.showShort(mContext, merDetailInfoRespModel.returnMsg)
                        }
                    }
                }

                override fun _onError(msg: String?) {
                    ToastUtils.showLong(mContext, msg)
                    // Only an exact match on this failure text resets the base URL. Any other
                    // error message is just shown.
                    if (msg!!.contentEquals("请求失败，请稍后再试...")) {
                        //重置URL尝试
                        DynamicUrlManager.getInstance().setMsgURL()
                    }
                }
            })

        } catch (e: Exception) {
            AppLogger.e("error", e.message)
        }
    }

    /**
     * Fills the form from the detail reply and copies four values into SharedInfo. An exception,
     * such as a null settlePeriod or settleAccountType hitting !!, stops at that step and is
     * logged, leaving the later views unset.
     */
    fun initData(merchantData: MerDetailInfoRespModel.MerDetailInfoModel) {
        try {
            findViewById<EditText>(R.id.et_settle_name).setText(merchantData.settleAccountName)
            findViewById<EditText>(R.id.et_legal_person).setText(merchantData.legalRepresentName)
            findViewById<EditText>(R.id.et_legal_person_idcard).setText(merchantData.legalPersonIdCard)
            findViewById<EditText>(R.id.et_cardnum).setText(merchantData.bankAccount)
            findViewById<EditText>(R.id.et_phonenum).setText(merchantData.bankReservePhoneNumber)
            findViewById<EditText>(R.id.ev_idCard).setText(merchantData.legalRepresentIdcardNo)

            // These SharedInfo values mirror what the server returned, so other screens can read
            // them without querying again.
            SharedInfo.settleName=merchantData.legalRepresentName
            SharedInfo.settleBankAccount=merchantData.bankAccount
            SharedInfo.settleBankPhoneNumber=merchantData.bankReservePhoneNumber
            SharedInfo.settleIdNumber=merchantData.legalRepresentIdcardNo
            //结算周期
            settlePeriod=merchantData.settlePeriod!!
            if("0"==settlePeriod){
                findViewById<TextView>(R.id.tv_chooseSettlePeriod).text="T1"
            }else{
                findViewById<TextView>(R.id.tv_chooseSettlePeriod).text="D1"
            }
            //初始化 结算
            settleAccountType = merchantData.settleAccountType!!
            if (settleAccountType.contentEquals("1")) {
                findViewById<RelativeLayout>(R.id.rl_legal).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.rl_legal_iccard).visibility = View.GONE
            } else {
                findViewById<RelativeLayout>(R.id.rl_legal).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.rl_legal_iccard).visibility = View.VISIBLE
            }
            // For display, any type other than "1" is looked up as "0". A server type "2"
            // therefore shows the name of type "0", while settleAccountType still holds "2" for
            // the update.
            settleTypeBean = if ("1" == settleAccountType) {
                DataSourceHelper.getSettleTypeInfo(settleAccountType)
            } else {
                DataSourceHelper.getSettleTypeInfo("0")
            }
            findViewById<TextView>(R.id.tv_chooseSettleType).text = settleTypeBean!!.name

        } catch (e: Exception) {
            AppLogger.e("error", e.message)
        }
    }

    /**
     * Reads six fields, then checks them in a fixed order: settlement name, reserved phone, card
     * number, ID number, then legal name for type "1" only. The first empty field gets a toast and
     * returns false. The legal person ID card is never checked.
     */
    private fun checkNull(): Boolean {
        try {
            // Newlines are removed before trimming, so a value made only of spaces or line breaks
            // counts as empty.
            legalRepresentName =
                    findViewById<EditText>(R.id.et_settle_name).text.toString().replace("\n", "").trim()
            bankAccount =
                    findViewById<EditText>(R.id.et_cardnum).text.toString().replace("\n", "").trim()
            bankReservePhoneNumber = findViewById<EditText>(R.id.et_phonenum).text.toString().replace("\n", "").trim()
            legalRepresentIdcardNo =
                    findViewById<EditText>(R.id.ev_idCard).text.toString().replace("\n", "").trim()
            legalPerson = findViewById<EditText>(R.id.et_legal_person).text.toString().replace("\n", "").trim()
            legalPersonIdCard = findViewById<EditText>(R.id.et_legal_person_idcard).text.toString().replace("\n", "").trim()

        } catch (e: Exception) {
            AppLogger.e("error", e.message)
        }

        if (TextUtils.isEmpty(legalRepresentName)) {
            // The visibility of the settle info block decides the feedback. When it is visible,
            // the field gets focus and the keyboard. When it is hidden, only a text toast is
            // shown.
            if (findViewById<LinearLayout>(R.id.lv_settle_info).visibility == View.VISIBLE) {
                ToastUtils.showShort(mContext, getString(R.string.please_input_settle_name_tips))
                findViewById<EditText>(R.id.et_settle_name).requestFocus()
                showKeyboard(findViewById<EditText>(R.id.et_settle_name))
            } else {
                ToastUtils.showShort(mContext, "请上传身份证照片")
            }
            return false
        }
        if (TextUtils.isEmpty(bankReservePhoneNumber)) {
            if (findViewById<LinearLayout>(R.id.lv_settle_info).visibility == View.VISIBLE) {
                ToastUtils.showShort(mContext, getString(R.string.please_input_settle_phone_tips))
                findViewById<EditText>(R.id.et_phonenum).requestFocus()
                showKeyboard(findViewById<EditText>(R.id.et_phonenum))
            } else {
                ToastUtils.showShort(mContext, "请输入银行预留手机号")
            }
            return false
        }
        if (TextUtils.isEmpty(bankAccount)) {
            if (findViewById<LinearLayout>(R.id.lv_settle_info).visibility == View.VISIBLE) {
                ToastUtils.showShort(mContext, getString(R.string.please_input_settle_cardnum_tips))
                findViewById<EditText>(R.id.et_cardnum).requestFocus()
                showKeyboard(findViewById<EditText>(R.id.et_cardnum))
            } else {
                ToastUtils.showShort(mContext, "请输入银行卡卡号")
            }
            return false
        }
        if (TextUtils.isEmpty(legalRepresentIdcardNo)) {
            if (findViewById<LinearLayout>(R.id.lv_settle_info).visibility == View.VISIBLE) {
                ToastUtils.showShort(mContext, getString(R.string.please_input_settle_idcard_tips))
                findViewById<EditText>(R.id.ev_idCard).requestFocus()
                showKeyboard(findViewById<EditText>(R.id.ev_idCard))
            } else {
                ToastUtils.showShort(mContext, "请上传身份证照片")
            }
            return false
        }
        // The legal name is required only for type "1", the case where the legal ID row stays
        // hidden.
        if (settleAccountType.contentEquals("1")) {
            if (TextUtils.isEmpty(legalPerson)) {
                ToastUtils.showShort(mContext, getString(R.string.please_input_legal_name_tips))
                findViewById<EditText>(R.id.et_legal_person).requestFocus()
                showKeyboard(findViewById<EditText>(R.id.et_legal_person))
                return false
            }

        }
        return true
    }

    /**
     * Has three paths. An edit updates the merchant and ends with step 2. A new merchant that was
     * already saved this session is updated by merchantId and ends with step 0. Otherwise a new
     * merchant is saved and ends with step 1.
     */
    private fun uploadMerchantInfo(modify: Boolean) {

        // These five entries are sent and signed in all three requests.
        val params = TreeMap<String, String>()
        params.put("account", account.trim())
        params.put("legalRepresentName", legalRepresentName.trim())
        params.put("legalRepresentIdcardNo", legalRepresentIdcardNo.trim())
        params.put("bankAccount", bankAccount.trim())
        params.put("bankReservePhoneNumber", bankReservePhoneNumber.trim())

        //修改信息
        if (modify) {
            params.put("merchantId", merchantId.trim())
            // The signature covers exactly the entries already in the map, including merchantId.
            // Entries put after this line are sent but take no part in the sign value, so moving a
            // put across this line changes the signature.
            val localSign = AppUtils.getAppMd5String(params, APP_KEY)
            params.put("sign", localSign)
            params.put("settleAccountType", settleAccountType)
            params.put("legalPerson", legalPerson)
            params.put("legalPersonCardType", "1")
            params.put("legalPersonIdCard", legalPersonIdCard)

            params.put("settlePeriod", settlePeriod)
            // On success, the reply's bizMsg is shown, merchantCode is stored in SharedInfo with
            // step 0, and modify_merchant_success is posted on RxBus. Step 2 then closes the
            // screen.
            MerchantManagerImpl().modifyMerchantBaseInfo(DynamicUrlManager.getInstance().getMsgURL() + "merchant/register/updatePrimaryInfo", TransMapToBeanUtils.mapToBean(params, ModifyMerchantBaseInfoReqModel::class.java) as ModifyMerchantBaseInfoReqModel).subscribe(object : ProgressSubscriber<PublicBaseRepModel>(this@MerchantSettleActivity) {
                override fun _onNext(publicBaseRepModel: PublicBaseRepModel) {
                    if (publicBaseRepModel.data != null && publicBaseRepModel.data!!.isOk) {
                        ToastUtils.showLong(mContext, publicBaseRepModel.data!!.bizMsg)

                        stepType = 2
                        SharedInfo.merchantCode = merchantCode
                        SharedInfo.merchanStep = 0
                        // 发送事件通知修改商户成功
                        RxBus.getInstance().post("modify_merchant_success")
                        goToNextStep(stepType)
                    } else {
                        if (publicBaseRepModel.data != null && !TextUtils.isEmpty(publicBaseRepModel.data!!.bizMsg)) {
                            ToastUtils.showShort(mContext, publicBaseRepModel.data!!.bizMsg)
                        } else {
                            ToastUtils.showShort(mContext, publicBaseRepModel.returnMsg)
                        }
                    }
                }

                override fun _onError(msg: String?) {
                    ToastUtils.showLong(mContext, msg)
                    if (msg!!.contentEquals("请求失败，请稍后再试...")) {
                        //重置URL尝试
                        DynamicUrlManager.getInstance().setMsgURL()
                    }

                }
            })
        } else {
            // stepBack is true after an earlier successful save in this flow. Resubmitting
            // therefore updates that merchant by merchantId instead of creating another one.
            if (AppConfig.stepBack) {
                //如果是后退。执行修改
                params.put("merchantId", merchantId.trim())
                val localSign = AppUtils.getAppMd5String(params, APP_KEY)
                params.put("sign", localSign)
                params.put("legalPersonCardType", "1")
                params.put("legalPersonIdCard", legalPersonIdCard)
                params.put("settleAccountType", settleAccountType)
                params.put("legalPerson", legalPerson)
                params.put("settlePeriod", settlePeriod)

                // This sends the same update call as the edit branch. On success it posts
                // add_merchant_success and goes to step 0, which reuses the current merchantId.
                MerchantManagerImpl().modifyMerchantBaseInfo(DynamicUrlManager.getInstance().getMsgURL() + "merchant/register/updatePrimaryInfo", TransMapToBeanUtils.mapToBean(params, ModifyMerchantBaseInfoReqModel::class.java) as ModifyMerchantBaseInfoReqModel).subscribe(object : ProgressSubscriber<PublicBaseRepModel>(this@MerchantSettleActivity) {
                    override fun _onNext(publicBaseRepModel: PublicBaseRepModel) {
                        if (publicBaseRepModel.data != null && publicBaseRepModel.data!!.isOk) {
                            stepType = 0
                            SharedInfo.merchantCode = merchantCode
                            SharedInfo.merchanStep = 0
                            // 发送事件通知添加商户成功
                            RxBus.getInstance().post("add_merchant_success")
                            goToNextStep(stepType)
                        } else {
                            if (publicBaseRepModel.data != null && !TextUtils.isEmpty(publicBaseRepModel.data!!.bizMsg)) {
                                ToastUtils.showShort(mContext, publicBaseRepModel.data!!.bizMsg)
                            } else {
                                ToastUtils.showShort(mContext, publicBaseRepModel.returnMsg)
                            }
                        }
                    }

                    override fun _onError(msg: String?) {
                        ToastUtils.showLong(mContext, msg)
                        if (msg!!.contentEquals("请求失败，请稍后再试...")) {
                            //重置URL尝试
                            DynamicUrlManager.getInstance().setMsgURL()
                        }
                    }
                })
            } else {
                //新建商户
                val localSign = AppUtils.getAppMd5String(params, APP_KEY)
                // Here the signature covers only the five common entries, because a new merchant
                // has no merchantId yet.
                params.put("sign", localSign)
                params.put("sdkPush", sdkName.trim())
                // The datasource value is a fixed constant, and it is added after signing like the
                // other save-only entries.
                params.put("datasource", "WST")
                params.put("settleAccountType", settleAccountType)
                params.put("legalPerson", legalPerson)
                params.put("legalPersonCardType", "1")
                params.put("legalPersonIdCard", legalPersonIdCard)
                //子代理
                params.put("subAgentAccount", subAgentAccount)
                //结算周期
                params.put("settlePeriod", settlePeriod)
                MerchantManagerImpl().saveMerchantBaseInfo(DynamicUrlManager.getInstance().getMsgURL() + "merchant/register/savePrimaryInfo", TransMapToBeanUtils.mapToBean(params, SaveMerchantBaseInfoReqModel::class.java) as SaveMerchantBaseInfoReqModel).subscribe(object : ProgressSubscriber<SaveMerchantRespModel>(this@MerchantSettleActivity) {
                    override fun _onNext(saveMerchantInfo: SaveMerchantRespModel) {
                        if (saveMerchantInfo.data != null && saveMerchantInfo.data!!.isOk) {
                            // The reply is kept so that goToNextStep(1) can read merchantCode and
                            // merchantId from it again.
                            mSaveMerchantInfo = saveMerchantInfo
                            //保存成功之后，启动终端信息
                            //设置为新建商户 走后退流程
                            AppConfig.stepBack = true
                            // The saved ids become current, so a later back-path update targets
                            // this merchant.
                            merchantId = mSaveMerchantInfo!!.data!!.merchantId!!
                            merchantCode = mSaveMerchantInfo!!.data!!.merchantCode!!

                            stepType = 1
                            SharedInfo.merchantCode = merchantCode
                            SharedInfo.merchanStep = 0
                            // 发送事件通知添加商户成功
                            RxBus.getInstance().post("add_merchant_success")
                            goToNextStep(stepType)
                        } else {
                            if (saveMerchantInfo.data != null && !TextUtils.isEmpty(saveMerchantInfo.data!!.bizMsg)) {
                                ToastUtils.showShort(mContext, saveMerchantInfo.data!!.bizMsg)
                            } else {
                                ToastUtils.showShort(mContext, saveMerchantInfo.returnMsg)
                            }
                        }
                    }

                    override fun _onError(msg: String?) {
                        ToastUtils.showLong(mContext, msg)
                        if (msg!!.contentEquals("请求失败，请稍后再试...")) {
                            //重置URL尝试
                            DynamicUrlManager.getInstance().setMsgURL()
                        }
                    }
                })
            }

        }
    }

    /**
     *具体步骤跳转
     */
    fun goToNextStep(type: Int) {
        // Steps 0 and 1 build the same bundle for the terminal screen, but step 1 first reloads
        // the ids from mSaveMerchantInfo. Step 2 returns a result and finishes. Any other number
        // does nothing.
        when (type) {
            0//开通终端
            -> try {
                AppConfig.stepBack = true//设置为可后退
                val bundle = Bundle()
                bundle.putBoolean("is_modify", false)
                bundle.putString("merchantId", merchantId)
                bundle.putString("prefes_merchant_code", merchantCode)
                bundle.putString("account", account)
                bundle.putString("agent_bank_reverse_phonenumber", bankReservePhoneNumber.trim())
                // The grade is always the constant "2" on both terminal paths.
                bundle.putString("agent_merchant_base_grade", "2")//区分类型
                // Settlement type "1" maps to "0" for the next screen. For other types, "1" means
                // the legal person and the settlement holder share an ID, and "2" means they
                // differ.
                if ("1" == settleAccountType) {//如果是公司的，暂时为 0
                    bundle.putString("agent_merchant_settle_accounttype", "0")
                } else {//个人和法人一体标志

                    if (legalPersonIdCard.isEmpty()){
                        //如果法人身份证号为空时就和结算一体
                        bundle.putString("agent_merchant_settle_accounttype", "1")
                    }else{
                        // Example: legal ID "A" with a settlement ID of "A" gives "1", and a
                        // settlement ID of "B" gives "2". An empty legal ID already gave "1"
                        // above.
                        if (legalPersonIdCard == legalRepresentIdcardNo){
                            bundle.putString("agent_merchant_settle_accounttype", "1")
                        }else{
                            bundle.putString("agent_merchant_settle_accounttype", "2")
                        }
                    }


                }
                bundle.putString("is_dCreate_separate", dCreditSeparate)
                // This branch does not call finish. Returning from the terminal screen lands here
                // again with stepBack set, so a resubmit takes the update path.
                openActivity(TerminalManagerActivity::class.java, bundle)
            } catch (e: Exception) {
                e.printStackTrace()
            }


            1//新增的话
            -> try {
                AppConfig.stepBack = true//设置为可后退
                val bundle = Bundle()
                // If mSaveMerchantInfo or its data is null, !! throws, the catch prints the trace,
                // and no screen opens.
                merchantCode = mSaveMerchantInfo!!.data!!.merchantCode!!
                merchantId = mSaveMerchantInfo!!.data!!.merchantId!!
                bundle.putBoolean("is_modify", false)
                bundle.putString("merchantId", merchantId)
                bundle.putString("prefes_merchant_code", merchantCode)
                bundle.putString("account", account)
                bundle.putString("agent_bank_reverse_phonenumber", bankReservePhoneNumber.trim())
                bundle.putString("agent_merchant_base_grade", "2")//区分类型
                if ("1" == settleAccountType) {//如果是公司的，暂时为 0
                    bundle.putString("agent_merchant_settle_accounttype", "0")
                } else {//个人和法人一体标志

                    if (legalPersonIdCard.isEmpty()){
                        //如果法人身份证号为空时就和结算一体
                        bundle.putString("agent_merchant_settle_accounttype", "1")
                    }else{
                        if (legalPersonIdCard == legalRepresentIdcardNo){
                            bundle.putString("agent_merchant_settle_accounttype", "1")
                        }else{
                            bundle.putString("agent_merchant_settle_accounttype", "2")
                        }
                    }


                }
                bundle.putString("is_dCreate_separate", dCreditSeparate)
                openActivity(TerminalManagerActivity::class.java, bundle)
            } catch (e: Exception) {
                e.printStackTrace()
            }


            2//返回详情
            -> {
                try {
                    val intent = Intent()
                    intent.setClass(mContext, MerchantDetailActivity::class.java)
                    // The result code is REQUESTCODE (100), sent with an intent whose class is
                    // MerchantDetailActivity. finish then returns control to the caller.
                    setResult(REQUESTCODE, intent)
                    finish()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // stepBack is cleared when the screen is destroyed, so a new instance starts by saving
        // instead of updating a merchant left over from this flow.
        AppConfig.stepBack = false
        hideKeyboard()
    }

    /**
     * APP_KEY is the key passed to getAppMd5String by the query and by every upload branch.
     */
    companion object {
        // 请求签名所用的密钥
        private const val APP_KEY = "YOUR_SIGN_KEY"
    }
}
