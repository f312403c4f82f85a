/*
 * Lets an agent choose how to add a merchant. The launching intent supplies account, sdkName and
 * password. Setup saves the account to preferences, shows a notice dialog and wires the option
 * rows. Each resume clears auth info first. Both forward paths send sdkName, account, an empty
 * merchantId and is_modify false, and only the fast path also sends the password.
 */
package com.melneria.agentlibrary.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import com.talmevia.android.frameworkbase.ui.ToolBarActivity
import com.talmevia.android.frameworkbase.utils.AppLogger
import com.talmevia.android.frameworkbase.utils.BtnPreClickHelper
import com.melneria.agentlibrary.R
import com.melneria.agentlibrary.activity.simple.FastAddMerchantActivity
import com.melneria.agentlibrary.activity.simple.MerchantBaseActivity
import com.melneria.agentlibrary.entity.ClickWhichOneMode
import com.melneria.agentlibrary.utils.DialogUtils
import com.melneria.agentlibrary.utils.PreferencesUtil
import com.melneria.agentlibrary.utils.PublicMethodUtils

/**
 * 商户类型选择
 */
class MerTypeActivity : ToolBarActivity(), View.OnClickListener {
    private lateinit var clickWhichOneMode: ClickWhichOneMode
    private var prefe: PreferencesUtil? = null
    private var account = ""
    private var sdkName: String? = ""
    private var password: String? = ""

    var noticeTitle = ""
    var noticeContent = ""

    override fun initToolBar() {
        mToolbar.setCenterTitle(getString(R.string.add_mer))
    }

    /**
     * extras!! throws if the screen starts without extras. Each key is copied only when present,
     * so a missing key keeps the field's initial empty string.
     */
    override fun getBundleExtras(extras: Bundle?) {
        if (extras!!.getString("account") != null) {
            account = extras.getString("account")!!
        }
        if (extras.getString("other") != null) {
            sdkName = extras.getString("other")
        }
        if (extras.getString("bundle_agent_password") != null) {
            password = extras.getString("bundle_agent_password")
        }
    }

    override fun getContentViewLayoutID(): Int {
        return R.layout.activity_mer_type
    }

    override fun initViewsAndEvents() {
        prefe = PreferencesUtil(mContext)
        // The account is stored as soon as the screen is set up, before the user picks anything.
        prefe!!.writePrefs("account", account)
        findViewById<RelativeLayout>(R.id.rv_fastDiscrete).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rv_fastIndiscrete).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rv_pos).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rv_other).setOnClickListener(this)
        clickWhichOneMode = ClickWhichOneMode()

        noticeTitle = prefe!!.readPrefs("requestNoticeTitle")
        noticeContent = prefe!!.readPrefs("requestNoticeContent")
        // TextUtils.isEmpty treats null and "" alike, so a missing stored title falls back to the
        // string resource. The same holds for the content below.
        val mainTitle =
            if (!TextUtils.isEmpty(noticeTitle)) noticeTitle else getString(R.string.zf_shengming_title_text)
        val info =
            if (!TextUtils.isEmpty(noticeContent)) noticeContent else getString(R.string.zf_shengming_notice_text)
        // The callback dismisses the dialog only when which equals 2. Any other value leaves it
        // showing.
        DialogUtils.getDialogInstance().newNoticeDialog(
            mContext, mainTitle,
            info, "", mContext!!.getString(R.string.text_know), false
        ) { dialog, which ->
            if (which == 2) {
                dialog.dismiss()
            }
        }
    }

    /**
     * This runs each time the screen returns to the foreground, including after coming back from
     * either merchant screen, so auth info is reset before every new choice.
     */
    override fun onResume() {
        super.onResume()
        //重置认证信息
        PublicMethodUtils.resetAuthInfo()
    }


    override fun onClick(v: View) {
        when (v.id) {
            // Navigation happens only when BtnPreClickHelper.isFastClick() returns true.
            R.id.rv_fastDiscrete -> if (BtnPreClickHelper.isFastClick()) {
                gotoNextPage()
            }

            R.id.rv_fastIndiscrete -> if (BtnPreClickHelper.isFastClick()) {
                gotoFastAddMerchant()
            }

        }
    }


    /**
     * 分段式
     */
    private fun gotoNextPage() {
        // Any exception from building or starting the intent is logged and swallowed, so the user
        // stays on this screen.
        try {
            val intent = Intent()
            intent.putExtra("other", sdkName)
            intent.putExtra("is_modify", false)
            intent.putExtra("merchantId", "")
            intent.putExtra("account", account)
            intent.setClass(mContext, MerchantBaseActivity::class.java)
            mContext!!.startActivity(intent)
        } catch (e: java.lang.Exception) {
            AppLogger.e("error", e.message)
        }
    }

    /**
     * 快捷进件
     */
    private fun gotoFastAddMerchant() {
        try {
            val intent = Intent()
            intent.putExtra("other", sdkName)
            intent.putExtra("is_modify", false)
            intent.putExtra("merchantId", "")
            intent.putExtra("account", account)
            // This extra is sent only on the fast path.
            intent.putExtra("bundle_agent_password", password)
            intent.setClass(mContext, FastAddMerchantActivity::class.java)
            mContext!!.startActivity(intent)
        } catch (e: java.lang.Exception) {
            AppLogger.e("error", e.message)
        }
    }

    override fun getLoadingTargetView(): View? {
        return null
    }
}
