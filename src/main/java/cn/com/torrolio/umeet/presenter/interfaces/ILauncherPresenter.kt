/*
 * Launcher contract: login is the presenter's one action, and the view moves on to either main or
 * login.
 */
package cn.com.torrolio.umeet.presenter.interfaces

import com.library.base.lifecycle.Lifecycle
import com.library.base.mvpDemo.view.BaseView

interface ILauncherPresenter: Lifecycle {

    fun login()

    interface ILauncherView : BaseView {
        fun onJumpToMain()

        fun onJumpToLogin()
    }
}
