/*
 * Lets the user supply two business-premises photos, each taken with the camera or picked from the
 * gallery, then compressed and previewed in its own image slot. The launching intent's fromSource
 * extra selects the mode. In mode 0, previously saved paths are reloaded, and confirming stores
 * both paths in SharedInfo and preferences before closing. In any other mode, the merchant's name
 * and business scope are shown, and confirming uploads the two photos one after the other. The
 * photoType field carries the chosen slot from the click handler, through the picker, to
 * onActivityResult, which fills in businessPlacePicPath1 or businessPlacePicPath2.
 */
package com.melneria.agentlibrary.activity.simple

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.talmevia.android.frameworkbase.net.HttpEngine
import com.talmevia.android.frameworkbase.net.utils.ProgressSubscriber
import com.talmevia.android.frameworkbase.net.utils.RxSchedulersHelper
import com.talmevia.android.frameworkbase.ui.ToolBarActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.compress.Luban
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.orhanobut.logger.Logger
import com.melneria.agentlibrary.R
import com.melneria.agentlibrary.config.SharedInfo
import com.melneria.agentlibrary.entity.request.MerTypeDataReqModel
import com.melneria.agentlibrary.entity.response.MerTypeDataRepModel
import com.melneria.agentlibrary.entity.response.PublicBaseRepModel
import com.melneria.agentlibrary.present.impl.AddMerImpl
import com.melneria.agentlibrary.present.inter.AuthenticationService
import com.melneria.agentlibrary.utils.AppUtils
import com.melneria.agentlibrary.utils.PhotoHelper
import com.melneria.agentlibrary.utils.PreferencesUtil
import com.melneria.agentlibrary.utils.PublicMethodUtils
import com.melneria.agentlibrary.utils.RxBus
import com.melneria.agentlibrary.utils.ToastUtils
import com.melneria.agentlibrary.utils.TransMapToBeanUtils
import com.melneria.agentlibrary.utils.url.DynamicUrlManager

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.TreeMap

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * The activity is its own click listener for both photo slots and the confirm button, so every
 * click is routed through onClick.
 */
class CertificateAddPlaceActivity : ToolBarActivity(), View.OnClickListener {
    companion object {
        /**
         * Intent extra key read in initViewsAndEvents; when the extra is absent, getIntExtra
         * yields 0 and the activity runs in local-save mode.
         */
        const val FROMSOURCE = "fromsource"
    }

    /**
     * 0 selects local-save mode; any other value selects upload mode.
     */
    private var fromSource = 0
    private var prefe: PreferencesUtil? = null
    /**
     * Reset to an empty list before each pick and passed to PhotoHelper, then replaced by the
     * picker's result in onActivityResult.
     */
    private var selectList: List<LocalMedia>? = null

    /**
     * Filled from the intent only in upload mode; used as the merchantCode form field and as the
     * uploaded file name prefix.
     */
    private var merchantCode: String = ""
    /**
     * MCC used to look up the business-scope label; an empty value is replaced in
     * updateMerchantTypeData.
     */
    private var choiceMcc: String = ""

    /**
     * The gallery button requests read permission under this code.
     */
    private val READ_EXTERNAL_STORAGE_REQUEST_CODE = 103//读取SD卡
    /**
     * The camera button requests both storage permissions together under this code.
     */
    private val WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 104 //写SD卡

    /**
     * Paths of the images shown in the two slots; an empty string means no photo is set yet, and
     * the confirm button rejects that.
     */
    private var businessPlacePicPath1 = ""
    private var businessPlacePicPath2 = ""
    //businessPlacePic 1 2
    private var photoType = 0x3

    override fun getContentViewLayoutID(): Int {
        return R.layout.activity_merchant_photo_supplement
    }

    override fun getLoadingTargetView(): View? {
        return null
    }

    override fun initToolBar() {
        if (fromSource == 0) {
            mToolbar.setCenterTitle("经营场所")
        } else {
            mToolbar.setCenterTitle("照片补录")
        }
    }

    override fun getBundleExtras(extras: Bundle) {
    }

    override fun initViewsAndEvents() {
        prefe = PreferencesUtil(this)
        val intent: Intent = getIntent()
        // A missing extra gives 0, so the activity falls back to local-save mode.
        fromSource = intent.getIntExtra(FROMSOURCE, 0)
        // Local mode restores saved photos; upload mode instead reveals the merchant and scope
        // labels and fills them.
        if (fromSource == 0) {
            showData()
        } else {
            findViewById<TextView>(R.id.tv_merchant_name).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_business_scope).visibility = View.VISIBLE

            val merchantName: String? = getIntent().getStringExtra("agent_merchantName")
            // In upload mode, both of these extras must be present, since !! throws a
            // NullPointerException on null.
            merchantCode = getIntent().getStringExtra("prefes_merchant_code")!!
            choiceMcc = getIntent().getStringExtra("prefes_sub_agent_mcc")!!

            // A null or empty merchant name makes the label show the merchant code instead.
            if (merchantName.isNullOrEmpty()) {
                findViewById<TextView>(R.id.tv_merchant_name).text = "商户号:" + merchantCode
            } else {
                findViewById<TextView>(R.id.tv_merchant_name).text = "商户名称:" + merchantName
            }

            // Fills the business-scope label asynchronously from the MCC list request.
            updateMerchantTypeData()
        }

