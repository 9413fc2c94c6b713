package cn.com.torrolio.umeet.activity

import android.view.View
import android.widget.EditText
import cn.com.torrolio.umeet.R
import cn.com.torrolio.umeet.browser.AppRouter
import cn.com.torrolio.umeet.login.presenter.impl.LoginPresenterImpl
import cn.com.torrolio.umeet.presenter.interfaces.ILoginPresenter
import com.library.base.base.BasePresenterActivity
import com.library.base.bean.ConfigItem

/**
 * Account login (DEFAULT and LDAP accounts): account, password and the login button. On success
 * the presenter has stored the user's config and the main shell opens, handed the link this
 * screen was opened with. The privacy policy and service agreement links ask the server's config
 * for their address.
 */
class LoginActivity : BasePresenterActivity<ILoginPresenter.ILoginView, LoginPresenterImpl>(), ILoginPresenter.ILoginView, View.OnClickListener {

    override fun createPresenter(): LoginPresenterImpl {
        return LoginPresenterImpl(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_login
    }

    override fun initData() {
        findViewById<View>(R.id.btn_login).setOnClickListener(this)
        findViewById<View>(R.id.layout_privacy_policy).setOnClickListener(this)
        findViewById<View>(R.id.layout_user_agreement).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.layout_privacy_policy -> presenter.getUserConfigWhitOutLogin("PRIVACY_AGREEMENTS_ADDRESS")
            R.id.layout_user_agreement -> presenter.getUserConfigWhitOutLogin("SERVICE_AGREEMENTS_ADDRESS")
            else -> presenter.login()
        }
    }

    override fun getAccount(): String = findViewById<EditText>(R.id.et_account).text.toString()

    override fun getPassword(): String = findViewById<EditText>(R.id.et_password).text.toString()

    override fun loginSuccess() {
        AppRouter.toMain(this, intent.data)
        finish()
    }

    override fun getConfigSuccess(item: ConfigItem) {
        if (item.value.isNullOrEmpty()) {
            showToast(getString(R.string.link_configuration_error))
            return
        }
        val title = if (item.key == "PRIVACY_AGREEMENTS_ADDRESS") R.string.privacy_policy else R.string.service_agreement
        AppRouter.openWebView(this, item.value, "", true, getString(title), false)
    }

    // A refused login reaches the view only here, so the server's message is shown.
    override fun showError(code: String, message: String?) {
        showToast(message)
    }
}
