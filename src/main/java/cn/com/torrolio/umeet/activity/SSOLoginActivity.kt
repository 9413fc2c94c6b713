/*
 * Lets the user enter an SSO server address, with the scheme picked apart from the host, then
 * checks the server's login type and opens its SSO page in a web view. initData restores the
 * stored address and scheme label, and initListener wires clicks, focus and text watching. The
 * save button is enabled only through TextCheckStatusUtil's status for the address field. A save
 * runs saveLoginIP, which uses checkAddress, stores the address in PrefsManager and resets the
 * ServerApi URLs, and then requestLogin, which asks LoginModel for the auth type. Both the
 * toolbar's navigation and the back key open the launch page and finish.
 */
package cn.com.torrolio.umeet.activity

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import cn.com.torrolio.umeet.R
import cn.com.torrolio.umeet.ViewIds.Ids
import cn.com.torrolio.umeet.browser.AppRouter
import cn.com.torrolio.umeet.dialog.HttpSelectDialog
import cn.com.torrolio.umeet.login.api.LoginModel
import com.library.base.base.BaseActivity
import com.library.base.base.ServerApi
import com.library.base.bean.AuthType
import com.library.base.callback.RequestCallback
import com.library.base.net.ApiErrorCode
import com.library.base.utils.PrefsManager
import com.library.base.utils.StringUtil
import com.library.base.utils.TextCheckStatusUtil
import com.library.base.utils.keyboard.KeyboardWatcher

