/*
 * Shows the merchant's fee-rate form and a list of machine rows. The rows fill from the merchant
 * detail once MerchantInfoSubscriber receives it, and each row's machine number can be typed or
 * scanned. The next button reads and checks the inputs into the rate fields, turns the filled rows
 * into JSON, and calls queryTerminalFrozenInfo first. TerminalFrozenSubscriber gets that JSON, and
 * requestBindDevice builds the bind request from it and the same fields. Only checkInput sets the
 * rate fields, so they must be read after it runs.
 */
package com.melneria.agentlibrary.activity.simple

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.talmevia.android.frameworkbase.ui.ToolBarActivity
import com.talmevia.android.frameworkbase.utils.BtnPreClickHelper
import com.melneria.agentlibrary.R
import com.melneria.agentlibrary.activity.CaptureActivity
import com.melneria.agentlibrary.adapter.TerminalAdapter
import com.melneria.agentlibrary.entity.DataSourceHelper
import com.melneria.agentlibrary.entity.TypeBean
import com.melneria.agentlibrary.entity.request.BindTerminalReqModel
import com.melneria.agentlibrary.entity.request.QueryMerBaseInfoReqModel
import com.melneria.agentlibrary.entity.response.MachineInfoBean
import com.melneria.agentlibrary.entity.response.MachinesListModel
import com.melneria.agentlibrary.entity.response.MerDetailInfoRespModel
import com.melneria.agentlibrary.present.impl.MerchantManagerImpl
import com.melneria.agentlibrary.present.listener.OnRecyclerViewItemTextChangeListener
import com.melneria.agentlibrary.utils.AppUtils
import com.melneria.agentlibrary.utils.PublicMethodUtils
import com.melneria.agentlibrary.utils.ToastUtils
import com.melneria.agentlibrary.utils.TransMapToBeanUtils
import com.melneria.agentlibrary.utils.url.DynamicUrlManager
import java.util.TreeMap

/**
 * 终端管理: the fee rates of the merchant and the machines to bind to it. The merchant detail fills
 * the screen (MerchantInfoSubscriber); next checks whether the machines need a deposit frozen
 * (TerminalFrozenSubscriber) and binds them (BindDeviceSubscriber).
 */
class TerminalManagerActivity : ToolBarActivity() {
    /**
     * When true, the bind requests send operate "1"; a new merchant sends "0".
     */
    var isModify = false
    var account = ""
    var merchantId = ""
    var merchantName = ""
    var merchantCode = ""
    var phoneNumber = ""
    var merchantGrade = ""
    var settleAccountType = ""
    var dCreditSeparate: String? = null
    /**
     * Always empty; passed to the scan screen and sent in the bind request as it is.
     */
    val upIntoType = ""
    /**
     * Null until a type is picked. checkInput treats null like any type other than "1", with one
     * shared rate.
     */
    var merTypeBean: TypeBean? = null
    /**
     * checkInput writes the rate fields from here down, and bindRequest reads them.
     */
    var creditCardFeeRate = ""
    var debitCardFeeRate = ""
    var debitCardTopFee = ""
    var wechatFeeRate = ""
    var alipayFeeRate = ""
    var creditCardAboveThousandFee = ""
    var creditCardBelowThousandFee = ""
    private val mAdapter = TerminalAdapter()
    /**
     * Row whose scan button was tapped; onActivityResult writes the scanned code back into it.
     */
    private var scanPosition = 0

    override fun initToolBar() {
        mToolbar.setCenterTitle(R.string.title_machine_info_text)
    }

    override fun getBundleExtras(extras: Bundle?) {
        // extras must not be null here. is_dCreate_separate is read without a default, so it stays
        // null when absent.
        isModify = extras!!.getBoolean("is_modify", false)
        account = extras.getString("account", "")
        merchantId = extras.getString("merchantId", "")
        merchantName = extras.getString("agent_merchantName", "")
        merchantCode = extras.getString("prefes_merchant_code", "")
        phoneNumber = extras.getString("agent_bank_reverse_phonenumber", "")
        merchantGrade = extras.getString("agent_merchant_base_grade", "")
        settleAccountType = extras.getString("agent_merchant_settle_accounttype", "")
        dCreditSeparate = extras.getString("is_dCreate_separate")
    }

    override fun getContentViewLayoutID() = R.layout.activity_terminal_manager

    override fun getLoadingTargetView(): View? = null

