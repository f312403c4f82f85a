/*
 * Collects three identity-card photos: the portrait side, the national-emblem side and a hand-held
 * photo, each picked from the camera or gallery through a bottom popup. Tapping a slot records
 * which photo is wanted in photoType, and onActivityResult uses that value to send the chosen
 * image to the matching OCR upload method. Results are written into SharedInfo, which is also what
 * the screen reads back when it opens and what the next button checks, so earlier uploads stay
 * visible. The emblem side can only be started after the portrait side is recognized, and the next
 * button closes the screen only when all three photos are stored and marked as recognized.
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
import android.widget.PopupWindow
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
import com.melneria.agentlibrary.entity.response.HandCardRepModel
import com.melneria.agentlibrary.entity.response.IDCardRepModel
import com.melneria.agentlibrary.present.inter.AuthenticationService
import com.melneria.agentlibrary.utils.AppUtils
import com.melneria.agentlibrary.utils.ImageHelper
import com.melneria.agentlibrary.utils.ImgCompressUtils
import com.melneria.agentlibrary.utils.PhotoBitmap
import com.melneria.agentlibrary.utils.PhotoHelper
import com.melneria.agentlibrary.utils.ToastUtils
import com.melneria.agentlibrary.utils.url.DynamicUrlManager

import kotlinx.android.synthetic.main.activity_take_idcard_photo.*

import java.io.File
import java.util.TreeMap

/**
 * All verification progress is kept in SharedInfo rather than in fields here, so leaving and
 * reopening the screen keeps earlier results.
 */
class TakeIdCardPhotoActivity : ToolBarActivity() {

    /**
     * Request code for the gallery option's read-permission request.
     */
    private val READ_EXTERNAL_STORAGE_REQUEST_CODE = 103
    /**
     * Request code for the camera option's combined write and read storage request.
     */
    private val WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 104
    /**
     * Compressed path of the most recent selection; the upload callbacks read this field when the
     * server answers and save it as the stored photo path in SharedInfo.
     */
    var imagePath = ""
    /**
     * File built from imagePath and handed to the upload methods, which also load it into the
     * slot's image view on success.
     */
    private var file: File? = null
    private var transIntent: Intent? = null
    private var resultCode: Int = 0
    /**
     * Slot the pending selection is for: 1 emblem side, 2 portrait side, 3 hand-held; set by the
     * slot click handlers and read in onActivityResult.
     */
    private var photoType: Int = 0
    /**
     * Reset to a new empty list on every slot tap, so the selectList!! calls in the popup find a
     * value; onActivityResult replaces it with the picker's result.
     */
    private var selectList: List<LocalMedia>? = null

    override fun getContentViewLayoutID(): Int {
        return R.layout.activity_take_idcard_photo
    }

    override fun initToolBar() {
        mToolbar.setCenterTitle(R.string.home_add_merchant)
    }

