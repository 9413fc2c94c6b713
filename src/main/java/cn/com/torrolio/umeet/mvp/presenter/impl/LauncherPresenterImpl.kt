/*
 * Drives the launch screen. A 15-second countdown and a login attempt delayed by one second both
 * lead to jumpActivity, which asks for storage permissions and then routes the view to the login
 * or main screen according to hasLogin. Login uses stored credentials. On success, getUserConfig
 * parses a JSON array of key/value entries and writes the feedback address, auth type and domain
 * to AppPreferences. Only a non-empty MOBILE_DOMAIN sets hasLogin true, and every failure path
 * sets it false before jumping. stop() cancels the countdown, and jumpActivity calls it after
 * navigating.
 */
package cn.com.torrolio.umeet.mvp.presenter.impl

import android.Manifest
import android.app.Activity
import android.content.Context
import android.os.CountDownTimer
import android.os.Handler
import cn.com.torrolio.umeet.login.api.LoginModel
import cn.com.torrolio.umeet.presenter.interfaces.ILauncherPresenter
import com.library.base.bean.LoginInfo
import com.library.base.callback.RequestCallback
import com.library.base.presenter.BasePresenter
import com.library.base.utils.AppUtils
import com.library.base.utils.AppPreferences
import org.json.JSONArray

class LauncherPresenterImpl(context: Context) : BasePresenter<ILauncherPresenter.ILauncherView>(context), ILauncherPresenter {

    private var hasLogin:Boolean = false
    private val model = LoginModel(context)
    /**
     * Acts as a fallback. onFinish jumps with whatever hasLogin holds after 15000 ms, so a login
     * that has not finished by then leads to the login screen.
     */
    private val mCountDownTimer = object :CountDownTimer(15000,1000){
        override fun onFinish() {
            jumpActivity()
        }
        override fun onTick(millisUntilFinished: Long) {

        }
    }


    override fun start() {
        mCountDownTimer.start()
        // Posts login() one second later on the current thread's looper, while the countdown is
        // already running.
        Handler().postDelayed({ run { login() } }, 1000)
    }

    override fun stop() {
        mCountDownTimer.cancel()
    }

    override fun login() {
        // Without a stored login, no request is made and the user is routed straight to the login
        // screen.
        if(!AppUtils.isLoggedIn()){
            hasLogin = false
            jumpActivity()
            return
        }
        val userName = utils.userName
        val password = utils.loginPwd
        model.login(userName,password,object : RequestCallback<LoginInfo>{
            override fun onSuccess(info: LoginInfo?) {
                // The returned LoginInfo is ignored, and hasLogin stays unset until the config
                // decides it.
                getUserConfig()
            }

            override fun onError(errorCode: String,errorMessage:String?) {
                hasLogin = false
                jumpActivity()
            }
        })

    }

    /**
     * 获取用户配置，主要获取MOBILE_DOMAIN
     */
    fun getUserConfig() {
        model.getUserConfig(object : RequestCallback<String> {
            override fun onSuccess(data: String) {
                var umeetUrl = ""
                var feedbackAddress = ""
                var authType ="DEFAULT"
                try {
                    val jsonArr = JSONArray(data)
                    for (j in 0 until jsonArr.length()) {
                        // Each entry gets its own try block. An entry without "key" or "value"
                        // throws, and the break keeps only values found before it. For example,
                        // [{"key":"AUTH_TYPE","value":"X"},{"key":"MOBILE_DOMAIN"}] leaves
                        // authType "X" and umeetUrl empty. A later non-empty entry with the same
                        // key overwrites an earlier one.
                        try {
                            val key = jsonArr.getJSONObject(j)["key"]
                            val value = jsonArr.getJSONObject(j)["value"]
                            if (key.toString() == "MOBILE_DOMAIN" && value.toString().length > 0) {
                                umeetUrl = value.toString()
                            }
                            if (key.toString() == "FEEDBACK_ADDRESS" && value.toString().length > 0 ) {
                                feedbackAddress = value.toString()
                            }
                            if (key.toString() == "AUTH_TYPE" && value.toString().length > 0 ) {
                                authType = value.toString()
                            }
                        } catch (e: Exception) {
                            break
                        }
                    }
                } catch (e: Exception) {
                    // malformed config: keep the defaults
                }
                // The feedback URL is overwritten only when it is non-empty, while authType is
                // always written and falls back to "DEFAULT".
                if(feedbackAddress.length > 0 ) {
                    AppPreferences.peekInstance().feedbackUrl = feedbackAddress
                }
                AppPreferences.peekInstance().authType = authType
                // Even after a successful login, an empty domain routes to the login screen.
                if (umeetUrl.length == 0) {
                    hasLogin = false
                    jumpActivity()
                } else {
                    AppPreferences.peekInstance().umeetUrl = umeetUrl
                    hasLogin = true
                    jumpActivity()

                }
            }

            override fun onError(errorCode: String, errorMessage: String?) {
                hasLogin = false
                jumpActivity()
            }
        })
    }

    fun hasLogin(): Boolean {
        return hasLogin
    }

    /**
     * If permission is denied, nothing navigates and the timer is not cancelled here. The cast
     * below requires the presenter's context to be an Activity, or it throws ClassCastException.
     */
    private fun jumpActivity() {
        AppUtils.requestPermissions(object : AppUtils.PermissionCallback {
            override fun onResult(granted: Boolean) {
                if (granted) {
                    if(!hasLogin){
                        view?.onJumpToLogin()
                    }else{
                        view?.onJumpToMain()
                    }
                    stop()
                }
            }
        }, mContext as Activity, Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE)
    }



}
