/*
 * Entry screen that logs the Zoom SDK version and leaves the routing decision to
 * LauncherPresenterImpl. The presenter is started on each resume and stopped on each stop. It
 * answers through onJumpToLogin or onJumpToMain. Both routes hand AppRouter any URI from an
 * ACTION_VIEW intent and then finish this activity. Only the main route also registers the
 * activity in ActivityStack and plays a fade transition.
 */
package cn.com.torrolio.umeet.activity

import android.content.Intent
import android.net.Uri
import cn.com.torrolio.umeet.R
import cn.com.torrolio.umeet.browser.AppRouter
import cn.com.torrolio.umeet.mvp.presenter.impl.LauncherPresenterImpl
import cn.com.torrolio.umeet.presenter.interfaces.ILauncherPresenter
import com.library.base.ActivityStack
import com.library.base.base.BasePresenterActivity
import com.library.base.utils.AppLogger
import us.zoom.sdk.ZoomSDK

class LauncherActivity : BasePresenterActivity<ILauncherPresenter.ILauncherView, LauncherPresenterImpl>(), ILauncherPresenter.ILauncherView {

    override fun createPresenter(): LauncherPresenterImpl {
        return newPresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_launcher
    }

    override fun showError(code: String, msg: String) {
    }

    fun newPresenter(): LauncherPresenterImpl {
        return LauncherPresenterImpl(getContext())
    }

    override fun initData() {
        AppLogger.d("version:sdk version is :" + ZoomSDK.getInstance().getVersion(this))
    }

    override fun onJumpToLogin() {
        val data = getBrowserData()
        AppRouter.openLaunchPage(getContext(), data)
        finish()
    }

    private fun getBrowserData(): Uri? {
        var data: Uri? = null
        // A normal launcher start is not ACTION_VIEW, so the result is null unless the app was
        // opened from a link.
        if (Intent.ACTION_VIEW == intent.action) {
            data = intent.data
        }
        return data
    }

    override fun onJumpToMain() {
        val data = getBrowserData()
        ActivityStack.addActivity(this)
        AppRouter.toMain(getContext(), data)
        finish()
        // Called right after finish so the fade applies to this activity closing.
        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out)
    }

    override fun onResume() {
        super.onResume()
        // Because start runs on every resume, returning to this screen runs the routing again.
        presenter.start()
    }

    override fun onStop() {
        super.onStop()
        presenter.stop()
    }
}