    override fun initViewsAndEvents() {

        // ADJUST_PAN keeps the layout size fixed and pans the window when the soft keyboard opens.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        // Name and ID number start from values kept in SharedInfo, which a successful
        // portrait-side recognition fills.
        tv_card_name.setText(SharedInfo.settleName)
        tv_id_card.setText(SharedInfo.settleIdNumber)

        // Each slot loads its stored path; with no stored path or a failed load the slot shows its
        // sample image instead.
        GlideApp.with(this)
                .load(SharedInfo.settleIdCardBackPic)
                .placeholder(R.mipmap.icon_guohuimian)//默认显示的图片
                .error(R.mipmap.icon_guohuimian)//加载失败显示的图片
                .into(take_id_card_back)//最终要放到的控件

        // A stored path is taken as proof of an earlier recognition: the hint label is hidden and
        // the auth flag set, so the next button accepts the photo without a new upload.
        if (!TextUtils.isEmpty(SharedInfo.settleIdCardBackPic)) {
            tv_guohui.visibility = View.GONE
            SharedInfo.authIdCardBack = true
        }

        GlideApp.with(this)
                .load(SharedInfo.settleIdCardFrontPic)
                .placeholder(R.mipmap.icon_touxiangmian)//默认显示的图片
                .error(R.mipmap.icon_touxiangmian)//加载失败显示的图片
                .into(take_id_card_front)//最终要放到的控件

        if (!TextUtils.isEmpty(SharedInfo.settleIdCardFrontPic)) {
            tv_touxiang.visibility = View.GONE
            SharedInfo.authIdCardFront = true
        }


        GlideApp.with(this)
                .load(SharedInfo.settleHandCardPic)
                .placeholder(R.mipmap.icon_shouchi)//默认显示的图片
                .error(R.mipmap.icon_shouchi)//加载失败显示的图片
                .into(take_hand_id_card)//最终要放到的控件

        if (!TextUtils.isEmpty(SharedInfo.settleHandCardPic)) {
            tv_shouchi.visibility = View.GONE
            SharedInfo.authHandCard = true
        }


        //拍摄身份证国徽照
        take_id_card_back.setOnClickListener {
            // Handlers act only when BtnPreClickHelper.isFastClick() returns true. The emblem side
            // is refused until authIdCardFront is set, which happens after a successful
            // portrait-side recognition or when a stored portrait path exists at startup.
            if (BtnPreClickHelper.isFastClick())
                if (SharedInfo.authIdCardFront) {
                    photoType = 1
                    selectList = ArrayList()
                    startTakePhoto(photoType)
                } else {
                    ToastUtils.showShort(mContext, "请先上传身份证头像面照片")
                }
        }

        //拍摄身份证人像面照
        take_id_card_front.setOnClickListener {
            // The portrait side has no precondition; a new pick replaces the stored result only
            // after the server recognizes it.
            if (BtnPreClickHelper.isFastClick()) {
                photoType = 2
                selectList = ArrayList()
                startTakePhoto(photoType)
            }
        }

        //拍摄手持身份证照
        take_hand_id_card.setOnClickListener {
            if (BtnPreClickHelper.isFastClick()) {
                // No precondition here either; whether the portrait side exists is checked only by
                // the next button.
                photoType = 3
                selectList = ArrayList()
                startTakePhoto(photoType)
            }
        }

        //下一步
        btn_next.setOnClickListener {
            if (BtnPreClickHelper.isFastClick()) {
                // Checks run in a fixed order, portrait, emblem, hand-held, and only the first
                // missing item is reported. Example: with portrait and emblem recognized but no
                // hand-held path, the toast asks for the hand-held photo; with a hand-held path
                // but authHandCard false, it reports failed hand-held verification.
                if (!TextUtils.isEmpty(tv_card_name.text.toString())
                        && !TextUtils.isEmpty(tv_id_card.text.toString())
                        && !TextUtils.isEmpty(SharedInfo.settleIdCardFrontPic)
                        && SharedInfo.authIdCardFront) {
                    //判断非空

                    if (!TextUtils.isEmpty(SharedInfo.settleIdCardBackPic) && SharedInfo.authIdCardBack) {
                        if (!TextUtils.isEmpty(SharedInfo.settleHandCardPic)) {
                            if (SharedInfo.authHandCard) {
                                // The name shown now is trimmed and saved over the OCR value
                                // before closing; the ID number is not copied back.
                                SharedInfo.settleName = tv_card_name.text.toString().trim()
                                finish()
                            } else
                                ToastUtils.showShort(mContext, "手持身份证验证失败，请确保手持身份证照片和本人为同一人")
                        } else
                            ToastUtils.showShort(mContext, "请上传手持身份证照片")
                    } else
                        ToastUtils.showShort(mContext, "请上传身份证国徽面照片")
                } else {
                    ToastUtils.showShort(mContext, "请上传身份证头像面照片")
                }
            }
        }
    }