    override fun initViewsAndEvents() {
        // The position is kept because the scan result arrives later, in onActivityResult.
        mAdapter.setmScanListener { _, _, position ->
            scanPosition = position
            val intent = Intent(mContext, CaptureActivity::class.java)
            intent.putExtra("merchantCode", merchantCode)
            intent.putExtra("upIntoType", upIntoType)
            startActivityForResult(intent, REQUEST_SCAN)
        }
        // Typed numbers go straight into the row beans, which checkInput and machinesJson read.
        // onAmountClick carries the machine number and onSimClick the SIM number.
        mAdapter.setmTextChangeListener(object : OnRecyclerViewItemTextChangeListener<MachineInfoBean> {
            override fun onAmountClick(view: View?, item: MachineInfoBean?, position: Int, text: String?) {
                item?.machineValue = text
            }

            override fun onSimClick(view: View?, item: MachineInfoBean?, position: Int, text: String?) {
                item?.simValue = text
            }
        })
        val recyclerView = findViewById<RecyclerView>(R.id.rv_terminal)
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        recyclerView.adapter = mAdapter
        // One blank row makes the form usable before the detail request answers.
        initMachineData(null)
        findViewById<TextView>(R.id.tv_chooseMer).setOnClickListener {
            val types = DataSourceHelper.getMerTypeList()
            PublicMethodUtils.alertBottomWheelOption(mContext, getString(R.string.text_cancel), getString(R.string.add_choose_mer),
                getString(R.string.text_true), PublicMethodUtils.getArrayList(types)) { _, position -> showMerType(types[position]) }
        }
        findViewById<Button>(R.id.btn_next).setOnClickListener {
            // Nothing is sent unless isFastClick() returns true and checkInput finds every rate
            // and at least one machine number.
            if (BtnPreClickHelper.isFastClick() && checkInput()) {
                val deviceInfo = machinesJson()
                MerchantManagerImpl().queryTerminalFrozenInfo(DynamicUrlManager.getInstance().msgURL + "merchant/register/queryTerminalFrozenInfo",
                    bindRequest(deviceInfo)).subscribe(TerminalFrozenSubscriber(this, deviceInfo))
            }
        }
        queryMerchantInfo()
    }

    private fun queryMerchantInfo() {
        val map = TreeMap<String, String>()
        map["account"] = account
        map["merchantId"] = merchantId
        // The sign covers account and merchantId, the only keys in the map.
        map["sign"] = AppUtils.getAppMd5String(map, SIGN_KEY)
        MerchantManagerImpl().queryMerDetailInfo(DynamicUrlManager.getInstance().msgURL + "merchant/register/detail",
            TransMapToBeanUtils.mapToBean(map, QueryMerBaseInfoReqModel::class.java) as QueryMerBaseInfoReqModel)
            .subscribe(MerchantInfoSubscriber(this))
    }

    /**
     * One row per machine already bound, or one empty row.
     */
    fun initMachineData(data: MerDetailInfoRespModel.MerDetailInfoModel?) {
        val rows = ArrayList<MachineInfoBean>()
        // Example: two bound machines give two rows with their numbers, while no machines or null
        // data give one blank row.
        data?.machines?.forEach { rows.add(machineRow(it.machineId, it.cardId)) }
        if (rows.isEmpty()) {
            rows.add(machineRow("", ""))
        }
        // The list is cleared first so rows from an earlier fill do not remain.
        mAdapter.clear()
        mAdapter.appendToList(rows)
    }

    private fun machineRow(machineId: String, cardId: String): MachineInfoBean {
        val row = MachineInfoBean()
        row.machineNoText = getString(R.string.agent_machine_no)
        row.simNoText = getString(R.string.agent_sim_no)
        row.machineValue = machineId
        row.simValue = cardId
        return row
    }

    private fun showMerType(bean: TypeBean) {
        merTypeBean = bean
        // Type id "1" keeps debit and credit rates apart. The debit rate and cap rows show, and
        // the main rate is labelled as the credit card rate.
        val separate = if (bean.id == "1") View.VISIBLE else View.GONE
        findViewById<RelativeLayout>(R.id.rl_debit_rate).visibility = separate
        findViewById<View>(R.id.view).visibility = separate
        findViewById<RelativeLayout>(R.id.rv_debit_capping).visibility = separate
        findViewById<TextView>(R.id.tv_rate_tip).text = if (bean.id == "1") "贷记卡费率" else "商户费率"
        findViewById<TextView>(R.id.tv_chooseMer).text = bean.name
    }

