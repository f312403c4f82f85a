/*
 * Lets the user capture two photos, a commitment letter (image type 112) and one of the holder
 * with the letter and ID card (type 113), then uploads both and binds terminals. Tapping either
 * image slot records the slot in imageType and opens a camera/gallery popup; onActivityResult
 * hands the compressed paths to compressWithRx, which stores the file path and preview for
 * whichever slot imageType still names. The next button checks both paths and calls
 * uploadLetterImage("112"), whose success triggers uploadLetterImage("113"), whose success
 * triggers requestBindDevice. On bind success the screen either finishes or opens the next image
 * upload screen.
 */
package com.melneria.agentlibrary.activity.simple

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Base64
import android.util.Log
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

import com.talmevia.android.frameworkbase.net.utils.ProgressSubscriber
import com.talmevia.android.frameworkbase.ui.ToolBarActivity
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.compress.Luban
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.orhanobut.logger.Logger
import com.melneria.agentlibrary.R
import com.melneria.agentlibrary.entity.request.BindTerminalReqModel
import com.melneria.agentlibrary.entity.response.FirstAddMerRepModel
import com.melneria.agentlibrary.entity.response.PublicBaseRepModel
import com.melneria.agentlibrary.present.impl.AddMerImpl
import com.melneria.agentlibrary.present.impl.MerchantManagerImpl
import com.melneria.agentlibrary.present.request.AddMerCommitReqModel
import com.melneria.agentlibrary.utils.AppUtils
import com.melneria.agentlibrary.utils.PhotoHelper
import com.melneria.agentlibrary.utils.ToastUtils
import com.melneria.agentlibrary.utils.TransMapToBeanUtils
import com.melneria.agentlibrary.utils.url.DynamicUrlManager

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.ByteArrayOutputStream
import java.util.TreeMap

/**
 * @description 承诺函上传影像，type=112/113
 */
class CommitmentLetterUploadActivity : ToolBarActivity() {

    /**
     * Decides whether requestBindDevice sends operate "1" or "0", and whether bind success
     * finishes this screen or opens the next one.
     */
    private var isModify = false
    /**
     * Time in milliseconds of the last accepted tap on the next button, used to reject taps closer
     * than one second apart.
     */
    private var lastClickTime: Long = 0
    private var account = ""
    private var merchantId = ""
    private var merchantCode = ""
    private var merchantName = ""
    /**
     * "2" selects AllImageUploadActivity as the next screen after binding; any other value selects
     * ImageUploadActivity.
     */
    private var merchantBaseGrade = ""    //2小微
    private var settleAccountType = ""
    private var creditCardFeeRate = ""
    private var debitCardFeeRate = ""
    private var debitCardTopFee = ""
    private var wechatFeeRate = ""
    private var alipayFeeRate = ""
    private var creditCardAboveThousandFee = ""
    private var creditCardBelowThousandFee = ""
    /**
     * getBundleExtras overwrites this "1" default with "" when the extra is absent; a value of "2"
     * makes requestBindDevice send the three card rate fields empty.
     */
    private var upIntoType = "1"
    private var deviceInfo = ""
    /**
     * Slot chosen by the last image tap, "112" or "113"; compressWithRx reads it when the picked
     * photo comes back, so it must not change between the tap and the result.
     */
    private var imageType = "112"
    /**
     * Passed to PhotoHelper on every launch, but no code here adds to it.
     */
    private var selectList: MutableList<LocalMedia> = ArrayList()
    private val chooseMode = PictureMimeType.ofImage()
    private var themeId = R.style.picture_QQ_style
    /**
     * Request code for the gallery permission request; the camera button uses the other code
     * below.
     */
    private val READ_EXTERNAL_STORAGE_REQUEST_CODE = 103
    private val WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 104
    /**
     * Compressed file paths for the two slots; an empty string means that slot has no photo yet,
     * which blocks the next button.
     */
    private var letterImagePath = ""
    private var handleLetterPath = ""

    override fun initToolBar() {
        mToolbar.setCenterTitle("承诺函")
    }

