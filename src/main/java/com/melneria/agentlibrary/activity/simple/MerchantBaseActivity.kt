/*
 * Collects a merchant's base registration data, either for a new merchant or for changing an
 * existing one, and sends it to the server. On start it reads the launch extras and then either
 * fills in default choices or asks the server for the stored details. Wheel pickers and tap
 * handlers store the chosen values in fields and show or hide rows to match. The next button runs
 * checkNull and then uploadMerchantInfo. uploadPicInfo then uploads pending local photos one at a
 * time before goToNextStep moves on. Photo paths and recognised settlement data are shared through
 * SharedInfo, and AppConfig.stepBack decides between saving a new record and updating one.
 */
package com.melneria.agentlibrary.activity.simple

import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.talmevia.android.frameworkbase.net.utils.ProgressSubscriber
import com.talmevia.android.frameworkbase.ui.ToolBarActivity
import com.talmevia.android.frameworkbase.utils.AppLogger
import com.talmevia.android.frameworkbase.utils.BtnPreClickHelper
import com.google.gson.Gson
import com.orhanobut.logger.Logger
import com.melneria.agentlibrary.GlideApp
import com.melneria.agentlibrary.R
import com.melneria.agentlibrary.config.AppConfig
import com.melneria.agentlibrary.config.SharedInfo
import com.melneria.agentlibrary.entity.DataSourceHelper
import com.melneria.agentlibrary.entity.TypeBean
import com.melneria.agentlibrary.entity.request.MerTypeDataReqModel
import com.melneria.agentlibrary.entity.request.ModifyMerchantBaseInfoReqModel
import com.melneria.agentlibrary.entity.request.ProvincesDataReqModel
import com.melneria.agentlibrary.entity.request.QueryMerBaseInfoReqModel
import com.melneria.agentlibrary.entity.request.SaveMerchantBaseInfoReqModel
import com.melneria.agentlibrary.entity.response.CityJsonModel
import com.melneria.agentlibrary.entity.response.MerDetailInfoRespModel
import com.melneria.agentlibrary.entity.response.MerTypeDataRepModel
import com.melneria.agentlibrary.entity.response.MerTypeJsonModel
import com.melneria.agentlibrary.entity.response.ProvincesDataRepModel
import com.melneria.agentlibrary.entity.response.SaveMerchantRespModel
import com.melneria.agentlibrary.present.impl.AddMerImpl
import com.melneria.agentlibrary.present.impl.MerTotalImpl
import com.melneria.agentlibrary.present.impl.MerchantManagerImpl
import com.melneria.agentlibrary.present.listener.CityLinstener
import com.melneria.agentlibrary.present.listener.OnSelectMerTypeLinstener
import com.melneria.agentlibrary.present.request.AddMerCommitReqModel
import com.melneria.agentlibrary.present.request.BusinessScopeReqModel
import com.melneria.agentlibrary.present.request.DeleteImageVideoReqModel
import com.melneria.agentlibrary.utils.AppUtils
import com.melneria.agentlibrary.utils.DialogShowHelper
import com.melneria.agentlibrary.utils.DialogUtils
import com.melneria.agentlibrary.utils.ImageHelper
import com.melneria.agentlibrary.utils.ImgCompressUtils
import com.melneria.agentlibrary.utils.PublicMethodUtils
import com.melneria.agentlibrary.utils.ToastUtils
import com.melneria.agentlibrary.utils.TransMapToBeanUtils
import com.melneria.agentlibrary.utils.prefer.SharePerfenceProvider
import com.melneria.agentlibrary.utils.url.DynamicUrlManager

import kotlinx.android.synthetic.main.activity_merchant_base.*

import java.util.TreeMap

/**
 * 商户基本信息录入
 */
class MerchantBaseActivity : ToolBarActivity() {
    //记录商户信息对象
    var mSaveMerchantInfo: SaveMerchantRespModel? = null

    /**
     * Read only by uploadPicInfo, which passes it to goToNextStep once no local photo is left to
     * upload. It is public, and nothing in this class assigns it.
     */
    var stepType = 0//提交后的下一步 0、1 跳到终端管理 2 返回商户详情

    /**
     * The text fields from here down to the reserved phone number are reloaded by checkNull just
     * before each submit. uploadMerchantInfo and goToNextStep therefore always see the values from
     * the last validation.
     */
    private var account = ""//用户id
    private var merchantName = ""//商户名称
    private var merchantAddress = ""//商户地址
    private var legalRepresentName = ""//法人名字
    private var legalRepresentIdcardNo = ""//法人身份证号
    private var bankAccount = ""//银行卡号
    private var bankReservePhoneNumber = ""//银行卡预留手机号
    /**
     * Comes from the launch extras. goToNextStep type 1 replaces it with the id from the save
     * response. It is sent with updates, image queries and image uploads.
     */
    var merchantId = ""//商户Id
    var merchantCode = ""//商户code
    /**
     * Taken from the "other" extra and sent as sdkPush, but only on the first save request.
     */
    private var sdkName = ""
    /**
     * Passed to setResult as the result code, not used as a request code, when goToNextStep
     * returns to the detail screen.
     */
    private val REQUESTCODE = 100
    //选择数据类的变量
    private var gradeList: ArrayList<TypeBean>? = null
    private var settleTypeList: ArrayList<TypeBean>? = null
    private var jobTypeList: ArrayList<TypeBean>? = null
    /**
     * Labels of the wheel that is currently open. The job picker callback reads the chosen label
     * back from it by index.
     */
    private var listArray: List<String>? = null
    /**
     * Starts as "0". The grade picker sets it to "2" or "0", initData maps a stored "1" to "2",
     * and checkNull overwrites it with gradeTypeBean.id. It is also used as the suffix of the
     * cached picker-data preference keys.
     */
    private var merchantGrade = "0"
    private var merchantDetailAddress = ""
    private var bizLicenseNo = ""
    private var settleAccountType = ""
    private var legalPerson = ""
    private var legalPersonIdCard = ""
    /**
     * Cached JSON of the province, city and district tree used by the location picker. When it is
     * empty, tapping the location opens a fetch first.
     */
    private var cityJsonData = ""
    /**
     * Cached JSON of business scope categories. It is re-read from preferences on every scope tap,
     * using the current merchantGrade suffix.
     */
    private var merTypeJsonData = ""
    /**
     * Selected business scope code, sent as "mcc". An empty value means none is chosen, and
     * checkNull rejects that while the scope row is visible.
     */
    private var merTypeCode = ""
    private var merJob = ""
    /**
     * Passed through unchanged from the launch extras to the terminal screen.
     */
    private var dCreditSeparate = ""
    private var subAgentAccount = ""
    /**
     * onActivityResult only reacts to results that carry this request code.
     */
    private var startRequestCode = 1000
    /**
     * Set from the wheel index, so picking T1 (index 0) gives "0" and picking D1 (index 1) gives
     * "1". initData maps it back the same way.
     */
    private var settlePeriod = "1"//结算周期（1D 0T）

    //选择的对象类
    private var gradeTypeBean: TypeBean? = null
    private var settleTypeBean: TypeBean? = null
    private var jobTypeBean: TypeBean? = null
    /**
     * True when the screen edits an existing merchant. It selects the update endpoint and skips
     * the photo checks in checkNull.
     */
    private var isModify = false //是否是修改
    /**
     * Filled from the result handled in onActivityResult and sent as certificateId in every save
     * or update.
     */
    var certificateId = ""
    /**
     * Whether the merchant has a business licence. When false, checkNull blanks bizLicenseNo, and
     * goToNextStep sends settle type "3".
     */
    private var hasBusiness = false
    private var authAgentCreditBankCard = false
    /**
     * Shows or hides the business scope row. updateBusinessShow is the only code in this class
     * that reads it.
     */
    var businessScopeShow = true //经营范围开关
    /**
     * Shows or hides the business place photo block. updateBusinessShow is the only code in this
     * class that reads it.
     */
    var businessPicShow = true  //营业场所开关

