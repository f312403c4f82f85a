/*
 * Collects merchant photos and a handwritten signature, turns them into Base64 JPEG strings, and
 * uploads them to the server one image per request. Picking images goes through a popup and
 * `onActivityResult`, which starts `compressWithRx`; that rebuilds `photoString` as the compressed
 * photos followed by the signature string. The next button starts `requestUpdate`, which walks
 * `photoString` by the shared index `i` and calls itself after each successful upload. After the
 * last image, modify mode closes the screen, while a new merchant is submitted for approval
 * through `uploadMerchantInfo`. `arrayList` backs the grid and `photoString` holds the upload
 * payload, so the two must be kept in step through recompression.
 */
package com.melneria.agentlibrary.activity.simple

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Paint
import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager

import com.alibaba.fastjson.JSON
import com.talmevia.android.frameworkbase.net.utils.ProgressSubscriber
import com.talmevia.android.frameworkbase.ui.ToolBarActivity
import com.talmevia.android.frameworkbase.utils.BtnPreClickHelper
import com.google.gson.Gson
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.compress.Luban
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.config.PictureSelectionConfig
import com.luck.picture.lib.entity.LocalMedia
import com.orhanobut.logger.Logger
import com.melneria.agentlibrary.R
import com.melneria.agentlibrary.activity.LoadHtmlCerActivity
import com.melneria.agentlibrary.activity.SignNameActivity
import com.melneria.agentlibrary.adapter.ImageAdapter
import com.melneria.agentlibrary.config.SharedInfo
import com.melneria.agentlibrary.entity.request.QueryMerStatusReqModel
import com.melneria.agentlibrary.entity.response.FirstAddMerRepModel
import com.melneria.agentlibrary.entity.response.ImageInfoModel
import com.melneria.agentlibrary.entity.response.PublicBaseRepModel
import com.melneria.agentlibrary.entity.response.SignInfoModel
import com.melneria.agentlibrary.present.impl.AddMerImpl
import com.melneria.agentlibrary.present.impl.MerTotalImpl
import com.melneria.agentlibrary.present.impl.MerchantManagerImpl
import com.melneria.agentlibrary.present.request.AddMerCommitReqModel
import com.melneria.agentlibrary.present.request.DeleteImageVideoReqModel
import com.melneria.agentlibrary.utils.AppUtils
import com.melneria.agentlibrary.utils.DialogShowHelper
import com.melneria.agentlibrary.utils.DialogUtils
import com.melneria.agentlibrary.utils.FullyGridLayoutManager
import com.melneria.agentlibrary.utils.PhotoHelper
import com.melneria.agentlibrary.utils.RxBus
import com.melneria.agentlibrary.utils.ToastUtils
import com.melneria.agentlibrary.utils.TransMapToBeanUtils
import com.melneria.agentlibrary.utils.prefer.SharePerfenceProvider
import com.melneria.agentlibrary.utils.url.DynamicUrlManager

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.ByteArrayOutputStream
import java.io.File
import java.util.TreeMap

import kotlinx.android.synthetic.main.activity_data_update.*

