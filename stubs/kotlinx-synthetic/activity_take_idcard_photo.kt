// Stand-in for the view accessors that the kotlinx.android.synthetic compiler plugin (no Kotlin 2 build) generated for layout activity_take_idcard_photo.
package kotlinx.android.synthetic.main.activity_take_idcard_photo

import android.app.Activity
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.melneria.agentlibrary.R

/**
 * Each read calls findViewById anew, unlike the synthetic plugin, which cached views per activity.
 */
val Activity.btn_next: Button get() = findViewById(R.id.btn_next)
val Activity.take_hand_id_card: ImageView get() = findViewById(R.id.take_hand_id_card)
val Activity.take_id_card_back: ImageView get() = findViewById(R.id.take_id_card_back)
val Activity.take_id_card_front: ImageView get() = findViewById(R.id.take_id_card_front)
val Activity.tv_card_name: TextView get() = findViewById(R.id.tv_card_name)
val Activity.tv_guohui: TextView get() = findViewById(R.id.tv_guohui)
val Activity.tv_id_card: TextView get() = findViewById(R.id.tv_id_card)
val Activity.tv_shouchi: TextView get() = findViewById(R.id.tv_shouchi)
val Activity.tv_touxiang: TextView get() = findViewById(R.id.tv_touxiang)
