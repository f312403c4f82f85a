// Stand-in for the view accessors that the kotlinx.android.synthetic compiler plugin (no Kotlin 2 build) generated for layout activity_open_service_notice.
package kotlinx.android.synthetic.main.activity_open_service_notice

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melneria.agentlibrary.R

val Activity.btn_next: Button get() = findViewById(R.id.btn_next)
val Activity.et_phone_code: EditText get() = findViewById(R.id.et_phone_code)
val Activity.rv_openServiceNotice: RecyclerView get() = findViewById(R.id.rv_openServiceNotice)
val Activity.tv_get_phone: TextView get() = findViewById(R.id.tv_get_phone)
val Activity.tv_phone: TextView get() = findViewById(R.id.tv_phone)
