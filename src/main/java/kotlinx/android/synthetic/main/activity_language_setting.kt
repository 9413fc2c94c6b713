package kotlinx.android.synthetic.main.activity_language_setting

import android.app.Activity
import android.view.View
import android.widget.ImageView
import cn.com.torrolio.umeet.R

/** The views of layout/activity_language_setting.xml, as the screen that shows it names them. */
val Activity.layout_chinese: View get() = findViewById<View>(R.id.layout_chinese)
val Activity.layout_english: View get() = findViewById<View>(R.id.layout_english)
val Activity.iv_check_chinese: ImageView get() = findViewById<ImageView>(R.id.iv_check_chinese)
val Activity.iv_check_english: ImageView get() = findViewById<ImageView>(R.id.iv_check_english)
