/*
 * Holds the process-wide application context and starts up the framework layers. initMelneRiaSDK
 * stores the context, initialises BaseApplication, then configures HttpEngine with the message URL
 * from DynamicUrlManager and the device info string. Any exception is printed and swallowed, so a
 * failed step simply leaves the later steps unrun.
 */
package com.melneria.agentlibrary

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log

import com.talmevia.android.frameworkbase.BaseApplication
import com.talmevia.android.frameworkbase.net.HttpEngine
import com.melneria.agentlibrary.utils.VersionHelper
import com.melneria.agentlibrary.utils.url.DynamicUrlManager

class GlobalApp {

    fun initMelneRiaSDK(applicationContext: Context) {
        try {
            Log.e("Melneria:", "load melneria lib")
            // Assigned before any call that can throw, so appContext is set even when framework or
            // HTTP initialisation fails.
            appContext = applicationContext
            BaseApplication.getInstance().initApp(applicationContext)
            HttpEngine.init(DynamicUrlManager.getInstance().getMsgURL(), VersionHelper.getAppXDeviceInfo(), true)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    companion object {

        @SuppressLint("StaticFieldLeak")
        var instanceMainApp: GlobalApp? = null
        @SuppressLint("StaticFieldLeak")
        var appContext: Context? = null

        /**
         * Both locks are taken on every access; the first call creates GlobalApp and each later
         * call returns that same object.
         */
        val instance: GlobalApp
            get() {
                synchronized(GlobalApp::class.java) {
                    if (instanceMainApp == null) {
                        synchronized(BaseApplication::class.java) {
                            if (instanceMainApp == null) {
                                instanceMainApp = GlobalApp()
                            }
                        }
                    }
                }
                return instanceMainApp!!
            }
    }
}
