// Stand-in for the view accessors that the kotlinx.android.synthetic compiler plugin (no Kotlin 2 build) generated for layout activity_merchant_base.
package kotlinx.android.synthetic.main.activity_merchant_base

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.melneria.agentlibrary.R

/**
 * Each accessor calls findViewById on every read and exists only for an Activity receiver, whereas
 * the kotlinx.android.synthetic plugin cached found views per activity and also generated
 * accessors for fragments and views.
 */
val Activity.btn_next: Button get() = findViewById(R.id.btn_next)
val Activity.et_cardnum: EditText get() = findViewById(R.id.et_cardnum)
val Activity.et_legal_person: EditText get() = findViewById(R.id.et_legal_person)
val Activity.et_legal_person_idcard: EditText get() = findViewById(R.id.et_legal_person_idcard)
val Activity.et_merName: EditText get() = findViewById(R.id.et_merName)
val Activity.et_phonenum: EditText get() = findViewById(R.id.et_phonenum)
val Activity.et_settle_name: EditText get() = findViewById(R.id.et_settle_name)
val Activity.ev_address: EditText get() = findViewById(R.id.ev_address)
val Activity.ev_businessNo: EditText get() = findViewById(R.id.ev_businessNo)
val Activity.ev_idCard: EditText get() = findViewById(R.id.ev_idCard)
val Activity.iv_bank_img: ImageView get() = findViewById(R.id.iv_bank_img)
val Activity.iv_business_img: ImageView get() = findViewById(R.id.iv_business_img)
val Activity.iv_idcard_img: ImageView get() = findViewById(R.id.iv_idcard_img)
val Activity.img_address: ImageView get() = findViewById(R.id.img_address)
val Activity.layout_business_add: View get() = findViewById(R.id.layout_business_add)
val Activity.lv_settle_info: View get() = findViewById(R.id.lv_settle_info)
val Activity.lv_settle_photo: View get() = findViewById(R.id.lv_settle_photo)
val Activity.rl_business_no: View get() = findViewById(R.id.rl_business_no)
val Activity.rl_business_select: View get() = findViewById(R.id.rl_business_select)
val Activity.rl_legal: View get() = findViewById(R.id.rl_legal)
val Activity.rl_legal_iccard: View get() = findViewById(R.id.rl_legal_iccard)
val Activity.rl_merJob: View get() = findViewById(R.id.rl_merJob)
val Activity.rl_merType: View get() = findViewById(R.id.rl_merType)
val Activity.view_merJob: View get() = findViewById(R.id.view_merJob)
val Activity.view_merType: View get() = findViewById(R.id.view_merType)
val Activity.tv_chooseGrade: TextView get() = findViewById(R.id.tv_chooseGrade)
val Activity.tv_chooseLocation: TextView get() = findViewById(R.id.tv_chooseLocation)
val Activity.tv_chooseSettlePeriod: TextView get() = findViewById(R.id.tv_chooseSettlePeriod)
val Activity.tv_chooseSettleType: TextView get() = findViewById(R.id.tv_chooseSettleType)
val Activity.tv_has_business: TextView get() = findViewById(R.id.tv_has_business)
val Activity.tv_merJob: TextView get() = findViewById(R.id.tv_merJob)
val Activity.tv_merType: TextView get() = findViewById(R.id.tv_merType)
