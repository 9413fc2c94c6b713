/*
 * initSdk and switchZoomAccount set the SDK up with this object as the init listener, and its
 * result goes to the MeetingInitCallBack with a readable message. joinMeeting and startMeeting
 * first move the SDK to the account's domain if it differs, store the invite link and flag in
 * AppPreferences, and build the SDK's params and audio/video options. A non-zero return is passed
 * on to the MeetingCallBack. setMeetingCallBack registers this object with the meeting service so
 * status changes reach that callback. destroy unregisters it and drops both callbacks and the
 * context.
 */
package cn.com.torrolio.umeet.browser

import android.content.Context
import com.belrozo.videobox.confapp.ConfMgr
import com.belrozo.videobox.ptapp.MeetingInfoProtos.MeetingInfoProto
import com.library.base.bean.JoinMeetingParams
import com.library.base.bean.MeetingAsyncErrorCode
import com.library.base.bean.MeetingSyncErrorCode
import com.library.base.bean.StartMeetingParams
import com.library.base.bean.ZoomAccount
import com.library.base.utils.AppPreferences
import com.library.base.utils.AppUtils
import us.zoom.sdk.MeetingOptions
import us.zoom.sdk.MeetingServiceListener
import us.zoom.sdk.MeetingStatus
import us.zoom.sdk.StartMeetingParamsWithoutLogin
import us.zoom.sdk.ZoomSDK
import us.zoom.sdk.ZoomSDKInitParams
import us.zoom.sdk.ZoomSDKInitializeListener
import us.zoom.sdk.JoinMeetingParams as SdkJoinMeetingParams

/**
 * The app's side of the meeting SDK. initSdk sets the SDK up once, on the meeting domain that the
 * invite links use; switchZoomAccount sets it up again on an account's domain (the default one
 * without an account). Joining and starting go to the SDK on the account's domain; a refusal and
 * the meeting's progress reach the MeetingCallBack.
 */
class MeetingManager : ZoomSDKInitializeListener, MeetingServiceListener {

    /**
     * Set by initSdk and switchZoomAccount and cleared by destroy; the init result is dropped
     * while it is null, because building its message needs a context.
     */
    private var context: Context? = null
    /**
     * Null until setMeetingCallBack; until then, join and start errors and status changes reach no
     * one.
     */
    private var meetingCallBack: MeetingCallBack? = null
    private var initCallBack: MeetingInitCallBack? = null

    /**
     * Only the first three members must be implemented; the rest have empty bodies, so an
     * implementer overrides just the ones it uses.
     */
    interface MeetingCallBack {
        /**
         * errorCode is the SDK's non-zero return; message is its MeetingAsyncErrorCode text.
         */
        fun meetingErrorMessage(errorCode: Int, message: String)

        /** This device is in the meeting. */
        fun meetingDetailCallBack(meetingDetail: MeetingInfoProto)

        /** The meeting is over for this device. */
        fun meetingDisconnected()

        fun meetingConnecting() {}

        fun onCallOutRoomResult(isSuccess: Boolean) {}

        fun meetingSuccessCallBack() {}

        fun hardwareMeetingState(success: Boolean) {}
    }

    interface MeetingInitCallBack {
        /** ret 0 is success; the message tells the result. */
        fun onMeetingInitResult(ret: Int, errorMessage: String)
    }

    /**
     * Also adds this object as a meeting-service listener, so it must be called before joining for
     * the meeting's progress to arrive.
     */
    fun setMeetingCallBack(callBack: MeetingCallBack) {
        meetingCallBack = callBack
        ZoomSDK.getInstance().meetingService.addListener(this)
    }

    /**
     * The init result reaches this callback only if it is set before the SDK answers.
     */
    fun setMeetingInitCallBack(callBack: MeetingInitCallBack) {
        initCallBack = callBack
    }

    fun initSdk(context: Context) {
        this.context = context
        val sdk = ZoomSDK.getInstance()
        // An SDK that is already set up is left as it is and sends no new init result, so a later
        // caller gets no onMeetingInitResult.
        if (sdk.isInitialized) {
            return
        }
        initialize(context, DEFAULT_DOMAIN, this)
    }

    /**
     * Always sets the SDK up again, even when it is already set up. A null account or an empty
     * zoomDomain, such as "", falls back to DEFAULT_DOMAIN.
     */
    fun switchZoomAccount(context: Context, account: ZoomAccount?) {
        this.context = context
        val domain = account?.zoomDomain
        initialize(context, if (domain.isNullOrEmpty()) DEFAULT_DOMAIN else domain, this)
    }

