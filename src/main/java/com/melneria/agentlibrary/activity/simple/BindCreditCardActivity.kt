/*
 * Collects and verifies a legal representative's credit card before returning a certificate id to
 * the caller. The launch extras give JSON, which is parsed into a CheckCreditCardReqModel, and the
 * screen is pre-filled from that model and from SharedInfo. A bottom popup lets the user shoot or
 * pick a card photo; the photo goes as Base64 to a signed OCR endpoint, and a recognised card
 * number fills the field and is written to SharedInfo with the photo path and an auth flag. The
 * next button runs checkData, which posts the model to the certificate endpoint; on success the
 * activity sets its result and finishes. SharedInfo is the shared state between launches: it is
 * read in initViewsAndEvents and written by both network callbacks.
 */
package com.melneria.agentlibrary.activity.simple

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.talmevia.android.frameworkbase.net.HttpEngine
import com.talmevia.android.frameworkbase.net.utils.ProgressSubscriber
import com.talmevia.android.frameworkbase.net.utils.RxSchedulersHelper
import com.talmevia.android.frameworkbase.ui.ToolBarActivity
import com.talmevia.android.frameworkbase.utils.BtnPreClickHelper
import com.google.gson.Gson
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.melneria.agentlibrary.GlideApp
import com.melneria.agentlibrary.R
import com.melneria.agentlibrary.config.SharedInfo
import com.melneria.agentlibrary.entity.request.CheckCreditCardReqModel
import com.melneria.agentlibrary.entity.response.BankCardRepModel
import com.melneria.agentlibrary.entity.response.CheckCreditCardRepModel
import com.melneria.agentlibrary.present.impl.MerchantManagerImpl
import com.melneria.agentlibrary.present.inter.AuthenticationService
import com.melneria.agentlibrary.utils.AppUtils
import com.melneria.agentlibrary.utils.ImageHelper
import com.melneria.agentlibrary.utils.ImgCompressUtils
import com.melneria.agentlibrary.utils.PhotoHelper
import com.melneria.agentlibrary.utils.ToastUtils
import com.melneria.agentlibrary.utils.url.DynamicUrlManager
import java.io.File
import java.util.TreeMap

/**
 *  绑定法人信用卡
 */
class BindCreditCardActivity : ToolBarActivity() {

    /**
     * Built only when the certificate request succeeds; it carries the new certificateId back to
     * the caller.
     */
    var transIntent: Intent? = null

    /**
     * Raw JSON from the extras, or empty when the key is absent; it is parsed once in
     * getBundleExtras.
     */
    private var merchantRegisterInfo: String = ""
    /**
     * Starts as the value from the extras, is copied into the request model before sending, and is
     * replaced by the server's id on success.
     */
    var certificateId: String = ""

    /**
     * Passed to setResult as the result code, so the calling screen must match on 1000 rather than
     * RESULT_OK.
     */
    var startRequestCode = 1000 // 开始请求码
    /**
     * Permission request code used by the gallery button.
     */
    private val READ_EXTERNAL_STORAGE_REQUEST_CODE = 103
    /**
     * Permission request code used by the camera button, which asks for both storage permissions
     * in one call.
     */
    private val WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 104

     /**
      * File for the most recently selected image, taken from imagePath in onActivityResult.
      */
     private var file: File? = null

    /**
     * compressPath of the first selected media item; on OCR success it is stored as
     * SharedInfo.settleCreditBankCardPic.
     */
    var imagePath = ""
    /**
     * Reset to a new empty list on each tap of the card image and passed to PhotoHelper, then
     * replaced by the PictureSelector result.
     */
    private var selectList: MutableList<LocalMedia>? = null

    /**
     * Stays null when the JSON extra is empty, in which case checkData shows a parameter error
     * instead of sending a request.
     */
    private var checkCreditCardReqModel: CheckCreditCardReqModel? = null

    /**
     * Both keys default to an empty string; Gson parses only non-empty JSON, and malformed JSON
     * makes fromJson throw a JsonSyntaxException.
     */
    override fun getBundleExtras(extras: Bundle) {
        extras.also {
            this.merchantRegisterInfo = it.getString("prefes_merchant_register_info", "")
            this.certificateId = it.getString("prefes_merchant_register_certificateId", "")
            if (!TextUtils.isEmpty(merchantRegisterInfo)) {
                this.checkCreditCardReqModel =
                    Gson().fromJson(merchantRegisterInfo, CheckCreditCardReqModel::class.java)
            }
        }
    }

    override fun getContentViewLayoutID(): Int {
        return R.layout.activity_bind_credit_card
    }

    override fun getLoadingTargetView(): View? {
        return null
    }

