/*
 * Shows a merchant's onboarding detail screen. On every resume it asks the server for the
 * merchant's status rows and fills a RecyclerView with them, falling back to three default rows
 * when no rows come back. Tapping a row routes by its type to editing base data, to terminal
 * management, or to online signing. Online signing first fetches merchant detail to decide the
 * settlement account type and grade that are passed to an image upload screen. The bottom button
 * submits the merchant for approval. Ids, account and codes arrive in the launch extras through
 * getBundleExtras and are copied into each outgoing bundle. All three requests build a TreeMap,
 * sign it and share the same failure handling.
 */
package com.melneria.agentlibrary.activity.simple

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talmevia.android.frameworkbase.net.utils.ProgressSubscriber
import com.talmevia.android.frameworkbase.ui.ToolBarActivity
import com.talmevia.android.frameworkbase.utils.AppLogger
import com.talmevia.android.frameworkbase.utils.BtnPreClickHelper
import com.luck.picture.lib.decoration.RecycleViewDivider
import com.orhanobut.logger.Logger
import com.melneria.agentlibrary.R
import com.melneria.agentlibrary.adapter.MerDetailListAdapter
import com.melneria.agentlibrary.config.SharedInfo
import com.melneria.agentlibrary.entity.request.QueryMerBaseInfoReqModel
import com.melneria.agentlibrary.entity.request.QueryMerStatusReqModel
import com.melneria.agentlibrary.entity.response.MerDetailInfoRespModel
import com.melneria.agentlibrary.entity.response.PublicBaseRepModel
import com.melneria.agentlibrary.entity.response.QueryMerStatusRepModel
import com.melneria.agentlibrary.present.impl.MerchantManagerImpl
import com.melneria.agentlibrary.utils.AppUtils
import com.melneria.agentlibrary.utils.DialogShowHelper
import com.melneria.agentlibrary.utils.RxBus
import com.melneria.agentlibrary.utils.ToastUtils
import com.melneria.agentlibrary.utils.TransMapToBeanUtils
import com.melneria.agentlibrary.utils.prefer.SharePerfenceProvider
import com.melneria.agentlibrary.utils.url.DynamicUrlManager
import java.util.ArrayList
import java.util.TreeMap

//商户详情管理
class MerchantDetailActivity : ToolBarActivity() {
    /**
     * Merchant id, account and name come from the launch extras and are forwarded in the bundles
     * built below. merchantNames may be replaced by a name returned from the edit screen.
     */
    internal var merchantId: String? = null
    private var other: String? = null
    internal var account: String? = null
    internal var merchantNames: String? = null
    /**
     * Rebuilt as a new Bundle before each navigation, so values from one row tap are not carried
     * into another.
     */
    internal var mBundle: Bundle? = null

    private var mRecyclerView: RecyclerView? = null
    private var mAdapter: MerDetailListAdapter? = null
    private var btn_next: Button? = null

    private var merchantCode = ""//进件码

    /**
     * Used both as the request code when opening the edit screen and as the result code that
     * onActivityResult checks for.
     */
    private val REQUESTCODE = 100

    private var dCreditSeparate = ""//商户 两整机是否分账
    /**
     * Sub-agent account from the extras; it is forwarded only to the edit screen.
     */
    private var subAgentAccount = ""

    override fun initToolBar() {
        mToolbar.setCenterTitle(getString(R.string.mer_detail))
        mToolbar.setNavigationOnClickListener { finish() }
    }