    override fun getBundleExtras(extras: Bundle) {
        // Missing string extras fall back to "", except the merchant grade, which falls back to
        // "2".
        merchantName = extras.getString("agent_merchantName", "")
        isModify = extras.getBoolean("is_modify", false)
        merchantId = extras.getString("merchantId", "")
        merchantCode = extras.getString("merchantCode", "")
        account = extras.getString("account", "").trim()
        merchantBaseGrade = extras.getString("agent_merchant_base_grade", "2")
        settleAccountType = extras.getString("agent_merchant_settle_accounttype", "")

        creditCardFeeRate = extras.getString("agent_creditCard_FeeRate", "")
        debitCardFeeRate = extras.getString("agent_debitCard_FeeRate", "")
        debitCardTopFee = extras.getString("agent_debitCard_TopFee", "")
        wechatFeeRate = extras.getString("agent_wechat_Fee", "")
        alipayFeeRate = extras.getString("agent_aliapy_Fee", "")
        creditCardAboveThousandFee = extras.getString("agent_unionpay_above_thousand", "")
        creditCardBelowThousandFee = extras.getString("agent_unionpay_below_thousand", "")
        upIntoType = extras.getString("agent_merchant_upintotype", "")

        // Sent unchanged, after trimming, as the machines field of the bind request.
        deviceInfo = extras.getString("agent_bind_terminal_info", "")
    }

    override fun getContentViewLayoutID(): Int {
        return R.layout.activity_upload_commitment_letter
    }

    override fun initViewsAndEvents() {
        // Both slots share clickAdd and differ only in the imageType they set before opening the
        // popup.
        findViewById<ImageView>(R.id.iv_commitment_bg).setOnClickListener {
            imageType = "112"
            clickAdd()
        }

        findViewById<ImageView>(R.id.iv_idcard_bg).setOnClickListener {
            imageType = "113"
            clickAdd()
        }

        findViewById<Button>(R.id.btnNext).setOnClickListener {
            // Debounce example: with lastClickTime at 5000, a tap at 5600 is rejected (600 < 1000)
            // and leaves lastClickTime unchanged, so a tap at 6000 is accepted.
            val curTime = System.currentTimeMillis()
            // 防止重复点击
            if (curTime - lastClickTime >= 1000L) {
                lastClickTime = curTime
                // The letter photo is checked before the handheld photo, so the user is prompted
                // for them in upload order.
                if (letterImagePath.isEmpty()) {
                    showToast("请拍摄承诺函照片")
                } else if (handleLetterPath.isEmpty()) {
                    showToast("请拍摄本人手持承诺函和身份证照片")
                } else {
                    // Only the letter upload starts here; the handheld upload and the terminal
                    // binding follow from its success callback.
                    uploadLetterImage("112")
                }
            } else {
                ToastUtils.showShort(this, "点击太频繁,请稍后重试!")
            }
        }
    }

