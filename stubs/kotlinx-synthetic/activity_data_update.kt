// Stand-in for the view accessors that the kotlinx.android.synthetic compiler plugin (no Kotlin 2 build) generated for layout activity_data_update.
package kotlinx.android.synthetic.main.activity_data_update

import android.app.Activity
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melneria.agentlibrary.R

val Activity.btn_next: Button get() = findViewById(R.id.btn_next)
val Activity.check_box: CheckBox get() = findViewById(R.id.check_box)
val Activity.img_print: ImageView get() = findViewById(R.id.img_print)
val Activity.tv_html: TextView get() = findViewById(R.id.tv_html)
val Activity.tv_net: TextView get() = findViewById(R.id.tv_net)
val Activity.updateRecyclerView: RecyclerView get() = findViewById(R.id.updateRecyclerView)