    /**
     * Reads the launch extras. The two-argument getString returns the default when a key is
     * missing, so most fields end as empty strings, while agent_merchantName can stay null. The
     * merchant code and name are also copied into the shared SharedInfo object. Any exception is
     * logged, and fields set before it keep their values.
     */
    override fun getBundleExtras(extras: Bundle) {
        try {
            merchantNames = extras.getString("agent_merchantName")
            // Trims every leading and trailing character up to and including space, so " A01 "
            // becomes "A01".
            account = extras.getString("account", "").trim { it <= ' ' }
            merchantId = extras.getString("merchantId", "")
            merchantCode = extras.getString("prefes_merchant_code", "")
            other = extras.getString("other", "")
            SharedInfo.merchantCode = merchantCode
            SharedInfo.merchantName = merchantNames
            //是否两整机独立分账
            dCreditSeparate = extras.getString("is_dCreate_separate", "")
            subAgentAccount = extras.getString("prefes_sub_agent_account", "")
        } catch (e: Exception) {
            Logger.e(e.message)
        }
    }

    /**
     * 查询商户入网状态
     */
    private fun queryMerchantStatus() {
        // Keys stay sorted in the TreeMap. The map holds only merchantId when it is passed to
        // getAppMd5String; version and notcheck3Flag are added after the sign.
        val map = TreeMap<String, String>()
        // A null merchantId becomes the text "null" through Kotlin's nullable toString.
        map["merchantId"] = merchantId.toString().trim { it <= ' ' }
        val sign = AppUtils.getAppMd5String(map, "YOUR_APP_SECRET")
        map["sign"] = sign
        map["version"] = "3.0.0"
        map["notcheck3Flag"] = "true"
        val merchantManagerImpl = MerchantManagerImpl()
        val msgURL = DynamicUrlManager.getInstance().msgURL + "merchant/register/merchantInfoStatus"
        val queryMerStatusReqModel = TransMapToBeanUtils.mapToBean(map, QueryMerStatusReqModel::class.java) as QueryMerStatusReqModel
        val flowable = merchantManagerImpl.queryMerchantStatus(msgURL, queryMerStatusReqModel)

        // The subscriber is built with this activity, and results arrive in _onNext or _onError.
        flowable.subscribe(object : ProgressSubscriber<QueryMerStatusRepModel>(this@MerchantDetailActivity) {
            override fun _onNext(queryMerStatusRepModel: QueryMerStatusRepModel) {
                // On success the status rows are shown. On failure a toast shows bizMsg when
                // present, else returnMsg, and the rows are still set, so a missing data object
                // falls back to the three default rows.
                if (queryMerStatusRepModel.data != null && queryMerStatusRepModel.data!!.isOk) {
                    if (queryMerStatusRepModel.data != null) {
                        setDataToView(queryMerStatusRepModel.data!!.status)
                    }
                } else {
                    //显示具体错误
                    if (queryMerStatusRepModel.data != null && !TextUtils.isEmpty(queryMerStatusRepModel.data!!.bizMsg)) {
                        ToastUtils.showShort(mContext, queryMerStatusRepModel.data!!.bizMsg)
                    } else {
                        ToastUtils.showShort(mContext, queryMerStatusRepModel.returnMsg)
                    }
                    setDataToView(queryMerStatusRepModel.data?.status)
                }
            }

            // Only this exact failure text calls setMsgURL on the URL manager; any other error
            // only shows the toast. The other two requests repeat this check.
            override fun _onError(message: String) {
                ToastUtils.showShort(mContext, message)
                if (message.contentEquals("请求失败，请稍后再试...")) {
                    DynamicUrlManager.getInstance().setMsgURL()
                }

            }
        })
    }

    override fun getContentViewLayoutID(): Int {
        return R.layout.act_merchant_detail
    }

