/*
 * Screen for changing the login password, driven by ChangePasswordPresenterImpl through the
 * ChangePasswordView contract. The contract getters give the trimmed old, new and repeat values,
 * and setEnableChange controls the confirm button. While the user types, a TextCheckStatusUtil
 * over the three fields also sets the button's enabled state. A tap on confirm starts the
 * presenter, and changePwdSuccess is the callback that saves the new password locally and closes
 * the screen.
 */
package cn.com.torrolio.umeet.activity

import android.view.View
import android.widget.TextView
import cn.com.torrolio.umeet.R
import cn.com.torrolio.umeet.mvp.presenter.impl.ChangePasswordPresenterImpl
import cn.com.torrolio.umeet.presenter.interfaces.ChangePasswordContract
import com.library.base.base.BasePresenterActivity
import com.library.base.utils.AppPreferences
import com.library.base.utils.PasswordEncryptor
import com.library.base.utils.TextCheckStatusUtil
import kotlinx.android.synthetic.main.activity_change_pwd.*

/**
 * 更改密码
 */
class ChangePwdActivity : BasePresenterActivity<ChangePasswordContract.ChangePasswordView, ChangePasswordPresenterImpl>(), View.OnClickListener, ChangePasswordContract.ChangePasswordView {

    private lateinit var textCheckStatus: TextCheckStatusUtil

    override fun createPresenter(): ChangePasswordPresenterImpl {
        return newPresenter()
    }

    override fun getRepeatPassword(): String = et_repeat_pwd.text.toString().trim()

    override fun getOldPassword(): String = et_old_pwd.text.toString().trim()

    override fun getNewPassword(): String = et_new_pwd.text.toString().trim()

    override fun setEnableChange(enabled: Boolean) {
        btn_confirm.isEnabled = enabled
    }

    fun newPresenter(): ChangePasswordPresenterImpl {
        return ChangePasswordPresenterImpl(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_change_pwd
    }

    override fun showError(errorCode: String, msg: String?) {
    }

    override fun initData() {
        setTitle(R.string.change_password)
        btn_confirm.setOnClickListener(this)
        // The listener sets the button to whatever status the util reports for these three fields,
        // alongside setEnableChange.
        textCheckStatus = TextCheckStatusUtil(arrayOf<TextView>(et_old_pwd, et_new_pwd, et_repeat_pwd))
        textCheckStatus.setCheckListener { status ->
            run { btn_confirm.isEnabled = status }
        }
    }

    override fun onClick(v: View) {
        if (v.id == R.id.btn_confirm) {
            presenter.start()
        }
    }

    override fun changePwdSuccess() {
        // The new password is read from its field again here, so the field must still hold it when
        // this callback runs; it is saved in encrypted form.
        AppPreferences.peekInstance().loginPwd = PasswordEncryptor.encrypt(getNewPassword())
        showToast(getString(R.string.password_changed_successfully))

        finish()
    }
}