    override fun initToolBar() {
        mToolbar.setCenterTitle(R.string.title_bind_credit_card_text)
    }

    override fun initViewsAndEvents() {
        // Pans the window instead of resizing it, so the card number field stays visible above the
        // keyboard.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        // Name and ID number come only from the request model; the card number field is pre-filled
        // from the value stored by an earlier OCR or certification.
        checkCreditCardReqModel?.also {
            findViewById<TextView>(R.id.tv_legal_name).text = it.legalRepresentName
            findViewById<TextView>(R.id.tv_legal_cardNum).text = it.legalRepresentIdcardNo
            findViewById<EditText>(R.id.et_card_number).setText(SharedInfo.settleCreditBankAccount)
        }
        // If no picture path is stored, Glide shows the upload placeholder, which is also used on
        // load errors.
        GlideApp.with(this).load(SharedInfo.settleCreditBankCardPic)
            .placeholder(R.mipmap.icon_shangchuanyinhangka)
            .error(R.mipmap.icon_shangchuanyinhangka)
            .into(findViewById(R.id.take_bank_card_front))

        // A picture stored from an earlier OCR counts as already recognised, so checkData passes
        // without a new upload.
        if (!TextUtils.isEmpty(SharedInfo.settleCreditBankCardPic)) {
            findViewById<TextView>(R.id.tv_banktip).visibility = View.GONE
            SharedInfo.isAuthCreditBankCard = true
        }
        findViewById<ImageView>(R.id.take_bank_card_front).setOnClickListener {
            // The action runs only when isFastClick() returns true.
            if (BtnPreClickHelper.isFastClick()) {
                selectList = ArrayList<LocalMedia>()
                startTakePhoto()
            }
        }

        findViewById<Button>(R.id.btn_next).setOnClickListener {
            if (BtnPreClickHelper.isFastClick()) {
                    checkData()
            }
        }
    }