    /**
     * Shows the notice dialog with the stored title and content, then wires the list and adapter.
     * Row taps are mapped by bean.type: 1 edits base data, 2 opens terminal management, 3 starts
     * online signing, and any other type does nothing.
     */
    override fun initViewsAndEvents() {
        //显示通知页面
        val requestNoticeTitle = SharePerfenceProvider.getInstance().readPrefs("requestNoticeTitle")
        val requestNoticeContent = SharePerfenceProvider.getInstance().readPrefs("requestNoticeContent")
        DialogShowHelper.showNoticeDialogs(mContext, requestNoticeTitle, requestNoticeContent)


        mRecyclerView = findViewById<View>(R.id.rv_list) as RecyclerView
        btn_next = findViewById<View>(R.id.btn_next) as Button
        mRecyclerView!!.layoutManager = LinearLayoutManager(this)
        // Adds a divider between rows, drawn in the dividingLine color.
        mRecyclerView!!.addItemDecoration(RecycleViewDivider(this@MerchantDetailActivity, LinearLayoutManager.HORIZONTAL, 1, ContextCompat.getColor(mContext, R.color.dividingLine)))
        mAdapter = MerDetailListAdapter(this@MerchantDetailActivity)
        mRecyclerView!!.adapter = mAdapter
        //下一步
        btn_next!!.text = "提交审批"
        // The upload runs only when BtnPreClickHelper.isFastClick() returns true; otherwise the
        // tap is ignored.
        btn_next!!.setOnClickListener(View.OnClickListener { v ->
            if (BtnPreClickHelper.isFastClick()) {
                uploadMerchantInfo()
            }
        })
        mAdapter!!.setmListener { v, bean, position ->
            when (bean.type) {
                // Opened for a result so onActivityResult can pick up a changed merchant name. It
                // passes other and the sub-agent account, which case 2 does not.
                1 -> {//修改商户资料
                    mBundle = Bundle()
                    mBundle!!.putString("other", other)
                    mBundle!!.putBoolean("is_modify", true)
                    mBundle!!.putString("merchantId", merchantId)
                    mBundle!!.putString("account", account)
                    mBundle!!.putString("prefes_merchant_code", merchantCode)
                    mBundle!!.putString("prefes_sub_agent_account", subAgentAccount)
                    val intent = Intent()
                    intent.setClass(mContext, MerchantBaseActivity::class.java)
                    intent.putExtras(mBundle)
                    startActivityForResult(intent, REQUESTCODE)

                }
                // Passes the two-terminal split flag, which only this screen receives; it is
                // opened without waiting for a result.
                2 -> {//终端管理
                    mBundle = Bundle()
                    mBundle!!.putBoolean("is_modify", true)
                    mBundle!!.putString("merchantId", merchantId)
                    mBundle!!.putString("agent_merchantName", merchantNames)
                    mBundle!!.putString("prefes_merchant_code", merchantCode)
                    mBundle!!.putString("account", account)
                    mBundle!!.putString("is_dCreate_separate", dCreditSeparate)
                    openActivity(TerminalManagerActivity::class.java, mBundle)
                }
                // Signing needs fresh detail data, so it goes through queryMerchantInfo instead of
                // opening a screen directly.
                3 -> {//在线签约
                    //拉起签约
                    queryMerchantInfo()
                }
            }
        }
    }