    override fun initToolBar() {
        mToolbar.setCenterTitle(getString(R.string.add_mer))
    }

    /**
     * A null bundle makes the first line throw. The catch only logs, so every field keeps its
     * default, and a failure partway through leaves the later fields at their defaults too.
     */
    override fun getBundleExtras(extras: Bundle?) {
        try {
            isModify = extras!!.getBoolean("is_modify", false)
            merchantId = extras.getString("merchantId", "")
            sdkName = extras.getString("other", "")
            account = extras.getString("account", "")
            merchantCode = extras.getString("prefes_merchant_code", "")
            dCreditSeparate = extras.getString("is_dCreate_separate", "")
            subAgentAccount =
                extras.getString("prefes_sub_agent_account", "")//标记下级代理商的account
        } catch (e: Exception) {
            Logger.e(e.message)
        }
    }

    override fun getContentViewLayoutID(): Int {
        return R.layout.activity_merchant_base
    }

    override fun getLoadingTargetView(): View? {
        return null
    }

    /**
     * Order matters here: the choice lists are loaded first, because both the default selection
     * below and every picker index into them.
     */
    override fun initViewsAndEvents() {
        //商户基本信息录入返回时标记是否返回到商户列表
        AppConfig.stepBack = false
        // Each list is indexed directly by the picker position. The new-merchant branch takes
        // element 0 as the default, so an empty list would throw there.
        gradeList = DataSourceHelper.getMerGradeList()
        settleTypeList = DataSourceHelper.getSettleAccountList()
        jobTypeList = DataSourceHelper.getMerJobArrayList() //初始化商户职业
        //请求通知信息的标题和内容
        val requestNoticeTitle = SharePerfenceProvider.getInstance().readPrefs("requestNoticeTitle")
        val requestNoticeContent =
            SharePerfenceProvider.getInstance().readPrefs("requestNoticeContent")
        val province = SharePerfenceProvider.getInstance().readPrefs("province")
        val city = SharePerfenceProvider.getInstance().readPrefs("city")
        val district = SharePerfenceProvider.getInstance().readPrefs("district")
        // The saved location is shown only when province, city and district are all present.
        // Otherwise the location field keeps its layout text.
        if (!TextUtils.isEmpty(province) && !TextUtils.isEmpty(city) && !TextUtils.isEmpty(district))
            tv_chooseLocation.text = "$province-$city-$district"
        // A new merchant gets defaults and the notice dialog. Modify mode instead loads the stored
        // record from the server.
        if (!isModify) {
            btn_next.text = "下一步"
            //设置默认值
            gradeTypeBean = gradeList!![0]
            settleTypeBean = settleTypeList!![0]
            jobTypeBean = jobTypeList!![0]
            tv_chooseGrade.text = gradeTypeBean!!.name
            // Keeps the settlement type id in step with the default bean, because checkNull and
            // the upload read settleAccountType rather than the bean.
            settleAccountType = settleTypeBean!!.id
            tv_chooseSettleType.text = settleTypeBean!!.name
            // This label matches the default settlePeriod of "1".
            tv_chooseSettlePeriod.text = "D1"
            tv_merJob.text = jobTypeBean!!.name
            //默认隐藏法人信息和结算信息
            rl_legal.visibility = View.GONE
            rl_legal_iccard.visibility = View.GONE
            lv_settle_info.visibility = View.GONE
            lv_settle_photo.visibility = View.VISIBLE
            DialogShowHelper.showNoticeDialogs(mContext, requestNoticeTitle, requestNoticeContent)
        } else {
            btn_next.text = "修改"
            queryMerchantInfo()
        }
        // Runs in both modes to fetch the display switches that updateBusinessShow applies.
        queryBusinessScopeShow()

        // Read once here, using the grade suffix as it stands at this moment. Changing the grade
        // later does not refresh this cache.
        cityJsonData = SharePerfenceProvider.getInstance().readPrefs("prefes_provicens_json_data$merchantGrade")

        tv_chooseLocation.setOnClickListener {
            // The handler only goes on when BtnPreClickHelper.isFastClick returns true. Every
            // click handler below uses the same guard.
            if (BtnPreClickHelper.isFastClick()) {
                // With no cached tree, the data is fetched first, and the fetch opens the picker
                // itself when it succeeds.
                if (TextUtils.isEmpty(cityJsonData)) {
                    updateProvicesData()
                } else {
                    val provicens = ArrayList<CityJsonModel>()
                    // An empty list goes in together with the cached JSON. The chosen location
                    // comes back through cityLinstener.cityLocation.
                    PublicMethodUtils.chooseLocationExtend(this@MerchantBaseActivity, "3", cityLinstener, provicens, cityJsonData)
                }
            }
        }

        btn_next.setOnClickListener {
            if (BtnPreClickHelper.isFastClick()) {
                if (checkNull()) {
                    // The trimmed name is published to SharedInfo before the request, so other
                    // screens can read it.
                    SharedInfo.merchantName = merchantName.trim()
                    uploadMerchantInfo(isModify)
                }
            }
        }

        tv_chooseGrade.setOnClickListener {
            if (BtnPreClickHelper.isFastClick()) {
                listArray = ArrayList()
                listArray = PublicMethodUtils.getArrayList(gradeList)
                PublicMethodUtils.alertBottomWheelOption(mContext, mContext.getString(R.string.text_cancel), mContext.getString(R.string.add_choose_grade), mContext.getString(R.string.text_true), listArray) { _, options1 ->
                    gradeTypeBean = gradeList!![options1]
                    // Index 1 is the full merchant. Example: picking it sets merchantGrade "2",
                    // settlement type "0", hasBusiness true and shows the licence, legal, job and
                    // scope rows. Unlike the other branch, it forces the scope row visible without
                    // consulting the switches.
                    if (options1 == 1) {
                        merchantGrade = "2"
                        lv_settle_info.visibility = View.VISIBLE
                        lv_settle_photo.visibility = View.GONE
                        rl_business_select.visibility = View.VISIBLE
                        rl_business_no.visibility = View.VISIBLE
                        hasBusiness = true
                        settleAccountType = "0"
                        tv_has_business.text = "有"
                        tv_chooseSettleType.isEnabled = true
                        rl_legal.visibility = View.VISIBLE
                        rl_legal_iccard.visibility = View.VISIBLE
                        rl_merJob.visibility = View.VISIBLE
                        view_merJob.visibility = View.VISIBLE
                        rl_merType.visibility = View.VISIBLE
                        view_merType.visibility = View.VISIBLE
                    } else {
                        // Any other grade locks settlement to the first entry, disables choosing
                        // another one, and hides the licence, job and legal rows.
                        merchantGrade = "0"
                        hasBusiness = false
                        settleTypeBean = settleTypeList!![0]
                        settleAccountType = settleTypeBean!!.id
                        tv_chooseSettleType.isEnabled = false
                        tv_chooseSettleType.text = settleTypeBean!!.name
                        rl_business_no.visibility = View.GONE
                        rl_business_select.visibility = View.GONE
                        rl_merJob.visibility = View.GONE
                        view_merJob.visibility = View.GONE
                        rl_legal.visibility = View.GONE
                        rl_legal_iccard.visibility = View.GONE
                        // Index 0 collects the payee through photos. Any higher index uses the
                        // typed settlement fields instead.
                        if (options1 == 0) {//小微商户
                            lv_settle_info.visibility = View.GONE
                            lv_settle_photo.visibility = View.VISIBLE
                        } else {
                            lv_settle_info.visibility = View.VISIBLE
                            lv_settle_photo.visibility = View.GONE
                        }
                        //商户级别改变 营业场所的显示隐藏也会改变
                        updateBusinessShow()
                    }
                    // Runs after either branch, so the label always matches gradeTypeBean.
                    tv_chooseGrade.text = gradeList!![options1].name
                }
            }
        }

        tv_merJob.setOnClickListener {
            if (BtnPreClickHelper.isFastClick()) {
                listArray = ArrayList()
                listArray = PublicMethodUtils.getArrayList(jobTypeList)
                PublicMethodUtils.alertBottomWheelOption(mContext, mContext.getString(R.string.text_cancel), mContext.getString(R.string.tv_mer_job_text_hint), mContext.getString(R.string.text_true), listArray) { _, options1 ->
                    jobTypeBean = jobTypeList!![options1]
                    // The label is taken from listArray at the same index, which was built from
                    // jobTypeList just before the wheel opened.
                    tv_merJob.text = listArray!![options1]
                }
            }
        }

        tv_merType.setOnClickListener {
            if (BtnPreClickHelper.isFastClick()) {
                // The cache key uses the current grade. A missing cache triggers a fetch that also
                // opens the picker, and the micro-merchant flag is derived from grade "0".
                merTypeJsonData = SharePerfenceProvider.getInstance().readPrefs("prefes_mer_type_json_data$merchantGrade")
                if (TextUtils.isEmpty(merTypeJsonData)) {
                    updateMerchantTypeData(merchantGrade == "0", true)
                } else {
                    val merTypes = ArrayList<MerTypeJsonModel>()
                    // The selection comes back through onSelectMerTypeLinstener, which stores the
                    // code and the label.
                    PublicMethodUtils.chooseMerTypeExtend(this@MerchantBaseActivity, "2", onSelectMerTypeLinstener, merTypes, merTypeJsonData)
                }
            }
        }

        tv_chooseSettleType.setOnClickListener {
            if (BtnPreClickHelper.isFastClick()) {
                listArray = ArrayList()
                listArray = PublicMethodUtils.getArrayList(settleTypeList)
                PublicMethodUtils.alertBottomWheelOption(mContext, mContext.getString(R.string.text_cancel), mContext.getString(R.string.add_choose_settle_type), mContext.getString(R.string.text_true), listArray) { _, options1 ->
                    if ((gradeTypeBean != null) && (gradeTypeBean!!.id == "2")) {
                        settleTypeBean = settleTypeList!![options1]
                        tv_chooseSettleType.text = settleTypeBean!!.name
                        settleAccountType = settleTypeBean!!.id
                        // Type "1" (public account) shows the legal-person name row but hides its
                        // ID card row. Any other type shows both.
                        if (settleAccountType == "1") {
                            //对公结算法人信息显示
                            rl_legal.visibility = View.VISIBLE
                            rl_legal_iccard.visibility = View.GONE
                        } else {
                            rl_legal.visibility = View.VISIBLE
                            rl_legal_iccard.visibility = View.VISIBLE
                        }
                    } else if (options1 == 2) {
                        ToastUtils.showShort(mContext, "小微商户不支持对公")
                    }
                }
            }
        }
        //选择结算周期
        tv_chooseSettlePeriod.setOnClickListener {
            if (BtnPreClickHelper.isFastClick()) {
                val settleList = ArrayList<String>()
                settleList.add("T1")
                settleList.add("D1")
                PublicMethodUtils.alertBottomWheelOption(mContext, mContext.getString(R.string.text_cancel), mContext.getString(R.string.add_choose_settle_Period), mContext.getString(R.string.text_true), settleList) { _, options1 ->
                    if ((gradeTypeBean != null) && (gradeTypeBean!!.id == "2")) {
                        // The index becomes the stored code. Example: picking "T1" at index 0
                        // stores "0", and picking "D1" stores "1".
                        settlePeriod = options1.toString()
                        tv_chooseSettlePeriod.text = settleList[options1]
                    } else if (options1 == 2) {
                        ToastUtils.showShort(mContext, "小微商户不支持对公")
                    }
                }
            }
        }

        rl_business_select.setOnClickListener {
            if (BtnPreClickHelper.isFastClick()) {
                val array = ArrayList<String>()
                array.add("有")
                array.add("无")
                PublicMethodUtils.alertBottomWheelOption(mContext, mContext.getString(R.string.text_cancel), "请选择是否有营业执照", mContext.getString(R.string.text_true), array) { _, options1 ->
                    //0 有 1 无
                    tv_has_business.text = array[options1]
                    // Both answers reset the settlement type to "0". Only the "有" answer (index 0)
                    // re-enables choosing another settlement type.
                    if (options1 == 0) {//0 有
                        hasBusiness = true
                        rl_business_no.visibility = View.VISIBLE
                        rl_legal.visibility = View.VISIBLE
                        rl_legal_iccard.visibility = View.VISIBLE
                        settleAccountType = "0"
                        tv_chooseSettleType.isEnabled = true
                    } else {//无营业执照只能对私
                        // Without a licence the settlement picker is disabled and the label is
                        // fixed to "对私", which matches type "0".
                        tv_chooseSettleType.isEnabled = false
                        hasBusiness = false
                        rl_business_no.visibility = View.GONE
                        rl_legal.visibility = View.GONE
                        rl_legal_iccard.visibility = View.GONE
                        tv_chooseSettleType.text = "对私"
                        settleAccountType = "0"
                    }
                }
            }
        }


        img_address.setOnClickListener {
            // The help dialog is closed only when the callback flag equals 2.
            DialogUtils.getDialogInstance().idCardShow(mContext, getString(R.string.text_tips), getString(R.string.add_img_address_tips), "", getString(R.string.text_know), true) { dialog, flag ->
                if (flag == 2) {
                    dialog.dismiss()
                }
            }
        }

        iv_idcard_img.setOnClickListener {
            // The photo screens store their results in SharedInfo, and onResume picks them up for
            // the previews.
            openActivity(TakeIdCardPhotoActivity::class.java)
        }

        iv_bank_img.setOnClickListener {
            openActivity(TakeBankCardPhotoActivity::class.java)
        }
        //营业场所照片
        iv_business_img.setOnClickListener {
            openActivity(CertificateAddPlaceActivity::class.java)
        }
    }

