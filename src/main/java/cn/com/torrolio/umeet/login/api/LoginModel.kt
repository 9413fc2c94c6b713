/*
 * Wraps the server client's login, account, configuration and meeting requests so that callers get
 * their results through RequestCallback. Each public method looks up ServerApi for a context,
 * starts one request and passes it a small adapter. The adapter hands success data, or the error
 * code and message, straight to the caller's callback. Only login does more: on success it stores
 * the token, user, user name, password and server base URL before telling the caller.
 */
package cn.com.torrolio.umeet.login.api

import android.content.Context
import com.library.base.base.ServerApi
import com.library.base.bean.ConfigItem
import com.library.base.bean.InviteInfo
import com.library.base.bean.LoginInfo
import com.library.base.bean.MeetingPassword
import com.library.base.bean.PrivateAccount
import com.library.base.bean.Schedule
import com.library.base.bean.ScheduleDetail
import com.library.base.bean.ServiceAddress
import com.library.base.bean.VersionInfo
import com.library.base.bean.ZoomAccount
import com.library.base.callback.ContextHelper
import com.library.base.callback.RequestCallback
import com.library.base.net.ApiListener
import com.library.base.utils.PrefsManager

/**
 * 登录model
 * Login
 */
class LoginModel
/**
 * constructor
 *
 * @param context context
 */
