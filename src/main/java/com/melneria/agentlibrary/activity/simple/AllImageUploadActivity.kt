/*
 * Keeps one list, selectList, that holds both pictures already on the server (with a fileId) and
 * pictures picked locally. Picking or removing a picture reruns compressWithRx, which rebuilds
 * photoString with Base64 strings for the local pictures only. The next button then walks
 * getFilterImageList() one image per request, using field i as the position.
 * RequestUpdateSubscriber drives the calls that follow. Deleting a stored picture is sent at once
 * through deleteImage. In modify mode the stored pictures load first through requestDetail and
 * setDataToView.
 */
package com.melneria.agentlibrary.activity.simple

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.compress.Luban
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.talmevia.android.frameworkbase.ui.ToolBarActivity
import com.talmevia.android.frameworkbase.utils.BtnPreClickHelper
import com.melneria.agentlibrary.R
import com.melneria.agentlibrary.activity.LoadHtmlCerActivity
import com.melneria.agentlibrary.activity.SignNameActivity
import com.melneria.agentlibrary.adapter.ImageAdapter
import com.melneria.agentlibrary.config.SharedInfo
import com.melneria.agentlibrary.entity.request.QueryMerStatusReqModel
import com.melneria.agentlibrary.entity.response.ImageInfoModel
import com.melneria.agentlibrary.entity.response.SignInfoModel
import com.melneria.agentlibrary.present.impl.AddMerImpl
import com.melneria.agentlibrary.present.impl.MerTotalImpl
import com.melneria.agentlibrary.present.impl.MerchantManagerImpl
import com.melneria.agentlibrary.present.request.AddMerCommitReqModel
import com.melneria.agentlibrary.present.request.DeleteImageVideoReqModel
import com.melneria.agentlibrary.utils.AppUtils
import com.melneria.agentlibrary.utils.DialogShowHelper
import com.melneria.agentlibrary.utils.FullyGridLayoutManager
import com.melneria.agentlibrary.utils.ImageHelper
import com.melneria.agentlibrary.utils.PhotoHelper
import com.melneria.agentlibrary.utils.PreferencesUtil
import com.melneria.agentlibrary.utils.RxBus
import com.melneria.agentlibrary.utils.ToastUtils
import com.melneria.agentlibrary.utils.TransMapToBeanUtils
import com.melneria.agentlibrary.utils.url.DynamicUrlManager
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.TreeMap

/**
 * Image upload for grade "2" merchants, the twin of ImageUploadActivity. Pictures already stored
 * on the server (they have a file id) are shown but not sent again: only the new pictures and the
 * signature are uploaded, one request each, then the merchant is submitted for approval.
 */
