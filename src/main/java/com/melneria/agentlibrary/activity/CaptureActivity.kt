/*
 * A barcode and QR scanning screen built on a zxing camera stack. The camera opens once the
 * preview surface exists, either straight from onResume or later through surfaceCreated, and
 * CaptureActivityHandler then drives decoding and calls handleDecode. Decoded text without '/' is
 * returned as it is. Text with '/' has its last segment sent to a signed server lookup, and the
 * looked-up code is returned, or the segment itself when the lookup fails. Every returned value
 * finishes the activity with result code 100 under the "one_qrcode" extra. onPause stops the
 * handler and closes the camera driver, and onDestroy releases the inactivity timer and the beep
 * player.
 */
package com.melneria.agentlibrary.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.Vibrator
import android.text.TextUtils
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import com.talmevia.android.frameworkbase.ui.AbsBaseActivity
import com.talmevia.android.frameworkbase.utils.AppLogger
import com.talmevia.android.frameworkbase.view.statusbar.StatusBarCompat
import com.talmevia.android.frameworkbase.net.utils.ProgressSubscriber
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.google.zxing.camera.CameraManager
import com.google.zxing.decoding.CaptureActivityHandler
import com.google.zxing.decoding.InactivityTimer
import com.google.zxing.view.ViewfinderView
import com.melneria.agentlibrary.R
import com.melneria.agentlibrary.entity.request.MerQrcodeReqModel
import com.melneria.agentlibrary.entity.response.QueryMerQrCodeRepModel
import com.melneria.agentlibrary.present.impl.MerchantManagerImpl
import com.melneria.agentlibrary.utils.AppUtils
import com.melneria.agentlibrary.utils.TransMapToBeanUtils
import com.melneria.agentlibrary.utils.url.DynamicUrlManager

import java.io.IOException
import java.util.TreeMap
import java.util.Vector

class CaptureActivity : AbsBaseActivity(), SurfaceHolder.Callback {

    /**
     * Torch state, flipped by the light button; the icon and hint text follow it.
     */
    var isOpen: Boolean = false
    /**
     * Set by surfaceCreated and cleared by surfaceDestroyed; onResume reads it to decide whether
     * the camera can open now or must wait for the surface callback.
     */
    private var hasSurface: Boolean = false
    private var inactivityTimer: InactivityTimer? = null
    private var mHandler: CaptureActivityHandler? = null
    private var decodeFormats: Vector<BarcodeFormat>? = null
    private var characterSet: String? = null
    private var mediaPlayer: MediaPlayer? = null
    private var playBeep: Boolean = false
    private var vibrate: Boolean = false
    /**
     * Selects the prompt text: "1" asks for a device barcode, "2" for a code-plate QR code, and
     * any other value for either kind.
     */
    private var upIntoType: String? = null
    private var merchantCode = ""

    override fun getBundleExtras(extras: Bundle) {
        upIntoType = extras.getString("upIntoType")
        // A missing merchantCode extra makes !! throw NullPointerException; the value is later
        // signed into the lookup request.
        merchantCode = extras.getString("merchantCode")!!
    }

    override fun getLoadingTargetView(): View? {
        return null
    }

    override fun getContentViewLayoutID(): Int {
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        return R.layout.activity_capture
    }

    private fun initView() {
        val imgLight = findViewById<ImageView>(R.id.img_light)
        imgLight?.setBackgroundResource(R.mipmap.icon_flashlight_close)

        val imgLightClick = findViewById<ImageView>(R.id.img_light)
        // Each tap switches the torch through CameraManager and swaps the icon and hint text to
        // match the new isOpen value.
        imgLightClick?.setOnClickListener {
            if (!isOpen) {
                CameraManager.get().openF()
                isOpen = true
                val imgLightOpen = findViewById<ImageView>(R.id.img_light)
                imgLightOpen?.setBackgroundResource(R.mipmap.icon_flashlight_open)
                val tvClickCapture = findViewById<TextView>(R.id.tv_click_capture)
                tvClickCapture?.text = getString(R.string.add_light_close)
                AppLogger.d("debug", "click light1")
            } else {
                CameraManager.get().stopF()
                isOpen = false
                val imgLightOpen = findViewById<ImageView>(R.id.img_light)
                imgLightOpen?.setBackgroundResource(R.mipmap.icon_flashlight_close)
                val tvClickCapture = findViewById<TextView>(R.id.tv_click_capture)
                tvClickCapture?.text = getString(R.string.add_click_light)
                AppLogger.d("debug", "click light2")
            }

        }

    }


