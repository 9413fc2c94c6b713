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
 * screen was opened with.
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
    }

    override fun onClick(v: View) {
        presenter.login()
    }

    override fun getAccount(): String = findViewById<EditText>(R.id.et_account).text.toString()

    override fun getPassword(): String = findViewById<EditText>(R.id.et_password).text.toString()

    override fun loginSuccess() {
        AppRouter.toMain(this, intent.data)
        finish()
    }

    override fun getConfigSuccess(itemList: ConfigItem) {
    }

    // A refused login reaches the view only here, so the server's message is shown.
    override fun showError(code: String, message: String?) {
        showToast(message)
    }
}
