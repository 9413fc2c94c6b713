/*
 * Presenter contract for changePwd: the view supplies the old, new and repeated passwords, enables
 * or disables the change, and is told on success.
 */
package cn.com.torrolio.umeet.presenter.interfaces

import com.library.base.lifecycle.Lifecycle
import com.library.base.mvpDemo.view.BaseView

interface ChangePasswordContract : Lifecycle {

    fun changePwd()

    interface ChangePasswordView : BaseView {

        fun setEnableChange(flag: Boolean)

        fun changePwdSuccess()

        fun getOldPassword(): String

        fun getNewPassword(): String

        fun getRepeatPassword(): String

    }
}
