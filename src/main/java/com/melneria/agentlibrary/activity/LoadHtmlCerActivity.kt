/*
 * Shows the signing agreement in a toolbar screen. The title comes from a string resource, and a
 * WebView loads a bundled HTML page from the app's assets, so the screen reads no extras and needs
 * no network.
 */
package com.melneria.agentlibrary.activity

import android.os.Bundle
import android.view.View
import android.webkit.WebView

import com.talmevia.android.frameworkbase.ui.ToolBarActivity
import com.melneria.agentlibrary.R

/**
 * desc : 签约协议
 */
class LoadHtmlCerActivity : ToolBarActivity() {
    override fun getContentViewLayoutID(): Int {
        return R.layout.activity_load_html_cer
    }

    override fun getLoadingTargetView(): View? {
        return null
    }

    override fun initToolBar() {
        mToolbar.setCenterTitle(getString(R.string.sign_agree_cer))
    }

    override fun initViewsAndEvents() {
        findViewById<WebView>(R.id.web_html)!!.loadUrl("file:///android_asset/SigningAgreements.html")
    }

    /**
     * This screen needs no extras, so nothing is read.
     */
    override fun getBundleExtras(extras: Bundle) {}
}