    /**
     * 0 when the SDK takes the request; otherwise its error code, also told to the callback.
     */
    fun joinMeeting(context: Context, params: JoinMeetingParams, account: ZoomAccount): Int {
        // The domain is switched first so that the join request goes to the account's domain.
        useAccount(context, account)
        val sdkParams = SdkJoinMeetingParams()
        sdkParams.meetingNo = params.meetingNumber
        sdkParams.displayName = params.displayName
        sdkParams.password = params.password
        // Stored before the SDK call, whatever the call returns.
        keepInvite(params.inviteUrl, params.joinOnlyInvite)
        // options() maps 1 to off; any other value, such as 0 or 2, leaves that stream on.
        val ret = ZoomSDK.getInstance().meetingService.joinMeetingWithParams(context, sdkParams, options(params.audioOff, params.videoOff))
        return report(context, ret)
    }

    fun startMeeting(context: Context, params: StartMeetingParams, account: ZoomAccount): Int {
        useAccount(context, account)
        val sdkParams = StartMeetingParamsWithoutLogin()
        sdkParams.userId = params.hostId
        sdkParams.zoomAccessToken = params.zak
        sdkParams.meetingNo = params.meetingNumber
        sdkParams.displayName = params.displayName
        keepInvite(params.inviteUrl, params.joinOnlyInvite)
        val ret = ZoomSDK.getInstance().meetingService.startMeetingWithParams(context, sdkParams, options(params.audioOff, params.videoOff))
        return report(context, ret)
    }

    /**
     * Afterwards init results and status changes are dropped; setMeetingCallBack adds the listener
     * again.
     */
    fun destroy() {
        ZoomSDK.getInstance().meetingService.removeListener(this)
        meetingCallBack = null
        initCallBack = null
        context = null
    }

    /**
     * The listener is a parameter, so initSdk and switchZoomAccount get results here while
     * useAccount's switch stays silent.
     */
    private fun initialize(context: Context, domain: String, listener: ZoomSDKInitializeListener) {
        val params = ZoomSDKInitParams()
        params.domain = domain
        ZoomSDK.getInstance().initialize(context, listener, params)
    }

    /** A tenant account's meetings are on its own domain. */
    private fun useAccount(context: Context, account: ZoomAccount) {
        val domain = account.zoomDomain
        // An empty account domain keeps the SDK on whatever domain was last set. An equal one, as
        // judged by AppUtils.isSameUrl, causes no second setup.
        if (!domain.isNullOrEmpty() && !AppUtils.isSameUrl(ZoomSDK.getInstance().domain, domain)) {
            // The empty listener means this setup's result never reaches initCallBack, and the
            // join or start that follows does not wait on it.
            initialize(context, domain, ZoomSDKInitializeListener { _, _ -> })
        }
    }

    /** The running meeting's invite screens read its invitation link and invitees-only flag. */
    private fun keepInvite(inviteUrl: String?, joinOnlyInvite: Int) {
        AppPreferences.peekInstance().inviteUrl = inviteUrl
        // Only 1 counts as invitees-only; 0 or 2, for example, stores false.
        AppPreferences.peekInstance().isJoinOnlyInvite = joinOnlyInvite == 1
    }

    private fun options(audioOff: Int, videoOff: Int): MeetingOptions {
        val options = MeetingOptions()
        options.no_audio = audioOff == 1
        options.no_video = videoOff == 1
        return options
    }

    /**
     * A result of 0 passes silently; any other value is told to the callback with its message and
     * returned unchanged.
     */
    private fun report(context: Context, ret: Int): Int {
        if (ret != 0) {
            meetingCallBack?.meetingErrorMessage(ret, MeetingAsyncErrorCode.getValue(ret).getMessage(context))
        }
        return ret
    }

    /**
     * Dropped when there is no context, that is, before any setup call or after destroy.
     */
    override fun onZoomSDKInitializeResult(errorCode: Int, internalErrorCode: Int) {
        val context = context ?: return
        initCallBack?.onMeetingInitResult(errorCode, MeetingSyncErrorCode.getValue(errorCode).getMessage(context))
    }

    /**
     * Statuses other than these three are ignored.
     */
    override fun onMeetingStatusChanged(meetingStatus: MeetingStatus, errorCode: Int, internalErrorCode: Int) {
        when (meetingStatus) {
            MeetingStatus.MEETING_STATUS_CONNECTING -> meetingCallBack?.meetingConnecting()
            // Reports only when ConfMgr has a conference context with a meeting item; otherwise
            // nothing is told.
            MeetingStatus.MEETING_STATUS_INMEETING -> ConfMgr.getInstance().confContext?.meetingItem?.let { meetingCallBack?.meetingDetailCallBack(it) }
            MeetingStatus.MEETING_STATUS_IDLE -> meetingCallBack?.meetingDisconnected()
        }
    }

    companion object {
        /**
         * Used whenever no account domain is given.
         */
        private const val DEFAULT_DOMAIN = "conference.example"
    }
}
