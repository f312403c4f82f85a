/*
 * Lets the user draw a signature on a SignView and turns the drawing into a stored image. SignView
 * only collects touch strokes into one Path and draws it. The activity reads that path to refuse
 * an empty signature, then renders the view onto a white bitmap in saveSign.
 */
package com.melneria.agentlibrary.activity

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.os.Bundle
import android.util.Base64
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import com.google.gson.Gson
import com.talmevia.android.frameworkbase.ui.ToolBarActivity
import com.melneria.agentlibrary.R
import com.melneria.agentlibrary.entity.response.SignInfoModel
import com.melneria.agentlibrary.utils.ImageHelper
import com.melneria.agentlibrary.utils.PreferencesUtil
import com.melneria.agentlibrary.utils.ToastUtils

/**
 * The merchant signs with a finger. Confirm stores the signature as SignInfoModel JSON under
 * "agent_img_sign_str" and returns RESULT_OK; the caller reads it from there.
 */
class SignNameActivity : ToolBarActivity() {
    private lateinit var signView: SignView

    override fun initToolBar() {
        mToolbar.setCenterTitle(R.string.agent_sign_title)
    }

    override fun getBundleExtras(extras: Bundle?) {
    }

    override fun getContentViewLayoutID() = R.layout.activity_sign_name

    override fun getLoadingTargetView(): View? = null

    override fun initViewsAndEvents() {
        // SignView is built here rather than in the layout and added to fl_sign, so its path can
        // be checked on commit and drawn in saveSign.
        signView = SignView(mContext)
        findViewById<FrameLayout>(R.id.fl_sign).addView(signView)
        findViewById<Button>(R.id.btn_clear).setOnClickListener { signView.clear() }
        findViewById<Button>(R.id.btn_commit).setOnClickListener {
            if (signView.path.isEmpty) {
                ToastUtils.showShort(mContext, getString(R.string.sign_name))
            } else {
                saveSign()
            }
        }
    }

    private fun saveSign() {
        // The bitmap takes the view's current width and height, so the saved image matches the pad
        // the user drew on.
        val bitmap = Bitmap.createBitmap(signView.width, signView.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // The view draws only the stroke, so without this white fill the signature would sit on a
        // transparent background.
        canvas.drawColor(Color.WHITE)
        signView.draw(canvas)
        val signInfo = SignInfoModel()
        signInfo.signString = ImageHelper.getImageStr(bitmap)
        // signByte holds the decoded bytes of the same string, and the caller turns them straight
        // back into a bitmap.
        signInfo.signByte = Base64.decode(signInfo.signString, Base64.DEFAULT)
        PreferencesUtil(mContext).writePrefs("agent_img_sign_str", Gson().toJson(signInfo))
        setResult(Activity.RESULT_OK)
        finish()
    }

    private class SignView(context: Context) : View(context) {
        val path = Path()
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = 6f
            color = Color.BLACK
        }

        /**
         * ACTION_DOWN starts a new stroke at the touch point and ACTION_MOVE extends it, so the
         * one path keeps every stroke until clear(). Returning true keeps the rest of the
         * gesture's events coming to this view.
         */
        override fun onTouchEvent(event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> path.moveTo(event.x, event.y)
                MotionEvent.ACTION_MOVE -> path.lineTo(event.x, event.y)
            }
            invalidate()
            return true
        }

        override fun onDraw(canvas: Canvas) {
            canvas.drawPath(path, paint)
        }

        fun clear() {
            path.reset()
            invalidate()
        }
    }
}
