/*
 * Sets up process-wide state when the app starts: it publishes itself through the companion
 * context, ensures an eight-character device id is stored, starts the meeting SDK, registers the
 * sharing platforms and applies the saved language. The language from PrefsManager is applied in
 * attachBaseContext, at the end of onCreate and on every configuration change. The device id comes
 * from DeviceIdHelper when it returns one, else from a random UUID; either way it is padded by
 * perfectLength and cut to eight characters.
 */
package cn.com.torrolio.umeet

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import androidx.multidex.MultiDex
import cn.com.torrolio.umeet.browser.MeetingManager
import com.library.base.ResultCallback
import com.library.base.base.BaseApplication
import com.library.base.utils.AppPreferences
import com.library.base.utils.DeviceIdHelper
import com.library.base.utils.LocaleUtil
import com.library.base.utils.PrefsManager
import com.library.base.utils.StringUtil
import com.umeng.commonsdk.UMConfigure
import com.umeng.socialize.PlatformConfig
import java.util.UUID

class AppApplication : BaseApplication() {
    private var context: Context? = null

    override fun onCreate() {
        super.onCreate()

        context = this
        // Set before the other steps, so code they run can already read AppApplication.context.
        Companion.context = this
        initDeviceID()

        //会议sdk初始化
        initMeetingSdk()

        //友盟社会化
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "debug", UMConfigure.DEVICE_TYPE_PHONE, "")
        PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET")
        PlatformConfig.setDing("YOUR_DINGTALK_APP_ID")

        // Applied again after the SDK and platform setup, reading the language saved in
        // PrefsManager.
        LocaleUtil.applyLocale(this, LocaleUtil.getLocale(PrefsManager.getInstance(this).getLanguage(this)))
    }

    private fun initMeetingSdk() {
        MeetingManager().initSdk(this)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        LocaleUtil.applyLocale(this, LocaleUtil.getLocale(PrefsManager.getInstance(this).getLanguage(this)))
    }

    override fun attachBaseContext(base: Context) {
        // The base is wrapped before super so this context resolves resources in the saved
        // language; MultiDex.install then runs here, before onCreate.
        super.attachBaseContext(LocaleUtil.wrapContext(base, PrefsManager.getInstance(base).getLanguage(base)))
        MultiDex.install(this)
    }

    private fun initDeviceID() {
        var preferences = AppPreferences.peekInstance()
        // An id is requested only when none is stored, so a stored id is kept across launches.
        if (StringUtil.isNull(preferences.getUuid())) {
            getDeviceID()
        }
    }

    private fun getDeviceID() {
        DeviceIdHelper.requestId(this, object : ResultCallback {
            override fun onResult(o: Any?) {
                val oaid = o as String?
                if (StringUtil.isNull(oaid)) {
                    // No id from the helper: a random UUID is used and only its first eight
                    // characters are stored.
                    val oaid2 = createUUID()
                    val preferences = AppPreferences.peekInstance()
                    preferences.setUuid(oaid2.substring(0, 8))
                } else {
                    // Both arguments are the same string, so length and padding both apply to
                    // oaid; a 5-character id gets "0123" appended (9 characters) and substring
                    // keeps the first 8.
                    val tUUID = perfectLength(oaid!!, oaid)
                    val preferences = AppPreferences.peekInstance()
                    preferences.setUuid(tUUID.substring(0, 8))
                }
            }

        })

    }

    // Appends digits to id when it is shorter than 8 characters
    private fun perfectLength(it: String, id: String): String {
        var oaid = id
        if (it.length < 8) {
            var i = 0
            // j is how far the id falls short of 8; digits 0 through j are appended, e.g. length 6
            // gives j = 2 and appends "012".
            var j = 8 - it.length
            while (j >= 0) {
                oaid += Integer.valueOf(i).toString()
                if (i == j) {
                    break
                }
                i++
            }
        }
        return oaid
    }

    private fun createUUID(): String {
        var uniqueId = UUID.randomUUID().toString()
        // Without dashes a random UUID is 32 hex characters, so the padding step leaves it
        // unchanged.
        uniqueId = uniqueId.replace("-", "")
        if (StringUtil.isNull(uniqueId)) {
            uniqueId = getSerial("")
        }
        uniqueId = perfectLength(uniqueId)
        return uniqueId
    }

    // Appends digits to the id when it is shorter than 8 characters
    private fun perfectLength(uniqueId: String): String {
        var uniqueId_ = uniqueId
        if (uniqueId_.length < 8) {
            var i = 0
            var j = 8 - uniqueId_.length
            while (j >= 0) {
                uniqueId_ += Integer.valueOf(i).toString()
                if (i == j) {
                    break
                }
                i++
            }
        }
        return uniqueId_
    }

    private fun getSerial(uniqueId: String): String {
        var uniqueId_ = uniqueId
        // With no serial, eight random digits from 0 to 9 are appended to the given prefix.
        if (StringUtil.isNull(Build.SERIAL)) {
            var i = 0
            while (i <= 7) {
                uniqueId_ += (Math.random() * 10).toInt()
                i++
            }
        } else {
            uniqueId_ = Build.SERIAL
        }
        return uniqueId_
    }

    companion object {
        /**
         * Assigned in onCreate; the private setter means only this class writes it.
         */
        var context: Context? = null
            private set
    }
}
