package cn.com.torrolio.umeet.browser

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.library.base.bean.AuthType
import com.library.base.bean.JoinMeetingParams
import com.library.base.bean.MeetingParams
import com.library.base.bean.StartMeetingParams
import com.library.base.utils.AppPreferences

/**
 * Opens the app's screens, one method for each. A link the app was opened with is handed on as
 * the started intent's data.
 */
object AppRouter {

    private const val ACTIVITY_PACKAGE = "cn.com.torrolio.umeet.activity."

    /**
     * The logged-out home.
     */
    fun openLaunchPage(context: Context, data: Uri?) {
        context.startActivity(screen(context, "IndexActivity").setData(data))
    }

    /**
     * The login screen of the account's type: account login for DEFAULT and LDAP, SSO otherwise.
     */
    fun toLogin(context: Context, data: Uri?, authType: String?) {
        val type = AuthType.getValue(authType)
        val name = if (type == AuthType.AUTH_TYPE_DEFAULT || type == AuthType.AUTH_TYPE_LDAP) "LoginActivity" else "SSOLoginActivity"
        context.startActivity(screen(context, name).setData(data))
    }

    /**
     * The main web shell of a user who has just logged in.
     */
    fun toMain(context: Context, data: Uri?) {
        context.startActivity(screen(context, "WebBridgeActivity").setData(data).putExtra("is_login", true))
    }

    fun toSsoLogin(context: Context) {
        context.startActivity(screen(context, "SSOLoginActivity"))
    }

    /**
     * The server address setting.
     */
    fun toSetting(context: Context) {
        context.startActivity(screen(context, "ServiceSettingActivity"))
    }

    /**
     * Join by number, the name field filled with displayName.
     */
    fun toJoinMeeting(context: Context, displayName: String?) {
        context.startActivity(screen(context, "AddMeetingActivity").putExtra("displayName", displayName))
    }

    /**
     * The preview before joining a meeting from a link: the join screen holding the link's params.
     */
    fun toJoinPreview(context: Context, params: JoinMeetingParams) {
        toPreview(context, params)
    }

    /**
     * The preview before starting a meeting from a link: the join screen holding the link's params.
     */
    fun toStartPreview(context: Context, params: StartMeetingParams) {
        toPreview(context, params)
    }

    private fun toPreview(context: Context, params: MeetingParams) {
        context.startActivity(
            screen(context, "AddMeetingActivity").putExtra("displayName", params.displayName).putExtra("params", params)
        )
    }

    /**
     * The meeting settings; the caller hears of a change through requestCode.
     */
    fun openSettings(activity: Activity, requestCode: Int) {
        activity.startActivityForResult(screen(activity, "MeetingSettingActivity"), requestCode)
    }

    fun openChangePassword(activity: Activity) {
        activity.startActivity(screen(activity, "ChangePwdActivity"))
    }

    fun openLanguage(activity: Activity) {
        activity.startActivity(screen(activity, "LanguageSettingActivity"))
    }

    fun openAbout(activity: Activity, showFeedback: Boolean) {
        activity.startActivity(screen(activity, "AboutActivity").putExtra("showFeedback", showFeedback))
    }

    /**
     * A web page: the URL, POST params (empty for a GET), whether a title bar with this title
     * shows, and whether a failed load shows the error view.
     */
    fun openWebView(context: Context, url: String?, params: String?, showTitleBar: Boolean, title: String?, showErrorView: Boolean) {
        context.startActivity(
            screen(context, "WebActivity").putExtra("url", url).putExtra("params", params)
                .putExtra("title_bar", showTitleBar).putExtra("title", title).putExtra("error_view", showErrorView)
        )
    }

    /**
     * The QR scanner; its result comes back to the activity under requestCode.
     */
    fun openScanner(context: Context, requestCode: Int) {
        (context as Activity).startActivityForResult(screen(context, "ScanQRCodeActivity"), requestCode)
    }

    /**
     * The main shell's home page, the MOBILE_DOMAIN of the server's config.
     */
    fun getHomeUrl(context: Context): String {
        return AppPreferences.peekInstance().umeetUrl
    }

    private fun screen(context: Context, name: String): Intent {
        return Intent().setClassName(context, ACTIVITY_PACKAGE + name)
    }
}
