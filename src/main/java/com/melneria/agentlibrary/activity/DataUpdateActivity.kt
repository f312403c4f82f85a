/*
 * Collects merchant photos and a drawn signature, turns each into an encoded string, and uploads
 * them to the server one request per image. Picker and camera results arrive in onActivityResult,
 * which hands the paths to compressWithRx; that rebuilds photoString with the signature entry
 * last. The signing screen's result also arrives in onActivityResult, which swaps the signature
 * entry in photoString. Tapping btn_next runs deleteImage first when a MerchantDetailBean was
 * passed in, then chains requestUpdate calls over photoString by index i. requestEnable blocks a
 * second submission until a network callback resets it.
 */
package com.melneria.agentlibrary.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.graphics.Paint
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.talmevia.android.frameworkbase.net.utils.ProgressSubscriber
import com.talmevia.android.frameworkbase.ui.ToolBarActivity
import com.talmevia.android.frameworkbase.utils.AppLogger
import com.talmevia.android.frameworkbase.utils.BtnPreClickHelper
import com.google.gson.Gson
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.compress.Luban
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.melneria.agentlibrary.R
import com.melneria.agentlibrary.adapter.GridImageAdapter
import com.melneria.agentlibrary.entity.response.FirstAddMerRepModel
import com.melneria.agentlibrary.entity.response.QueryDetailsRepModel
import com.melneria.agentlibrary.entity.response.SignInfoModel
import com.melneria.agentlibrary.present.impl.AddMerImpl
import com.melneria.agentlibrary.present.request.AddMerCommitReqModel
import com.melneria.agentlibrary.present.request.DeleteImageVideoReqModel
import com.melneria.agentlibrary.utils.AppUtils
import com.melneria.agentlibrary.utils.DialogShowHelper
import com.melneria.agentlibrary.utils.FullyGridLayoutManager
import com.melneria.agentlibrary.utils.ImageHelper
import com.melneria.agentlibrary.utils.PreferencesUtil
import com.melneria.agentlibrary.utils.RxBus
import com.melneria.agentlibrary.utils.ToastUtils
import com.melneria.agentlibrary.utils.TransMapToBeanUtils
import com.melneria.agentlibrary.utils.url.DynamicUrlManager

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList

class DataUpdateActivity : ToolBarActivity(), View.OnClickListener, () -> Unit {

    private var merchantDetailBean: QueryDetailsRepModel.DataBean.MerchantDetailBean? = null
    /**
     * Request code for SignNameActivity, matched in onActivityResult to load the new signature.
     */
    private val REQUEST_BRANCH = 100
    private lateinit var prefe: PreferencesUtil

    override fun initToolBar() {
        mToolbar.setCenterTitle(getString(R.string.add_data_update))
    }

    override fun getContentViewLayoutID() = R.layout.activity_data_update

    override fun getLoadingTargetView(): View? = null

    override fun getBundleExtras(extras: Bundle?) {
        // The extras bundle, "agent_merchantName" and "other" must all be present, because each !!
        // throws if its value is null.
        extras!!.let {
            merchantName = it.getString("agent_merchantName")!!
            sdkName = it.getString("other")!!
            // Whether this bean is set decides if onClick deletes the existing images before the
            // first upload.
            if (it.getSerializable("MerchantDetailBean") != null) {
                merchantDetailBean = it.getSerializable("MerchantDetailBean") as QueryDetailsRepModel.DataBean.MerchantDetailBean
            }
        }
    }