    /**
     * Checks run in this order and stop at the first failure: stored picture, recognition flag,
     * non-empty card number, then the presence of the request model.
     */
    private fun checkData() {
        if (TextUtils.isEmpty(SharedInfo.settleCreditBankCardPic)) {
            ToastUtils.showShort(mContext, getString(R.string.please_upload_credit_bank_pic))
            return
        }

        // Only two places set this flag: a stored picture found at startup, or a successful OCR
        // with a non-empty card number.
        if (!SharedInfo.isAuthCreditBankCard) {
            ToastUtils.showShort(mContext, getString(R.string.please_reload_credit_bank_pic))
            return
        }

        if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_card_number).text.toString())) {
            ToastUtils.showShort(mContext, getString(R.string.tv_settle_bank_number_hint))
            findViewById<EditText>(R.id.et_card_number).requestFocus()
            // Focuses the empty field and opens the keyboard so the user can type the number right
            // away.
            showKeyboard(findViewById<EditText>(R.id.et_card_number))
            return
        }

        // The number is trimmed and written with certificateId into the model before the request,
        // because requestCheckCreditCard sends the model as it is (with !!) and depends on this
        // branch running only when it is non-null.
        checkCreditCardReqModel?.also {
            val cardNum = findViewById<EditText>(R.id.et_card_number).text.toString()
            it.creditCardNo = cardNum.trim()
            it.certificateId = this@BindCreditCardActivity.certificateId
            requestCheckCreditCard()
        } ?: run {
            ToastUtils.showShort(this@BindCreditCardActivity.mContext, getString(R.string.agent_request_param_error))
        }
    }


    /**
     * 选择银行卡照片
     */
    private fun startTakePhoto() {
        // Any exception while inflating or showing the popup is printed, and no popup appears.
        try {
            val inflater = LayoutInflater.from(this)
            val popupView = inflater.inflate(R.layout.layout_popupwindow, null)
            val btnCamera = popupView!!.findViewById<TextView>(R.id.btn_camera)
            val btnPhoto = popupView!!.findViewById<TextView>(R.id.btn_photo)
            val btnCancel = popupView!!.findViewById<TextView>(R.id.btn_cancel)
            // The popup spans the screen width and wraps its content height.
            val popupWindow = PopupWindow(
                popupView,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
            )
            //点击空白区域消失
            //setBackgroundDrawable设置背景颜色，透明色
            popupWindow.setBackgroundDrawable(resources.getDrawable(android.R.color.transparent))
            // A transparent background together with focusable and outside-touchable lets a tap
            // outside the popup dismiss it.
            popupWindow.setFocusable(true)
            popupWindow.setOutsideTouchable(true)
            val rootView = window.decorView
            //设置窗口在屏幕位置（窗口显示底部）
            popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0)
            //实现背景阴影显示
            val attributes = window.attributes
            // Dims the whole activity window to half alpha while the popup is shown; the dismiss
            // listener sets it back to 1.
            attributes.alpha = 0.5f
            window.attributes = attributes
            //设置popWindow消失的同时，背景色正常显示
            popupWindow.setOnDismissListener {
                attributes.alpha = 1f
                window.attributes = attributes
            }
            //点击拍照按钮后---关闭弹出框
            btnCamera!!.setOnClickListener {
                // The camera path needs both storage permissions. If either is missing, both are
                // requested in a single call, and the popup closes without opening the camera.
                if (ContextCompat.checkSelfPermission(
                        mContext,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(
                        mContext,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    // mContext is cast to Activity for the request, so the grant result goes to
                    // this activity with request code 104.
                    ActivityCompat.requestPermissions(
                        mContext as Activity,
                        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE),
                        WRITE_EXTERNAL_STORAGE_REQUEST_CODE
                    )
                } else {
                    // selectList is non-null here because the image click handler sets it just
                    // before startTakePhoto runs.
                    PhotoHelper().startOpenCameraSingle(this, PictureMimeType.ofImage(), 0, selectList!!)
                }
                popupWindow.dismiss()
            }

            //点击从相册选取按钮后----关闭弹出框
            btnPhoto!!.setOnClickListener {
                // The gallery path needs only read permission; when that is missing the gallery is
                // not opened in this tap.
                if (ContextCompat.checkSelfPermission(
                        mContext,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    ActivityCompat.requestPermissions(
                        mContext as Activity,
                        arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
                        READ_EXTERNAL_STORAGE_REQUEST_CODE
                    )
                } else {
                    PhotoHelper().gotoPhotoSingle(this, PictureMimeType.ofImage(), 0, selectList!!)
                }
                // Every button ends with dismiss, which also runs the listener that restores the
                // window alpha.
                popupWindow.dismiss()
            }

            //点击取消---关闭弹出框
            btnCancel!!.setOnClickListener {
                popupWindow.dismiss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Only a RESULT_OK result with CHOOSE_REQUEST is handled; cancelled or other results leave the
     * screen as it is.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                PictureConfig.CHOOSE_REQUEST -> {
                    selectList = PictureSelector.obtainMultipleResult(data)
                    // Only the first selected item is used, through its compressed path.
                    imagePath = selectList!![0].compressPath
                    file = File(imagePath)
                    dealWithFrontImgResult(file!!)
                }
            }
        }
    }

    /**
     * Sends the image to the OCR service and, if a card number comes back, fills the field and
     * updates SharedInfo.
     */
    private fun dealWithFrontImgResult(imgfile: File?) {
        try { /**
             * 调用带有签名的接口
             */
            val map = TreeMap<String, String>()
            map["clientId"] = "agent_sdk"
            map["timestamp"] = System.currentTimeMillis().toString()
            // The signature is computed when the map holds only clientId and timestamp;
            // imageContent and channel are added afterwards, so they are not part of what is
            // signed.
            map["signature"] = AppUtils.getNewSignature(map,"YOUR_AGENTSDK_ENCRY_KEY")

            // The image is decoded from the picked file, compressed by ImgCompressUtils and
            // Base64-encoded by ImageHelper before being added to the form.
            val bitmap = BitmapFactory.decodeFile(imgfile?.path)
            val olderBm = ImgCompressUtils.compressImageSize(bitmap, 100)
            val imgBase64 = ImageHelper.getImageStr(olderBm)
            map["imageContent"] = imgBase64
            map["channel"] = ""
            // The OCR URL is the current face-auth base URL plus a fixed path, and bindToLifecycle
            // ties the subscription to this activity's lifecycle.
            HttpEngine.getInstance().createServices(AuthenticationService::class.java)
                .getBankCardOCRInfo(
                    DynamicUrlManager.getInstance().getFaceAuthURL() + "identityAuth/unitied/ocrBankcard",
                    map
                )
                .compose(this.bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(object : ProgressSubscriber<BankCardRepModel>(this@BindCreditCardActivity) {
                    override fun _onNext(bankCardRepModel: BankCardRepModel) {
                        // Success needs both an ok dealResult and a non-empty card number; an ok
                        // result with an empty number shows the recognition-failed toast instead.
                        if (bankCardRepModel.dealResult!!.isOk) {
                            if (!TextUtils.isEmpty(bankCardRepModel.data!!.cardNumber)) {
                                SharedInfo.isAuthCreditBankCard = (true)
                                findViewById<EditText>(R.id.et_card_number).setText(bankCardRepModel.data!!.cardNumber)
                                SharedInfo.settleCreditBankAccount = (bankCardRepModel.data!!.cardNumber)
                                // Stores the same path that initViewsAndEvents loads on the next
                                // launch and that checkData needs before it sends the request.
                                SharedInfo.settleCreditBankCardPic = (imagePath)
                                findViewById<TextView>(R.id.tv_banktip).visibility = View.GONE
                                GlideApp.with(this@BindCreditCardActivity).load(imgfile)
                                    .placeholder(R.mipmap.icon_shangchuanyinhangka)
                                    .error(R.mipmap.icon_shangchuanyinhangka)
                                    .into(findViewById(R.id.take_bank_card_front))
                                showToast("请核对银行卡信息是否正确")
                            } else {
                                ToastUtils.showShort(
                                    this@BindCreditCardActivity.mContext,
                                    "识别失败，请重新上传银行卡正面照片进行识别"
                                )
                            }
                        } else {
                            // The server's retMsg is appended so the user sees why the upload
                            // failed.
                            showToast("上传失败请重新上传,原因:" + bankCardRepModel.dealResult!!.retMsg)
                        }
                    }

                    // Shows the error; only an exact match of that one failure message calls
                    // setFaceAuthURL, and the failed request is not retried here.
                    override fun _onError(message: String?) {
                        ToastUtils.showLong(this@BindCreditCardActivity.mContext, message)
                        if (message!!.contentEquals("请求失败，请稍后再试...")) {
                            /**
                             * 修改域名
                             */
                            DynamicUrlManager.getInstance().setFaceAuthURL()
                        }
                    }
                })

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 信用卡认证
     */
    private fun requestCheckCreditCard() {
        try {
            val merchantManager = MerchantManagerImpl()
            // Posts the filled model to the message base URL plus the certificate path; this chain
            // has no lifecycle binding, unlike the OCR call.
            merchantManager.requestCheckCreditCard(DynamicUrlManager.getInstance().getMsgURL() + "merchant/register/creditCardCertificate", checkCreditCardReqModel!!)
                .subscribe(object : ProgressSubscriber<CheckCreditCardRepModel>(this@BindCreditCardActivity) {
                    override fun _onNext(merDetailInfoRespModel: CheckCreditCardRepModel) {
                        // A null data shows returnMsg; data.isOk finishes with a result; otherwise
                        // bizMsg is shown when present, with returnMsg as the fallback.
                        if (merDetailInfoRespModel.data != null) {
                            if (merDetailInfoRespModel.data!!.isOk) {
                                // The id returned by the server replaces the one from the extras
                                // and is the value put into the result intent.
                                this@BindCreditCardActivity.certificateId =
                                    merDetailInfoRespModel.data!!.certificateId
                                val cardNum = findViewById<EditText>(R.id.et_card_number).text.toString()
                                // Stores the trimmed number so the field is pre-filled with it on
                                // the next launch.
                                SharedInfo.settleCreditBankAccount = cardNum.trim()
                                transIntent = Intent()
                                transIntent?.putExtra("prefes_merchant_register_certificateId",certificateId)
                                transIntent?.putExtra("authAgentCreditBankCard",false)
                                // setResult then finish returns the certificateId and a false
                                // authAgentCreditBankCard extra to the caller.
                                this@BindCreditCardActivity.setResult(startRequestCode, transIntent)
                                this@BindCreditCardActivity.finish()
                            } else {
                                if (merDetailInfoRespModel.data != null && !TextUtils.isEmpty(
                                        merDetailInfoRespModel.data!!.bizMsg
                                    )
                                ) {
                                    ToastUtils.showShort(
                                        this@BindCreditCardActivity.mContext,
                                        merDetailInfoRespModel.data!!.bizMsg
                                    )
                                } else {
                                    ToastUtils.showShort(
                                        this@BindCreditCardActivity.mContext,
                                        merDetailInfoRespModel.returnMsg
                                    )
                                }
                            }
                        } else {
                            ToastUtils.showShort(
                                this@BindCreditCardActivity.mContext,
                                merDetailInfoRespModel.returnMsg
                            )
                        }
                    }

                    // Same handling as the OCR error path, but an exact match of that message
                    // calls setMsgURL, which changes the base URL of the certificate request.
                    override fun _onError(message: String?) {
                        ToastUtils.showLong(this@BindCreditCardActivity.mContext, message)
                        if (message!!.contentEquals("请求失败，请稍后再试...")) {
                            /**
                             * 修改域名
                             */
                            DynamicUrlManager.getInstance().setMsgURL()
                        }
                    }
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Back finishes the activity and returns true to consume the key; every other key goes to the
     * superclass, and its result is returned.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        var flag = true

        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> finish()

            else -> flag = super.onKeyDown(keyCode, event)
        }
        return flag
    }
}