    /**
     * 签约拉起签约关键字段
     * 1、商户入网进件账号
     * 2、入网编码
     * 3、入网名称
     * 4、结算账户类型
     */
    private fun queryMerchantInfo() {
        //当前模块不查版本信息
        try {
            // Signs account and merchantId only; no version or flag is sent with this request. Any
            // exception thrown while building the request or subscribing is caught and logged.
            val map = TreeMap<String, String>()
            map["account"] = account.toString().trim { it <= ' ' }
            map["merchantId"] = merchantId.toString().trim { it <= ' ' }
            val sign = AppUtils.getAppMd5String(map, "YOUR_APP_SECRET")
            map["sign"] = sign

            val merchantManagerImpl = MerchantManagerImpl()
            val msgURL = DynamicUrlManager.getInstance().msgURL + "merchant/register/detail"
            val queryMerBaseInfoReqModel = TransMapToBeanUtils.mapToBean(map, QueryMerBaseInfoReqModel::class.java) as QueryMerBaseInfoReqModel
            val flowable = merchantManagerImpl.queryMerDetailInfo(msgURL, queryMerBaseInfoReqModel)

            flowable.subscribe(object : ProgressSubscriber<MerDetailInfoRespModel>(this@MerchantDetailActivity) {
                override fun _onNext(merDetailInfoRespModel: MerDetailInfoRespModel) {
                    // On a successful detail response the bundle gets a settlement account type
                    // and a grade, and then one of two image upload screens opens.
                    if (merDetailInfoRespModel.data != null && merDetailInfoRespModel.data!!.isOk) {
                        mBundle = Bundle()
                        mBundle!!.putBoolean("is_modify", true)
                        mBundle!!.putString("agent_merchantName", merchantNames)
                        mBundle!!.putString("merchantId", merchantId)
                        mBundle!!.putString("account", account)
                        //决策结算账户类型
                        val legalPersonCardNo = if (merDetailInfoRespModel.data == null) "" else if (merDetailInfoRespModel.data!!.bizLicenseNo == null) "" else merDetailInfoRespModel.data!!.bizLicenseNo
                        val cardType = if (merDetailInfoRespModel.data == null) null else merDetailInfoRespModel.data!!.settleAccountType
                        //联系人身份证
                        val contactIdCardNo = if (merDetailInfoRespModel.data == null) null else merDetailInfoRespModel.data!!.legalPersonIdCard
                        // Settlement type rule: a licence number with settleAccountType "1" gives
                        // "0". A licence number with any other type gives "1" when
                        // legalPersonIdCard is empty or equals legalRepresentIdcardNo, and "2"
                        // otherwise. No licence number gives "3". For example, licence present,
                        // type "2" and ids "X" and "Y" give "2".
                        if (!TextUtils.isEmpty(legalPersonCardNo)) {
                            if (cardType == "1") {//法人结算
                                mBundle!!.putString("agent_merchant_settle_accounttype", "0")
                            } else {//小微或个人
                                if (contactIdCardNo == null || contactIdCardNo.isEmpty()) {
                                    mBundle!!.putString("agent_merchant_settle_accounttype", "1")
                                } else if (contactIdCardNo == merDetailInfoRespModel.data?.legalRepresentIdcardNo) {
                                    mBundle!!.putString("agent_merchant_settle_accounttype", "1")
                                } else {
                                    mBundle!!.putString("agent_merchant_settle_accounttype", "2")
                                }
                            }
                        } else {//个人
                            mBundle!!.putString("agent_merchant_settle_accounttype", "3")
                        }


                        //商户级别
                        var merchantLevel = merDetailInfoRespModel.data!!.merchantGrade
                        // Grade "1" is turned into "2" before it is stored, so grades "1" and "2"
                        // both open AllImageUploadActivity. Any other value, including null, opens
                        // ImageUploadActivity; for example, grade "3" is passed on unchanged.
                        if (merchantLevel == "1") {
                            merchantLevel = "2"//当商户级别为1时, 改为2
                        }
                        mBundle!!.putString("agent_merchant_base_grade", merchantLevel)


                        if (merchantLevel == "2") {
                            openActivity(AllImageUploadActivity::class.java, mBundle)
                        } else {
                            openActivity(ImageUploadActivity::class.java, mBundle)
                        }
                    } else {
                        // Failure toast prefers the business message in data and falls back to
                        // returnMsg.
                        if (merDetailInfoRespModel.data != null && !TextUtils.isEmpty(merDetailInfoRespModel.data!!.bizMsg)) {
                            ToastUtils.showShort(mContext, merDetailInfoRespModel.data!!.bizMsg)
                        } else {
                            ToastUtils.showShort(mContext, merDetailInfoRespModel.returnMsg)
                        }
                    }
                }

                // Same failure handling as the status query, but the message is shown as a long
                // toast.
                override fun _onError(message: String?) {
                    ToastUtils.showLong(mContext, message)
                    if (message!!.contentEquals("请求失败，请稍后再试...")) {
                        DynamicUrlManager.getInstance().setMsgURL()
                    }
                }
            }
            )
        } catch (e: Exception) {
            AppLogger.e("error", e.message)
        }

    }