    /**
     * Only a result for startRequestCode that carries data is handled. Its certificate id is
     * stored, and then the merchant info is submitted again with the current isModify mode.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        try {
            if (requestCode == startRequestCode && data != null) {
                certificateId = data.getStringExtra("prefes_merchant_register_certificateId")
                authAgentCreditBankCard = data.getBooleanExtra("authAgentCreditBankCard", false)
                //征信返回保存信息的变量
                uploadMerchantInfo(isModify)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 获取商户信息明细
     */
    private fun queryMerchantInfo() {
        try {
            // A TreeMap keeps the keys sorted, so the sign is computed over the sorted parameters
            // and added only afterwards.
            val params = TreeMap<String, String>()
            params["account"] = account.trim()
            params["merchantId"] = merchantId.trim()
            val sign = AppUtils.getAppMd5String(params, SIGN_KEY)
            params["sign"] = sign
            MerchantManagerImpl().queryMerDetailInfo(DynamicUrlManager.getInstance().msgURL + "merchant/register/detail", TransMapToBeanUtils.mapToBean(params, QueryMerBaseInfoReqModel::class.java) as QueryMerBaseInfoReqModel)
                    .subscribe(MerchantBaseActivityQueryMerchantInfoSubscriber(this))

        } catch (e: Exception) {
            AppLogger.e("error", e.message)
        }
    }