    /**
     * Opens CreditCardRectCameraActivity with the slot type as the "type" extra under request code
     * 2, after calling PhotoBitmap.setBitmap().
     */
    private fun takePicture(type: Int) {
        PhotoBitmap.setBitmap()
        val intent = Intent(this, CreditCardRectCameraActivity::class.java)
        intent.putExtra("type", type)
        startActivityForResult(intent, 2)
    }

    /**
     * Shows a bottom popup offering camera, gallery or cancel; the slot is carried by the
     * photoType field, and the picker result arrives later in onActivityResult. Any exception
     * while building the popup is printed and swallowed.
     */
    private fun startTakePhoto(photoType: Int) {
        try {
            val view = LayoutInflater.from(this).inflate(R.layout.layout_popupwindow, null)
            val camera = view.findViewById<TextView>(R.id.btn_camera)
            val photo = view.findViewById<TextView>(R.id.btn_photo)
            val noPhoto = view.findViewById<TextView>(R.id.btn_cancel)
            // Full width and content height, anchored to the bottom of the decor view below.
            val menuWindow = PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            // A background is set together with focusable and outside-touchable so a tap outside
            // the popup dismisses it.
            menuWindow.setBackgroundDrawable(resources.getDrawable(android.R.color.transparent))
            //让popupWindow获取焦点
            menuWindow.isFocusable = true
            menuWindow.isOutsideTouchable = true

            menuWindow.showAtLocation(window.decorView, Gravity.BOTTOM, 0, 0)
            // The whole window is dimmed to half opacity while the popup is open; the dismiss
            // listener resets the same params object to full opacity, which covers every way the
            // popup closes.
            val params = window.attributes
            params.alpha = 0.5f
            window.attributes = params
            //监听弹窗消失的事件，以便设置背景恢复原状
            menuWindow.setOnDismissListener {
                params.alpha = 1.0f
                window.attributes = params
            }
            camera.setOnClickListener {
                // The camera needs both storage permissions, and they are requested in a single
                // call. This branch only requests them and does not open the camera.
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(mContext as Activity, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE), WRITE_EXTERNAL_STORAGE_REQUEST_CODE)

                } else {
                    PhotoHelper().startOpenCameraSingle(this, PictureMimeType.ofImage(), 0, selectList!!)
                }
                // The popup closes in both branches, whether or not the camera opened.
                menuWindow.dismiss()
            }
            // Gallery needs only read permission; when it is missing the request is made and the
            // gallery is not opened.
            photo.setOnClickListener {
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(mContext as Activity, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), READ_EXTERNAL_STORAGE_REQUEST_CODE)
                } else {
                    PhotoHelper().gotoPhotoSingle(this, PictureMimeType.ofImage(), 0, selectList!!)
                }
                menuWindow.dismiss()
            }

            noPhoto.setOnClickListener {
                menuWindow.dismiss()
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    /**
     * Only a successful PictureConfig.CHOOSE_REQUEST result is handled; a cancelled pick changes
     * nothing. The first selected item's compressPath becomes imagePath, and photoType picks the
     * handler: tapping the portrait slot set 2, so the file goes to dealWithFrontImgResult(true,
     * file).
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            selectList = PictureSelector.obtainMultipleResult(data)
            imagePath = selectList!!.get(0).compressPath
            file = File(imagePath)
            when (photoType) {
                1 -> {// 国徽面
                    dealWithFrontImgResult(false, file!!)
                }
                2 -> {// 人像面
                    dealWithFrontImgResult(true, file!!)
                }
                3 -> { // 手持身份证照
                    dealWithHandFrontImgResult(file!!)
                }
            }
        }
    }

    /**
     * Uploads one side of the card for OCR. isFront true means portrait side, false emblem side;
     * both use the same endpoint and differ only in which response field counts as success and
     * what is stored.
     */
    private fun dealWithFrontImgResult(isFront: Boolean, file: File) {
        try {
            // A TreeMap keeps keys sorted. The signature is computed while the map holds only
            // clientId and timestamp, so imageContent and channel, added afterwards, are not in
            // the map getNewSignature receives.
            val params = TreeMap<String, String>()
            params["clientId"] = "agent_sdk"
            params["timestamp"] = System.currentTimeMillis().toString()
            params["signature"] = AppUtils.getNewSignature(params, "AGENTSDK_ENCRY_KEY_PLACEHOLDER")
            // The file is decoded, passed through compressImageSize and turned into a string by
            // ImageHelper before it is sent.
            params["imageContent"] = ImageHelper.getImageStr(ImgCompressUtils.compressImageSize(BitmapFactory.decodeFile(file.path), 100))


            params["channel"] = ""
            HttpEngine.getInstance()
                    .createServices(AuthenticationService::class.java)
                    .getIdCardOCRInfo(DynamicUrlManager.getInstance().getFaceAuthURL() + "identityAuth/unitied/ocrIdcard", params)
                    .compose(bindToLifecycle<IDCardRepModel>())
                    .compose(RxSchedulersHelper.io_main())
                    .subscribe(object : ProgressSubscriber<IDCardRepModel>(this@TakeIdCardPhotoActivity) {
                        override fun _onNext(idCardRepModel: IDCardRepModel) {
                            // A response that is not ok shows the server's retMsg and leaves
                            // SharedInfo unchanged, so any earlier recognized photo stays in
                            // place.
                            if (idCardRepModel.dealResult!!.isOk) { //返回正常数据

                                if (isFront) {//人像面
                                    // A non-empty name counts as recognition; name, ID number and
                                    // photo path are saved and shown, and the user is asked to
                                    // check the recognized details.
                                    if (!TextUtils.isEmpty(idCardRepModel.data!!.name)) { // 识别通过
                                        SharedInfo.authIdCardFront = true

                                        tv_card_name.setText(idCardRepModel.data!!.name)
                                        tv_id_card.setText(idCardRepModel.data!!.idNumber)
                                        SharedInfo.settleName = idCardRepModel.data!!.name
                                        SharedInfo.settleIdNumber = idCardRepModel.data!!.idNumber
                                        SharedInfo.settleIdCardFrontPic = imagePath

                                        GlideApp.with(this@TakeIdCardPhotoActivity)
                                                .load(file)
                                                .placeholder(R.mipmap.icon_touxiangmian)//默认显示的图片
                                                .error(R.mipmap.icon_touxiangmian)//加载失败显示的图片
                                                .into(take_id_card_front)//最终要放到的控件

                                        tv_touxiang.visibility = View.GONE
                                        showToast("请核对身份信息是否正确")
                                    } else {
                                        ToastUtils.showShort(this@TakeIdCardPhotoActivity.mContext, "识别失败，请重新上传身份证头像面照片进行识别")
                                    }
                                } else {// 国徽面
                                    // For the emblem side a non-empty validDateBegin counts as
                                    // recognition; the validity start, end and path are saved.
                                    // Unlike the portrait side, no toast is shown on success.
                                    if (!TextUtils.isEmpty(idCardRepModel.data!!.validDateBegin)) {// 识别通过
                                        SharedInfo.authIdCardBack = true

                                        SharedInfo.idcardEffectiveDate = idCardRepModel.data!!.validDateBegin
                                        SharedInfo.idcardExpiryDate = idCardRepModel.data!!.validDateEnd
                                        SharedInfo.settleIdCardBackPic = imagePath

                                        GlideApp.with(this@TakeIdCardPhotoActivity)
                                                .load(file)
                                                .placeholder(R.mipmap.icon_guohuimian)//默认显示的图片
                                                .error(R.mipmap.icon_guohuimian)//加载失败显示的图片
                                                .into(take_id_card_back)//最终要放到的控件

                                        tv_guohui.visibility = View.GONE
                                    } else {
                                        ToastUtils.showShort(this@TakeIdCardPhotoActivity.mContext, "识别失败，请重新上传身份证国徽面照片进行识别")
                                    }
                                }
                            } else {
                                showToast("上传失败请重新上传,原因:" + idCardRepModel.dealResult!!.retMsg)
                            }
                        }

                        // Every error message is shown; only this exact request-failed text also
                        // calls setFaceAuthURL before the next upload reads the base URL.
                        override fun _onError(message: String?) {
                            ToastUtils.showLong(this@TakeIdCardPhotoActivity.mContext, message)
                            if (message!!.contentEquals("请求失败，请稍后再试...")){
                                DynamicUrlManager.getInstance().setFaceAuthURL()
                            }
                        }
                    })
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Uploads the hand-held photo with the same signed parameters as dealWithFrontImgResult, but
     * to the hand-held endpoint.
     */
    private fun dealWithHandFrontImgResult(file: File) {
        try {
            val params = TreeMap<String, String>()
            params["clientId"] = "agent_sdk"
            params["timestamp"] = System.currentTimeMillis().toString()
            params["signature"] = AppUtils.getNewSignature(params, "AGENTSDK_ENCRY_KEY_PLACEHOLDER")
            params["imageContent"] = ImageHelper.getImageStr(ImgCompressUtils.compressImageSize(BitmapFactory.decodeFile(file.path), 100))
            params["channel"] = ""
            HttpEngine.getInstance()
                    .createServices(AuthenticationService::class.java)
                    .getHandCardOCRInfo(DynamicUrlManager.getInstance().getFaceAuthURL() + "identityAuth/unitied/handholdIdcard", params)
                    .compose(bindToLifecycle<HandCardRepModel>())
                    .compose(RxSchedulersHelper.io_main())
                    .subscribe(object : ProgressSubscriber<HandCardRepModel>(this@TakeIdCardPhotoActivity) {
                        override fun _onNext(handCardRepModel: HandCardRepModel) {
                            if (handCardRepModel.dealResult!!.isOk) { //返回正常数据
                                // isPassed alone decides the hand-held photo; a failed check shows
                                // the server's retMsg.
                                if (handCardRepModel.data!!.isPassed) {// 识别通过
                                    // Success stores the auth flag and the path together, which is
                                    // what the next button and the startup restore check.
                                    SharedInfo.authHandCard = true
                                    SharedInfo.settleHandCardPic = imagePath

                                    GlideApp.with(this@TakeIdCardPhotoActivity)
                                            .load(file)
                                            .placeholder(R.mipmap.icon_shouchi)//默认显示的图片
                                            .error(R.mipmap.icon_shouchi)//加载失败显示的图片
                                            .into(take_hand_id_card)//最终要放到的控件

                                    tv_shouchi.visibility = View.GONE
                                    showToast("识别通过")
                                } else {
                                    showToast("上传失败请重新上传,原因:" + handCardRepModel.dealResult!!.retMsg)
                                }
                            } else {
                                showToast("上传失败请重新上传,原因:" + handCardRepModel.dealResult!!.retMsg)
                            }
                        }

                        // Same handling as the card upload: show the message, and call
                        // setFaceAuthURL only for the exact request-failed text.
                        override fun _onError(message: String?) {
                            ToastUtils.showLong(this@TakeIdCardPhotoActivity.mContext, message)
                            if (message!!.contentEquals("请求失败，请稍后再试...")){
                                DynamicUrlManager.getInstance().setFaceAuthURL()
                            }
                        }
                    })
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun getBundleExtras(extras: Bundle) {

    }

    /**
     * The back key closes the screen directly and returns true to consume the event; other keys go
     * to the base class.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK) {

            finish()

            true
        } else
            super.onKeyDown(keyCode, event)
    }

    /**
     * Returns null, so no loading view is handed to the base class.
     */
    override fun getLoadingTargetView(): View? {
        return null
    }
}