class AllImageUploadActivity : ToolBarActivity(), View.OnClickListener, () -> Unit,
    ImageAdapter.DeleteImgListener {

    /**
     * Position of the image being sent within getFilterImageList(); the next button resets it to 0
     * before the first upload.
     */
    var i = 0
    /**
     * When true, the screen edits an existing merchant: it loads the stored pictures, labels the
     * button 修改 and drops the signature requirement.
     */
    var isModify = false
    private var account = ""
    private var merchantName = ""
    private var merchantId = ""
    private var adapter: ImageAdapter? = null
    private val selectList: MutableList<LocalMedia> = ArrayList()
    /**
     * Null while compression runs or after it fails, and the next button treats that the same as
     * having no pictures.
     */
    private var photoString: List<String>? = null
    /**
     * Base64 signature read back from SignNameActivity; it stays empty until one is saved.
     */
    private var signString = ""

    override fun initToolBar() {
        mToolbar.setCenterTitle(getString(R.string.add_data_update))
    }

    override fun getBundleExtras(extras: Bundle?) {
        // extras must not be null here. account is trimmed before it goes into any request.
        merchantName = extras!!.getString("agent_merchantName", "")
        isModify = extras.getBoolean("is_modify", false)
        merchantId = extras.getString("merchantId", "")
        account = extras.getString("account", "").trim()
    }

    override fun getContentViewLayoutID() = R.layout.activity_data_update

    override fun getLoadingTargetView(): View? = null

    override fun initViewsAndEvents() {
        DialogShowHelper.showImgUploadNoticeDialogs(mContext)
        val btnNext = findViewById<Button>(R.id.btn_next)
        btnNext.setOnClickListener(this)
        btnNext.text = if (isModify) "修改" else "下一步"
        // The next button is enabled only while the checkbox is ticked.
        findViewById<CheckBox>(R.id.check_box).setOnCheckedChangeListener { _, isChecked ->
            btnNext.isEnabled = isChecked
            btnNext.setBackgroundResource(if (isChecked) R.drawable.button_background else R.drawable.button_80percent_background)
        }
        findViewById<ImageView>(R.id.img_print).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_html).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_net).setOnClickListener(this)
        val recyclerView = findViewById<RecyclerView>(R.id.updateRecyclerView)
        // The grid has three columns, and the adapter accepts at most nine pictures.
        recyclerView.layoutManager = FullyGridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false)
        adapter = ImageAdapter(mContext, this, this)
        adapter!!.setList(selectList)
        adapter!!.setSelectMax(9)
        recyclerView.adapter = adapter
        if (isModify) {
            requestDetail()
        }
    }

    private fun requestDetail() {
        val map = TreeMap<String, String>()
        map["account"] = account
        map["merchantName"] = merchantName
        map["imageTypes"] = "[30,53]"
        // The sign covers only the keys already in the map; merchantId is added after it, so it is
        // sent but not signed.
        map["sign"] = AppUtils.getAppMd5String(map, "YOUR_APP_MD5_KEY")
        map["merchantId"] = merchantId
        MerTotalImpl.requestDetailThree(DynamicUrlManager.getInstance().msgURL + "realMerchant/imageInfo",
            TransMapToBeanUtils.mapToObject(map, DeleteImageVideoReqModel::class.java) as DeleteImageVideoReqModel)
            .subscribe(RequestDetailSubscriber(this))
    }

    fun setDataToView(imageInfoModel: ImageInfoModel) {
        // Server pictures replace the whole list. Each one's URL serves as both path and
        // compressPath, and its fileId marks it as stored so compressWithRx skips it.
        selectList.clear()
        for (image in imageInfoModel.data) {
            val media = LocalMedia()
            media.path = image.url
            media.compressPath = image.url
            media.fileId = image.fileId
            selectList.add(media)
        }
        // photoString is not rebuilt here, so there is nothing new to send until a picture is
        // added or removed.
        adapter!!.notifyDataSetChanged()
    }

    /**
     * The Base64 images still to send: the new pictures, then the signature.
     */
    fun getFilterImageList(): List<String>? = photoString?.plus(signString)?.filter { it.isNotEmpty() }

    override fun onClick(v: View) {
        // The click goes on only when isFastClick() returns true.
        if (!BtnPreClickHelper.isFastClick()) return
        when (v.id) {
            R.id.btn_next -> when {
                // A new merchant must sign. In modify mode the signature is optional, and an empty
                // one drops out of getFilterImageList().
                !isModify && signString.isEmpty() -> ToastUtils.showLong(mContext, getString(R.string.sign_name))
                // At least one newly picked picture is required, because stored pictures are never
                // sent again.
                photoString.isNullOrEmpty() -> ToastUtils.showLong(mContext, getString(R.string.text_add_img))
                else -> {
                    i = 0
                    requestUpdate()
                }
            }
            R.id.img_print -> startActivityForResult(Intent(this, SignNameActivity::class.java), REQUEST_SIGN)
            R.id.tv_html -> openActivity(LoadHtmlCerActivity::class.java)
            R.id.tv_net -> DialogShowHelper.showTipsDialog(mContext)
        }
    }

    /**
     * Runs when the adapter calls the activity as a () -> Unit. Without read permission it only
     * asks for it, so the picker opens on a later call once permission is granted.
     */
    override fun invoke() {
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), REQUEST_READ_STORAGE)
        } else {
            PhotoHelper().gotoPhoto(this, PictureMimeType.ofImage(), R.style.picture_QQ_style, selectList)
        }
    }

    /**
     * Called before the adapter removes the picture at position.
     */
    override fun onAddPicClick(position: Int) {
        // The item is read before it is removed, so position still points at the picture being
        // deleted.
        val media = selectList[position]
        if (!TextUtils.isEmpty(media.fileId)) {
            deleteImage(media.fileId)
        }
        // selectList still holds the removed picture at this point, so it is left out here before
        // the rest are recompressed.
        compressWithRx(selectList.filterIndexed { index, _ -> index != position })
    }

    private fun deleteImage(fileId: String) {
        val map = TreeMap<String, String>()
        map["account"] = account
        map["merchantName"] = merchantName
        map["fileId"] = fileId
        // As in requestDetail, merchantId is added after the sign.
        map["sign"] = AppUtils.getAppMd5String(map, "YOUR_APP_MD5_KEY")
        map["merchantId"] = merchantId
        AddMerImpl.deleteSinggleImage(DynamicUrlManager.getInstance().msgURL + "realMerchant/deleteImageInfo",
            TransMapToBeanUtils.mapToBean(map, DeleteImageVideoReqModel::class.java) as DeleteImageVideoReqModel)
            .subscribe(DeleteImageSubscriber(this))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker or signature screen changes nothing.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            PictureConfig.CHOOSE_REQUEST -> {
                selectList.addAll(PictureSelector.obtainMultipleResult(data))
                adapter!!.notifyDataSetChanged()
                // The whole list is passed, and compressWithRx filters out the stored pictures
                // itself.
                compressWithRx(selectList)
            }
            REQUEST_SIGN -> {
                // Reads the JSON that SignNameActivity wrote just before finishing. If it does not
                // parse to an object, the previous signature stays.
                val signInfo = Gson().fromJson(PreferencesUtil(mContext).readPrefs("agent_img_sign_str"), SignInfoModel::class.java)
                if (signInfo != null) {
                    signString = signInfo.signString
                    findViewById<ImageView>(R.id.img_print)
                        .setImageBitmap(BitmapFactory.decodeByteArray(signInfo.signByte, 0, signInfo.signByte.size))
                }
            }
        }
    }

    /**
     * Compresses and encodes the pictures that are not on the server yet.
     */
    private fun compressWithRx(medias: List<LocalMedia>) {
        // Cleared first so a tap on next during compression is refused instead of sending the old
        // set.
        photoString = null
        // The paths are taken on the calling thread, compression runs on the io scheduler, and
        // Base64 encoding runs on the main thread once the files come back. Example: two stored
        // pictures and one new one give one path and one string.
        Flowable.just(medias.filter { TextUtils.isEmpty(it.fileId) }.map { it.compressPath })
            .observeOn(Schedulers.io())
            .map { paths -> Luban.with(mContext).load(paths).get() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ files -> photoString = files.map { ImageHelper.getImageStr(BitmapFactory.decodeFile(it.absolutePath)) } }, { photoString = null })
    }

    /**
     * Sends image i of getFilterImageList(); RequestUpdateSubscriber moves on to the next one.
     */
    fun requestUpdate() {
        // Requires photoString to be set, as the next button checks. Example: two new pictures
        // plus a signature give three images. lastImage is "0", "0", then "1" at i = 2, and only
        // the third image, which equals signString, gets imageType 53.
        val images = getFilterImageList()!!
        val map = TreeMap<String, String>()
        map["account"] = account
        map["merchantName"] = merchantName
        map["lastImage"] = if (i == images.size - 1) "1" else "0"
        map["imageType"] = if (images[i] == signString) "53" else "30"
        // image and merchantId go in after the sign, so the image data is not part of it.
        map["sign"] = AppUtils.getAppMd5String(map, "YOUR_APP_MD5_KEY")
        map["image"] = images[i]
        map["merchantId"] = merchantId
        AddMerImpl.addMerCommitModify(DynamicUrlManager.getInstance().msgURL + "realMerchant/saveImageInfo",
            TransMapToBeanUtils.mapToBean(map, AddMerCommitReqModel::class.java) as AddMerCommitReqModel)
            .subscribe(RequestUpdateSubscriber(this))
    }

    fun uploadMerchantInfo() {
        val map = TreeMap<String, String>()
        map["merchantId"] = merchantId
        // The sign covers merchantId alone; version and notcheck3Flag are added after it.
        map["sign"] = AppUtils.getAppMd5String(map, "YOUR_APP_MD5_KEY")
        map["version"] = "3.0.0"
        map["notcheck3Flag"] = "TRUE"
        MerchantManagerImpl().commitMerchantInfo(DynamicUrlManager.getInstance().msgURL + "merchant/register/submitForApproval",
            TransMapToBeanUtils.mapToBean(map, QueryMerStatusReqModel::class.java) as QueryMerStatusReqModel)
            .subscribe(UploadMerchantInfoSubscriber(this))
    }

    fun uploadMerchantInfoSuccess() {
        // Sets the merchant's step to 1 and tells listeners over RxBus that the merchant was
        // added.
        SharedInfo.merchanStep = 1
        RxBus.getInstance().post("add_merchant_success")
    }

    companion object {
        /**
         * Request codes for the signature screen and for the storage permission request.
         */
        private const val REQUEST_SIGN = 100
        private const val REQUEST_READ_STORAGE = 103
    }
}