    private fun clickAdd() {
        try {
            // A new popup is inflated on every tap, so the listeners below close over this popup
            // instance.
            val contentView = LayoutInflater.from(this).inflate(R.layout.layout_popupwindow, null)
            val btnCamera = contentView.findViewById<TextView>(R.id.btn_camera)
            val btnPhoto = contentView.findViewById<TextView>(R.id.btn_photo)
            val btnCancel = contentView.findViewById<TextView>(R.id.btn_cancel)
            // 将上面的布局设置到popupwindow中
            val popupWindow = PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // A background drawable together with the focusable and outside-touchable flags lets
            // the back key and taps outside the popup dismiss it.
            popupWindow.setBackgroundDrawable(resources.getDrawable(android.R.color.transparent))
            // 触发返回按键和点击外部区域时都能消失
            popupWindow.isFocusable = true
            popupWindow.isOutsideTouchable = true
            // 显示在底部
            val root = window.decorView
            popupWindow.showAtLocation(root, Gravity.BOTTOM, 0, 0)
            // 设置屏幕透明度
            val layoutParams = window.attributes
            // Dims the whole window while the popup is shown; the dismiss listener below restores
            // alpha 1 whichever way the popup closes.
            layoutParams.alpha = 0.5f
            window.attributes = layoutParams
            // 设置popupwindow消失监听
            popupWindow.setOnDismissListener {
                layoutParams.alpha = 1f
                window.attributes = layoutParams
            }
            // 设置监听
            btnCamera.setOnClickListener {
                // 拍照需要读写存储权限
                if (ContextCompat.checkSelfPermission(
                        mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(
                        mContext, Manifest.permission.READ_EXTERNAL_STORAGE
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    // If either storage permission is missing, both are requested and the camera
                    // is not opened on this tap; the popup is dismissed in both cases.
                    ActivityCompat.requestPermissions(
                        mContext as Activity, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE),
                        WRITE_EXTERNAL_STORAGE_REQUEST_CODE
                    )
                } else {
                    // The camera result comes back through onActivityResult with
                    // PictureConfig.CHOOSE_REQUEST.
                    PhotoHelper().startOpenCameraSingle(this, chooseMode, themeId, selectList)
                }
                popupWindow.dismiss()
            }
            btnPhoto.setOnClickListener {
                if (ContextCompat.checkSelfPermission(
                        mContext, Manifest.permission.READ_EXTERNAL_STORAGE
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    // The gallery needs only read permission; as with the camera, the picker opens
                    // only if the permission was already granted.
                    ActivityCompat.requestPermissions(
                        mContext as Activity, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
                        READ_EXTERNAL_STORAGE_REQUEST_CODE
                    )
                } else {
                    PhotoHelper().gotoPhotoSingle(this, chooseMode, themeId, selectList)
                }
                popupWindow.dismiss()
            }
            btnCancel.setOnClickListener { popupWindow.dismiss() }
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.e(e.message)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cancelled picks and request codes other than CHOOSE_REQUEST are ignored, so the stored
        // paths and previews stay as they were.
        if (resultCode == Activity.RESULT_OK) {
            // 图片选择结果回调，取压缩后的路径
            when (requestCode) {
                PictureConfig.CHOOSE_REQUEST -> {
                    val result = PictureSelector.obtainMultipleResult(data)
                    val photos = arrayListOf<String>()
                    for (item in result) {
                        // Takes the picker's compressed path for each selected item; these paths
                        // are compressed again by compressWithRx.
                        photos.add(item.compressPath)
                    }
                    compressWithRx(photos)
                }
            }
        }
    }

    /**
     * 处理承诺函和身份证照片
     * imageType 112:承诺函 113:本人手持身份证和承诺函拍照
     */
    fun uploadLetterImage(imageType: String) {
        // Uploads one photo; the imageType parameter, not the field, selects the path and the type
        // sent.
        try {
            // Any value other than "112" uploads the handheld photo.
            val letterPath = if (imageType == "112") letterImagePath else handleLetterPath
            val paramsMap = TreeMap<String, String>()
            paramsMap["account"] = account.trim()
            paramsMap["merchantName"] = merchantName.trim()
            paramsMap["lastImage"] = "0"
            paramsMap["imageType"] = imageType
            // The TreeMap keeps keys sorted, and the signature is computed over only the four
            // entries present at this point (account, merchantName, lastImage, imageType); image,
            // merchantId and isReplacePic are added after signing.
            paramsMap["sign"] =
                AppUtils.getAppMd5String(paramsMap, "YOUR_SIGN_KEY")
            // decodeFile returns null for an unreadable path, in which case getImageStr yields ""
            // and an empty image is sent.
            val bitmap = BitmapFactory.decodeFile(letterPath)
            val image = getImageStr(bitmap)
            paramsMap["image"] = image
            paramsMap["merchantId"] = merchantId.trim()
            paramsMap["isReplacePic"] = "TRUE"
            // The base URL comes from DynamicUrlManager, which the error handler below can switch.
            val url: String = DynamicUrlManager.getInstance().getMsgURL() + "realMerchant/saveImageInfo"
            val addMerCommitModify = TransMapToBeanUtils.mapToBean(paramsMap,
                AddMerCommitReqModel::class.java) as AddMerCommitReqModel
            AddMerImpl.addMerCommitModify(url, addMerCommitModify)
                .subscribe(object : ProgressSubscriber<FirstAddMerRepModel>(this) {
                    override fun _onNext(firstAddMerRepModel: FirstAddMerRepModel) {
                        if (firstAddMerRepModel.isOk) {
                            val repModelData = firstAddMerRepModel.data
                            // A bizCode of "00" means success: after "112" the handheld photo is
                            // uploaded, and after "113" terminal binding starts; any other code
                            // stops the chain with the server's message.
                            if (repModelData.bizCode.contentEquals("00")) {
                                if (imageType == "112") {
                                    uploadLetterImage("113")
                                } else {
                                    requestBindDevice()
                                }
                            } else {
                                ToastUtils.showShort(
                                    this@CommitmentLetterUploadActivity, repModelData.bizMsg
                                )
                            }
                        } else {
                            ToastUtils.showShort(
                                this@CommitmentLetterUploadActivity, firstAddMerRepModel.returnMsg
                            )
                        }
                    }

                    override fun _onError(message: String?) {
                        ToastUtils.showShort(this@CommitmentLetterUploadActivity, message)
                        // Only this exact failure message switches the request base URL; the chain
                        // is not retried, so the user must tap next again.
                        if (message!!.contentEquals("请求失败，请稍后再试...")) {
                            // 错误时重新设置请求路由
                            DynamicUrlManager.getInstance().setMsgURL()
                        }
                    }
                })
        } catch (e: Exception) {
            // Exceptions thrown while building the request are logged with their stack trace, and
            // nothing else happens.
            val exceptionTxt = Log.getStackTraceString(e)
            Logger.e(exceptionTxt)
        }
    }

    /*压缩*/
    @SuppressLint("CheckResult")
    private fun compressWithRx(photos: MutableList<String>) {
        // The list is emitted once, and observeOn moves the blocking Luban compression onto an IO
        // thread before the result is returned to the main thread to update the views.
        Flowable.just(photos)
            .observeOn(Schedulers.io())
            .map {
                return@map Luban.with(this).load(photos).get()
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Only the first compressed file is used, which matches the single-photo picker
                // calls.
                val bitmap = BitmapFactory.decodeFile(it[0].absolutePath)
                // The slot is chosen by the imageType field as it stands when compression
                // finishes; any other value discards the photo.
                if (imageType == "112") {
                    letterImagePath = it[0].absolutePath
                    findViewById<ImageView>(R.id.iv_commitment_letter).setImageBitmap(bitmap)
                } else if (imageType == "113") {
                    handleLetterPath = it[0].absolutePath
                    findViewById<ImageView>(R.id.iv_commitment_idcard).setImageBitmap(bitmap)
                }
            }, { e -> Logger.e(e.message) })
    }

    private fun getImageStr(srcPicBitMap: Bitmap?): String {
        var result = ""
        if (srcPicBitMap != null) {
            val bos = ByteArrayOutputStream()
            // JPEG quality 100 re-encodes the decoded bitmap at maximum quality, so the upload
            // size depends on its pixel dimensions.
            srcPicBitMap.compress(Bitmap.CompressFormat.JPEG, 100, bos)//参数100表示不压缩
            val bytes = bos.toByteArray()
            // Base64.DEFAULT inserts line breaks into the output, and these are part of the string
            // sent as image.
            result = Base64.encodeToString(bytes, Base64.DEFAULT)
        }
        return result
    }

    /**
     * 绑定机具
     */
    fun requestBindDevice() {
        // Builds the terminal-binding request; it runs only after both photo uploads succeed.
        val paramsMap = TreeMap<String, String>()
        paramsMap["merchantCode"] = merchantCode.trim()
        // isModify true sends operate "1", otherwise "0".
        if (isModify) {
            paramsMap["operate"] = "1"
        } else {
            paramsMap["operate"] = "0"
        }
        paramsMap["machines"] = deviceInfo.trim()
        // As with the image upload, the signature covers only merchantCode, operate and machines;
        // upIntoType and all fee fields are added afterwards.
        paramsMap["sign"] =
            AppUtils.getAppMd5String(paramsMap, "YOUR_SIGN_KEY")
        paramsMap["upIntoType"] = upIntoType
        // JSH版本入网时费率上送为空
        if ("WST".contentEquals("JSH")) {
            paramsMap["creditCardFeeRate"] = ""
            paramsMap["debitCardFeeRate"] = ""
            paramsMap["debitCardTopFee"] = ""
            paramsMap["wechatT1FeeRate"] = ""
            paramsMap["alipayT1FeeRate"] = ""
            // 云闪付信用卡千元以上
            paramsMap["unionpayCreditCardAbove1000FeeRate"] = ""
            paramsMap["unionpayDebitCardAbove1000FeeRate"] = ""
            // 云闪付信用卡千元以下
            paramsMap["unionpayCreditCardBelow1000FeeRate"] = ""
            paramsMap["unionpayDebitCardBelow1000FeeRate"] = ""
        } else {
            // With upIntoType "2", the credit, debit and debit cap card rates are sent empty; the
            // WeChat and Alipay rates are sent in either case.
            if (upIntoType == "2") {
                paramsMap["creditCardFeeRate"] = ""
                paramsMap["debitCardFeeRate"] = ""
                paramsMap["debitCardTopFee"] = ""
            } else {
                paramsMap["creditCardFeeRate"] = creditCardFeeRate
                paramsMap["debitCardFeeRate"] = debitCardFeeRate
                paramsMap["debitCardTopFee"] = debitCardTopFee
            }
            paramsMap["wechatT1FeeRate"] = wechatFeeRate
            paramsMap["alipayT1FeeRate"] = alipayFeeRate
            // 云闪付信用卡千元以上
            paramsMap["unionpayCreditCardAbove1000FeeRate"] = creditCardAboveThousandFee
            // The debit card fields reuse the credit-card thousand values, so an above value of
            // "0.6" is sent as both unionpayCreditCardAbove1000FeeRate and
            // unionpayDebitCardAbove1000FeeRate.
            paramsMap["unionpayDebitCardAbove1000FeeRate"] = creditCardAboveThousandFee
            // 云闪付信用卡千元以下
            paramsMap["unionpayCreditCardBelow1000FeeRate"] = creditCardBelowThousandFee
            paramsMap["unionpayDebitCardBelow1000FeeRate"] = creditCardBelowThousandFee
        }

        val impl = MerchantManagerImpl()
        // The path is appended to the same dynamic base URL as the image uploads.
        val url: String = DynamicUrlManager.getInstance().getMsgURL() + "merchant/register/bindMachines"
        val bindInfo = TransMapToBeanUtils.mapToBean(paramsMap,
            BindTerminalReqModel::class.java) as BindTerminalReqModel
        impl.bindTerminalInfo(url, bindInfo)
            .compose(bindToLifecycle())
            .subscribe(object : ProgressSubscriber<PublicBaseRepModel>(this) {
                override fun _onNext(publicBaseRepModel: PublicBaseRepModel) {
                    val repModelData = publicBaseRepModel.data
                    // A null data object means the call failed at the outer level, so returnMsg is
                    // shown instead of bizMsg.
                    if (repModelData != null) {
                        if (repModelData.isOk) {
                            // When modifying, the server message is shown and this screen closes;
                            // for a new merchant, the next upload screen is opened.
                            if (isModify) {
                                ToastUtils.showShort(mContext, repModelData.bizMsg)
                                finish()
                            } else {
                                val bundle1 = Bundle()
                                //非修改
                                bundle1.putBoolean("is_modify", false)
                                bundle1.putString(
                                    "merchantId", merchantId
                                )
                                bundle1.putString(
                                    "agent_merchantName", merchantName
                                )
                                bundle1.putString(
                                    "account", account
                                )
                                // 上送清算方式
                                bundle1.putString(
                                    "agent_merchant_settle_accounttype",
                                    settleAccountType
                                )
                                // 商户等级
                                bundle1.putString(
                                    "agent_merchant_base_grade", merchantBaseGrade
                                )
                                // Grade "2" goes to AllImageUploadActivity; every other grade goes
                                // to ImageUploadActivity.
                                val className = if (merchantBaseGrade == "2") {
                                    AllImageUploadActivity::class.java    // 小微上传影像
                                } else {
                                    ImageUploadActivity::class.java
                                }
                                openActivity(
                                    className, bundle1, true
                                )
                            }
                        } else {
                            ToastUtils.showShort(mContext, repModelData.bizMsg)
                        }
                    } else {
                        ToastUtils.showShort(mContext, publicBaseRepModel.returnMsg)
                    }
                }

                override fun _onError(message: String?) {
                    ToastUtils.showShort(mContext, message)
                    // Same base URL switch as in uploadLetterImage; the bind is not retried
                    // automatically.
                    if (message!!.contentEquals("请求失败，请稍后再试...")) {
                        // 错误时重新设置请求路由
                        DynamicUrlManager.getInstance().setMsgURL()
                    }
                }
            })
    }

    override fun getLoadingTargetView(): View? = null
}
