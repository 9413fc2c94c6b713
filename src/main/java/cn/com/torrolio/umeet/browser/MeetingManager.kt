package cn.com.torrolio.umeet.browser

import android.content.Context
import us.zoom.sdk.ZoomSDK
import us.zoom.sdk.ZoomSDKInitParams
import us.zoom.sdk.ZoomSDKInitializeListener

/**
 * The app's side of the meeting SDK. initSdk sets the SDK up once, on the meeting domain that the
 * invite links use.
 */
class MeetingManager : ZoomSDKInitializeListener {

    fun initSdk(context: Context) {
        val sdk = ZoomSDK.getInstance()
        if (sdk.isInitialized) {
            return
        }
        val params = ZoomSDKInitParams()
        params.domain = DEFAULT_DOMAIN
        sdk.initialize(context, this, params)
    }

    override fun onZoomSDKInitializeResult(errorCode: Int, internalErrorCode: Int) {
    }

    companion object {
        private const val DEFAULT_DOMAIN = "conference.example"
    }
}
