package kotlinx.android.synthetic.main.activity_service_address

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import cn.com.torrolio.umeet.R

/** The views of layout/activity_service_address.xml, as the screen that shows it names them. */
val Activity.et_service_address: EditText get() = findViewById<EditText>(R.id.et_service_address)
val Activity.tv_http_agreement: TextView get() = findViewById<TextView>(R.id.tv_http_agreement)
val Activity.bt_save: Button get() = findViewById<Button>(R.id.bt_save)
val Activity.iv_delete_service: ImageView get() = findViewById<ImageView>(R.id.iv_delete_service)
val Activity.layout_http_agreement: View get() = findViewById<View>(R.id.layout_http_agreement)