(private val context: Context) : ContextHelper(context) {


    /**
     * 登录接口
     *
     * @param userName 用户名
     * @param password 密码
     * @param listener 回调
     */
    fun login(userName: String, password: String, listener: RequestCallback<LoginInfo>) {
        // Login is the only request here whose success changes shared state. On error, the stored
        // token and credentials are left as they were, and only the code and message are reported.
        ServerApi.getInstance(context).login(userName, password, object : ApiListener<LoginInfo> {
            override fun onSuccess(data: LoginInfo) {
                // 保存token值和用户信息
                utils.token = data.token
                utils.userInfo = data.user
                // The user name and password are saved exactly as the caller passed them, not read
                // from the response.
                utils.userName = userName
                utils.loginPwd = password
                // Saves the base URL of the same ServerApi instance that sent the login, so the
                // stored address matches the server that accepted the credentials.
                PrefsManager.peekInstance().setLoginIp(ServerApi.getInstance(context).baseUrl)
                // The caller is notified last, so when its onSuccess runs, the new token and user
                // can already be read from utils.
                listener.onSuccess(data)
            }

            // Errors are passed on unchanged, and message may be null.
            override fun onError(errorCode: String, message: String?) {
                listener.onError(errorCode, message)
            }
        })
    }

    /**
     * 获取版本信息
     *
     * @param listener 回调
     */
    fun getVersion(listener: RequestCallback<VersionInfo>) {
        // Like every other request method below, this only wraps the listener. The adapter adds no
        // logic, and the result arrives whenever ServerApi calls it back.
        ServerApi.getInstance(context).checkVersion(VersionCallback(listener))
    }

    /**
     * 获取服务地址
     *
     * @param type     类型
     * @param value    值
     * @param listener 回调接口
     */
    fun getServiceAddress(type: String, value: String, listener: RequestCallback<ServiceAddress>) {
        // type and value are sent as given. The ServiceAddress result reaches the listener through
        // ServiceAddressCallback's deliver method.
        ServerApi.getInstance(context).getServiceAddress(type, value, ServiceAddressCallback(listener))
    }

    /**
     * 获取登录方式服务
     *
     * @param ip       地址
     * @param listener 回调
     */
    fun getLoginConfig(ip: String, listener: RequestCallback<String>) {
        // The ip is handed to the server client unchanged, and the result comes back as a raw
        // String for the caller to interpret.
        ServerApi.getInstance(context).getLoginType(ip, LoginConfigCallback(listener))
    }

    /**
     * 获取私有服务的账号信息
     *
     * @param context   context
     * @param appKey    申请的sdkToken
     * @param appSecret 申请的sdk密钥
     * @param domain    domain
     * @param listener  回调
     */
    fun getPrivateAccount(context: Context, appKey: String?, appSecret: String?, domain: String?, listener: RequestCallback<PrivateAccount>) {
        // Looks up ServerApi with the context argument, not the one this model holds. appKey,
        // appSecret and domain may be null and are passed on without checks.
        ServerApi.getInstance(context).createPrivateAccount(appKey, appSecret, domain, PrivateAccountCallback(listener))
    }

    /**
     * 获取邀请信息
     */
    fun getInvitationInfo(isLogin: Boolean, meetingNumber: String, listener: RequestCallback<InviteInfo>) {
        // isLogin is passed through unchanged, together with the meeting number.
        ServerApi.getInstance(context).getInviteInfo(isLogin, meetingNumber, InvitationInfoCallback(listener))
    }

    /**
     * 检验会议号是否需要密码
     *
     * @param meetingNumber 会议号
     * @param listener      回调
     */
    fun getMeetingPassword(meetingNumber: String, listener: RequestCallback<MeetingPassword>) {
        // Only the meeting number is sent. Whether a password is needed is carried by the returned
        // MeetingPassword object.
        ServerApi.getInstance(context).getMeetingPassword(meetingNumber, MeetingPasswordCallback(listener))
    }

    /**
     * 获取用户信息
     *
     * @param listener 回调
     */
    fun getUserInfo(listener: RequestCallback<LoginInfo>) {
        ServerApi.getInstance(context).getCurrentUser(UserInfoCallback(listener))
    }

    /**
     * 获取用户配置信息
     *
     * @param listener 回调
     */
    fun getUserConfig(listener: RequestCallback<String>) {
        // The configuration arrives as a plain String. getUserConfigWithOutLogin instead asks for
        // one typed ConfigItem, selected by type.
        ServerApi.getInstance(context).getSystemConfig(UserConfigCallback(listener))
    }

    // Requests the account through ServerApi and forwards the ZoomAccount, or the error, through
    // ZoomAccountCallback.
    fun getZoomAccount(listener: RequestCallback<ZoomAccount>) {
        ServerApi.getInstance(context).getZoomAccount(ZoomAccountCallback(listener))
    }

    /**
     * 未登录前
     * 获取配置信息
     *
     * @param listener 回调
     */
    fun getUserConfigWithOutLogin(type: String, listener: RequestCallback<ConfigItem>) {
        ServerApi.getInstance(context).getConfigItem(type, ConfigItemCallback(listener))
    }

    /**
     * 获取会议信息
     *
     * @param meetingId 会议id
     * @param listener  回调
     */
    fun getSchedule(meetingId: String, listener: RequestCallback<Schedule>) {
        // Returns a Schedule looked up by id. getScheduleByMeetingNumber instead returns a
        // ScheduleDetail looked up by meeting number.
        ServerApi.getInstance(context).getSchedule(meetingId, ScheduleCallback(listener))
    }

    /**
     * 修改密码
     *
     * @param oldPassword 旧密码
     * @param newPassword 新密码
     * @param userId      用户id
     * @param listener    回调
     */
    fun changePassword(oldPassword: String, newPassword: String, userId: String, listener: RequestCallback<String>) {
        // Both passwords and the user id go to the server as given, and the success payload is a
        // plain String. This method does not touch the loginPwd value stored by login.
        ServerApi.getInstance(context).changePassword(oldPassword, newPassword, userId, ChangePasswordCallback(listener))
    }

    /**
     * 获取会议
     *
     * @param listener 回调
     */
    fun getScheduleByMeetingNumber(meetingNumber: String, listener: RequestCallback<ScheduleDetail>) {
        ServerApi.getInstance(context).getScheduleDetailByNumber(meetingNumber, ScheduleDetailCallback(listener))
    }

    /**
     * 删除会议
     *
     * @param scheduleId 会议id
     * @param listener   回调
     */
    fun deleteSchedule(scheduleId: String, listener: RequestCallback<String>) {
        ServerApi.getInstance(context).deleteSchedule(scheduleId, DeleteScheduleCallback(listener))
    }

    /**
     * 远程退出
     *
     * @param listener 回调
     */
    fun exit(listener: RequestCallback<String>) {
        // Asks the server to end the session. This method leaves the values saved by login
        // untouched.
        ServerApi.getInstance(context).logout(ExitCallback(listener))
    }

    // This is the adapter shape shared by every nested callback below. It is a nested, not inner,
    // class that holds only the caller's listener, so it keeps no reference to LoginModel. The
    // internal constructor limits creation to this module.
    class ChangePasswordCallback internal constructor(private val listener: RequestCallback<String>) :
            ApiListener<String> {

        override fun onSuccess(data: String) {
            listener.onSuccess(data)
        }

        override fun onError(errorCode: String, message: String?) {
            listener.onError(errorCode, message)
        }
    }

    // Has no deliver method. Success and error go straight to the listener.
    class DeleteScheduleCallback internal constructor(private val listener: RequestCallback<String>) :
            ApiListener<String> {

        override fun onSuccess(data: String) {
            listener.onSuccess(data)
        }

        override fun onError(errorCode: String, message: String?) {
            listener.onError(errorCode, message)
        }
    }

    // Unlike the other adapters, its success data is declared nullable, so the listener may
    // receive null.
    class ExitCallback internal constructor(private val listener: RequestCallback<String>) : ApiListener<String> {
        override fun onSuccess(data: String?) {
            listener.onSuccess(data)
        }

        override fun onError(errorCode: String, message: String?) {
            listener.onError(errorCode, message)
        }
    }

    class InvitationInfoCallback internal constructor(private val listener: RequestCallback<InviteInfo>) :
            ApiListener<InviteInfo> {

        override fun onSuccess(data: InviteInfo) {
            // Success goes through the public deliverInviteInfo, so code holding this adapter can
            // push an InviteInfo to the listener the same way a server response would.
            deliverInviteInfo(data)
        }

        fun deliverInviteInfo(data: InviteInfo) {
            listener.onSuccess(data)
        }

        /**
         * errorCode is nullable here, as in several other adapters, and is passed on as is.
         */
        override fun onError(errorCode: String?, message: String?) {
            listener.onError(errorCode, message)
        }
    }

    // Passes the login configuration String through untouched and forwards a possibly null error
    // code.
    class LoginConfigCallback internal constructor(private val listener: RequestCallback<String>) :
            ApiListener<String> {

        override fun onSuccess(data: String) {
            listener.onSuccess(data)
        }

        override fun onError(errorCode: String?, message: String?) {
            listener.onError(errorCode, message)
        }
    }

    class MeetingPasswordCallback internal constructor(private val listener: RequestCallback<MeetingPassword>) : ApiListener<MeetingPassword> {
        override fun onSuccess(data: MeetingPassword) {
            // Routes success through deliverMeetingPassword, following the same pattern as
            // InvitationInfoCallback.
            deliverMeetingPassword(data)
        }

        fun deliverMeetingPassword(data: MeetingPassword) {
            listener.onSuccess(data)
        }

        override fun onError(errorCode: String?, message: String?) {
            listener.onError(errorCode, message)
        }
    }

    class PrivateAccountCallback internal constructor(private val listener: RequestCallback<PrivateAccount>) :
            ApiListener<PrivateAccount> {

        /**
         * Success is routed through deliverPrivateAccount. Errors, with a nullable code, go
         * straight to the listener.
         */
        override fun onSuccess(data: PrivateAccount) {
            deliverPrivateAccount(data)
        }

        fun deliverPrivateAccount(data: PrivateAccount) {
            listener.onSuccess(data)
        }

        override fun onError(errorCode: String?, message: String?) {
            listener.onError(errorCode, message)
        }
    }

    class ScheduleCallback internal constructor(private val listener: RequestCallback<Schedule>) :
            ApiListener<Schedule> {

        override fun onSuccess(data: Schedule) {
            // deliverSchedule is the single path to the listener's onSuccess, whether reached from
            // a response or called directly.
            deliverSchedule(data)
        }

        fun deliverSchedule(data: Schedule) {
            listener.onSuccess(data)
        }

        override fun onError(errorCode: String, message: String?) {
            listener.onError(errorCode, message)
        }
    }

    class ScheduleDetailCallback internal constructor(private val listener: RequestCallback<ScheduleDetail>) :
            ApiListener<ScheduleDetail> {

        override fun onSuccess(data: ScheduleDetail) {
            // Same deliver pattern, typed for ScheduleDetail.
            deliverScheduleDetail(data)
        }

        fun deliverScheduleDetail(data: ScheduleDetail) {
            listener.onSuccess(data)
        }

        override fun onError(errorCode: String, message: String?) {
            listener.onError(errorCode, message)
        }
    }

    class ServiceAddressCallback internal constructor(
            private val listener: RequestCallback<ServiceAddress>
    ) : ApiListener<ServiceAddress> {

        /**
         * deliverServiceAddress forwards the address unchanged. The error code may be null.
         */
        override fun onSuccess(data: ServiceAddress) {
            deliverServiceAddress(data)
        }

        fun deliverServiceAddress(data: ServiceAddress) {
            listener.onSuccess(data)
        }

        override fun onError(errorCode: String?, message: String?) {
            listener.onError(errorCode, message)
        }
    }

    // Has no deliver method, like ChangePasswordCallback and LoginConfigCallback. The String
    // result is forwarded directly.
    class UserConfigCallback internal constructor(private val listener: RequestCallback<String>) :
            ApiListener<String> {

        override fun onSuccess(data: String) {
            listener.onSuccess(data)
        }

        override fun onError(errorCode: String, message: String?) {
            listener.onError(errorCode, message)
        }
    }

    class ConfigItemCallback internal constructor(private val listener: RequestCallback<ConfigItem>) :
            ApiListener<ConfigItem> {

        /**
         * Success is delivered through deliverConfigItem. Used by getUserConfigWithOutLogin.
         */
        override fun onSuccess(data: ConfigItem) {
            deliverConfigItem(data)
        }

        fun deliverConfigItem(data: ConfigItem) {
            listener.onSuccess(data)
        }

        override fun onError(errorCode: String, message: String?) {
            listener.onError(errorCode, message)
        }

    }

    class UserInfoCallback internal constructor(private val listener: RequestCallback<LoginInfo>) :
            ApiListener<LoginInfo> {

        override fun onSuccess(data: LoginInfo) {
            // Used by getUserInfo. Unlike the listener inside login, it stores nothing in utils
            // and only forwards the LoginInfo.
            deliverLoginInfo(data)
        }

        fun deliverLoginInfo(data: LoginInfo) {
            listener.onSuccess(data)
        }

        override fun onError(errorCode: String, message: String?) {
            listener.onError(errorCode, message)
        }
    }

    class VersionCallback internal constructor(private val listener: RequestCallback<VersionInfo>) :
            ApiListener<VersionInfo> {

        override fun onSuccess(data: VersionInfo) {
            // Forwards the VersionInfo through deliverVersionInfo without checking it.
            deliverVersionInfo(data)
        }

        fun deliverVersionInfo(data: VersionInfo) {
            listener.onSuccess(data)
        }

        override fun onError(errorCode: String, message: String?) {
            listener.onError(errorCode, message)
        }
    }

    class ZoomAccountCallback internal constructor(private val listener: RequestCallback<ZoomAccount>) : ApiListener<ZoomAccount> {
        override fun onSuccess(data: ZoomAccount) {
            // Forwards the ZoomAccount through deliverZoomAccount. Errors keep their non-null
            // code.
            deliverZoomAccount(data)
        }

        fun deliverZoomAccount(data: ZoomAccount) {
            listener.onSuccess(data)
        }

        override fun onError(errorCode: String, message: String?) {
            listener.onError(errorCode, message)
        }
    }
}
