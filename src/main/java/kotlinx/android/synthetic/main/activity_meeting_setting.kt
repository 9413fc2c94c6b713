package kotlinx.android.synthetic.main.activity_meeting_setting

import android.app.Activity
import android.view.View
import android.widget.Switch
import cn.com.torrolio.umeet.R

/** The views of layout/activity_meeting_setting.xml, as the screen that shows it names them. */
val Activity.sw_camera: Switch get() = findViewById<Switch>(R.id.sw_camera)
val Activity.sw_microphone: Switch get() = findViewById<Switch>(R.id.sw_microphone)
val Activity.layout_cache: View get() = findViewById<View>(R.id.layout_cache)
