/*
 * Collects settlement bank card details (a card photo, card number, phone number and, on the
 * fast_add route, the bank name), with every value kept in SharedInfo. Tapping the card image
 * opens a bottom popup, and the popup starts the camera or the gallery through PhotoHelper once
 * storage permissions are granted. The picked image comes back through onActivityResult, is
 * compressed and encoded, and is sent with a signed parameter map to the bank card OCR endpoint. A
 * successful recognition fills the fields and saves the image path and recognized values. The next
 * button validates the input and saves it before finishing.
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
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.talmevia.android.frameworkbase.net.HttpEngine
import com.talmevia.android.frameworkbase.net.utils.ProgressSubscriber
import com.talmevia.android.frameworkbase.net.utils.RxSchedulersHelper
import com.talmevia.android.frameworkbase.ui.ToolBarActivity
import com.talmevia.android.frameworkbase.utils.BtnPreClickHelper
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.melneria.agentlibrary.GlideApp
import com.melneria.agentlibrary.R
import com.melneria.agentlibrary.config.SharedInfo
import com.melneria.agentlibrary.entity.response.BankCardRepModel
import com.melneria.agentlibrary.present.inter.AuthenticationService
import com.melneria.agentlibrary.utils.AppUtils
import com.melneria.agentlibrary.utils.ImageHelper
import com.melneria.agentlibrary.utils.ImgCompressUtils
import com.melneria.agentlibrary.utils.PhotoHelper
import com.melneria.agentlibrary.utils.ToastUtils
import com.melneria.agentlibrary.utils.url.DynamicUrlManager

import java.io.File
import java.util.TreeMap

class TakeBankCardPhotoActivity : ToolBarActivity(){
    /**
     * Read from the launch extras; the value "fast_add" shows the bank name row, and checkData
     * then requires that row to be filled.
     */
    private var source_route: String = ""
    private var transIntent: Intent ?=null
    /**
     * Reset to an empty list on each tap of the card image and handed to PhotoHelper;
     * onActivityResult replaces it with the picker's result.
     */
    private var selectList: MutableList<LocalMedia>?=null
    private var file: File? = null
    private var resultCode: Int = 2
    private val READ_EXTERNAL_STORAGE_REQUEST_CODE = 103
    private val WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 104
    /**
     * Compressed path of the first picked image; only a successful OCR copies it into
     * SharedInfo.settleBankCardPic.
     */
    var imagePath: String = ""

    override fun getLoadingTargetView(): View? = null

    override fun getBundleExtras(extras: Bundle) {
        // The launch intent must carry a source_route string, because a null from getString makes
        // the !! throw here.
        source_route = extras.getString("source_route")!!
    }
    override fun getContentViewLayoutID(): Int {
        return R.layout.activity_take_bankcard_photo
    }

    override fun initToolBar() {
        mToolbar.setCenterTitle(R.string.home_add_merchant)
    }

    override fun initViewsAndEvents() {
        //键盘弹出时平移窗口，不顶起布局
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        // Prefilled from SharedInfo, so reopening the screen shows values saved earlier;
        // et_card_name holds the card number (settleBankAccount).
        findViewById<EditText>(R.id.et_card_name).setText(SharedInfo.settleBankAccount)
        findViewById<EditText>(R.id.et_bank_name).setText(SharedInfo.settleBankName)


        //预填手机号
        findViewById<EditText>(R.id.et_phoneNum).setText(SharedInfo.settleBankPhoneNumber)



        // The bank name row shows only when source_route equals "fast_add"; an empty value or any
        // other value hides it.
        if (!TextUtils.isEmpty(source_route)) {
            //来源于极速进件时显示开户行
            if(source_route == "fast_add"){
                findViewById<View>(R.id.vl_bank_line).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.rl_bank_name).visibility = View.VISIBLE
            }else{
                findViewById<View>(R.id.vl_bank_line).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.rl_bank_name).visibility = View.GONE
            }
        }else{
            findViewById<View>(R.id.vl_bank_line).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.rl_bank_name).visibility = View.GONE
        }

        // Glide shows the placeholder while settleBankCardPic is empty or fails to load.
        GlideApp.with(this).load(SharedInfo.settleBankCardPic)
                .placeholder(R.mipmap.icon_shangchuanyinhangka)
                .error(R.mipmap.icon_shangchuanyinhangka)
                .into(findViewById<ImageView>(R.id.take_bank_card_front))
        // A picture stored on an earlier visit counts as already recognized, so the tip is hidden
        // and isAuthBankCard is set, letting checkData pass both photo checks.
        if (!TextUtils.isEmpty(SharedInfo.settleBankCardPic)){
            findViewById<TextView>(R.id.tv_banktip).visibility = View.GONE
            SharedInfo.isAuthBankCard = true
        }

        findViewById<ImageView>(R.id.take_bank_card_front).setOnClickListener {
            if (BtnPreClickHelper.isFastClick()) {
                selectList = ArrayList()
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
     * Checks run in a fixed order and stop at the first failure with a toast: phone number, stored
     * picture, isAuthBankCard, card number, then the bank name if its row is visible. Nothing is
     * saved until every check passes.
     */
    private fun checkData() {
        if(TextUtils.isEmpty(findViewById<EditText>(R.id.et_phoneNum).text.toString())){
            ToastUtils.showShort(mContext, getString(R.string.please_input_settle_phone_tips))
            findViewById<EditText>(R.id.et_phoneNum).requestFocus()
            showKeyboard(findViewById<EditText>(R.id.et_phoneNum))
            return
        }
        if(TextUtils.isEmpty(SharedInfo.settleBankCardPic)){
            ToastUtils.showShort(mContext, getString(R.string.please_upload_bank_pic))
            return
        }
        if (!SharedInfo.isAuthBankCard){
            ToastUtils.showShort(mContext, getString(R.string.please_reload_bank_pic))
            return
        }
        if(TextUtils.isEmpty(findViewById<EditText>(R.id.et_card_name).text.toString())){
            ToastUtils.showShort(mContext, getString(R.string.tv_settle_bank_number_hint))
            findViewById<EditText>(R.id.et_card_name).requestFocus()
            showKeyboard(findViewById<EditText>(R.id.et_card_name))
            return
        }

        //极速进件

        if(findViewById<RelativeLayout>(R.id.rl_bank_name).visibility == View.VISIBLE){
            // The bank name is required only when its row is visible, which happens only on the
            // fast_add route.
            if(TextUtils.isEmpty(findViewById<EditText>(R.id.et_bank_name).text.toString())){
                ToastUtils.showShort(mContext, getString(R.string.tv_settle_bank_name_hint))
                findViewById<EditText>(R.id.et_bank_name).requestFocus()
                showKeyboard(findViewById<EditText>(R.id.et_bank_name))
                return
            }
        }

        SharedInfo.settleBankPhoneNumber = findViewById<EditText>(R.id.et_phoneNum).text.toString().trim()
        SharedInfo.settleBankAccount = findViewById<EditText>(R.id.et_card_name).text.toString().trim()
        // The bank name is saved even when its row is hidden, so it keeps whatever was prefilled
        // or set by OCR.
        SharedInfo.settleBankName = findViewById<EditText>(R.id.et_bank_name).text.toString().trim()
        finish()
    }


    /**
     * 添加相片Pop
     */
    private fun startTakePhoto() {
        try {
            // A new popup is inflated on every tap of the card image, and each one has its own
            // listeners.
            val inflate = LayoutInflater.from(this).inflate(R.layout.layout_popupwindow, null)
            val window: PopupWindow
            val btn_camera = inflate.findViewById<TextView>(R.id.btn_camera)
            val btn_photo = inflate.findViewById<TextView>(R.id.btn_photo)
            val btn_cancel = inflate.findViewById<TextView>(R.id.btn_cancel)

            window = PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            window.setBackgroundDrawable(resources.getDrawable(android.R.color.transparent))
            window.isFocusable = true
            //点击外部关闭
            window.isOutsideTouchable = true
            //设置Gravity，让它显示在底部
            window.showAtLocation(this@TakeBankCardPhotoActivity.window.decorView,
                    Gravity.BOTTOM, 0, 0)

            // Dims the activity window to half opacity while the popup is open; the dismiss
            // listener writes the same attributes object back with alpha 1.0.
            val attributes = this@TakeBankCardPhotoActivity.window.attributes
            attributes.alpha = 0.5f
            this@TakeBankCardPhotoActivity.window.attributes = attributes
            //添加pop窗口关闭事件
            window.setOnDismissListener {
                attributes.alpha = 1.0f
                this@TakeBankCardPhotoActivity.window.attributes = attributes
            }

            // The camera needs both write and read storage permission. Otherwise both are
            // requested with code 104 and nothing is launched here, and the popup is dismissed
            // either way.
            btn_camera.setOnClickListener {
                //检查权限
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    //相机
                    PhotoHelper().startOpenCameraSingle(this, PictureMimeType.ofImage(), 0, selectList!!)
                } else {
                    ActivityCompat.requestPermissions(mContext as Activity, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE), WRITE_EXTERNAL_STORAGE_REQUEST_CODE)
                }
                window.dismiss()
            }

            // The gallery needs only read permission; when it is missing, that permission is
            // requested with code 103 instead of opening the gallery.
            btn_photo.setOnClickListener {
                //检查权限
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(mContext as Activity, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), READ_EXTERNAL_STORAGE_REQUEST_CODE)
                } else {
                    //相册
                    PhotoHelper().gotoPhotoSingle(this, PictureMimeType.ofImage(), 0, selectList!!)
                }
                window.dismiss()

            }
            btn_cancel.setOnClickListener { window?.dismiss() }
        } catch (e: Exception) {
            // If building or showing the popup throws, the trace is printed and no picker is
            // offered.
            e.printStackTrace()
        }
    }

    //拍照或选图后的回调
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK for PictureConfig.CHOOSE_REQUEST is handled; a cancelled pick leaves the
        // previous photo, fields and flags unchanged.
        when (resultCode) {
            Activity.RESULT_OK -> when (requestCode) {
                PictureConfig.CHOOSE_REQUEST -> {
                    // 图片、视频、音频选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data)
                    // Only the first selected item is used, through its compressPath.
                    imagePath = selectList!![0].compressPath
                    file = File(imagePath)
                    dealWithFrontImgResult(file!!)
                }
            }
            else -> {
            }
        }
    }

    /**
     * 处理OCR结果
     */
    private fun dealWithFrontImgResult(imgFile: File) {
        try {
            val authenticationService = HttpEngine.getInstance().createServices(AuthenticationService::class.java)
            //封装数据
            val paramsMap = TreeMap<String, String>()
            paramsMap["clientId"] = "agent_sdk"
            val timestamp = System.currentTimeMillis().toString()
            paramsMap["timestamp"] = timestamp
            paramsMap["signature"] = AppUtils.getNewSignature(paramsMap, "YOUR_AGENTSDK_ENCRY_KEY")
            val bitmap = BitmapFactory.decodeFile(imgFile.path)
            // The decoded bitmap goes through ImgCompressUtils.compressImageSize with 100, and
            // ImageHelper then turns it into the string sent as imageContent.
            val imageContent = ImageHelper.getImageStr(ImgCompressUtils.compressImageSize(bitmap, 100))
            paramsMap["imageContent"] = imageContent

            paramsMap["channel"] = "" //OCR渠道号，此处为空
            // The URL is the current face-auth base URL plus the OCR path. bindToLifecycle ties
            // the request to this activity, and io_main runs the request on the IO scheduler and
            // delivers the result on the main thread.
            authenticationService.getBankCardOCRInfo(DynamicUrlManager.getInstance().getFaceAuthURL() + "identityAuth/unitied/ocrBankcard", paramsMap)
                    .compose(bindToLifecycle())
                    .compose(RxSchedulersHelper.io_main<BankCardRepModel>())
                    .subscribe(object : ProgressSubscriber<BankCardRepModel>(this) {
                        override fun _onNext(bankCardRepModel: BankCardRepModel) {
                            // Success needs both an ok dealResult and a non-empty cardNumber. Only
                            // then are isAuthBankCard, the fields, SharedInfo and the preview
                            // updated; on failure, an earlier true isAuthBankCard stays as it was.
                            if (bankCardRepModel.dealResult!!.isOk) {
                                if (!TextUtils.isEmpty(bankCardRepModel.data!!.cardNumber)){
                                    SharedInfo.isAuthBankCard = true
                                    findViewById<EditText>(R.id.et_card_name).setText(bankCardRepModel.data!!.cardNumber)
                                    findViewById<EditText>(R.id.et_bank_name).setText(bankCardRepModel.data!!.bankName)
                                    SharedInfo.settleBankAccount = bankCardRepModel.data!!.cardNumber
                                    SharedInfo.settleBankName = bankCardRepModel.data!!.bankName
                                    // Saving the path here is what lets checkData pass its
                                    // stored-picture check and lets a later visit preload the
                                    // preview.
                                    SharedInfo.settleBankCardPic = imagePath
                                    findViewById<TextView>(R.id.tv_banktip).visibility = View.GONE
                                    GlideApp.with(this@TakeBankCardPhotoActivity).load(
                                            imgFile).placeholder(R.mipmap.icon_shangchuanyinhangka)
                                            .error(R.mipmap.icon_shangchuanyinhangka)
                                            .into(findViewById<ImageView>(R.id.take_bank_card_front))
                                    // The recognized values are already in SharedInfo, but the
                                    // user is asked to check them before pressing next.
                                    this@TakeBankCardPhotoActivity.showToast("请核对银行卡信息是否正确")
                                } else {
                                    ToastUtils.showShort(this@TakeBankCardPhotoActivity.mContext,"识别失败，请重新上传银行卡正面照片进行识别")
                                }
                            } else {
                                // Shows the server's retMsg after the fixed prefix, so the user
                                // sees why the upload was rejected.
                                this@TakeBankCardPhotoActivity.showToast("上传失败请重新上传," + "原因:" + bankCardRepModel.dealResult!!.retMsg)
                            }
                        }

                        override fun _onError(message: String?) {
                            ToastUtils.showLong(this@TakeBankCardPhotoActivity.mContext, message)
                            // When the error text exactly equals this generic request-failure
                            // message, setFaceAuthURL is called to reset the face-auth base URL,
                            // and the next upload builds its URL from that.
                            if (message!!.contentEquals("请求失败，请稍后再试...")) {
                                //重新设置人脸认证地址
                                DynamicUrlManager.getInstance().setFaceAuthURL()
                            }
                        }
                    })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Back finishes without running checkData, so unsaved edits to the fields are dropped, while
     * values already stored by a successful OCR stay in SharedInfo.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish()
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }


}
