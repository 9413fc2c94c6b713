/*
 * Runs the login flow for a login view. It checks the typed account and password, asks the server
 * which authentication type is set for the current base URL, logs in, then reads the user's
 * configuration list into app preferences before telling the view that login succeeded. Each
 * server result comes back through a RequestCallback given to LoginModel. The loading indicator
 * shown at the start of login is hidden by whichever callback ends the chain. Two other entry
 * points, getServiceAddress and getUserConfigWhitOutLogin, work without a login.
 */
package cn.com.torrolio.umeet.login.presenter.impl

import android.content.Context
import android.text.TextUtils
import cn.com.torrolio.umeet.R
import cn.com.torrolio.umeet.login.api.LoginModel
import cn.com.torrolio.umeet.presenter.interfaces.ILoginPresenter
import com.library.base.base.ServerApi
import com.library.base.bean.AuthType
import com.library.base.bean.ConfigItem
import com.library.base.bean.LoginInfo
import com.library.base.bean.ServiceAddress
import com.library.base.callback.RequestCallback
import com.library.base.presenter.BasePresenter
import com.library.base.net.ApiErrorCode
import com.library.base.utils.AppLogger
import com.library.base.utils.AppPreferences
import com.library.base.utils.PasswordEncryptor
import com.library.base.utils.PrefsManager
import com.library.base.utils.StringUtil
import com.library.base.utils.TextUtil
import org.json.JSONArray

/**
 * 实现登录
 */
class LoginPresenterImpl(context: Context) : BasePresenter<ILoginPresenter.ILoginView>(context), ILoginPresenter {
    /**
     * Assigned in the init block at the end of the class; every server request in this presenter
     * goes through it.
     */
    private val model: LoginModel
    override fun start() {
        login() //调接口
    }

    override fun login() {
        // checkLogin has already shown its own toast on failure, so this returns before any
        // loading indicator is shown.
        if (!checkLogin()) return
        view.showLoading()
        // The account is normalized and the password encrypted only after the checks, so the
        // length limits in checkLogin apply to the raw text from the view.
        val account = TextUtil.normalize(view.getAccount())
        val password = PasswordEncryptor.encrypt(view.getPassword())

        //先获取服务器地址下配置的认证方式
        val url: String = ServerApi.getInstance(mContext).baseUrl
        // Two steps run in order: first read the configured authentication type, and only if it is
        // supported, send the login.
        model.getLoginConfig(
            url,
            object : RequestCallback<String> {
                override fun onSuccess(data: String) {
                    // Only the default and LDAP types go on to login; any other returned value
                    // ends the flow with a toast.
                    if (data == AuthType.AUTH_TYPE_DEFAULT.getType() || data == AuthType.AUTH_TYPE_LDAP.getType()) {
                        model.login(
                            account,
                            password,
                            object : RequestCallback<LoginInfo> {
                                override fun onSuccess(data: LoginInfo?) {
                                    // Loading is left visible here on purpose; getUserConfig hides
                                    // it once the configuration is handled.
                                    getUserConfig() //获取用户配置
                                }

                                override fun onError(errorCode: String, message: String?) {
                                    view?.showError(errorCode, message)
                                    view?.hideLoading()
                                }
                            })
                    } else {
                        val errorMessage =
                            mContext!!.getString(R.string.authentication_failed_please_contact_the_administrator)
                        view?.showToast(errorMessage)
                        view?.hideLoading()
                    }
                }

                override fun onError(errorCode: String?, message: String?) {
                    view.hideLoading()
                    // An unknown-host error means the base URL could not be resolved, so a
                    // server-address message replaces the raw error text.
                    if (errorCode == ApiErrorCode.ERROR_UNKNOWN_HOST.getErrorCode()) {
                        view?.showToast(mContext!!.getString(R.string.server_address_error_please_retype_or_contact_administrator))
                    } else {
                        view?.showToast(message)
                    }
                }
            })
    }

    /**
     * Always answers the view with one ConfigItem keyed by type. The value is empty when no login
     * IP is stored or the request fails, so the view can treat a missing config like an empty one.
     */
    override fun getUserConfigWhitOutLogin(type: String) {
        val preferences: PrefsManager = PrefsManager.peekInstance()
        if (StringUtil.isNotEmpty(preferences.loginIp)) {
            view?.showLoading()
            model.getUserConfigWithOutLogin(type, object : RequestCallback<ConfigItem> {
                override fun onSuccess(data: ConfigItem) {
                    // The key in the response is overwritten with the requested type, so the view
                    // can match the answer to its request.
                    data.key = type
                    view?.getConfigSuccess(data)
                    view?.hideLoading()
                }

                override fun onError(errorCode: String?, message: String?) {
                    val item = ConfigItem()
                    item.key = type
                    item.value = ""
                    view?.getConfigSuccess(item)
                    view?.hideLoading()
                }
            })
        } else {
            // No loading indicator was shown on this path, so none is hidden.
            val item = ConfigItem()
            item.key = type
            item.value = ""
            view?.getConfigSuccess(item)
        }
    }