    /**
     * 营业场所和商户经营
     */
    fun updateBusinessShow() {
        //经营范围开关
        if (businessScopeShow == true) {
            rl_merType.visibility = View.VISIBLE
            view_merType.visibility = View.VISIBLE
        } else {
            rl_merType.visibility = View.GONE
            view_merType.visibility = View.GONE
        }
        //营业场所开关
        if (businessPicShow == true) {
            layout_business_add.visibility = View.VISIBLE
        } else {
            layout_business_add.visibility = View.GONE
        }
    }

    private fun queryBusinessScopeShow() {
        try {
            // The sign covers deviceType, appType and version only. switchNames is set on the
            // request model but is not part of the signed map.
            val params = TreeMap<String, String>()
            params["deviceType"] = "Android"
            params["appType"] = "2"
            params["version"] = "3.0.0"
            val sign = AppUtils.getAppMd5String(params, SIGN_KEY)
            val reqModel = BusinessScopeReqModel()
            reqModel.deviceType = "Android"
            reqModel.appType = "2"
            reqModel.version = "3.0.0"
            reqModel.sign = sign
            reqModel.switchNames = "showBusinessScope,showDoubleEntryClearing"
            AddMerImpl.getShowBusinessScope(DynamicUrlManager.getInstance().msgURL + "app/switch", reqModel).subscribe(MerchantBaseActivityQueryBusinessScopeShowSubscriber(this))
        } catch (e: Exception) {
            AppLogger.e("error", e.message)
        }

    }

    /**
     * 请求图片详情
     */
    private fun requestDetail() {
        val params = TreeMap<String, String>()
        params["account"] = account.trim()
        params["merchantName"] = merchantName.trim()
        //5 身份证头像面 51 身份证国徽面 52 手持身份证 54 结算银行卡 56 信用卡 12 经营场所照片1 96 经营场所照片2
        params["imageTypes"] = "[5,51,52,54,56,12,96]"
        val sign = AppUtils.getAppMd5String(params, SIGN_KEY)
        params["sign"] = sign
        // merchantId is added after signing, so it is sent but not covered by the sign.
        params["merchantId"] = merchantId.trim()
        MerTotalImpl.requestDetailThree(DynamicUrlManager.getInstance().msgURL + "realMerchant/imageInfo",
            TransMapToBeanUtils.mapToObject(params, DeleteImageVideoReqModel::class.java) as DeleteImageVideoReqModel)
            .subscribe(MerchantBaseActivityRequestDetailSubscriber(this))
    }

    /**
     * Fills the form from a stored merchant record. The final requestDetail call sits outside the
     * try, so it runs even if filling the views throws partway through.
     */
    fun initData(merchantData: MerDetailInfoRespModel.MerDetailInfoModel) {
        try {
            merchantName = merchantData.merchantName
            et_merName.setText(merchantName)
            et_settle_name.setText(merchantData.settleAccountName)
            et_legal_person.setText(merchantData.legalRepresentName)
            et_legal_person_idcard.setText(merchantData.legalPersonIdCard)
            et_cardnum.setText(merchantData.bankAccount)
            et_phonenum.setText(merchantData.bankReservePhoneNumber)
            ev_idCard.setText(merchantData.legalRepresentIdcardNo)
            // These values are mirrored into SharedInfo because checkNull reads the payee data
            // from there whenever the settlement text block is hidden.
            SharedInfo.settleName = merchantData.legalRepresentName
            SharedInfo.settleBankAccount = merchantData.bankAccount
            SharedInfo.settleBankPhoneNumber = merchantData.bankReservePhoneNumber
            SharedInfo.settleIdNumber = merchantData.legalRepresentIdcardNo

            // The server stores the address joined by commas and the field shows dashes, for
            // example "A,B,C" becomes "A-B-C". checkNull reverses this.
            tv_chooseLocation.text = merchantData.merchantAddress.replace(",", "-")
            ev_address.setText(merchantData.merchantDetailAddress)
            settlePeriod = merchantData.settlePeriod
            // "0" is shown as T1. Every other value, including an empty one, is shown as D1.
            if (settlePeriod == "0") {
                tv_chooseSettlePeriod.text = "T1"
            } else {
                tv_chooseSettlePeriod.text = "D1"
            }
            merchantGrade = merchantData.merchantGrade
            // A stored grade "1" is treated as grade "2" from here on, both for the rows and for
            // the bean lookup below.
            if (merchantGrade == "1") {
                merchantGrade = "2"
            }
            if (!TextUtils.isEmpty(merchantGrade)) {
                if (merchantGrade == "2") {
                    rl_business_select.visibility = View.VISIBLE
                    rl_merJob.visibility = View.VISIBLE
                    view_merJob.visibility = View.VISIBLE
                } else {
                    rl_business_select.visibility = View.GONE
                    rl_merJob.visibility = View.GONE
                    view_merJob.visibility = View.GONE
                }
            } else {
                rl_business_select.visibility = View.GONE
                rl_merJob.visibility = View.GONE
                view_merJob.visibility = View.GONE
            }

            settleAccountType = merchantData.settleAccountType
            // Having a licence is inferred only from a non-empty licence number.
            hasBusiness = merchantData.bizLicenseNo.isNotEmpty()
            if (hasBusiness) {
                tv_has_business.text = "有"
                rl_business_no.visibility = View.VISIBLE
                tv_chooseSettleType.isEnabled = true
                if (settleAccountType == "1") {
                    //对公结算法人信息显示
                    rl_legal.visibility = View.VISIBLE
                    rl_legal_iccard.visibility = View.GONE
                } else {
                    rl_legal.visibility = View.VISIBLE
                    rl_legal_iccard.visibility = View.VISIBLE
                }
            } else {//无营业执照只能对私
                tv_has_business.text = "无"
                rl_business_no.visibility = View.GONE
                rl_legal.visibility = View.GONE
                rl_legal_iccard.visibility = View.GONE
                tv_chooseSettleType.isEnabled = false
            }
            ev_businessNo.setText(merchantData.bizLicenseNo)
            gradeTypeBean = DataSourceHelper.getMerGradeInfo(merchantGrade)
            // Any settlement type other than "1" shows the type "0" entry, but settleAccountType
            // itself keeps the stored value.
            settleTypeBean = if (settleAccountType == "1") DataSourceHelper.getSettleTypeInfo(settleAccountType) else DataSourceHelper.getSettleTypeInfo("0")
            tv_chooseGrade.text = gradeTypeBean!!.name
            tv_chooseSettleType.text = settleTypeBean!!.name
            //经营范围
            merTypeCode = merchantData.mcc
            // A code that is empty or the literal text "null" (in any case) counts as no scope,
            // and hides the row.
            if (!TextUtils.isEmpty(merTypeCode) && merTypeCode.toLowerCase() != "null") {
                rl_merType.visibility = View.VISIBLE
                // With no cached scope JSON yet, the data is fetched and only the label is filled
                // in (selectMerType false), without opening the picker.
                if (!TextUtils.isEmpty(merTypeJsonData)) {
                    tv_merType.text = PublicMethodUtils.getMerchantTypeValue(merTypeJsonData, merTypeCode)
                } else {
                    updateMerchantTypeData(merchantGrade == "0", false)
                }
            } else {
                merTypeCode = ""
                rl_merType.visibility = View.GONE
            }
            jobTypeBean = DataSourceHelper.getMerJobTypeInfo(merchantData.occupation)
            tv_merJob.text = jobTypeBean!!.name
            // The photo block or the text block is chosen by the bean id here, not by
            // merchantGrade.
            if (gradeTypeBean!!.id == "0") {//小微商户显示收款图片
                lv_settle_info.visibility = View.GONE
                lv_settle_photo.visibility = View.VISIBLE
            } else {//其他商户显示姓名等信息
                lv_settle_info.visibility = View.VISIBLE
                lv_settle_photo.visibility = View.GONE
            }

        } catch (e: Exception) {
            AppLogger.e("error", e.message)
        }
        requestDetail()
    }