    /**
     * Reads the returned merchant name only when resultCode equals REQUESTCODE (100) and an intent
     * came back; requestCode itself is not checked. The new name is used by later row taps, but
     * SharedInfo.merchantName is not updated here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == REQUESTCODE && data != null) {
            merchantNames = data.getStringExtra("agent_merchantName")
        }
    }

    /**
     * 提交商户审批
     */
    private fun uploadMerchantInfo() {
        // Same signing order as the status query, except that notcheck3Flag is sent as upper-case
        // TRUE.
        val map = TreeMap<String, String>()
        map["merchantId"] = merchantId.toString().trim { it <= ' ' }
        val sign = AppUtils.getAppMd5String(map, "YOUR_APP_SECRET")
        map["sign"] = sign
        map["version"] = "3.0.0"
        map["notcheck3Flag"] = "TRUE"
        val merchantManagerImpl = MerchantManagerImpl()
        val msgURL = DynamicUrlManager.getInstance().msgURL + "merchant/register/submitForApproval"
        val queryMerStatusReqModel = TransMapToBeanUtils.mapToBean(map, QueryMerStatusReqModel::class.java) as QueryMerStatusReqModel
        val flowable = merchantManagerImpl.commitMerchantInfo(msgURL, queryMerStatusReqModel)

        flowable.subscribe(object : ProgressSubscriber<PublicBaseRepModel>(this@MerchantDetailActivity) {

            override fun _onNext(baseRespModel: PublicBaseRepModel) {
                // On success the shared step is set to 1 and an event string is posted on RxBus.
                // No toast is shown and this screen stays open.
                if (baseRespModel.data != null && baseRespModel.data!!.isOk) {
                    SharedInfo.merchanStep = 1
                    //更新商户页面
                    RxBus.getInstance().post("modify_merchant_success")
                } else {
                    if (baseRespModel.data != null && !TextUtils.isEmpty(baseRespModel.data!!.bizMsg)) {
                        ToastUtils.showShort(mContext, baseRespModel.data!!.bizMsg)
                    } else {
                        ToastUtils.showShort(mContext, baseRespModel.returnMsg)
                    }
                }
            }

            override fun _onError(message: String) {
                ToastUtils.showShort(mContext, message)
                if (message.contentEquals("请求失败，请稍后再试...")) {
                    DynamicUrlManager.getInstance().setMsgURL()
                }
            }
        }
        )
    }

    /**
     * Re-queries status on every resume, so the list refreshes on return from any screen opened
     * here. Android delivers onActivityResult before onResume, so the edit screen's result is
     * handled first.
     */
    override fun onResume() {
        super.onResume()
        queryMerchantStatus()
    }

    /**
     * Replaces the adapter contents. A null list yields three rows of types 1, 2 and 3 with status
     * 1, one for each tap branch in initViewsAndEvents, while an empty non-null list leaves the
     * screen empty. mAdapter must already exist, so initViewsAndEvents has to run first.
     */
    fun setDataToView(dataBeans: ArrayList<QueryMerStatusRepModel.StatusBean>?) {
        if (dataBeans == null) {
            val bean1 = QueryMerStatusRepModel().StatusBean()
            bean1.status = 1
            bean1.type = 1
            val bean2 = QueryMerStatusRepModel().StatusBean()
            bean2.status = 1
            bean2.type = 2
            val bean3 = QueryMerStatusRepModel().StatusBean()
            bean3.status = 1
            bean3.type = 3
            val list = listOf<QueryMerStatusRepModel.StatusBean>(bean1, bean2, bean3)
            mAdapter!!.clear()
            mAdapter!!.appendToList(list)
        } else {
            mAdapter!!.clear()
            mAdapter!!.appendToList(dataBeans)
        }

    }

    /**
     * Supplies no view as the loading target to the base class.
     */
    override fun getLoadingTargetView(): View? {
        return null
    }
}