    override fun initViewsAndEvents() {
        StatusBarCompat.translucentStatusBar(this, true, false)

        val imgBack = findViewById<ImageView>(R.id.img_back)
        imgBack?.setOnClickListener { finish() }

        initData()
        initView()
        // Sets up the CameraManager singleton that onResume, onPause and the light toggle later
        // reach through CameraManager.get().
        CameraManager.init(application)
        hasSurface = false
        inactivityTimer = InactivityTimer(this)

        if (upIntoType == "1") {
            findViewById<TextView>(R.id.tv_notice).text = "请扫描机具背面的条形码"
        } else if (upIntoType == "2") {
            findViewById<TextView>(R.id.tv_notice).text = "请扫描码牌上面的二维码"
        } else {
            findViewById<TextView>(R.id.tv_notice).text = "请扫描二维码/条形码"
        }

    }

    override fun onResume() {
        super.onResume()
        val surfaceView = findViewById<View>(R.id.preview_view) as SurfaceView
        val surfaceHolder = surfaceView.holder
        // With the surface already present the camera opens right away; otherwise this activity is
        // registered as the holder callback and surfaceCreated opens it.
        if (hasSurface) {
            initCamera(surfaceHolder)
        } else {
            surfaceHolder.addCallback(this)
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS)
        }
        decodeFormats = null
        characterSet = null