    /**
     * Only the full location string is used. The province and city callbacks are deliberately left
     * empty.
     */
    private var cityLinstener = object : CityLinstener {
        override fun cityLocation(location: String) {
            tv_chooseLocation.text = location
        }

        override fun provinceName(provinceName: String) {
        }

        override fun cityName(cityName: String) {
        }

    }

    /**
     * The third argument becomes the stored scope code and the first becomes the label. The second
     * is not used.
     */
    private var onSelectMerTypeLinstener = OnSelectMerTypeLinstener { locroot, loc, merTypes ->
        merTypeCode = merTypes
        tv_merType.text = locroot
    }

    /**
     * First reads every input into fields, then checks them in a fixed order. The first failure
     * shows a toast, may focus its field, and returns false, while true means the upload can
     * proceed.
     */
    private fun checkNull(): Boolean {
        try {
            merchantName = et_merName.text.toString().replace("\n", "").trim()
            // Turns the displayed dashes back into the commas the server expects.
            merchantAddress = tv_chooseLocation.text.toString().replace("-", ",")
            // The visible block is the source of the payee data: the typed fields, or the values
            // recognised from photos and kept in SharedInfo.
            if (lv_settle_info.visibility == View.VISIBLE) {
                legalRepresentName = et_settle_name.text.toString().replace("\n", "").trim()
                bankAccount = et_cardnum.text.toString().replace("\n", "").trim()
                bankReservePhoneNumber = et_phonenum.text.toString().replace("\n", "").trim()
                legalRepresentIdcardNo = ev_idCard.text.toString().replace("\n", "").trim()
            } else {
                legalRepresentName = SharedInfo.settleName
                bankAccount = SharedInfo.settleBankAccount
                bankReservePhoneNumber = SharedInfo.settleBankPhoneNumber
                legalRepresentIdcardNo = SharedInfo.settleIdNumber
            }
            // The grade sent to the server always comes from the selected bean.
            merchantGrade = gradeTypeBean!!.id
            merchantDetailAddress = ev_address.text.toString().replace("\n", "").trim()
            bizLicenseNo = ev_businessNo.text.toString().replace("\n", "").trim()
            // The job is sent by its display name, not by its id.
            merJob = jobTypeBean!!.name //获取商户职业

            legalPerson = et_legal_person.text.toString().replace("\n", "").trim()
            legalPersonIdCard = et_legal_person_idcard.text.toString().replace("\n", "").trim()
        } catch (e: Exception) {
            AppLogger.e("error", e.message)
        }
        when {
            TextUtils.isEmpty(merchantName) -> {
                ToastUtils.showShort(mContext, getString(R.string.please_input_merchant_name_tips))
                et_merName.requestFocus()
                showKeyboard(et_merName)
                return false
            }
            TextUtils.isEmpty(merchantAddress) -> {
                ToastUtils.showShort(mContext, getString(R.string.please_input_merchant_address_tips))
                return false
            }
            TextUtils.isEmpty(merchantDetailAddress) -> {
                ToastUtils.showShort(mContext, "请输入商户详细地址")
                return false
            }
        }
        // With no licence, the number is blanked so that text left in the hidden field is not
        // submitted.
        if (hasBusiness) {
            when {
                TextUtils.isEmpty(bizLicenseNo) ->{
                    ToastUtils.showShort(mContext, getString(R.string.add_write_true_business_no))
                    ev_businessNo.requestFocus()
                    showKeyboard(ev_businessNo)
                    return false
                }
            }
        } else {
            bizLicenseNo = ""
        }
        // The scope is required only while its row is visible.
        if (rl_merType.visibility == View.VISIBLE) {
            when {
                TextUtils.isEmpty(merTypeCode) -> {
                    ToastUtils.showShort(mContext, "请选择经营范围")
                    return false
                }
            }
        }
        if (rl_merJob.visibility == View.VISIBLE) {
            when {
                TextUtils.isEmpty(merJob) ->{
                    ToastUtils.showShort(mContext, "请选择职业")
                }
            }
        }
        // The payee checks run in the order name, phone, card number, ID number. Their messages
        // depend on whether the data was typed or taken from photos.
        if (TextUtils.isEmpty(legalRepresentName)) {
            if (lv_settle_info.visibility == View.VISIBLE) {
                ToastUtils.showShort(mContext, getString(R.string.please_input_settle_name_tips))
                et_settle_name.requestFocus()
                showKeyboard(et_settle_name)
            } else {
                ToastUtils.showShort(mContext, "请上传身份证照片")
            }
            return false
        }
        if (TextUtils.isEmpty(bankReservePhoneNumber)) {
            if (lv_settle_info.visibility == View.VISIBLE) {
                ToastUtils.showShort(mContext, getString(R.string.please_input_settle_phone_tips))
                et_phonenum.requestFocus()
                showKeyboard(et_phonenum)
            } else {
                ToastUtils.showShort(mContext, "请输入银行预留手机号")
            }
            return false
        }
        if (TextUtils.isEmpty(bankAccount)) {
            if (lv_settle_info.visibility == View.VISIBLE) {
                ToastUtils.showShort(mContext, getString(R.string.please_input_settle_cardnum_tips))
                et_cardnum.requestFocus()
                showKeyboard(et_cardnum)
            } else {
                ToastUtils.showShort(mContext, "请输入银行卡卡号")
            }
            return false
        }
        if (TextUtils.isEmpty(legalRepresentIdcardNo)) {
            if (lv_settle_info.visibility == View.VISIBLE) {
                ToastUtils.showShort(mContext, getString(R.string.please_input_settle_idcard_tips))
                ev_idCard.requestFocus()
                showKeyboard(ev_idCard)
            } else {
                ToastUtils.showShort(mContext, "请上传身份证照片")
            }
            return false
        }
        // Public settlement (type "1") also needs the legal-person name.
        if (settleAccountType == "1" && TextUtils.isEmpty(legalPerson)) {
            ToastUtils.showShort(mContext, getString(R.string.please_input_legal_name_tips))
            et_legal_person.requestFocus()
            showKeyboard(et_legal_person)
            return false
        }
        // Photo checks apply only to new merchants. Presence is checked first (ID back, ID front,
        // hand-held ID, bank card), then each recognition flag.
        if (!isModify) {
            //判断收款人信息图片是否已上传
            if (lv_settle_photo.visibility == View.VISIBLE && TextUtils.isEmpty(SharedInfo.settleIdCardBackPic)) {
                ToastUtils.showShort(mContext, "请上传身份证国徽面照片")
                return false
            } else if (lv_settle_photo.visibility == View.VISIBLE && TextUtils.isEmpty(SharedInfo.settleIdCardFrontPic)) {
                ToastUtils.showShort(mContext, "请上传身份证头像面照片")
                return false
            } else if (lv_settle_photo.visibility == View.VISIBLE && TextUtils.isEmpty(SharedInfo.settleHandCardPic)) {
                ToastUtils.showShort(mContext, "请上传手持身份证照片")
                return false
            } else if (lv_settle_photo.visibility == View.VISIBLE && TextUtils.isEmpty(SharedInfo.settleBankCardPic)) {
                ToastUtils.showShort(mContext, "请上传结算银行卡照片")
                return false
            } else if (lv_settle_photo.visibility == View.VISIBLE && !SharedInfo.authIdCardFront) {
                ToastUtils.showShort(mContext, "身份证头像面照片识别失败，请重新上传身份证头像面照片")
                return false
            } else if (lv_settle_photo.visibility == View.VISIBLE && !SharedInfo.authIdCardBack) {
                ToastUtils.showShort(mContext, "身份证国徽面照片识别失败，请重新上传身份证国徽面照片")
                return false
            } else if (lv_settle_photo.visibility == View.VISIBLE && !SharedInfo.isAuthBankCard) {
                ToastUtils.showShort(mContext, "银行卡照片识别失败，请重新上传结算银行卡照片")
                return false
            } else if (lv_settle_photo.visibility == View.VISIBLE && !SharedInfo.authHandCard) {
                ToastUtils.showShort(mContext, "手持身份证验证失败，请确保手持身份证照片和本人为同一人")
                return false
            }

            // Both business place photos are required whenever their block is visible.
            if (layout_business_add.visibility == View.VISIBLE) {
                if (TextUtils.isEmpty(SharedInfo.businessPlacePicPath1)) {
                    ToastUtils.showShort(mContext, "请上传经营场所照片1")
                    return false
                } else if (TextUtils.isEmpty(SharedInfo.businessPlacePicPath2)) {
                    ToastUtils.showShort(mContext, "请上传经营场所照片2")
                    return false
                }
            }
        }
        // Grades "0" and "1" may not use public settlement (type "1").
        if (merchantGrade == "0") {
            if (settleAccountType == "1") {
                ToastUtils.showShort(mContext, "小微商户无法做对公结算")
                return false
            }
        }
        if (merchantGrade == "1") {
            if (settleAccountType == "1") {
                ToastUtils.showShort(mContext, "小微商户无法做对公结算")
                return false
            }
        }
        return true
    }