    /**
     * Reads the rates into their fields. A merchant that keeps debit and credit cards together
     * ("借贷不分") has one rate for both and no debit cap.
     */
    private fun checkInput(): Boolean {
        val separate = merTypeBean?.id == "1"
        creditCardFeeRate = text(R.id.et_creditRate)
        // Example: a shared-rate type with a credit rate of 0.6 sends 0.6 as the debit rate and an
        // empty cap.
        debitCardFeeRate = if (separate) text(R.id.et_rate) else creditCardFeeRate
        debitCardTopFee = if (separate) text(R.id.et_capping) else ""
        wechatFeeRate = text(R.id.et_wechat_rate)
        alipayFeeRate = text(R.id.et_alipay_rate)
        creditCardAboveThousandFee = text(R.id.et_uinonpay_above_rate)
        creditCardBelowThousandFee = text(R.id.et_uinonpay_rate)
        val rates = listOf(creditCardFeeRate, debitCardFeeRate, wechatFeeRate, alipayFeeRate,
            creditCardAboveThousandFee, creditCardBelowThousandFee)
        if (rates.any { it.isEmpty() } || separate && debitCardTopFee.isEmpty()) {
            ToastUtils.showShort(mContext, getString(R.string.agent_input_rate_tips))
            return false
        }
        // At least one row needs a machine number; a row with only a SIM number does not count.
        if ((0 until mAdapter.itemCount).all { mAdapter.getItem(it).machineValue.isBlank() }) {
            ToastUtils.showShort(mContext, getString(R.string.agent_input_machine_tips))
            return false
        }
        return true
    }

    private fun text(id: Int) = findViewById<EditText>(id).text.toString().trim()

    private fun machinesJson(): String {
        val machines = ArrayList<MachinesListModel>()
        for (position in 0 until mAdapter.itemCount) {
            val row = mAdapter.getItem(position)
            // Blank rows are skipped. Example: rows "A1 " and "" yield a single entry with
            // machineId "A1".
            if (row.machineValue.isNotBlank()) {
                val machine = MachinesListModel()
                machine.machineId = row.machineValue.trim()
                machine.cardId = row.simValue.trim()
                // carryValue is copied without trimming.
                machine.takeMachine = row.carryValue
                machines.add(machine)
            }
        }
        return Gson().toJson(machines)
    }

    private fun bindRequest(deviceInfo: String): BindTerminalReqModel {
        val map = TreeMap<String, String>()
        map["merchantCode"] = merchantCode
        map["operate"] = if (isModify) "1" else "0"
        map["machines"] = deviceInfo
        // The sign covers merchantCode, operate and machines only; upIntoType and the rates are
        // added after it.
        map["sign"] = AppUtils.getAppMd5String(map, SIGN_KEY)
        map["upIntoType"] = upIntoType
        map["creditCardFeeRate"] = creditCardFeeRate
        map["debitCardFeeRate"] = debitCardFeeRate
        map["debitCardTopFee"] = debitCardTopFee
        map["wechatT1FeeRate"] = wechatFeeRate
        map["alipayT1FeeRate"] = alipayFeeRate
        map["unionpayCreditCardAbove1000FeeRate"] = creditCardAboveThousandFee
        // The UnionPay debit card keys reuse the credit card values for both the Above1000 and
        // Below1000 rates.
        map["unionpayDebitCardAbove1000FeeRate"] = creditCardAboveThousandFee
        map["unionpayCreditCardBelow1000FeeRate"] = creditCardBelowThousandFee
        map["unionpayDebitCardBelow1000FeeRate"] = creditCardBelowThousandFee
        return TransMapToBeanUtils.mapToBean(map, BindTerminalReqModel::class.java) as BindTerminalReqModel
    }

    fun requestBindDevice(deviceInfo: String) {
        // Called after the frozen check. The rates come from the last checkInput, so edits made
        // since then are not sent.
        MerchantManagerImpl().bindTerminalInfo(DynamicUrlManager.getInstance().msgURL + "merchant/register/bindMachines",
            bindRequest(deviceInfo)).subscribe(BindDeviceSubscriber(this))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The scan screen answers with result code 100, not RESULT_OK, and puts the code in the
        // one_qrcode extra.
        if (requestCode == REQUEST_SCAN && resultCode == 100 && data != null) {
            mAdapter.getItem(scanPosition).machineValue = data.getStringExtra("one_qrcode")
            mAdapter.notifyItemChanged(scanPosition)
        }
    }

    companion object {
        private const val SIGN_KEY = "YOUR_SIGN_KEY"
        /**
         * Request code for the CaptureActivity scan.
         */
        private const val REQUEST_SCAN = 1
    }
}
