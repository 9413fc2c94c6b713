/*
 * Login contract: the view supplies account and password and hears of login success, while
 * getUserConfigWhitOutLogin asks for a config by code that comes back as a ConfigItem.
 */
package cn.com.torrolio.umeet.presenter.interfaces

import com.library.base.bean.ConfigItem
import com.library.base.lifecycle.Lifecycle
import com.library.base.mvpDemo.view.BaseView

interface ILoginPresenter : Lifecycle {

    fun login()

    fun getUserConfigWhitOutLogin(configCode: String)

    interface ILoginView : BaseView {

        fun getAccount(): String

        fun getPassword(): String

        fun loginSuccess()

        fun getConfigSuccess(item: ConfigItem)
    }
}
