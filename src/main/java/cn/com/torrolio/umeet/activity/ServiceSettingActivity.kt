package cn.com.torrolio.umeet.activity

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

import cn.com.torrolio.umeet.R
import cn.com.torrolio.umeet.dialog.HttpSelectDialog

import com.library.base.base.BaseActivity
import com.library.base.base.ServerApi
import com.library.base.utils.keyboard.KeyboardWatcher
import com.library.base.utils.StringUtil
import com.library.base.utils.PrefsManager
import com.library.base.utils.AppPreferences

import kotlinx.android.synthetic.main.activity_service_address.*

class ServiceSettingActivity : BaseActivity(), View.OnClickListener, View.OnFocusChangeListener {

    override fun getLayoutId(): Int {
        return R.layout.activity_service_address
    }

    override fun initData() {

        // Listeners go on before the stored address is set, so the watcher also strips the scheme
        // from the restored text.
        initListener()

        val keyLoginIp = PrefsManager.peekInstance().getLoginIp()
        if (!TextUtils.isEmpty(keyLoginIp)) {
            et_service_address.setText(keyLoginIp)
            val http = if (keyLoginIp.startsWith("https")) "https" else "http"
            tv_http_agreement.text = http
        }
    }

    private fun initListener() {
        bt_save.setOnClickListener(this)

        iv_delete_service.setOnClickListener(this)

        layout_http_agreement.setOnClickListener(this)

        et_service_address.onFocusChangeListener = this
        et_service_address.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                val address = s.toString().trim()
                // The clear icon shows only if at least one non-space character remains and the
                // field has focus.
                if (address.replace(" ", "").length > 0) {
                    if (et_service_address.isFocused) {
                        iv_delete_service.visibility = View.VISIBLE
                    } else {
                        iv_delete_service.visibility = View.GONE
                    }
                } else {
                    iv_delete_service.visibility = View.GONE
                }
                // the scheme is chosen separately, so a typed one is stripped from the field
                if (address.startsWith("http://")) {
                    // Calling setText re-enters this watcher with the stripped text, which no
                    // longer matches, so it runs only one extra pass.
                    et_service_address.setText(address.replace("http://", ""))
                }
                if (address.startsWith("https://")) {
                    tv_http_agreement.text = "https"
                    et_service_address.setText(address.replace("https://", ""))
                }
            }
        })
    }

    private var httpSelectDialog: HttpSelectDialog? = null
    private fun showHttpSelectDialog() {
        // Returning here keeps a second dialog from stacking over one that is still showing.
        if (httpSelectDialog != null && httpSelectDialog!!.isShowing) {
            return
        }

        httpSelectDialog = HttpSelectDialog(context)
        httpSelectDialog!!.setHttpSelectDialogListener(object : HttpSelectDialog.HttpSelectDialogListener {
            override fun onHttpSelected(data: String) {
                tv_http_agreement.text = data
            }
        })
        // Preselects the scheme currently shown in the label.
        httpSelectDialog!!.setData(tv_http_agreement.text.toString())
        httpSelectDialog!!.show()
    }

    override fun showError(code: String, message: String?) {
    }

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        // This checks the untrimmed text, so a field holding only spaces still shows the icon on
        // focus.
        if (et_service_address.text.toString().isNotEmpty() && hasFocus) {
            iv_delete_service.visibility = View.VISIBLE
        } else {
            iv_delete_service.visibility = View.GONE
        }
    }

    override fun onPause() {
        super.onPause()
        // Matches the registration in onResume, so each register is paired with an unregister.
        KeyboardWatcher.with(this).unregister()
    }

    override fun onResume() {
        super.onResume()
        KeyboardWatcher.with(this).attach(bt_save).register()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.layout_http_agreement -> showHttpSelectDialog()
            R.id.bt_save -> {
                var address = et_service_address.text.toString().trim()
                if (address.isEmpty()) {
                    // an empty address clears the stored server address
                    AppPreferences.peekInstance().clearSession()
                    PrefsManager.peekInstance().setLoginIp("")
                    ServerApi.getInstance(this).initUrls("")
                } else {
                    if (!address.startsWith("http")) {
                        address = tv_http_agreement.text.toString() + "://" + address
                    }
                    if (check(address)) {
                        // An invalid address returns before finish, leaving the screen open with
                        // nothing stored.
                        return
                    }
                    PrefsManager.peekInstance().setLoginIp(address)
                    // The URLs are built from the value read back from preferences rather than
                    // from the local string.
                    ServerApi.getInstance(this).initUrls(PrefsManager.peekInstance().getLoginIp())
                }
                finish()
            }
            R.id.iv_delete_service -> {
                // Clearing the text fires the watcher, which hides this icon again.
                et_service_address.setText(null)
            }
        }
    }

    /**
     * Returns true when the address is invalid, after telling the user.
     */
    private fun check(address: String): Boolean {
        if (!StringUtil.isValidUrl(address)) {
            showToast(context.getString(R.string.please_enter_the_correct_server_address))
            return true
        }
        return false
    }
}