class SSOLoginActivity : BaseActivity(), View.OnClickListener,
    View.OnFocusChangeListener {
    private val model =
        LoginModel(context)
    /**
     * Assigned at the end of initListener, which initData calls before anything else.
     */
    private lateinit var textCheckStatus: TextCheckStatusUtil
    /**
     * Kept so that a second tap on the scheme row opens no new dialog while one is still showing.
     */
    private var httpSelectDialog: HttpSelectDialog? = null

    override fun getLayoutId(): Int = R.layout.activity_sso_login

    override fun initData() {
        // Runs before the setText below, so the text watcher is already in place when the restored
        // address is filled in.
        initListener()
        val prefs = PrefsManager.peekInstance()
        val ip = prefs.loginIp
        if (!TextUtils.isEmpty(ip)) {
            val editView = findViewById<View>(Ids.et_service_address) as EditText
            editView.setText(ip)
            val tvHttpAgreement = findViewById<View>(Ids.tv_http_agreement) as TextView
            if (ip.startsWith("https")) {
                tvHttpAgreement.text = "https"
            } else {
                tvHttpAgreement.text = "http"
            }
        }
    }

    private fun initListener() {
        findViewById<View>(Ids.bt_save).setOnClickListener(this)
        findViewById<View>(Ids.iv_delete_service).setOnClickListener(this)
        findViewById<View>(Ids.layout_http_agreement).setOnClickListener(this)
        val editView = findViewById<View>(Ids.et_service_address) as EditText
        editView.onFocusChangeListener = this
        // Same exit as the back key in onKeyDown: the launch page is opened and this activity
        // finishes.
        super.getToolbar()?.setNavigationOnClickListener {
            AppRouter.openLaunchPage(context, null)
            finish()
        }
        findViewById<EditText>(Ids.et_service_address).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(editable: Editable?) {
                val address = editable.toString().trim()
                val clearButton = findViewById<View>(Ids.iv_delete_service) as ImageView
                // The clear button shows only while the field has focus and holds something
                // besides spaces, so "  " hides it.
                if (address.replace(" ", "").isNotEmpty()
                    && findViewById<EditText>(Ids.et_service_address)!!.isFocused
                ) {
                    clearButton.visibility = View.VISIBLE
                } else {
                    clearButton.visibility = View.GONE
                }
                // The scheme is picked separately, so a typed one is removed from the address
                if (address.startsWith("http://")) {
                    findViewById<EditText>(Ids.et_service_address)!!.setText(
                        address.replace("http://", "")
                    )
                }
                if (address.startsWith("https://")) {
                    (findViewById<View>(Ids.tv_http_agreement) as TextView).text = "https"
                    findViewById<EditText>(Ids.et_service_address)!!.setText(
                        address.replace("https://", "")
                    )
                }
            }

        })
        // The address field is the only one checked, so the save button follows whether it has
        // content.
        val tvs = arrayOf(findViewById<View>(Ids.et_service_address) as TextView)
        textCheckStatus = TextCheckStatusUtil(tvs)
        textCheckStatus.setCheckListener(object : TextCheckStatusUtil.TextCheckListener {
            override fun onStatusChanged(enable: Boolean) {
                val button: Button = findViewById<View>(Ids.bt_save) as Button
                button.isEnabled = enable
            }
        })
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            AppRouter.openLaunchPage(context, null)
            finish()
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }


    private fun showHttpSelectDialog() {
        // Returns early while a dialog from an earlier tap is still showing.
        if (httpSelectDialog != null && httpSelectDialog!!.isShowing()) return
        httpSelectDialog = HttpSelectDialog(context)
        httpSelectDialog!!.setHttpSelectDialogListener(object : HttpSelectDialog.HttpSelectDialogListener {
            override fun onHttpSelected(data: String) {
                val tvHttpAgreement: TextView =
                    findViewById<View>(Ids.tv_http_agreement) as TextView
                tvHttpAgreement.text = data
            }
        })
        // The dialog is given the current label as its starting choice.
        httpSelectDialog!!.setData((findViewById<View>(Ids.tv_http_agreement) as TextView).text.toString())
        httpSelectDialog!!.show()
    }

    /**
     * Left empty; requestLogin reports its own failures through toasts.
     */
    override fun showError(code: String, msg: String?) {
    }

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        // Same visibility rule as the text watcher, except that here spaces count toward the
        // length.
        if (((findViewById<View>(Ids.et_service_address) as EditText).text.toString().length > 0)
            && hasFocus
        ) {
            val clearButton = findViewById<View>(Ids.iv_delete_service) as ImageView
            clearButton.visibility = View.VISIBLE
        } else {
            val clearButton = findViewById<View>(Ids.iv_delete_service) as ImageView
            clearButton.visibility = View.GONE
        }
    }

    override fun onPause() {
        super.onPause()
        // Paired with the registration in onResume, so the watcher is active only while the
        // activity is in the foreground.
        KeyboardWatcher.with(this).unregister()
    }

    override fun onResume() {
        super.onResume()
        KeyboardWatcher.with(this).attach(findViewById<View>(Ids.bt_save) as Button)
            .register()
    }


    override fun onClick(v: View) {
        when (v.id) {
            R.id.bt_save -> {
                // first tells whether the address passed the check, and second holds the full
                // stored URL.
                val ssoAddress: Pair<Boolean, String> = saveLoginIP()
                if (ssoAddress.first) {
                    // A failed check has already shown a toast in checkAddress, so nothing further
                    // happens here.
                    requestLogin(ssoAddress.second)
                }
            }
            R.id.layout_http_agreement -> showHttpSelectDialog()
            R.id.iv_delete_service -> {
                val et_service_address = findViewById<View>(Ids.et_service_address) as EditText
                // Clearing the text fires afterTextChanged, which then hides the clear button.
                et_service_address.setText(null)
            }
        }
    }

    private fun requestLogin(url: String) {
        showLoading()
        // The success value is compared against AuthType types to decide between a failure toast
        // and the web view.
        model.getLoginConfig(url, object : RequestCallback<String> {
            override fun onError(code: String?, msg: String?) {
                hideLoading()
                // An unknown host gets a fixed message, and other errors show the server's
                // message.
                if (code == ApiErrorCode.ERROR_UNKNOWN_HOST.errorCode) {
                    showToast(getString(R.string.server_address_error_please_retype_or_contact_administrator))
                } else {
                    showToast(msg)
                }
            }

            override fun onSuccess(data: String) {
                hideLoading()
                // The default and LDAP types count as failure here, and any other type opens the
                // SSO page with the userAgent parameter appended.
                if (data == AuthType.AUTH_TYPE_DEFAULT.type ||
                    data == AuthType.AUTH_TYPE_LDAP.type
                ) {
                    showToast(getString(R.string.authentication_failed_please_contact_the_administrator))
                } else {
                    AppRouter.openWebView(
                        context,
                        "$url?userAgent=ANDROID_UMEET",
                        "",
                        true,
                        getString(R.string.sso_login),
                        false
                    )
                }
            }
        })
    }

    private fun saveLoginIP(): Pair<Boolean, String> {
        val ipEditText = findViewById<View>(Ids.et_service_address) as EditText
        val address = ipEditText.text.toString().trim()
        var addressIP: String = address
        if (!address.startsWith("http")) {
            val agreementView = findViewById<View>(Ids.tv_http_agreement) as TextView
            addressIP = agreementView.text.toString() + "://" + address
        }
        // An invalid URL is neither stored nor used, and the false flag stops onClick from calling
        // requestLogin.
        if (!checkAddress(addressIP)) return Pair(false, "")
        val prefs = PrefsManager.peekInstance()
        prefs.loginIp = addressIP
        // The base URLs are reset to the stored address (a trailing "/" dropped) before requestLogin uses it.
        ServerApi.getInstance(this).initUrls(prefs.loginIp)
        // The URL is read back from prefs, so the caller gets the same value that the URL reset
        // used.
        return Pair(true, prefs.loginIp)
    }

    private fun checkAddress(text: String): Boolean {
        // The toast is shown here, so callers only need to check the result.
        val result: Boolean = StringUtil.isValidUrl(text)
        if (!result) {
            showToast(context.getString(R.string.please_enter_the_correct_server_address))
        }
        return result
    }
}