    /**
     * Reloads the previews from SharedInfo on every resume, which is how photos taken on the other
     * screens appear here. Only the ID front, bank card and first place photo are previewed.
     */
    override fun onResume() {
        super.onResume()
        if (!TextUtils.isEmpty(SharedInfo.settleIdCardFrontPic)) {
            GlideApp.with(this).load(SharedInfo.settleIdCardFrontPic)
                .placeholder(R.mipmap.icon_shenfenzhen)
                .error(R.mipmap.icon_shenfenzhen)
                .into(iv_idcard_img)
        }
        if (!TextUtils.isEmpty(SharedInfo.settleBankCardPic)) {
            GlideApp.with(this).load(SharedInfo.settleBankCardPic)
                .placeholder(R.mipmap.icon_yinhangka)
                .error(R.mipmap.icon_yinhangka)
                .into(iv_bank_img)
        }
        if (!TextUtils.isEmpty(SharedInfo.businessPlacePicPath1)) {
            GlideApp.with(this).load(SharedInfo.businessPlacePicPath1)
                    .placeholder(R.mipmap.icon_jycs_add)
                    .error(R.mipmap.icon_jycs_add)
                    .into(iv_business_img)
        }
    }

    /**
     * 提交商户基本信息，返回商户ID和商户号
     */
    private fun uploadMerchantInfo(isModify: Boolean) {
        // Builds one signed parameter map and sends it to one of three endpoints. A new merchant
        // that has not been saved uses the save endpoint. A new merchant already saved in this
        // flow, or an edited one, uses the update endpoint.
        val params = TreeMap<String, String>()
        params["account"] = account.trim()
        params["merchantName"] = merchantName.trim()
        params["merchantAddress"] = merchantAddress.trim()
        params["legalRepresentName"] = legalRepresentName.trim()
        params["legalRepresentIdcardNo"] = legalRepresentIdcardNo.trim()
        params["bankAccount"] = bankAccount.trim()
        params["bankReservePhoneNumber"] = bankReservePhoneNumber.trim()
        //新增时首次保存，之后调用修改接口
        if (!isModify) {
            // stepBack is set true by goToNextStep types 0 and 1. It is cleared when this screen
            // starts and when it is destroyed, so coming back from the terminal screen updates the
            // record instead of creating a second one.
            if (AppConfig.stepBack) {//已经提交过一次，此接口是修改
                params["merchantId"] = merchantId.trim()
                // The sign covers only the keys already in the map, here the seven base fields
                // plus merchantId. Every key added after this line is sent unsigned.
                val sign = AppUtils.getAppMd5String(params, SIGN_KEY)
                params["sign"] = sign
                params["merchantGrade"] = merchantGrade
                params["merchantDetailAddress"] = merchantDetailAddress
                params["legalPersonCardType"] = "1"
                params["legalPersonIdCard"] = legalPersonIdCard
                params["bizLicenseNo"] = bizLicenseNo
                params["settleAccountType"] = settleAccountType
                params["legalPerson"] = legalPerson
                params["idcardEffectiveDate"] = SharedInfo.idcardEffectiveDate //收款人身份证有效期
                params["idcardExpiryDate"] = SharedInfo.idcardExpiryDate//收款人身份证有效期
                params["mcc"] = merTypeCode //经营范围
                // The job is sent only while its row is visible. Otherwise an empty occupation is
                // sent.
                if (rl_merJob.visibility == View.VISIBLE) {
                    params["occupation"] = merJob //职业
                } else
                    params["occupation"] = ""
                params["creditCardNo"] = SharedInfo.settleCreditBankAccount //信用卡
                params["certificateId"] = certificateId
                params["settlePeriod"] = settlePeriod
                MerchantManagerImpl().modifyMerchantBaseInfo(DynamicUrlManager.getInstance().msgURL + "merchant/register/updatePrimaryInfo",
                        TransMapToBeanUtils.mapToBean(params, ModifyMerchantBaseInfoReqModel::class.java) as ModifyMerchantBaseInfoReqModel)
                        .subscribe(UploadMerchantInfoSubscriber1(this))
            } else {//第一次下一步
                // On the first save the sign covers the seven base fields. There is no merchantId
                // yet; the server response provides it.
                val sign = AppUtils.getAppMd5String(params, SIGN_KEY)
                params["sign"] = sign
                params["sdkPush"] = sdkName.trim()
                params["datasource"] = "WST"
                params["merchantGrade"] = merchantGrade
                params["merchantDetailAddress"] = merchantDetailAddress
                params["bizLicenseNo"] = bizLicenseNo
                params["settleAccountType"] = settleAccountType
                params["legalPerson"] = legalPerson
                params["legalPersonCardType"] = "1"
                params["legalPersonIdCard"] = legalPersonIdCard
                params["idcardEffectiveDate"] = SharedInfo.idcardEffectiveDate //收款人身份证有效期
                params["idcardExpiryDate"] = SharedInfo.idcardExpiryDate//收款人身份证有效期
                params["mcc"] = merTypeCode //经营范围
                if (rl_merJob.visibility == View.VISIBLE) {
                    params["occupation"] = merJob //职业
                } else
                    params["occupation"] = ""
                params["creditCardNo"] = SharedInfo.settleCreditBankAccount //信用卡
                params["certificateId"] = certificateId
                // The sub-agent account is sent only on the first save.
                params["subAgentAccount"] = subAgentAccount//下级代理商account
                params["settlePeriod"] = settlePeriod
                MerchantManagerImpl().saveMerchantBaseInfo(DynamicUrlManager.getInstance().msgURL + "merchant/register/savePrimaryInfo", TransMapToBeanUtils.mapToBean(params, SaveMerchantBaseInfoReqModel::class.java) as SaveMerchantBaseInfoReqModel)
                        .subscribe(MerchantInfoSaveSubscriber(this))
            }
        } else {
            // The modify path sends the same fields as the repeat-save path but uses a different
            // subscriber for the reply.
            params["merchantId"] = merchantId.trim()
            val sign = AppUtils.getAppMd5String(params, SIGN_KEY)
            params["sign"] = sign
            params["merchantGrade"] = merchantGrade
            params["merchantDetailAddress"] = merchantDetailAddress
            params["bizLicenseNo"] = bizLicenseNo
            params["settleAccountType"] = settleAccountType
            params["legalPerson"] = legalPerson
            params["legalPersonCardType"] = "1"
            params["legalPersonIdCard"] = legalPersonIdCard
            params["idcardEffectiveDate"] = SharedInfo.idcardEffectiveDate //收款人身份证有效期
            params["idcardExpiryDate"] = SharedInfo.idcardExpiryDate//收款人身份证有效期
            params["mcc"] = merTypeCode //经营范围
            if (rl_merJob.visibility == View.VISIBLE) {
                params["occupation"] = merJob //职业
            } else
                params["occupation"] = ""
            params["creditCardNo"] = SharedInfo.settleCreditBankAccount //信用卡
            params["certificateId"] = certificateId
            params["settlePeriod"] = settlePeriod
            MerchantManagerImpl().modifyMerchantBaseInfo(DynamicUrlManager.getInstance().msgURL + "merchant/register/updatePrimaryInfo",
                    TransMapToBeanUtils.mapToBean(params, ModifyMerchantBaseInfoReqModel::class.java) as ModifyMerchantBaseInfoReqModel)
                    .subscribe(MerchantInfoModifySubscriber(this))
        }
    }

