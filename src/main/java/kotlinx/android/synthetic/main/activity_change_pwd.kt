package kotlinx.android.synthetic.main.activity_change_pwd

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import cn.com.torrolio.umeet.R

/** The views of layout/activity_change_pwd.xml, as the screen that shows it names them. */
val Activity.et_old_pwd: EditText get() = findViewById<EditText>(R.id.et_old_pwd)
val Activity.et_new_pwd: EditText get() = findViewById<EditText>(R.id.et_new_pwd)
val Activity.et_repeat_pwd: EditText get() = findViewById<EditText>(R.id.et_repeat_pwd)
val Activity.btn_confirm: Button get() = findViewById<Button>(R.id.btn_confirm)
