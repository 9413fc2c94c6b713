/*
 * Checks the old, new and repeated passwords entered in the view, and only when they pass sends
 * the encrypted old and new passwords with the stored user id through LoginModel. Progress and the
 * outcome are reported back to the view. start() runs the whole flow at once. A failed check shows
 * a toast and returns before showLoading, so hideLoading is reached only from the request
 * callbacks.
 */
package cn.com.torrolio.umeet.mvp.presenter.impl

import android.content.Context
import cn.com.torrolio.umeet.R
import cn.com.torrolio.umeet.login.api.LoginModel
import cn.com.torrolio.umeet.presenter.interfaces.ChangePasswordContract
import com.library.base.callback.RequestCallback
import com.library.base.presenter.BasePresenter
import com.library.base.utils.AppPreferences
import com.library.base.utils.PasswordEncryptor

class ChangePasswordPresenterImpl(context: Context) : BasePresenter<ChangePasswordContract.ChangePasswordView>(context), ChangePasswordContract {


    private val model = LoginModel(context)
    /**
     * Read from AppPreferences once, when the presenter is constructed.
     */
    private val userInfo = AppPreferences.peekInstance().userInfo

    override fun start() {
        changePwd()
    }

    override fun stop() {
    }

    override fun changePwd() {
        val oldPassword = view.getOldPassword()
        val newPassword = view.getNewPassword()

        // This check comes before the repeat check, so if all three fields hold "abc", the user
        // sees the same-password message.
        if(oldPassword == newPassword){
            view.showToast(mContext.getString(R.string.the_old_password_cannot_be_the_same_as_the_new_one))
            return;
        }

        if(view.getRepeatPassword() != newPassword){
            view.showToast(mContext.getString(R.string.the_passwords_entered_two_times_are_inconsistent))
            return;
        }

        view.showLoading()
        // Both passwords leave the device only in the form returned by PasswordEncryptor.encrypt.
        val encryptedOldPassword = PasswordEncryptor.encrypt(oldPassword)
        val encryptedNewPassword = PasswordEncryptor.encrypt(newPassword)
        // A missing id is sent as an empty string instead of stopping the request.
        val id = userInfo.id?:""
        model.changePassword(encryptedOldPassword,encryptedNewPassword, id,object : RequestCallback<String> {

            override fun onSuccess(result: String?) {
                // Safe calls skip the view updates if the view is null when the callback fires.
                view?.hideLoading()
                view?.changePwdSuccess()
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                view?.hideLoading()
                view?.showToast(errorMessage)
            }

        })

    }

}