class ImageUploadActivity : ToolBarActivity(), View.OnClickListener, () -> Unit,
    ImageAdapter.DeleteImgListener {

    // Grid adapter, created in initData; setDataToView does nothing while it is still null.
    private var adapter: ImageAdapter? = null
    protected var config: PictureSelectionConfig? = null
    // Reset to 0 together with i before each compression run.
    private var errorSign: Int = 0
    // Index into photoString of the image that requestUpdate sends next; it moves forward only
    // after the server reports success for the current image.
    private var i = 0
    // Chosen by the launching Intent; it switches the button label, whether existing images are
    // loaded, whether new picks add to or replace the list, and whether the flow ends by finishing
    // or by submitting for approval.
    private var isModify = false
    // Request code for SignNameActivity; its result is handled in onActivityResult by reading the
    // saved signature from preferences.
    private val REQUEST_BRANCH = 100
    private var account = ""
    private var merchantName = ""
    protected var signInfoModel: SignInfoModel? = null
    // Sent as lastImage on each upload: "1" for the final index of photoString, otherwise "0".
    private var lastImage: String = ""
    override fun initToolBar() {
        // 设置 ToolBar 上的标题
        mToolbar.setCenterTitle(getString(R.string.add_data_update))
    }

    /**
     * 用来接收从 clazz 传递过来的数据
     */
    override fun getBundleExtras(extras: Bundle?) {
        // The non-null assertion on extras means this screen throws if it is started without any
        // extras.
        merchantName = extras!!.getString("agent_merchantName", "")//商户名称
        isModify = extras.getBoolean("is_modify", false)
        merchantId = extras.getString("merchantId", "")
        account = extras.getString("account", "").trim()
        // Only the values "1" and "2" trigger the notice dialog in initViewsAndEvents.
        merchantBaseGrade = extras.getString("agent_merchant_base_grade", "")

        settleAccountType = extras.getString("agent_merchant_settle_accounttype", "")
    }

    override fun getContentViewLayoutID(): Int {
        //  设置该类的布局文件
        return R.layout.activity_data_update
    }

    override fun initViewsAndEvents() {

        // initData must run first so that the adapter exists before requestDetail can fill it.
        initData()
        btn_next.setOnClickListener(this)
        // An empty grade shows no dialog; any value other than "1" or "2" is ignored as well.
        if (!TextUtils.isEmpty(merchantBaseGrade)) {
            if (merchantBaseGrade == "1" || merchantBaseGrade == "2") {
                DialogShowHelper.showImgUploadNoticeDialogs(mContext)
            }
        }

        // The agreement checkbox gates submission: the next button is enabled and shows the full
        // background only while the box is checked.
        check_box.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                buttonView.isChecked = true
                btn_next.isEnabled = true

                btn_next.background = mContext.resources.getDrawable(R.drawable.button_background)
            } else {

                // 是否勾选了协议
                buttonView.isChecked = false
                btn_next.isEnabled = false

                btn_next.background = mContext.resources.getDrawable(R.drawable.button_80percent_background)
            }
        }
        img_print.setOnClickListener(this)
        tv_html.setOnClickListener(this)
        tv_net.setOnClickListener(this)
        // Modify mode loads the merchant's existing images from the server; a new merchant starts
        // with an empty grid.
        if (isModify) {
            btn_next.text = "修改"
            requestDetail()
        } else {
            btn_next.text = "下一步"
        }
    }


    /**
     * 图片详情查询
     *
     */
    private fun requestDetail() {

        //  请求参数
        val map = TreeMap<String, String>()
        //  账号
        map["account"] = account.trim()
        // The map is a TreeMap, so its keys stay in sorted order no matter the order in which they
        // are inserted.
        map["merchantName"] = merchantName.trim()

        // Both image types are requested at once, so the result can hold photos and the signature
        // together.
        map["imageTypes"] = "[30,53]"
        // The signature covers account, imageTypes and merchantName; merchantId is added
        // afterwards and is therefore outside the signed fields.
        val sign = AppUtils.getAppMd5String(map, "YOUR_APP_MD5_KEY")
        map["sign"] = sign
        map["merchantId"] = merchantId.trim()
        val url = DynamicUrlManager.getInstance().msgURL + "realMerchant/imageInfo"

        val deleteImageVideo = TransMapToBeanUtils
            .mapToObject(map, DeleteImageVideoReqModel::class.java) as DeleteImageVideoReqModel
        // ProgressSubscriber is bound to this activity; only returnCode "00" fills the grid, and
        // any other code shows returnMsg.
        MerTotalImpl.requestDetailThree(url, deleteImageVideo)
            .subscribe(object : ProgressSubscriber<ImageInfoModel>(this@ImageUploadActivity) {
                override fun _onNext(imageInfoModel: ImageInfoModel) {
                    val returnCode = imageInfoModel.returnCode
                    if (returnCode!! == "00") {

                        // 处理图片信息
                        setDataToView(imageInfoModel)

                    } else {
                        ToastUtils.showLong(mContext, imageInfoModel.returnMsg)
                    }
                }

                override fun _onError(message: String?) {
                    ToastUtils.showLong(mContext, message)
                    // Only this exact failure text makes the URL manager call setMsgURL; other
                    // errors just show the toast.
                    if (message!! == "请求失败，请稍后再试...") {
                        DynamicUrlManager.getInstance().setMsgURL()
                    }

                }
            })


    }

    // Read from the extras and stored; it is not used anywhere else in this class.
    private var settleAccountType = ""
    // Replaces the grid contents with the server images. Each URL is copied into compressPath,
    // cutPath and path, and fileId is kept so that a later delete can target the server copy. For
    // example, two returned entries give two LocalMedia items at positions 0 and 1. photoString is
    // not touched here, so it stays empty until compressWithRx runs.
    internal fun setDataToView(imageInfoModel: ImageInfoModel) {
        if (null != adapter) {
            arrayList.clear()
            var i = 0
            val length = imageInfoModel.data.size
            // The length check guards the do-while loop, which would otherwise read data[0] on an
            // empty result.
            if (length > 0) {
                do {
                    val media = LocalMedia()

                    media.compressPath = imageInfoModel.data[i].url
                    media.cutPath = imageInfoModel.data[i].url
                    media.path = imageInfoModel.data[i].url
                    media.fileId = imageInfoModel.data[i].fileId
                    arrayList.add(media)
                    i++
                } while (i < length)
            }
            // Passes the list to PictureSelector before the adapter is refreshed with it.
            PictureSelector.putIntentResult(arrayList)
            adapter!!.setList(arrayList)
            // The adapter is reattached so that the RecyclerView rebinds the new list.
            updateRecyclerView.adapter = adapter
        }
    }

    private var themeId: Int = 0
    // Limits the picker and camera to images.
    private val chooseMode = PictureMimeType.ofImage()

    // The picker's last selection, passed back to PhotoHelper so the picker reopens with those
    // items already chosen.
    private var selectList: MutableList<LocalMedia> = ArrayList()


    // Compressed-path inputs for compressWithRx, rebuilt from arrayList before every run.
    private var photos: MutableList<String> = ArrayList()

    private fun initData() {
        // Underlines the tips link text.
        tv_net.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        themeId = R.style.picture_QQ_style
        // Three-column vertical grid.
        val mgr = FullyGridLayoutManager(mContext,
            3, GridLayoutManager.VERTICAL, false)
        updateRecyclerView.layoutManager = mgr
        // this::invoke is the add-picture callback, which opens the camera or album popup; this is
        // the delete listener, which calls onAddPicClick.
        adapter = ImageAdapter(mContext, this::invoke, this)
        adapter?.setList(selectList)
        // The adapter is limited to 9 selectable images.
        adapter?.setSelectMax(9)
        updateRecyclerView.adapter = adapter
        adapter?.setOnItemClickListener(object : ImageAdapter.OnItemClickListener {
            override fun onItemClick(position: Int, v: View?) {
                // Clicks are ignored while arrayList is empty; otherwise position indexes
                // arrayList, so the adapter list and arrayList must match.
                if (arrayList.size > 0) {
                    val media = arrayList[position]
                    val pictureType = media.pictureType
                    // Only a media type of 1 opens the full-screen preview; any other type does
                    // nothing.
                    val mediaType = PictureMimeType.pictureToVideo(pictureType)
                    when (mediaType) {
                        1 ->
                            // 预览图片
                            PictureSelector
                                .create(this@ImageUploadActivity)
                                .themeStyle(themeId)
                                .openExternalPreview(position, arrayList)
                    }
                }
            }
        })
    }

    override fun onClick(v: View) {
        // 控件点击事件的处理
        when (v.id) {
            R.id.btn_next -> {
                // isFastClick returning false means the tap came too soon after the previous one,
                // so it is dropped.
                if (!BtnPreClickHelper.isFastClick()) return
                // A compression subscription that is not yet disposed has not delivered its
                // result, so photoString would still hold the old payload.
                if (compressDisposable?.isDisposed == false) {
                    ToastUtils.showShort(mContext, "图片处理中，请稍候")
                    return
                }
                // Modify mode needs only images; a new merchant also needs a signature. Note that
                // photoString also contains the signature once one is captured.
                if (isModify) {
                    if (photoString.size > 0) {
                        requestUpdate()
                    } else {
                        ToastUtils.showLong(mContext, getString(R.string.text_add_img))
                    }
                } else {

                    if (signString.size > 0) {
                        // 签名不能为空
                        if (photoString.size > 0) {
                            // 图片不能为空
                            requestUpdate()
                        } else {
                            ToastUtils.showLong(mContext, getString(R.string.text_add_img))
                        }
                    } else {
                        ToastUtils.showLong(mContext, getString(R.string.sign_name))
                    }

                }
            }
            R.id.img_print -> {
                if (!BtnPreClickHelper.isFastClick()) return
                val intent = Intent(this, SignNameActivity::class.java)
                // The signature screen's result comes back in onActivityResult under
                // REQUEST_BRANCH.
                startActivityForResult(intent, REQUEST_BRANCH)
            }
            R.id.tv_html -> {
                if (!BtnPreClickHelper.isFastClick()) return
                //  查看协议模板
                openActivity(LoadHtmlCerActivity::class.java)
            }
            R.id.tv_net -> {
                if (!BtnPreClickHelper.isFastClick()) return
                // Shows an information dialog whose button with index 2 closes it.
                showTipsDialog()
            }
        }
    }


    /**
     * 删除 操作
     *
     *
     */
    override fun onAddPicClick(position: Int) {

        // Delete callback: rebuilds the compression input from the current arrayList and restarts
        // compression with i and errorSign set back to 0.
        photos = ArrayList<String>()
        for (media: LocalMedia in arrayList) {
            photos.add(media.compressPath)
        }
        i = 0
        errorSign = 0
        compressWithRx(photos)

        // If the item at position carries a server fileId, which comes only from setDataToView,
        // the server copy is deleted too; newly picked local images have no fileId.
        if (arrayList.size > 0) {
            val localMedia = arrayList[position]
            if (!TextUtils.isEmpty(localMedia.fileId)) {
                val fileId = localMedia.fileId
                deleteImage(fileId)
            }
        }

    }


    /**
     * 删除操作
     */
    private fun deleteImage(fileId: String) {

        // Built like the detail request: a sorted map of account, fileId and merchantName is
        // signed, and merchantId is added after the signature.
        val map = TreeMap<String, String>() //  参数
        //  账号
        map["account"] = account.trim()

        map["merchantName"] = merchantName.trim()
        map["fileId"] = fileId.trim()
        //  生成签名
        val app_md5_str = AppUtils.getAppMd5String(map, "YOUR_APP_MD5_KEY")
        map["sign"] = app_md5_str
        map["merchantId"] = merchantId.trim()

        val deleImgUrl = DynamicUrlManager.getInstance().msgURL + "realMerchant/deleteImageInfo"
        val deleteSingleImage =
            TransMapToBeanUtils.mapToBean(map, DeleteImageVideoReqModel::class.java) as DeleteImageVideoReqModel
        AddMerImpl.deleteSinggleImage(deleImgUrl, deleteSingleImage)
            .subscribe(object : ProgressSubscriber<FirstAddMerRepModel>(this@ImageUploadActivity) {
                override fun _onNext(firstAddMerRepModel: FirstAddMerRepModel) {
                    // Both outcomes show returnMsg; the result does not change any local lists.
                    if (firstAddMerRepModel.isOk) {
                        ToastUtils.showLong(mContext, firstAddMerRepModel.returnMsg)
                    } else {
                        ToastUtils.showLong(mContext, firstAddMerRepModel.returnMsg)
                    }
                }

                override fun _onError(message: String?) {
                    ToastUtils.showLong(mContext, message)
                    if (message!! == "请求失败，请稍后再试...") {
                        DynamicUrlManager.getInstance().setMsgURL()
                    }

                }
            })
    }


    private fun showTipsDialog() {

        // The last argument receives the button index and closes the dialog only for index 2.
        DialogUtils.getDialogInstance().netImgTipsShow(mContext, getString(R.string.add_img_update), "", "", getString(R.string.text_know), false) { dialog, which -> if (which == 2) dialog.dismiss() }
    }


    // Shows a bottom popup with camera, album and cancel buttons and dims the window to alpha 0.5
    // while it is open; the dismiss listener puts alpha back to 1. Any exception while building
    // the popup is logged and no popup appears.
    private fun clickAdd() {
        try {
            val inflate = LayoutInflater.from(this).inflate(R.layout.layout_popupwindow, null)
            val btnCamera = inflate.findViewById<TextView>(R.id.btn_camera)
            val btnPhoto = inflate.findViewById<TextView>(R.id.btn_photo)
            val btnCancel = inflate.findViewById<TextView>(R.id.btn_cancel)
            val popUpWindow = PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            popUpWindow.setBackgroundDrawable(resources.getDrawable(android.R.color.transparent))
            popUpWindow.isFocusable = true
            popUpWindow.isOutsideTouchable = true
            val parent = window.decorView
            popUpWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0)
            val attributes = window.attributes
            attributes.alpha = 0.5f
            window.attributes = attributes
            popUpWindow.setOnDismissListener {
                attributes.alpha = 1f
                window.attributes = attributes
            }
            btnCamera.setOnClickListener {
                //                    选择相机
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                ) {
                    PhotoHelper().startOpenCamera(this, chooseMode, themeId, selectList)
                } else {
                    ActivityCompat.requestPermissions(mContext as Activity, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE), WRITE_EXTERNAL_STORAGE_REQUEST_CODE)
                }
                popUpWindow.dismiss()
            }
            btnPhoto.setOnClickListener {
                //                    打开相册

                if (ContextCompat.checkSelfPermission(mContext,
                        Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(mContext as Activity, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), READ_EXTERNAL_STORAGE_REQUEST_CODE)
                } else {
                    PhotoHelper().gotoPhoto(this, chooseMode, themeId, selectList)
                }
                popUpWindow.dismiss()
            }

            btnCancel.setOnClickListener { popUpWindow.dismiss() }
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.e(e.message)
        }
    }


    // Request codes passed to requestPermissions from the popup buttons.
    private val READ_EXTERNAL_STORAGE_REQUEST_CODE = 103
    private val WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 104
    // Taken from the extras and added to every request after signing; it is the only signed field
    // in uploadMerchantInfo.
    private var merchantId = ""
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored for both request codes.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                PictureConfig.CHOOSE_REQUEST -> {
                    // 图片、视频、音频选择结果回调
                    val images = PictureSelector.obtainMultipleResult(data)
                    // Kept so the next picker or camera session starts with this selection.
                    selectList = images
                    // In modify mode, picks are added to the server images already in the grid;
                    // otherwise they replace the list. For example, 2 server images plus 3 picks
                    // gives 5 items, while a new merchant picking 3 gives 3.
                    if (isModify) {
                        arrayList.addAll(images)

                    } else {
                        arrayList = images
                    }

                    // Every pick recompresses the whole list, so photoString always reflects all
                    // of arrayList and not just the new picks.
                    photos = ArrayList()
                    for (media: LocalMedia in arrayList) {
                        photos.add(media.compressPath)
                    }
                    i = 0
                    errorSign = 0
                    compressWithRx(photos)

                    adapter!!.setList(arrayList)
                    adapter!!.notifyDataSetChanged()


                }
                // The signature screen saves its result as JSON in preferences under a fixed key;
                // this branch reads it back from there, not from the result Intent.
                REQUEST_BRANCH -> {
                    val gson = Gson()
                    signInfoModel = gson.fromJson<SignInfoModel>(SharePerfenceProvider.getInstance()!!.readPrefs("agent_img_sign_str"), SignInfoModel::class.java)

                    if (signInfoModel != null) {
                        // Removes the previous signature string from photoString before adding the
                        // new one, so re-signing leaves one signature entry.
                        photoString.removeAll(signString)
                        signString = ArrayList<String>()
                        signString.add(signInfoModel!!.signString)
                        photoString.addAll(signString)
                        // Decodes the stored signature bytes for the preview image on the button.
                        img_print.setImageBitmap(BitmapFactory.decodeByteArray(signInfoModel!!.signByte,
                            0,
                            signInfoModel!!.signByte.size))
                    }
                }
            }
        }

    }

    /**
     * 手动压缩
     *
     * @param photos
     */
    private fun compressWithRx(photos: List<String>) {


        // Disposes any compression still running, so a slower earlier run cannot overwrite
        // photoString after a newer one.
        compressDisposable?.dispose()
        // Luban compresses the files on the io scheduler; Base64 encoding runs on the main thread
        // in the success handler.
        compressDisposable = Flowable.just(photos)
            .observeOn(Schedulers.io())
            .map { list -> Luban.with(mContext).load(list).get() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ list ->
                photoString = ArrayList()
                for (file: File in list) {
                    val bitmap = BitmapFactory.decodeFile(file.absolutePath)
                    photoString.add(getImageStr(bitmap))

                }
                // The signature is added again here because photoString is rebuilt from scratch on
                // each run.
                photoString.addAll(signString)

                // result holds the JSON form of the payload; in the shown code it is only logged.
                result = JSON.toJSONString(photoString)
                Logger.e("加密后的photoString   " + photoString.size + "===" + result)
            }, { e ->
                Logger.e(e.message)
                ToastUtils.showShort(mContext, e.message)
            })
    }

    /**
     * bitmap转为base64
     */
    private fun getImageStr(srcPicBitMap: Bitmap?): String {
        // A null bitmap, such as a file that cannot be decoded, yields an empty string, and that
        // empty string is still uploaded as an image.
        var smallData = ""
        if (srcPicBitMap != null) {
            val baos = ByteArrayOutputStream()
            // JPEG at quality 100, so this step adds no further quality loss beyond Luban's
            // compression.
            srcPicBitMap.compress(Bitmap.CompressFormat.JPEG, 100, baos)
            val bytes = baos.toByteArray()
            // Base64.DEFAULT inserts line breaks into the output.
            smallData = Base64.encodeToString(bytes, Base64.DEFAULT)

        }
        return smallData
    }


    // The list shown in the grid and the source of every compression run.
    private var arrayList: MutableList<LocalMedia> = ArrayList()

    // Upload payload: one Base64 string per compressed photo, followed by the signature string
    // when one exists.
    private var photoString: ArrayList<String> = ArrayList()
    // Holds at most one element, the current signature string; requestUpdate compares against it
    // to pick the image type.
    private var signString: ArrayList<String> = ArrayList()
    // Handle of the running compression; onClick checks it to block uploads while compression is
    // not finished.
    private var compressDisposable: Disposable? = null
    private var result = ""


    /**
     * 修改商户信息图片上传
     */
    internal fun requestUpdate() {
        if (i == photoString.size - 1) {
            lastImage = "1"
        } else {
            lastImage = "0"
        }
        val map = TreeMap<String, String>() //  参数
        //  账号
        map["account"] = account.trim()

        map["merchantName"] = merchantName.trim()
        map["lastImage"] = lastImage.trim()

        if (signString.size > 0) {
            // An entry equal to the signature string is sent as type "53"; every other entry is
            // sent as "30".
            if (photoString[i] == signString[0]) {
                map["imageType"] = "53"
            } else {
                map["imageType"] = "30"
            }
        } else {
            map["imageType"] = "30"
        }

        //  生成签名
        val app_md5_str = AppUtils.getAppMd5String(map, "YOUR_APP_MD5_KEY")
        map["sign"] = app_md5_str
        map["image"] = photoString[i].trim()
        map["merchantId"] = merchantId.trim()
        val result_2 = Gson().toJson(map)

        Logger.e("result$result_2")

        val deleImgUrl = DynamicUrlManager.getInstance().msgURL + "realMerchant/saveImageInfo"
        val addMer = TransMapToBeanUtils.mapToBean(map, AddMerCommitReqModel::class.java) as AddMerCommitReqModel
        AddMerImpl.addMerCommitModify(deleImgUrl, addMer)
            .subscribe(object : ProgressSubscriber<FirstAddMerRepModel>(this@ImageUploadActivity) {
                override fun _onNext(firstAddMerRepModel: FirstAddMerRepModel) {
                    if (firstAddMerRepModel.isOk) {
                        if (firstAddMerRepModel.data != null) {
                            val bizCode: String = firstAddMerRepModel.data.bizCode
                            if (bizCode == "00") {
                                // Reaching the last index ends the chain: modify mode shows bizMsg
                                // and closes, while a new merchant goes on to submit for approval.
                                if (i == photoString.size - 1) {
                                    if (isModify) {
                                        ToastUtils.showShort(mContext, firstAddMerRepModel.data.bizMsg)
                                        finish()
                                        return
                                    }

                                    uploadMerchantInfo()
                                } else {
                                    i++
                                    requestUpdate()
                                }
                                return
                            }
                        }

                        // Error text falls back from data.bizMsg to returnMsg when data is missing
                        // or its message is empty.
                        if (firstAddMerRepModel.data != null && !TextUtils.isEmpty(firstAddMerRepModel.data.bizMsg)) {
                            ToastUtils.showShort(mContext, firstAddMerRepModel.data.bizMsg)
                        } else {
                            ToastUtils.showShort(mContext, firstAddMerRepModel.returnMsg)
                        }

                    } else {
                        ToastUtils.showShort(mContext, firstAddMerRepModel.returnMsg)
                    }
                }

                override fun _onError(message: String?) {
                    ToastUtils.showShort(mContext, message)
                    if (message!! == "请求失败，请稍后再试...") {
                        DynamicUrlManager.getInstance().setMsgURL()
                    }

                }
            })
    }

    private var merchantBaseGrade: String = ""

    override fun getLoadingTargetView(): View? {
        return null
    }

    // Submits the merchant for approval once all images are uploaded; only merchantId is signed,
    // and version and notcheck3Flag are added after signing.
    internal fun uploadMerchantInfo() {

        val map = TreeMap<String, String>()
        map["merchantId"] = merchantId.trim()
        //  生成签名
        val app_md5_str_1 = AppUtils.getAppMd5String(map, "YOUR_APP_MD5_KEY")
        map["sign"] = app_md5_str_1
        //               提交审核
        map["version"] = "3.0.0"
        map["notcheck3Flag"] = "TRUE"

        val merchantManagerImpl = MerchantManagerImpl()
        val commit_url = DynamicUrlManager.getInstance().msgURL + "merchant/register/submitForApproval"
        //       申请认证
        val queryMerStatusReqModel = TransMapToBeanUtils.mapToBean(map, QueryMerStatusReqModel::class.java) as QueryMerStatusReqModel
        merchantManagerImpl.commitMerchantInfo(commit_url, queryMerStatusReqModel)
            .subscribe(object : ProgressSubscriber<PublicBaseRepModel>(this@ImageUploadActivity) {
                override fun _onNext(publicBaseRepModel: PublicBaseRepModel) {
                    if (publicBaseRepModel.data != null) {
                        val data = publicBaseRepModel.data
                        // Only data.isOk counts as success; a null data or a not-ok result falls
                        // through to the message toast.
                        if (data!!.isOk) {
                            ToastUtils.showShort(mContext, "提交成功，请耐心等待审核结果")
                            uploadMerchantInfoSuccess()
                            return
                        }
                    }
                    if (publicBaseRepModel.data != null && !TextUtils.isEmpty(publicBaseRepModel.data!!.bizMsg)) {
                        ToastUtils.showShort(mContext, publicBaseRepModel.data!!.bizMsg)
                    } else {
                        ToastUtils.showShort(mContext, publicBaseRepModel.returnMsg)
                    }
                }

                override fun _onError(message: String?) {
                    ToastUtils.showLong(mContext, message)
                    if (message!! == "请求失败，请稍后再试...") {
                        DynamicUrlManager.getInstance().setMsgURL()
                    }

                }
            })
    }

    // Sets the shared merchant step to 1 and posts an event on RxBus so that subscribers elsewhere
    // can react; exceptions are only logged.
    internal fun uploadMerchantInfoSuccess() {
        try {
            //  提交成功后设置进度并通知
            SharedInfo.merchanStep = 1
            RxBus.getInstance().post("add_merchant_success")

        } catch (e: Exception) {
            Logger.e(e.message)
        }
    }

    // Implements the () -> Unit interface of the class; the adapter calls it through this::invoke
    // when the add tile is tapped.
    override fun invoke() {
        clickAdd()
    }


}