    /**
     * Resolves the server address for type and suffix and hands it to ServerApi.initUrls. An empty
     * address leads to a toast.
     */
    fun getServiceAddress(type: String, suffix: String) {
        model.getServiceAddress(
            type,
            suffix,
            object : RequestCallback<ServiceAddress> {
                override fun onSuccess(data: ServiceAddress) {
                    val url = data.data?.vamingUrl
                    if (!url.isNullOrEmpty()) {
                        if (url.startsWith("http")) {
                            ServerApi.getInstance(mContext).initUrls(url)
                        } else {
                            ServerApi.getInstance(mContext)
                                .initUrls("https://$url")
                        }
                    } else {
                        // An empty address is reported only when the app's package name differs
                        // from the one compared here.
                        if (mContext!!.getPackageName() != "cn.com.torrolio.umeet") {
                            view?.showToast(mContext!!.getString(R.string.failed_to_obtain_server_address))
                        }
                    }
                }

                override fun onError(errorCode: String?, message: String?) {
                    view?.showToast(mContext!!.getString(R.string.failed_to_obtain_server_address))
                    AppLogger.e(message)
                }
            })
    }


    /**
     * 获取用户配置，根据key决定界面展示等等，
     * 包含umeet地址、反馈地址、认证方式、协议地址等等
     */
    fun getUserConfig() {
        // data is expected to be a JSON array of objects with "key" and "value" fields.
        model.getUserConfig(object : RequestCallback<String> {
            override fun onSuccess(data: String) {
                // These defaults survive when a key is missing or its value is empty; for a key
                // that appears more than once, the last non-empty value wins.
                var authType: String = AuthType.AUTH_TYPE_DEFAULT.getType()
                var umeetUrl = ""
                var feedbackAddress = ""
                var serviceAgreement = ""
                var privacyAgreement = ""
                try {
                    val array = JSONArray(data)
                    for (i in 0 until array.length()) {
                        // JSONObject's get throws when a field is missing, which ends the loop;
                        // values read before that point are kept.
                        val key = array.getJSONObject(i)["key"]
                        val value = array.getJSONObject(i)["value"]
                        if (key.toString() == "MOBILE_DOMAIN") {
                            if (value.toString().length > 0) {
                                umeetUrl = value.toString()
                            }
                        }
                        if (key.toString() == "FEEDBACK_ADDRESS") {
                            if (value.toString().length > 0) {
                                feedbackAddress = value.toString()
                            }
                        }
                        if (key.toString() == "AUTH_TYPE") {
                            if (value.toString().length > 0) {
                                authType = value.toString()
                            }
                        }
                        if (key.toString() == "SERVICE_AGREEMENTS_ADDRESS") {
                            if (value.toString().length > 0) {
                                serviceAgreement = value.toString()
                            }
                        }
                        if (key.toString() == "PRIVACY_AGREEMENTS_ADDRESS") {
                            if (value.toString().length > 0) {
                                privacyAgreement = value.toString()
                            }
                        }
                    }
                } catch (e: Exception) {
                    // A parse failure is only logged; execution falls through with whatever was
                    // collected, so a broken response usually ends in the address-not-found toast
                    // below.
                    AppLogger.e(e.message)
                }
                // Both agreement addresses are always written, using fixed fallback addresses when
                // the server gave none.
                if (StringUtil.isNotEmpty(serviceAgreement)) {//服务协议
                    AppPreferences.peekInstance().setServiceAgreement(
                        serviceAgreement
                    )
                } else {
                    AppPreferences.peekInstance()
                        .setServiceAgreement("https://cloud.example/tos_cn")
                }
                if (StringUtil.isNotEmpty(privacyAgreement)) {//隐私协议
                    AppPreferences.peekInstance().setPrivacyAgreement(
                        privacyAgreement
                    )
                } else {
                    AppPreferences.peekInstance()
                        .setPrivacyAgreement("https://cloud.example/privacy_cn")
                }
                //反馈地址
                if (feedbackAddress.length > 0) {
                    // The feedback URL is written only when one was sent; otherwise the stored
                    // value stays unchanged.
                    AppPreferences.peekInstance().setFeedbackUrl(
                        feedbackAddress
                    )
                }
                //登录账号时的认证方式
                AppPreferences.peekInstance().setAuthType(authType)
                // A login without a MOBILE_DOMAIN value counts as a failure for the view, even
                // though the server accepted the credentials.
                if (umeetUrl.length == 0) {
                    //没配置H5地址
                    view.hideLoading()
                    view.showToast(mContext!!.getString(R.string.address_does_not_exist))
                } else {
                    AppPreferences.peekInstance().setUmeetUrl(umeetUrl)
                    view.loginSuccess() //登录成功
                    view.hideLoading()
                }
            }

            // On error the message is shown both as a toast and through showError.
            override fun onError(errorCode: String, message: String?) {
                view.hideLoading()
                view.showToast(message)
                view.showError(errorCode, message)
            }
        })
    }

    override fun stop() {
    }

    // 校验
    private fun checkLogin(): Boolean {
        // Checks run in this order: server address, account, then password. The first failure
        // shows its toast and stops the rest.
        val url = ServerApi.getInstance(mContext).baseUrl
        if (url.isNullOrEmpty()) {
            view.showToast(mContext!!.getString(R.string.please_configure_the_server_address))
            return false
        }
        if (TextUtils.isEmpty(view.getAccount())) {
            view.showToast(mContext!!.getString(R.string.account_hint))
            return false
        }
        // For example, a 51-character account is rejected here before any request is sent.
        if (view.getAccount().length > 50) {
            view.showToast(mContext!!.getString(R.string.account_length_cannot_be_greater_than_50))
            return false
        }
        if (TextUtils.isEmpty(view.getPassword())) {
            view.showToast(mContext!!.getString(R.string.password_hint))
            return false
        }
        // The limit applies to the plain password; it is encrypted only later, in login.
        if (view.getPassword().length > 20) {
            view.showToast(mContext!!.getString(R.string.password_length_cannot_be_greater_than_20))
            return false
        }
        return true
    }

    init {
        // The model shares the context passed to the presenter's constructor.
        model = LoginModel(context)
    }
}