        playBeep = true
        val audioService = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Silent or vibrate ringer modes turn the beep off, so initBeepSound creates no player;
        // vibration stays on in every mode.
        if (audioService.ringerMode != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false
        }
        initBeepSound()
        vibrate = true
    }

    override fun onPause() {
        super.onPause()
        // The decode handler is stopped and cleared before the driver closes, so the next
        // initCamera builds a fresh handler.
        if (mHandler != null) {
            mHandler!!.quitSynchronously()
            mHandler = null
        }
        CameraManager.get().closeDriver()
    }

    override fun onDestroy() {
        // Relies on initViewsAndEvents having created the timer; the beep player is released and
        // nulled so no stale reference remains.
        inactivityTimer!!.shutdown()
        mediaPlayer?.release()
        mediaPlayer = null
        super.onDestroy()
    }

    /**
     * 处理扫描结果
     * @param result
     * @param barcode
     */
    fun handleDecode(result: Result, barcode: Bitmap?) {
        // Resets the inactivity timer, then beeps and vibrates before the text is processed.
        inactivityTimer!!.onActivity()
        playBeepSoundAndVibrate()
        try {
            // This trim drops leading and trailing characters up to and including the space, which
            // also removes control characters.
            val scanBack = result.text.trim { it <= ' ' }
            AppLogger.e("debug", "active scan Result:$scanBack")
            // Empty text does nothing, and the activity stays open to keep scanning.
            if (!TextUtils.isEmpty(scanBack)) {
                if (scanBack.contains("/")) {

                    val startIndex = scanBack.lastIndexOf('/') + 1
                    val endIndex = scanBack.length
                    val qrCodeValue = scanBack.substring(startIndex, endIndex)
                    queryQrCodeValue(qrCodeValue)
                } else {
                    val intent = Intent()
                    intent.putExtra("one_qrcode", scanBack)
                    setResult(100, intent)
                    finish()
                }
            }
        } catch (e: Exception) {
            AppLogger.e("debug", e.message)
        }

    }

    private fun queryQrCodeValue(authCode: String) {
        // TreeMap keeps the keys sorted (authCode before merchantCode), so the signature is
        // computed over a fixed key order.
        val dealMap = TreeMap<String, String>()
        dealMap["merchantCode"] = merchantCode
        dealMap["authCode"] = authCode
        val sig = AppUtils.getAppMd5String(dealMap, "YOUR_SIGN_KEY")
        // The sign entry is added only after signing, so it is not part of the signed input.
        dealMap["sign"] = sig
        val mMapParams = TransMapToBeanUtils.mapToBean(dealMap, MerQrcodeReqModel::class.java) as MerQrcodeReqModel
        val merchantManagerImpl = MerchantManagerImpl()
        // The endpoint is the dynamic message base URL plus the "agent/queryQrCode" path.
        val queryMerCodeUrl = DynamicUrlManager.getInstance().getMsgURL() + "agent/queryQrCode"
        merchantManagerImpl.queryQrCodeValue(queryMerCodeUrl, mMapParams)
                .subscribe(object : ProgressSubscriber<QueryMerQrCodeRepModel>(this@CaptureActivity) {
                    override fun _onNext(queryMerStatusRepModel: QueryMerQrCodeRepModel) {
                        // An OK reply returns data.qrCode, or authCode when data or qrCode is
                        // null; a non-OK reply returns authCode.
                        if (queryMerStatusRepModel.isOk()) {
                            val intent = Intent()
                            intent.putExtra("one_qrcode", queryMerStatusRepModel.data?.qrCode ?: authCode)
                            setResult(100, intent)
                            finish()
                        } else {
                            val intent = Intent()
                            intent.putExtra("one_qrcode", authCode)
                            setResult(100, intent)
                            finish()
                        }
                    }

                    // Errors also return authCode, so the caller always receives a value and the
                    // screen always closes.
                    override fun _onError(message: String) {
                        val intent = Intent()
                        intent.putExtra("one_qrcode", authCode)
                        setResult(100, intent)
                        finish()
                    }
                })
    }

    /**
     * If openDriver throws, the method returns without a handler, so no decoding happens until the
     * next successful open; an existing handler is kept and not replaced.
     */
    private fun initCamera(surfaceHolder: SurfaceHolder) {
        try {
            CameraManager.get().openDriver(surfaceHolder)
        } catch (ioe: IOException) {
            return
        } catch (e: RuntimeException) {
            return
        }

        if (mHandler == null) {
            mHandler = CaptureActivityHandler(this, decodeFormats, characterSet)
        }
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        // The guard stops a second surfaceCreated from opening the camera twice.
        if (!hasSurface) {
            hasSurface = true
            initCamera(holder)
        }
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        // Clearing the flag makes the next onResume wait for surfaceCreated instead of opening the
        // camera on a destroyed surface.
        hasSurface = false
    }

    /**
     * Null before the camera opens and after onPause.
     */
    fun getHandler(): Handler? {
        return mHandler
    }

    fun getViewfinderView(): ViewfinderView {
        return findViewById<View>(R.id.viewfinder_view) as ViewfinderView
    }

    fun drawViewfinder() {
        val viewfinderView = findViewById<ViewfinderView>(R.id.viewfinder_view)
        viewfinderView!!.drawViewfinder()

    }

    /**
     * Creates the player only once per activity and only while beeping is allowed; the volume
     * control stream is set so the hardware volume keys adjust the music stream the beep plays on.
     */
    private fun initBeepSound() {
        if (playBeep && mediaPlayer == null) {
            volumeControlStream = AudioManager.STREAM_MUSIC
            mediaPlayer = MediaPlayer()
            mediaPlayer!!.setAudioStreamType(AudioManager.STREAM_MUSIC)
            mediaPlayer!!.setOnCompletionListener(beepListener)

            val file = resources.openRawResourceFd(R.raw.beep)
            try {
                mediaPlayer!!.setDataSource(file.fileDescriptor, file.startOffset, file.length)
                // The resource descriptor is closed once the player holds the data source.
                file.close()
                mediaPlayer!!.setVolume(BEEP_VOLUME, BEEP_VOLUME)
                mediaPlayer!!.prepare()
            } catch (e: IOException) {
                // A failed prepare drops the player, so scans continue without a beep.
                mediaPlayer = null
            }

        }
    }

    private fun playBeepSoundAndVibrate() {
        // Beeps only when a prepared player exists; vibration lasts VIBRATE_DURATION milliseconds.
        if (playBeep && mediaPlayer != null) {
            mediaPlayer!!.start()
        }
        if (vibrate) {
            val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            vibrator.vibrate(VIBRATE_DURATION)
        }
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}

    // rewinds the beep so it can be played again on the next scan
    private val beepListener = MediaPlayer.OnCompletionListener { mediaPlayer -> mediaPlayer.seekTo(0) }

    private fun initData() {

    }

    companion object {
        private const val VIBRATE_DURATION = 200L
        /**
         * Applied to both the left and right channels, at a tenth of full player volume.
         */
        private const val BEEP_VOLUME = 0.10f
    }
}