    override fun initViewsAndEvents() {
        // prefe has to exist before initData, because initData reads the account from it.
        prefe = PreferencesUtil(mContext)
        initData()
        findViewById<Button>(R.id.btn_next).setOnClickListener(this)
        val checkBox = findViewById<CheckBox>(R.id.check_box)
        // The box gates submission: checking it enables btn_next and gives it the normal
        // background, and unchecking disables it and gives it the 80-percent background.
        checkBox.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                buttonView.isChecked = true
                findViewById<Button>(R.id.btn_next).isEnabled = true
                findViewById<Button>(R.id.btn_next).background = mContext.resources.getDrawable(R.drawable.button_background)
            } else {
                buttonView.isChecked = false
                findViewById<Button>(R.id.btn_next).isEnabled = false
                findViewById<Button>(R.id.btn_next).background = mContext.resources.getDrawable(R.drawable.button_80percent_background)
            }
        }
        findViewById<ImageView>(R.id.img_print).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_html).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_net).setOnClickListener(this)
    }

    private fun initData() {
        account = prefe.readPrefs("account")
        findViewById<TextView>(R.id.tv_net).paint.flags = Paint.UNDERLINE_TEXT_FLAG
        themeId = R.style.picture_QQ_style
        // The photo grid has three columns and scrolls vertically.
        val manager = FullyGridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.updateRecyclerView).layoutManager = manager
        // The activity itself is passed as the () -> Unit argument, so when the adapter invokes
        // it, invoke() runs clickAdd and the add popup opens.
        adapter = GridImageAdapter(mContext, this,
                object : GridImageAdapter.onPicClickListener {
                    // Rebuilds the path list from the current selection, resets the upload index
                    // and recompresses, so photoString is regenerated from selectList.
                    override fun onClick() {
                        photos = arrayListOf()
                        for (item in selectList) {
                            photos.add(item.compressPath)
                        }
                        i = 0
                        errorSign = 0
                        compressWithRx(photos)
                    }
                })
        // The adapter holds the list object it is given, so onActivityResult must call setList
        // again after it reassigns selectList.
        adapter!!.setList(selectList)
        // Nine matches the maxSelectNum passed to both the gallery and the camera pickers.
        adapter!!.setSelectMax(9)
        findViewById<RecyclerView>(R.id.updateRecyclerView).adapter = adapter
        adapter!!.setOnItemClickListener(object : GridImageAdapter.OnItemClickListener {
            override fun onItemClick(position: Int, v: View) {
                if (selectList.isNotEmpty()) {
                    val media = selectList[position]
                    val pictureType = media.pictureType
                    val mediaType = PictureMimeType.pictureToVideo(pictureType)
                    // Only media whose type maps to 1 opens the external preview; taps on any
                    // other type do nothing.
                    if (mediaType == 1) {
                        PictureSelector.create(this@DataUpdateActivity).themeStyle(themeId).openExternalPreview(position, selectList)
                    }
                }
            }
        })
    }

    /**
     * Implements the () -> Unit supertype so the activity can be handed to GridImageAdapter as its
     * add action.
     */
    override fun invoke() = clickAdd()

    /**
     * Media chosen in the latest picker result; it is also passed back to the pickers so they show
     * these items as already selected.
     */
    private var selectList: List<LocalMedia> = ArrayList()
    private var account = ""
    private var merchantName = ""
    private var sdkName = ""
    private var lastImage = ""
    /**
     * Compressed file paths taken from selectList and fed to compressWithRx.
     */
    private var photos = arrayListOf<String>()
    /**
     * Index into photoString of the next image to upload. requestUpdate advances it and the
     * compression triggers reset it to 0.
     */
    private var i: Int = 0
    private var adapter: GridImageAdapter? = null
    private var signInfoModel: SignInfoModel? = null
    /**
     * Encoded signature taken from SignInfoModel. Being non-empty is the precondition for
     * submitting, and the same string is kept as the last entry of photoString.
     */
    private var signString: String = ""
    private var result: String = ""
    private var themeId: Int = 0
    private var errorSign = 0
    /**
     * Both pickers are limited to images.
     */
    private val chooseMode = PictureMimeType.ofImage()
    private val READ_EXTERNAL_STORAGE_REQUEST_CODE = 103
    private val WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 104
    /**
     * Cleared when a submission starts and set again only in the network callbacks or on a
     * validation failure. While it is false, further taps on btn_next only show a toast.
     */
    var requestEnable = true


    /**
     * Shows a bottom popup offering camera, gallery or cancel. Any exception while building it is
     * logged, and no popup appears.
     */
    private fun clickAdd() {
        try {
            val mPopView = LayoutInflater.from(this)
                    .inflate(R.layout.layout_popupwindow, null)
            val btnCameraOne = mPopView.findViewById<TextView>(R.id.btn_camera)
            val btnPhotoOne = mPopView.findViewById<TextView>(R.id.btn_photo)
            val btnCancelOne = mPopView.findViewById<TextView>(R.id.btn_cancel)
            //创建 弹出式窗口 -PopupWindow
            val mPopWindow = PopupWindow(mPopView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
            //背景色
            mPopWindow.setBackgroundDrawable(resources.getDrawable(android.R.color.transparent))
            // Together with the transparent background drawable, this lets a tap outside the popup
            // or Back dismiss it, which runs the dismiss listener.
            mPopWindow.isFocusable = true
            mPopWindow.isOutsideTouchable = true
            val manager = window.decorView
            mPopWindow.showAtLocation(manager, Gravity.BOTTOM, 0, 0)
            // The window is dimmed to half alpha while the popup is open, and the dismiss listener
            // puts it back to 1.0.
            val params = window.attributes
            params.alpha = 0.5f
            window.attributes = params
            mPopWindow.setOnDismissListener {
                params.alpha = 1.0f
                window.attributes = params
            }
            btnCameraOne.setOnClickListener {

                // The camera needs both storage permissions, while the gallery needs only read
                // access. Without them, the popup requests them and closes without opening a
                // picker.
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    startOpenCamera() // 拍照
                } else {
                    ActivityCompat.requestPermissions(mContext as Activity, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE),
                            WRITE_EXTERNAL_STORAGE_REQUEST_CODE)
                }

                mPopWindow.dismiss()
            }
            btnPhotoOne.setOnClickListener {
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    //储存卡读取权限
                    ActivityCompat.requestPermissions(mContext as Activity, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
                            READ_EXTERNAL_STORAGE_REQUEST_CODE)
                } else {
                    gotoPhoto()
                }
                mPopWindow.dismiss()
            }
            btnCancelOne.setOnClickListener { mPopWindow.dismiss() }
        } catch (e: Exception) {
            e.printStackTrace()
            AppLogger.e("error", e.message)
        }

    }


    /**
     * 请求相册
     */
    private fun gotoPhoto() {
        // The pictures chosen here come back to onActivityResult under CHOOSE_REQUEST and replace
        // selectList entirely instead of being added to it.
        PictureSelector.create(this@DataUpdateActivity)
                .openGallery(chooseMode)//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(themeId)//主题样式
                .maxSelectNum(9)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片 true or false
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .compress(true)//是否压缩
                .synOrAsy(true)//是否开启同步压缩
                .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .freeStyleCropEnabled(true)//裁剪框是否可拖拽
                .selectionMedia(selectList)// 是否传入已选图片
                .cropCompressQuality(20)// 裁剪压缩质量 int
                .forResult(PictureConfig.CHOOSE_REQUEST)//结果回调onActivityResult code
    }

    /**
     * 请求相机
     */
    private fun startOpenCamera() {
        // Same result path as gotoPhoto, but with crop quality 60 instead of 20.
        PictureSelector.create(this@DataUpdateActivity)
                .openCamera(chooseMode)// 单独拍照，也可录像或也可音频 看你传入的类型是图片or视频
                .theme(themeId)// 主题样式
                .maxSelectNum(9)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .selectionMode(PictureConfig.MULTIPLE)// 单选 or 多选
                .previewImage(true)// 是否可预览图片 true or false
                .compress(true)//是否压缩
                .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .selectionMedia(selectList)// 是否传入已选图片
                .previewEggs(false)//预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                .cropCompressQuality(60)// 裁剪压缩质量 int
                .forResult(PictureConfig.CHOOSE_REQUEST)//结果回调onActivityResult code
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_next -> {
                // Submission goes ahead only when BtnPreClickHelper.isFastClick() returns true;
                // otherwise the tap is ignored and requestEnable is left as it is.
                if (BtnPreClickHelper.isFastClick()) {
                    if (requestEnable){
                        requestEnable = false
                        // Checks run in order: signature present, then at least one photo besides
                        // the signature. Each failure shows its toast and restores requestEnable
                        // so the user can retry.
                        if (!TextUtils.isEmpty(signString)) {
                            when {
                                // The signature itself is stored in photoString, so a photo is
                                // present only when the size exceeds 1.
                                photoString.size > 1 -> {
                                    when {
                                        // With a MerchantDetailBean, the server's existing images
                                        // are deleted once before uploading. isDeleteImage then
                                        // makes later taps, such as a retry after a failed upload,
                                        // go straight to requestUpdate.
                                        merchantDetailBean != null -> when {
                                            isDeleteImage -> requestUpdate()
                                            else -> deleteImage()
                                        }
                                        else -> requestUpdate()
                                    }
                                }
                                else -> {
                                    requestEnable = true
                                    ToastUtils.showLong(mContext, getString(R.string.text_add_img))
                                }
                            }
                        } else {
                            requestEnable = true
                            ToastUtils.showLong(mContext, getString(R.string.sign_name))
                        }
                    }else{
                        // Reached when a tap arrives while a request is still pending. The flag is
                        // reset only in the callbacks.
                        ToastUtils.showLong(this,"点击太频繁,请稍后重试!")
                    }

                }
            }
            R.id.img_print -> {
                if (BtnPreClickHelper.isFastClick()) {
                    // The signature comes back through onActivityResult under REQUEST_BRANCH.
                    startActivityForResult(Intent(this, SignNameActivity::class.java), REQUEST_BRANCH)
                }
            }
            R.id.tv_html -> {
                if (BtnPreClickHelper.isFastClick()) {
                    openActivity(LoadHtmlCerActivity::class.java)
                }
            }
            R.id.tv_net -> {
                if (BtnPreClickHelper.isFastClick()) {
                    DialogShowHelper.showTipsDialog(mContext)
                }
            }
        }
    }

    /**
     * 提交更新之前先删除图片
     */
    private fun deleteImage() {
        // A sorted map keeps the keys in key order, so the signature is computed over a stable
        // ordering of account and merchantName.
        val deleteParamsMap = sortedMapOf<String, String>()
        deleteParamsMap["account"] = account
        deleteParamsMap["merchantName"] = merchantName
        // The sign value is computed before it is put into the map, so it covers only the fields
        // already present.
        val signatureStr = AppUtils.getAppMd5String(deleteParamsMap, "APP_SIGN_KEY_PLACEHOLDER")
        deleteParamsMap["sign"] = signatureStr
        AddMerImpl.deleteImage(DynamicUrlManager.getInstance().getMsgURL() + "merchant/deleteAllImageAndVideo", TransMapToBeanUtils.mapToBean(deleteParamsMap, DeleteImageVideoReqModel::class.java) as DeleteImageVideoReqModel)
                .subscribe(object : ProgressSubscriber<FirstAddMerRepModel>(this){
                    override fun _onNext(firstAddMerRepModel: FirstAddMerRepModel) {
                        requestEnable = true
                        when {
                            // Only isOk together with bizCode "00" marks the deletion as done and
                            // starts the upload chain at the current index i.
                            firstAddMerRepModel.isOk -> {
                                when {
                                    firstAddMerRepModel.data.getBizCode().equals("00") -> {
                                        isDeleteImage = true
                                        requestUpdate()
                                    }
                                }
                            }
                            else -> {
                                ToastUtils.showLong(mContext, firstAddMerRepModel.returnMsg)
                            }
                        }
                    }

                    override fun _onError(message: String?) {
                        requestEnable = true
                        ToastUtils.showLong(mContext, message)
                        // Only this exact message text triggers setMsgURL; any other error just
                        // shows the toast. message is dereferenced with !!, so it must not be
                        // null.
                        if (message!!.contentEquals("请求失败，请稍后再试...")) {
                            DynamicUrlManager.getInstance().setMsgURL()
                        }
                    }
                })
    }

    /**
     * Set once the server confirms deletion, and never cleared inside this activity.
     */
    var isDeleteImage: Boolean = false
    /*****************提交更新请求********************/
    var photoString = ArrayList<String>()
    /**
     * Uploads photoString[i] and, on success, calls itself with i + 1 until the last index. Each
     * image is its own request, and a failure stops the chain with i still pointing at the failed
     * image.
     */
    fun requestUpdate() {
        requestEnable = false
        // The flag marks the final request. For example, with two photos plus the signature,
        // photoString.size is 3, so requests at i = 0 and 1 send "0" and the request at i = 2
        // sends "1".
        lastImage = if (i == photoString.size - 1) "1" else "0"
        val paramsMap = sortedMapOf<String, String>()
        paramsMap["account"] = account
        paramsMap["merchantName"] = merchantName
        paramsMap["lastImage"] = lastImage
        // account, merchantName and lastImage are signed here, while image is added only after
        // sign, so the image data is not part of the signed fields.
        val signatureStr = AppUtils.getAppMd5String(paramsMap, "APP_SIGN_KEY_PLACEHOLDER")
        paramsMap["sign"] = signatureStr
        paramsMap["image"] = photoString[i]
        // Logs the whole request map, including the encoded image.
        AppLogger.e("error", "result" + Gson().toJson(paramsMap))
        AddMerImpl.addMerCommit(DynamicUrlManager.getInstance().getMsgURL() + "realMerchant/saveImageInfo", TransMapToBeanUtils.mapToBean(paramsMap, AddMerCommitReqModel::class.java) as AddMerCommitReqModel)
                .subscribe(object : ProgressSubscriber<FirstAddMerRepModel>(this) {
                    override fun _onNext(result: FirstAddMerRepModel) {
                        requestEnable = true
                        when {
                            result.isOk -> {
                                when {
                                    // On bizCode "00", either the chain finishes or it moves on.
                                    // Any other bizCode shows bizMsg and stops the chain at the
                                    // current index.
                                    result.data.getBizCode().contentEquals("00") -> {
                                        //最后一张图片上传成功后发送添加成功通知，否则继续上传下一张
                                        if (i == photoString.size - 1) {
                                            // The RxBus event is posted only after the last entry,
                                            // which is the signature, has been accepted.
                                            RxBus.getInstance().post("add_merchant_success")
                                        } else {
                                            i++
                                            requestUpdate()
                                        }
                                    }
                                    else -> {
                                        ToastUtils.showLong(mContext, result.data.bizMsg)
                                    }
                                }
                            }
                            else -> {
                                ToastUtils.showLong(mContext, result.returnMsg)
                            }
                        }
                    }

                    override fun _onError(message: String?) {
                        requestEnable = true
                        ToastUtils.showLong(mContext, message)
                        // The same error handling as deleteImage: only this exact message triggers
                        // setMsgURL, and message must not be null.
                        if (message!!.contentEquals("请求失败，请稍后再试...")) {
                            DynamicUrlManager.getInstance().setMsgURL()
                        }
                    }

                })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored for both request codes.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // PictureConfig.CHOOSE_REQUEST is the request code passed to forResult by both
                // gotoPhoto and startOpenCamera.
                PictureConfig.CHOOSE_REQUEST -> {
                    // The whole selection replaces the old one. photoString is rebuilt only when
                    // the asynchronous compression finishes, so until then it still holds the
                    // previous images.
                    selectList = PictureSelector.obtainMultipleResult(data)
                    photos = arrayListOf()
                    for (item in selectList) {
                        photos.add(item.compressPath)
                    }
                    i = 0
                    errorSign = 0
                    compressWithRx(photos)
                    // Needed because selectList now refers to a new list object that the adapter
                    // does not yet hold.
                    adapter!!.setList(selectList)
                    adapter!!.notifyDataSetChanged()
                }
                REQUEST_BRANCH -> {
                    val gson = Gson()
                    // The signature is read back from preferences instead of from the Intent. If
                    // the stored value is missing, fromJson yields null and the let block is
                    // skipped.
                    signInfoModel = gson.fromJson(prefe.readPrefs("agent_img_sign_str"), SignInfoModel::class.java)
                    signInfoModel?.let {
                        // Removes the first entry equal to the old signature; when no signature
                        // existed yet, nothing matches.
                        photoString.remove(signString)
                        signString = it.signString
                        // Replaces any previous signature entry in the current list with the new
                        // one, appended at the end.
                        photoString.add(signString)
                        // Shows the signature bitmap decoded from the stored bytes in place of the
                        // print icon.
                        findViewById<ImageView>(R.id.img_print).setImageBitmap(BitmapFactory.decodeByteArray(it.signByte, 0, it.signByte.size))
                    }
                }
            }
        }
    }

    /**
     * 使用Luban压缩图片
     */
    private fun compressWithRx(photos: MutableList<String>) {
        // just emits on the calling thread, the synchronous Luban get() runs on the io scheduler,
        // and photoString is rebuilt on the main thread.
        Flowable.just(photos)
                .observeOn(Schedulers.io())
                .map { list ->
                    Luban.with(mContext)
                            .load(list)
                            .get()
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ files ->
                    photoString = arrayListOf()
                    // Each compressed file is decoded to a bitmap and turned into an encoded
                    // string, in the order the files are returned.
                    files.forEach { file ->
                        val bitmap = BitmapFactory.decodeFile(file.absolutePath)
                        photoString.add(ImageHelper.getImageStr(bitmap))
                    }
                    // The signature entry, once drawn, is appended after the compressed photos, so
                    // it is the last element. It is therefore the one sent with lastImage "1". This
                    // uses signString as it is at the moment compression finishes.
                    if (signString.isNotEmpty()) photoString.add(signString)
                    // On failure only the error is logged, and photoString keeps whatever it held
                    // before.
                    AppLogger.e("error", "加密后的photoString   " + photoString.size + "===" + result)
                }, { e ->
                    AppLogger.e("error", e.message)
                })
    }
}
