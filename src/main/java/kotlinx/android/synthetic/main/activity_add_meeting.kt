// The views of layout activity_add_meeting by their ids, as the Kotlin Android Extensions plugin (Gradle only)
// makes them for a screen that shows the layout.
package kotlinx.android.synthetic.main.activity_add_meeting

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import cn.com.torrolio.umeet.R
import com.belrozo.videobox.view.PreviewVideoView
import com.library.base.view.MeetingNoEditText

val Activity.tv_add_title: TextView get() = findViewById(R.id.tv_add_title)
val Activity.iv_back: ImageView get() = findViewById(R.id.iv_back)
val Activity.et_meeting_id: MeetingNoEditText get() = findViewById(R.id.et_meeting_id)
val Activity.iv_turn_down: ImageView get() = findViewById(R.id.iv_turn_down)
val Activity.et_user_name: EditText get() = findViewById(R.id.et_user_name)
val Activity.btn_add_meeting: Button get() = findViewById(R.id.btn_add_meeting)
val Activity.video_preview: PreviewVideoView get() = findViewById(R.id.video_preview)
val Activity.layout_video_off_hint: View get() = findViewById(R.id.layout_video_off_hint)
val Activity.layout_control: View get() = findViewById(R.id.layout_control)
val Activity.cb_switch_audio: ImageView get() = findViewById(R.id.cb_switch_audio)
val Activity.cb_switch_video: ImageView get() = findViewById(R.id.cb_switch_video)
