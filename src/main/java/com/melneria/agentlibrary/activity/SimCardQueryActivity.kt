/*
 * Lets the user search SIM card ids by typing into a search box and pick one from the results.
 * Once the text is longer than charMaxNum and no request is pending, queryList signs the account
 * and card id, posts them to the "agent/card" endpoint and replaces the adapter's rows with the
 * returned names. requestEnable lets only one query run at a time. Each response re-enables it and
 * calls requeryIfChanged, so text typed during a request is still searched. Tapping a row returns
 * its name under "sim_card_name" with result code 100 and closes the screen.
 */
package com.melneria.agentlibrary.activity

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.talmevia.android.frameworkbase.ui.AbsBaseActivity
import com.talmevia.android.frameworkbase.ui.AbsBaseFragment
import com.talmevia.android.frameworkbase.view.OnRecyclerViewItemClickListener
import com.melneria.agentlibrary.R
import com.melneria.agentlibrary.adapter.SimCardAdapter
import com.melneria.agentlibrary.entity.request.SimCarReqModel
import com.melneria.agentlibrary.entity.response.SimCardModel
import com.melneria.agentlibrary.entity.response.SimCardRepModel
import com.melneria.agentlibrary.present.impl.AddMerImpl
import com.melneria.agentlibrary.utils.AppUtils
import com.melneria.agentlibrary.utils.MySubscriber
import com.melneria.agentlibrary.utils.PreferencesUtil
import com.melneria.agentlibrary.utils.ToastUtils
import com.melneria.agentlibrary.utils.TransMapToBeanUtils
import com.melneria.agentlibrary.utils.url.DynamicUrlManager

import java.util.ArrayList
import java.util.TreeMap
import java.util.concurrent.TimeUnit

class SimCardQueryActivity : AbsBaseActivity(), TextWatcher, OnRecyclerViewItemClickListener<SimCardModel> {
    private var editStart: Int = 0
    private var editEnd: Int = 0
    /**
     * Set in beforeTextChanged and read in afterTextChanged, which assumes it is non-null by then.
     */
    private var temp: CharSequence? = null
    /**
     * The text must be strictly longer than this to be queried.
     */
    private val charMaxNum = 5
    var mAdapter: SimCardAdapter? = null
    private var prefe: PreferencesUtil? = null
    /**
     * False from the moment queryList sends a request until its _onError or _onNext runs.
     */
    var requestEnable: Boolean = true

    override fun onItemClick(v: View?, t: SimCardModel?, position: Int) {
        val intent: Intent = Intent()
        intent.putExtra("sim_card_name", t!!.SimCardName)
        // Result code 100 with the chosen name is what a caller receives from this screen.
        setResult(100, intent)
        finish()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        temp = s
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        // A query runs only for more than 5 characters, so 6 or more. Edits made while a request
        // is pending are queried again once that request finishes.
        if (temp!!.length > charMaxNum) {
            if (requestEnable)
                queryList()
        }
    }

    override fun getContentViewLayoutID(): Int {
        return R.layout.activity_sim_card_query
    }

    override fun getBundleExtras(extras: Bundle?) {
    }

    override fun initViewsAndEvents() {
        prefe = PreferencesUtil(mContext)
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            finish()
        }
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(mContext)
        mAdapter = SimCardAdapter()
        findViewById<RecyclerView>(R.id.recycler_view).adapter = mAdapter
        mAdapter!!.setmListener(this)
        findViewById<EditText>(R.id.et_searchMer).addTextChangedListener(this)
    }

    private fun queryList() {
        // A TreeMap keeps the keys sorted, so the signature is computed over "account" then
        // "cardId" in a fixed order.
        val map = TreeMap<String, String>()
        map["account"] = prefe!!.readPrefs("account")
        // Captured once so both callbacks can compare the text that was actually sent against the
        // current text.
        val cardId = findViewById<EditText>(R.id.et_searchMer).text.toString()
        map["cardId"] = cardId
        // Sign the sorted request parameters
        val sign = AppUtils.getAppMd5String(map, "YOUR_SIGN_KEY")
        // Added only after signing, so the signature never covers itself.
        map["sign"] = sign
        // Cleared before subscribing, so text changes during the request do not start a second
        // query.
        requestEnable = false
        // The base URL is read again on every call, so a change made by setMsgURL applies to the
        // next query.
        AddMerImpl.getSimCard(DynamicUrlManager.getInstance().getMsgURL() + "agent/card",
                TransMapToBeanUtils.mapToBean(map, SimCarReqModel::class.java) as SimCarReqModel)
                .debounce(300, TimeUnit.MILLISECONDS)
                .subscribe(object : MySubscriber<SimCardRepModel>(this) {
                    override fun _onError(message: String?) {
                        requestEnable = true
                        AbsBaseFragment.ShowKeyboard(findViewById<EditText>(R.id.et_searchMer))
                        ToastUtils.showLong(mContext, message)
                        // Only this exact failure text makes the URL manager's setMsgURL run;
                        // other errors just show a toast.
                        if (message!!.contentEquals("请求失败，请稍后再试...")) {
                            DynamicUrlManager.getInstance().setMsgURL()
                        }
                        requeryIfChanged(cardId)
                    }

                    override fun _onNext(t: SimCardRepModel?) {
                        requestEnable = true
                        AbsBaseFragment.ShowKeyboard(findViewById<EditText>(R.id.et_searchMer))
                        // When isOk is false, only returnMsg is shown and the previous rows stay
                        // in the list.
                        if (t!!.isOk) {
                            // Each returned string becomes one SimCardModel row; for example, data
                            // ["A","B"] gives two rows. Clearing first replaces the old results
                            // instead of adding to them, and empty or null data leaves the list
                            // empty.
                            if (t.data != null && t.data.size > 0) {
                                val dataList = ArrayList<SimCardModel>()
                                val merChantNameLength = t.data.size
                                for (i in 0 until merChantNameLength) {
                                    val obj = SimCardModel()
                                    obj.SimCardName = t.data[i]
                                    dataList.add(obj)
                                }
                                mAdapter!!.clear()
                                mAdapter!!.appendToList(dataList)
                            } else {
                                mAdapter!!.clear()
                            }
                        } else {
                            ToastUtils.showLong(mContext, t.returnMsg)
                        }
                        requeryIfChanged(cardId)
                    }
                })
    }

    /**
     * Example: "123456" was sent, and the user typed "1234567" while it was pending. The texts
     * differ and 7 > 5, so a new query runs. If the text was cut back to "1234", nothing is sent
     * and the old rows stay.
     */
    private fun requeryIfChanged(queried: String) {
        val current = findViewById<EditText>(R.id.et_searchMer).text.toString()
        if (current != queried && current.length > charMaxNum) {
            queryList()
        }
    }

    override fun getLoadingTargetView(): View? {
        return null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes the soft keyboard opened again by the response callbacks.
        hideKeyboard()
    }
}