        findViewById<ImageView>(R.id.iv_business_pic_one).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_business_pic_two).setOnClickListener(this)
        findViewById<Button>(R.id.btnDefine).setOnClickListener(this)
    }

    @SuppressLint("InflateParams")
    private fun startTakePhoto() {
        // Any exception while building or showing the popup is only printed, so no picker opens.
        try {
            val view = LayoutInflater.from(this).inflate(R.layout.layout_popupwindow, null)
            val btnCamera = view.findViewById<TextView>(R.id.btn_camera)
            val btnPhoto = view.findViewById<TextView>(R.id.btn_photo)
            val btnCancel = view.findViewById<TextView>(R.id.btn_cancel)
            val window = PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            window.setBackgroundDrawable(resources.getDrawable(android.R.color.transparent))
            window.isFocusable = true
            window.isOutsideTouchable = true

            // The popup is anchored to the activity's decor view at the bottom edge, spanning the
            // full width.
            val parent = this.window.decorView
            window.showAtLocation(parent, Gravity.BOTTOM, 0, 0)
            //设置屏幕透明度
            val lp = this.window.attributes
            // Halving the window alpha dims the activity while the popup is open.
            lp.alpha = 0.5f
            this.window.attributes = lp
            // Every way of closing the popup, including an outside touch or any of the three
            // buttons, passes through this listener and restores full opacity.
            window.setOnDismissListener {
                //弹出消失时恢复屏幕透明度
                lp.alpha = 1f
                this.window.attributes = lp
            }

            //相机
            btnCamera.setOnClickListener {
                if (ContextCompat.checkSelfPermission(mContext,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(mContext,
                                Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    // The selection result is not returned here; it arrives later in
                    // onActivityResult.
                    PhotoHelper()
                            .startOpenCameraSingle(this, PictureMimeType.ofImage(), 0, selectList!!)
                } else {
                    // Write and read permissions are requested in a single call. Granting them does
                    // not open the camera, so the user must tap the button again.
                    ActivityCompat.requestPermissions(mContext as Activity,
                            arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE),
                            WRITE_EXTERNAL_STORAGE_REQUEST_CODE)

                }
                // The popup closes whether the camera opened or permissions were requested.
                window.dismiss()
            }

            //相册
            btnPhoto.setOnClickListener {
                // The gallery needs only read permission, unlike the camera path, which checks
                // both.
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(mContext as Activity, arrayOf(Manifest
                            .permission
                            .READ_EXTERNAL_STORAGE), READ_EXTERNAL_STORAGE_REQUEST_CODE)
                } else {
                    PhotoHelper().gotoPhotoSingle(this, PictureMimeType.ofImage(), 0, selectList!!)
                }
                window.dismiss()
            }

            //隐藏
            btnCancel.setOnClickListener {
                window.dismiss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Slot clicks record the target slot and open the source popup; the confirm button validates
     * and then saves or uploads.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_business_pic_one -> {
                // 0x3 routes the next picker result to slot one in onActivityResult.
                photoType = 0x3
                selectList = ArrayList()
                startTakePhoto()
            }
            R.id.iv_business_pic_two -> {
                // 0x4 routes the next picker result to slot two.
                photoType = 0x4
                selectList = ArrayList()
                startTakePhoto()
            }

            R.id.btnDefine -> {
                // Both photos are required in either mode; the first missing one is reported, and
                // nothing is saved or sent.
                if (businessPlacePicPath1.isEmpty()) {
                    ToastUtils.showShort(this, "请上传经营场所照片1")
                    return
                }

                if (businessPlacePicPath2.isEmpty()) {
                    ToastUtils.showShort(this, "请上传经营场所照片2")
                    return
                }

                // Local mode keeps the paths in SharedInfo and in preferences, which showData
                // reads back the next time this mode opens.
                if (fromSource == 0) {
                    SharedInfo.businessPlacePicPath1 = businessPlacePicPath1
                    SharedInfo.businessPlacePicPath2 = businessPlacePicPath2

                    if (prefe != null) {
                        prefe!!.writePrefs("prefes_place_pic_path_one", businessPlacePicPath1)
                        prefe!!.writePrefs("prefes_place_pic_path_two", businessPlacePicPath2)
                    }
                    finish()
                } else {
                    // Upload mode starts the chain with fileType "12"; the success handler sends
                    // the second photo afterwards.
                    uploadBusinessPics("12")
                }
            }
        }
    }

    /**
     * 上传营业场所照片
     */
    fun uploadBusinessPics(fileType: String) {
        // TreeMap keeps the keys in sorted order. The sign is computed over the five fields set
        // above it, so a field added after the sign line is left out of the signature.
        val map = TreeMap<String, String>()
        map["merchantCode"] = merchantCode
        map["fileType"] = fileType
        map["deviceType"] = "Android"
        map["appType"] = "3"
        map["version"] = "3.0.0"

        val sign = AppUtils.getAppMd5String(map, "<APP_MD5_KEY>")
        map["sign"] = sign

        // For example, merchantCode "M001" with fileType "12" gives "M001-businessPlacePic1.png"
        // and businessPlacePicPath1. Any other fileType gives "M001-businessPlacePic2.png" and
        // businessPlacePicPath2.
        var fileName = merchantCode
        var file: File
        if (fileType == "12") {
            fileName += "-businessPlacePic1.png"
            file = File(businessPlacePicPath1)
        } else {
            fileName += "-businessPlacePic2.png"
            file = File(businessPlacePicPath2)
        }

        // The file is wrapped as a multipart part under the form field name "file".
        val requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file)
        val multipartBody = MultipartBody.Part.createFormData("file", fileName, requestBody)

        // The request is bound to the activity lifecycle, runs on the IO scheduler and delivers
        // its result on the main thread.
        HttpEngine.getInstance()
                .createServices(AuthenticationService::class.java)
                .uploadBusinessPic(DynamicUrlManager.getInstance().getMsgURL() + "merchant/upload/businessPremises", map, multipartBody)
                .compose(this.bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(object : ProgressSubscriber<PublicBaseRepModel>(this) {
                    override fun _onNext(t: PublicBaseRepModel) {
                        // Success requires both the outer isOk and data.isOk; otherwise, including
                        // when data is null, the server's returnMsg is toasted.
                        if (t.isOk) {
                            val data = t.data
                            if (data?.isOk == true) {
                                // After "12" succeeds, the method calls itself with "96" for the
                                // second photo. After that succeeds, it posts
                                // "upload_business_success" on RxBus, toasts and finishes. If the
                                // second call fails, the first photo stays uploaded and the
                                // activity stays open.
                                if (fileType == "12") {
                                    uploadBusinessPics("96")
                                } else {
                                    RxBus.getInstance().post("upload_business_success")
                                    ToastUtils.showShort(this@CertificateAddPlaceActivity, "照片补录提交成功")
                                    this@CertificateAddPlaceActivity.finish()
                                }
                                return
                            }
                        }

                        ToastUtils.showShort(this@CertificateAddPlaceActivity, t.returnMsg)
                    }

                    override fun _onError(message: String?) {
                        ToastUtils.showLong(this@CertificateAddPlaceActivity, message)
                        // Only an error message exactly equal to this text triggers
                        // DynamicUrlManager.setMsgURL.
                        if (message!!.contentEquals("请求失败，请稍后再试...")) {
                            DynamicUrlManager.getInstance().setMsgURL()

                        }

                    }
                })
    }

    /**
     * Runs only in local mode; a path read as empty leaves that slot's ImageView untouched.
     */
    private fun showData() {
        businessPlacePicPath1 = prefe!!.readPrefs("prefes_place_pic_path_one")
        businessPlacePicPath2 = prefe!!.readPrefs("prefes_place_pic_path_two")

        val options: RequestOptions = RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL)
        if (businessPlacePicPath1.isNotEmpty()) {
            Glide.with(this).load(businessPlacePicPath1).apply(options).into(findViewById<ImageView>(R.id.iv_business_pic_one))
        }

        if (businessPlacePicPath2.isNotEmpty()) {
            Glide.with(this).load(businessPlacePicPath2).apply(options).into(findViewById<ImageView>(R.id.iv_business_pic_two))
        }
    }

    /**
     * The image goes into the slot recorded in photoType when it was tapped.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the picker result with request code PictureConfig.CHOOSE_REQUEST and RESULT_OK is
        // handled. Any other result leaves both photo paths unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            // 图片选择结果回调
            selectList = PictureSelector.obtainMultipleResult(data)
            val options: RequestOptions = RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL)
            // A null path or compressPath is normalized to an empty string, so the comparison
            // below never sees null.
            val path = if (selectList!![0].path != null) {
                selectList!![0].path
            } else {
                ""
            }

            val compressPath = if (selectList!![0].compressPath != null) {
                selectList!![0].compressPath
            } else {
                ""
            }

            // The picker's compressed file is used directly when it exists and differs from the
            // original. For example, path "/a.jpg" with compressPath "/c.jpg" uses "/c.jpg", while
            // a null compressPath becomes "" and "/a.jpg" is compressed here instead.
            if ((path != compressPath) and compressPath.isNotEmpty()) {
                val imagePath = selectList!![0].compressPath
                Logger.d("imagePath:$imagePath")
                // Only 0x3 and 0x4 are ever assigned, so each result fills exactly one slot.
                when (photoType) {
                    0x3 -> {
                        businessPlacePicPath1 = imagePath
                        Glide.with(this).load(businessPlacePicPath1).apply(options).into(findViewById<ImageView>(R.id.iv_business_pic_one))
                    }
                    0x4 -> {
                        businessPlacePicPath2 = imagePath
                        Glide.with(this).load(businessPlacePicPath2).apply(options).into(findViewById<ImageView>(R.id.iv_business_pic_two))
                    }
                }
            } else {
                // Luban compression runs on the IO scheduler and writes into cacheDir.
                // ignoreBy(100) sets Luban's size threshold for skipping compression, and the UI
                // update returns to the main thread.
                Flowable.just(path)
                        .observeOn(Schedulers.io())
                        .map { path ->
                            Luban.with(this)
                                    .ignoreBy(100)
                                    .setTargetDir(cacheDir.path)
                                    .load(path)
                                    .get()
                        }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ list ->
                            when (photoType) {
                                // The first file of Luban's output list becomes the slot's path.
                                0x3 -> {
                                    businessPlacePicPath1 = list[0].absolutePath
                                    Logger.d("imagePath:$businessPlacePicPath1")
                                    Glide.with(this@CertificateAddPlaceActivity)
                                            .load(businessPlacePicPath1)
                                            .apply(options)
                                            .into(findViewById<ImageView>(R.id.iv_business_pic_one))
                                }
                                0x4 -> {
                                    businessPlacePicPath2 = list[0].absolutePath
                                    Logger.d("imagePath:$businessPlacePicPath2")
                                    Glide.with(this@CertificateAddPlaceActivity)
                                            .load(businessPlacePicPath2)
                                            .apply(options)
                                            .into(findViewById<ImageView>(R.id.iv_business_pic_two))
                                }
                            }
                        }, { e -> Logger.e(e.message) })
            }
        }
    }

    /**
     * Loads the MCC list and turns choiceMcc into the business-scope label text.
     */
    private fun updateMerchantTypeData() {
        val map = TreeMap<String, String>()
        // 加入固定参数
        map["version"] = "3.0.0"
        // 授权签名
        val sign = AppUtils.getAppMd5String(map, "<APP_MD5_KEY>")
        // The sign covers only the version field; isPerMcc is added afterwards, so it is not part
        // of the signature.
        map["sign"] = sign
        map["isPerMcc"] = "true"
        // The sorted map is converted into the request model before the call.
        AddMerImpl.updateMerchantTypeData(
                DynamicUrlManager.getInstance().getMsgURL() + "app/mccList", TransMapToBeanUtils.mapToBean(map, MerTypeDataReqModel::class.java) as MerTypeDataReqModel).subscribe(object : ProgressSubscriber<MerTypeDataRepModel>(mContext) {
            override fun _onNext(merTypeDataRepModel: MerTypeDataRepModel) {
                if (merTypeDataRepModel.isOk) {
                    // A successful response with a non-empty list is serialized to a JSON array
                    // string for the lookup helper.
                    if (merTypeDataRepModel.data!!.isNotEmpty()) {
                        val merchantTypeJson = JSONArray.parseArray(JSON.toJSONString(merTypeDataRepModel.data)).toString()

                        // An empty choiceMcc falls back to "7549" before the lookup.
                        if (choiceMcc.isEmpty()) {
                            choiceMcc = "7549"
                        }

                        val merchantTypeValue = PublicMethodUtils.getMerchantTypeValue(merchantTypeJson, choiceMcc)

                        // When the lookup finds nothing, the label is filled by a second lookup
                        // with "7549".
                        if (merchantTypeValue.isNullOrEmpty()) {
                            findViewById<TextView>(R.id.tv_business_scope).text = "经营范围:" + PublicMethodUtils.getMerchantTypeValue(merchantTypeJson, "7549")

                        } else {
                            findViewById<TextView>(R.id.tv_business_scope).text = "经营范围:$merchantTypeValue"

                        }
                        return
                    }
                }

                // A failed response or an empty list shows the server's returnMsg, and the scope
                // label stays unchanged.
                ToastUtils.showShort(mContext, merTypeDataRepModel.returnMsg)
            }

            override fun _onError(message: String?) {
                ToastUtils.showShort(mContext, message)
                // As with the upload, only this exact error text triggers setMsgURL.
                if (message!!.contentEquals("请求失败，请稍后再试...")) {
                    DynamicUrlManager.getInstance().setMsgURL()
                }
            }
        })
    }
}