    /**
     * Type 0 continues with the current merchantId and code. Type 1 first copies them from
     * mSaveMerchantInfo, which must already be set or the non-null assertions throw into the
     * catch. Type 2 returns to the caller.
     */
    fun goToNextStep(type: Int) {
        try {
            when (type) {
                0 -> {//下一步 跳到终端管理
                    AppConfig.stepBack = true

                    val bundle = Bundle()
                    bundle.putBoolean("is_modify", false)
                    bundle.putString("merchantId", merchantId)
                    bundle.putString("agent_merchantName", merchantName)
                    bundle.putString("prefes_merchant_code", merchantCode)
                    bundle.putString("account", account)
                    bundle.putString("agent_bank_reverse_phonenumber", bankReservePhoneNumber.trim())
                    bundle.putString("agent_merchant_base_grade", merchantGrade)
                    // The code sent to the terminal screen is worked out as follows. Licence plus
                    // type "1" gives "0". Licence with an empty or matching legal ID gives "1".
                    // Licence with a different legal ID gives "2". No licence gives "3". Example:
                    // legal ID "X" and payee ID "Y" give "2".
                    if (hasBusiness) {//有营业执照
                        if (settleAccountType == "1") {
                            bundle.putString("agent_merchant_settle_accounttype", "0")//对公结算
                        } else {
                            if (legalPersonIdCard.isEmpty()) {
                                //对私结算
                                bundle.putString("agent_merchant_settle_accounttype", "1")
                            } else if (legalPersonIdCard == legalRepresentIdcardNo) {
                                //对私结算
                                bundle.putString("agent_merchant_settle_accounttype", "1")
                            } else {
                                //对私非法人
                                bundle.putString("agent_merchant_settle_accounttype", "2")
                            }
                        }
                    } else {
                        //无营业执照
                        bundle.putString("agent_merchant_settle_accounttype", "3")
                    }
                    bundle.putString("is_dCreate_separate", dCreditSeparate)
                    openActivity(TerminalManagerActivity::class.java, bundle)
                }
                1 -> {//使用保存结果中的商户信息跳到终端管理
                    AppConfig.stepBack = true
                    val bundle = Bundle()
                    // Replaces the fields from the save response so that later requests on this
                    // screen use the new merchant.
                    merchantCode = mSaveMerchantInfo!!.data!!.merchantCode
                    merchantId = mSaveMerchantInfo!!.data!!.merchantId
                    bundle.putBoolean("is_modify", false)
                    bundle.putString("merchantId", merchantId)
                    bundle.putString("agent_merchantName", merchantName)
                    bundle.putString("prefes_merchant_code", merchantCode)
                    bundle.putString("account", account)
                    bundle.putString("agent_bank_reverse_phonenumber", bankReservePhoneNumber.trim())
                    bundle.putString("agent_merchant_base_grade", merchantGrade)
                    if (hasBusiness) {//有营业执照
                        if (settleAccountType == "1") {
                            bundle.putString("agent_merchant_settle_accounttype", "0")//对公结算
                        } else {
                            if (legalPersonIdCard.isEmpty()) {
                                //对私结算
                                bundle.putString("agent_merchant_settle_accounttype", "1")
                            } else if (legalPersonIdCard == legalRepresentIdcardNo) {
                                //对私结算
                                bundle.putString("agent_merchant_settle_accounttype", "1")
                            } else {
                                //对私非法人
                                bundle.putString("agent_merchant_settle_accounttype", "2")
                            }
                        }
                    } else {
                        //无营业执照
                        bundle.putString("agent_merchant_settle_accounttype", "3")
                    }
                    bundle.putString("is_dCreate_separate", dCreditSeparate)
                    openActivity(TerminalManagerActivity::class.java, bundle)
                }
                2 -> {//返回商户详情
                    val intent = Intent()
                    intent.setClass(mContext, MerchantDetailActivity::class.java)
                    intent.putExtra("agent_merchantName", merchantName)
                    // The result carries the merchant name. The class set on the intent does not
                    // decide which screen receives it.
                    setResult(REQUESTCODE, intent)
                    finish()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 依次上传尚未上传的本地图片，全部上传后进入下一步
     */
    fun uploadPicInfo() {
        // Each call uploads at most one photo and returns. It reaches goToNextStep only once no
        // local path is left, so it must be called again after every upload to move the chain
        // forward. A path that starts with "http" in any case counts as already uploaded.
        try {
            if (!TextUtils.isEmpty(SharedInfo.settleIdCardBackPic) && !SharedInfo.settleIdCardBackPic.toLowerCase().startsWith("http")) {//身份证国徽面
                startUploadIDBackImage(1)
                return
            } else if (!TextUtils.isEmpty(SharedInfo.settleIdCardFrontPic) && !SharedInfo.settleIdCardFrontPic.toLowerCase().startsWith("http")) {//身份证头像面
                startUploadIDBackImage(2)
                return
            } else if (!TextUtils.isEmpty(SharedInfo.settleHandCardPic) && !SharedInfo.settleHandCardPic.toLowerCase().startsWith("http")) {//手持身份证
                startUploadIDBackImage(3)
                return
            } else if (!TextUtils.isEmpty(SharedInfo.settleBankCardPic) && !SharedInfo.settleBankCardPic.toLowerCase().startsWith("http")) {//结算银行卡
                startUploadIDBackImage(4)
                return
            } else if (!TextUtils.isEmpty(SharedInfo.settleCreditBankCardPic) && !SharedInfo.settleCreditBankCardPic.toLowerCase().startsWith("http")) {//信用卡
                startUploadIDBackImage(5)
                return
            } else if (!TextUtils.isEmpty(SharedInfo.businessPlacePicPath1) && !SharedInfo.businessPlacePicPath1.toLowerCase().startsWith("http")) {//经营场所照片1
                startUploadIDBackImage(6)
                return
            } else if (!TextUtils.isEmpty(SharedInfo.businessPlacePicPath2) && !SharedInfo.businessPlacePicPath2.toLowerCase().startsWith("http")) {//经营场所照片2
                startUploadIDBackImage(7)
                return
            } else
                goToNextStep(stepType)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 上传单张图片
     */
    fun startUploadIDBackImage(type: Int) {
        // The type maps to the server image code as follows: 1→51, 2→5, 3→52, 4→54, 5→56, 6→12,
        // 7→96. These are the codes requestDetail queries. Any other type sends no image code and
        // an empty image.
        val addMerCommitReq = TreeMap<String, String>()
        addMerCommitReq["account"] = account.trim()
        addMerCommitReq["merchantName"] = merchantName.trim()
        addMerCommitReq["lastImage"] = "0"//0-非最后一张图片
        when (type) {
            1 -> addMerCommitReq["imageType"] = "51"
            2 -> addMerCommitReq["imageType"] = "5"
            3 -> addMerCommitReq["imageType"] = "52"
            4 -> addMerCommitReq["imageType"] = "54"
            5 -> addMerCommitReq["imageType"] = "56"
            6 -> addMerCommitReq["imageType"] = "12"
            7 -> addMerCommitReq["imageType"] = "96"
        }
        // The sign covers account, merchantName, lastImage and imageType. The image data and
        // merchantId are added afterwards, unsigned.
        val sign = AppUtils.getAppMd5String(addMerCommitReq, SIGN_KEY)
        addMerCommitReq["sign"] = sign
        //图片转字符串 1-身份证国徽面，2-身份证头像面，3-手持身份证,4-银行卡 5-信用卡 6-经营场所照片1 7-经营场所照片2
        val reverPic = when (type) {
            // The file at the stored path is decoded, compressed and turned into a string by
            // ImageHelper.
            1 -> ImageHelper.getImageStr(ImgCompressUtils.compressImage(BitmapFactory.decodeFile(SharedInfo.settleIdCardBackPic)))
            2 -> ImageHelper.getImageStr(ImgCompressUtils.compressImage(BitmapFactory.decodeFile(SharedInfo.settleIdCardFrontPic)))
            3 -> ImageHelper.getImageStr(ImgCompressUtils.compressImage(BitmapFactory.decodeFile(SharedInfo.settleHandCardPic)))
            4 -> ImageHelper.getImageStr(ImgCompressUtils.compressImage(BitmapFactory.decodeFile(SharedInfo.settleBankCardPic)))
            5 -> ImageHelper.getImageStr(ImgCompressUtils.compressImage(BitmapFactory.decodeFile(SharedInfo.settleCreditBankCardPic)))
            6 -> ImageHelper.getImageStr(ImgCompressUtils.compressImage(BitmapFactory.decodeFile(SharedInfo.businessPlacePicPath1)))
            7 -> ImageHelper.getImageStr(ImgCompressUtils.compressImage(BitmapFactory.decodeFile(SharedInfo.businessPlacePicPath2)))
            else -> ""
        }
        addMerCommitReq.put("image", reverPic)

        addMerCommitReq["merchantId"] = merchantId.trim()
        Gson().toJson(addMerCommitReq)

        AddMerImpl.addMerCommitModify(DynamicUrlManager.getInstance().msgURL + "realMerchant/saveImageInfo",
                TransMapToBeanUtils.mapToBean(addMerCommitReq, AddMerCommitReqModel::class.java) as AddMerCommitReqModel)
                .subscribe(StartUploadIdBackImageSubscriber(type, this))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the flag so that the next time this screen opens, a new merchant starts on the
        // save path again.
        AppConfig.stepBack = false
        hideKeyboard()
    }

    //更新省市区
    private fun updateProvicesData() {
        // The signed request carries only a fixed version value. On success the tree is cached and
        // the location picker opens at once.
        val params = TreeMap<String, String>()
        params["version"] = "100"
        val sign = AppUtils.getAppMd5String(params, SIGN_KEY)
        params["sign"] = sign
        val url = DynamicUrlManager.getInstance().msgURL + "app/provinceCityArea"
        AddMerImpl.updateProvincesData(url, TransMapToBeanUtils.mapToBean(params, ProvincesDataReqModel::class.java) as ProvincesDataReqModel)
                .subscribe(object : ProgressSubscriber<ProvincesDataRepModel>(mContext) {
                    override fun _onNext(provincesDataRepModel: ProvincesDataRepModel) {
                        // A reply that is not OK, or that has an empty list, shows the server
                        // message and leaves the cache unchanged.
                        if (provincesDataRepModel.isOk && provincesDataRepModel.data!!.isNotEmpty()) {
                            //缓存省市区数据
                            cityJsonData = JSONArray.parseArray(JSON.toJSONString(provincesDataRepModel.data)).toString()
                            SharePerfenceProvider.getInstance().writePrefs("prefes_provicens_json_data", cityJsonData)
                            val provicens = ArrayList<CityJsonModel>()
                            PublicMethodUtils.chooseLocationExtend(this@MerchantBaseActivity, "3", cityLinstener, provicens, cityJsonData)
                        } else {
                            ToastUtils.showShort(mContext, provincesDataRepModel.returnMsg)
                        }
                    }

                    override fun _onError(message: String) {
                        ToastUtils.showShort(mContext, message)
                        // Only for this exact failure text is setMsgURL called on
                        // DynamicUrlManager. Other errors just show the toast.
                        if (message == "请求失败，请稍后再试...") {
                            DynamicUrlManager.getInstance().setMsgURL()
                        }
                    }
                })
    }

    /**
     * isMicRo adds isPerMcc after signing. selectMerType chooses between opening the picker and
     * only filling the label for the stored code.
     */
    private fun updateMerchantTypeData(isMicRo: Boolean, selectMerType: Boolean) {
        val params = TreeMap<String, String>()
        params["version"] = "3.0.0"
        val sign = AppUtils.getAppMd5String(params, SIGN_KEY)
        params["sign"] = sign
        if (isMicRo) //小微商户获取对应的经营范围
        {
            params["isPerMcc"] = "true"
        }
        val url = DynamicUrlManager.getInstance().msgURL + "app/mccList"
        AddMerImpl.updateMerchantTypeData(url, TransMapToBeanUtils.mapToBean(params, MerTypeDataReqModel::class.java) as MerTypeDataReqModel).subscribe(object : ProgressSubscriber<MerTypeDataRepModel>(mContext) {
            override fun _onNext(merTypeDataRepModel: MerTypeDataRepModel) {
                if (merTypeDataRepModel.isOk && merTypeDataRepModel.data!!.isNotEmpty()) {
                    //更改数据
                    merTypeJsonData = JSONArray.parseArray(JSON.toJSONString(merTypeDataRepModel.data)).toString()
                    // The cache key takes the grade suffix at reply time, which is the same key
                    // the scope tap reads.
                    SharePerfenceProvider.getInstance().writePrefs("prefes_mer_type_json_data$merchantGrade", merTypeJsonData)
                    if (selectMerType) {
                        val merTypes = ArrayList<MerTypeJsonModel>()
                        PublicMethodUtils.chooseMerTypeExtend(this@MerchantBaseActivity, "2", onSelectMerTypeLinstener, merTypes, merTypeJsonData)
                    } else
                        tv_merType.text = PublicMethodUtils.getMerchantTypeValue(merTypeJsonData, merTypeCode)
                } else {
                    ToastUtils.showShort(mContext, merTypeDataRepModel.returnMsg)
                }
            }

            override fun _onError(message: String) {
                ToastUtils.showShort(mContext, message)
                if (message == "请求失败，请稍后再试...") {
                    DynamicUrlManager.getInstance().setMsgURL()
                }
            }
        })
    }

    /**
     * The shared key passed to AppUtils.getAppMd5String for every signed request on this screen.
     */
    companion object {
        //接口签名密钥
        private const val SIGN_KEY = "YOUR_SIGN_KEY"
    }

}
