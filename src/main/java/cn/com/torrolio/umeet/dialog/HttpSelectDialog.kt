/*
 * Both radio buttons share one click handler that passes the tapped button's label to the listener
 * and closes the dialog; setData checks the button for the current scheme.
 */
package cn.com.torrolio.umeet.dialog

import android.app.Dialog
import android.content.Context
import android.widget.RadioButton
import cn.com.torrolio.umeet.R

/**
 * Picks the scheme of the server address, http or https; the one shown is checked.
 */
class HttpSelectDialog(context: Context) : Dialog(context, R.style.dialog) {

    private var listener: HttpSelectDialogListener? = null

    interface HttpSelectDialogListener {
        fun onHttpSelected(data: String)
    }

    init {
        setContentView(R.layout.dialog_http_select)
        setCanceledOnTouchOutside(true)
        // The listener gets the button's text as the layout shows it, not a fixed value.
        for (id in intArrayOf(R.id.rb_http, R.id.rb_https)) {
            findViewById<RadioButton>(id).setOnClickListener {
                listener?.onHttpSelected((it as RadioButton).text.toString())
                dismiss()
            }
        }
    }

    fun setHttpSelectDialogListener(listener: HttpSelectDialogListener) {
        this.listener = listener
    }

    fun setData(data: String) {
        // Any value but exactly "https", such as "HTTPS" or "", checks http.
        findViewById<RadioButton>(if (data == "https") R.id.rb_https else R.id.rb_http).isChecked = true
    }
}
