/*
 * Runs the screen shown before entering a meeting: the user types a meeting number and display
 * name, toggles camera and microphone, and sees a front-camera preview while the camera is on. The
 * on/off choices live as Boolean tags on the two toggle views; permission results, clicks,
 * keyboard events and onResume all feed those tags into checkVideo and checkAudio. The join button
 * either uses the params passed in by a link or hands the typed number to the presenter, which
 * calls back into joinMeeting or startMeeting; those fill in the params and pass them to
 * MeetingManager. The manager's callbacks then close the screen, and a successful meeting detail
 * is first recorded in the stored meeting history. meetingUtils is assigned only in
 * createPresenter, so that must run before initData uses it.
 */
package cn.com.torrolio.umeet.activity

import android.Manifest
import android.hardware.Camera
import android.os.Handler
import android.os.Looper
import android.text.InputFilter
import android.util.DisplayMetrics
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import android.widget.TextView

import cn.com.torrolio.umeet.R
import cn.com.torrolio.umeet.dialog.MeetingHistoryDialog
import cn.com.torrolio.umeet.mvp.presenter.impl.AddMeetingPresenterImpl
import cn.com.torrolio.umeet.presenter.interfaces.AddMeetingPresenter
import cn.com.torrolio.umeet.browser.MeetingManager

import com.library.base.base.BasePresenterActivity
import com.library.base.bean.HistoryMeeting
import com.library.base.bean.JoinMeetingParams
import com.library.base.bean.MeetingParams
import com.library.base.bean.StartMeetingParams
import com.library.base.bean.ZoomAccount
import com.library.base.utils.AppLogger
import com.library.base.utils.KeyboardUtil
import com.library.base.utils.LengthInputFilter
import com.library.base.utils.AppUtils
import com.library.base.utils.PrefsManager
import com.library.base.utils.AppPreferences
import com.library.base.utils.StatusBarUtil
import com.library.base.utils.StringUtil
import com.library.base.utils.TextCheckStatusUtil
import com.library.base.utils.keyboard.KeyboardHeightObserver
import com.belrozo.videobox.confapp.ConfMgr
import com.belrozo.videobox.ptapp.MeetingInfoProtos.MeetingInfoProto

import kotlinx.android.synthetic.main.activity_add_meeting.*

class AddMeetingActivity :
    BasePresenterActivity<AddMeetingPresenter.AddMeetingView, AddMeetingPresenterImpl>(),
    View.OnClickListener, AddMeetingPresenter.AddMeetingView, MeetingManager.MeetingCallBack {
    // Shared with the presenter, which receives it in createPresenter; this activity registers as
    // its callback and destroys it in onDestroy.
    private lateinit var meetingUtils: MeetingManager
    // Watches both text fields; its listener enables the join button, as setEnableAddMeeting does
    // from the presenter.
    private lateinit var textCheckStatus: TextCheckStatusUtil
    // Built once in initData and replayed each time checkVideo shows the video-off hint.
    private lateinit var hintAnimationSet: AnimationSet
    // Name passed in the intent; empty when the extra is absent, in which case setDisplayName
    // falls back to the stored user name.
    private var displayName = ""
    // A link's preview: the link's meeting, entered by Join as the link itself would be.
    private var linkParams: MeetingParams? = null

    // Removes every hyphen and then trims, so "123-456-789" becomes "123456789"; onClick compares
    // this form with the link's meeting number.
    override fun getMeetingId(): String {
        return et_meeting_id.text.toString().replace("-", "").trim()
    }

    // Trimmed text, used as the params' displayName and saved as the join display name.
    override fun getMeetingName(): String {
        return et_user_name.text.toString().trim()
    }

    // Also creates the MeetingManager that the rest of the activity shares with the presenter.
    override fun createPresenter(): AddMeetingPresenterImpl {
        meetingUtils = MeetingManager()
        return AddMeetingPresenterImpl(this, meetingUtils)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_add_meeting
    }

    override fun initWindow() {
        StatusBarUtil.setStatusBar(this)
    }

    // The callback is registered before initSdk, and both tags are set from the saved preferences
    // before the permission requests, because the permission callbacks cast the tags to Boolean.
    override fun initData() {
        initListener()
        meetingUtils.setMeetingCallBack(this)
        meetingUtils.initSdk(context)
        tv_add_title.text = getString(R.string.meeting_preview)
        displayName = intent.getStringExtra("displayName") ?: ""
        setDisplayName()
        // Null when no "params" extra was sent; otherwise its number fills the field, so the join
        // button uses these params until the number is edited.
        linkParams = intent.getSerializableExtra("params") as MeetingParams?
        linkParams?.let { et_meeting_id.setText(it.meetingNumber) }
        hintAnimationSet = initAnimationSet()
        // These Boolean tags hold the toggle states; joinMeeting and startMeeting turn them into
        // audioOff and videoOff.
        cb_switch_audio.tag = PrefsManager.peekInstance().microphoneSet
        cb_switch_video.tag = PrefsManager.peekInstance().cameraSet
        // A denied permission forces the tag to false, so the preview stays off and a later join
        // sends the camera as off.
        AppUtils.requestPermissions(object : AppUtils.PermissionCallback {
            override fun onResult(granted: Boolean) {
                if (granted) {
                    checkVideo(cb_switch_video.tag as Boolean)
                } else {
                    cb_switch_video.tag = false
                    checkVideo(false)
                }
            }
        }, this, Manifest.permission.CAMERA)
        AppUtils.requestPermissions(
            object : AppUtils.PermissionCallback {
                override fun onResult(granted: Boolean) {
                    if (granted) {
                        checkAudio(cb_switch_audio.tag as Boolean)
                    } else {
                        cb_switch_audio.tag = false
                        checkAudio(false)
                    }
                }
            },
            this,
            Manifest.permission.RECORD_AUDIO
        )
        // Focus the meeting number field and show the keyboard once the layout has settled
        Handler(Looper.getMainLooper()).postDelayed({
            et_meeting_id.setFocusable(true)
            et_meeting_id.requestFocus()
            KeyboardUtil.showKeyboard(context, et_meeting_id)
        }, 800)
    }

    // Grows the hint from 99% to full size around a pivot at 2% of its own width and height while
    // fading from 0.1 to full opacity, both over 500 ms and played once; passing true makes the
    // two animations share one interpolator.
    private fun initAnimationSet(): AnimationSet {
        val set = AnimationSet(true)
        val scaleAnimation = ScaleAnimation(
            0.99f, 1.0f, 0.99f, 1.0f,
            Animation.RELATIVE_TO_SELF, 0.02f, Animation.RELATIVE_TO_SELF, 0.02f
        )
        scaleAnimation.duration = 500
        scaleAnimation.repeatCount = 0
        val alphaAnimation = AlphaAnimation(0.1f, 1f)
        alphaAnimation.duration = 500
        alphaAnimation.repeatCount = 0
        set.addAnimation(scaleAnimation)
        set.addAnimation(alphaAnimation)
        return set
    }

    // Works only when the conference context has a meeting item. The new entry takes the raw field
    // text, so hyphens are kept, and goes to the front of the history. For example, stored [111,
    // 222] and joining 222 gives [222, 111, 222], then [222, 111] after removing duplicates.
    private fun saveMeetingParams() {
        val list = AppPreferences.peekInstance().meetingHistory
        val confContext = ConfMgr.getInstance().confContext
        confContext?.let {
            val meetingItem = it.meetingItem
            meetingItem?.let {
                var meetingHistory = HistoryMeeting()
                meetingHistory.meetingNo = et_meeting_id.text.toString()
                meetingHistory.meetingTopic = meetingItem.topic
                if (list == null || list.isEmpty()) {
                    AppPreferences.peekInstance().setMeetingHistory(arrayListOf(meetingHistory))
                } else {
                    val tempList = arrayListOf<HistoryMeeting>(meetingHistory).apply {
                        addAll(list)
                    }
                    // Drop later entries that repeat an earlier meeting number
                    for (i in 0 until tempList.size - 1) {
                        // j counts down, so removing index j never shifts the entries still to be
                        // checked below it; the first copy of each number survives, which keeps
                        // the new entry.
                        for (j in tempList.size - 1 downTo i + 1) {
                            if (tempList[j].meetingNo == tempList[i].meetingNo) {
                                tempList.removeAt(j)
                            }
                        }
                    }
                    // Keeps the 10 newest entries.
                    val limitedList: List<HistoryMeeting> =
                        if (tempList.size <= 10) tempList else tempList.subList(0, 10)
                    // subList is a view backed by tempList, so it is copied into a standalone
                    // ArrayList before saving.
                    val newList = arrayListOf<HistoryMeeting>().apply {
                        addAll(limitedList)
                    }
                    AppPreferences.peekInstance().setMeetingHistory(newList)
                }
            }
        }
        // Runs even when no meeting item was found.
        iv_turn_down?.visibility = View.VISIBLE
    }

    private fun initListener() {
        btn_add_meeting.setOnClickListener(this)
        iv_back.setOnClickListener(this)
        cb_switch_video.setOnClickListener(this)
        cb_switch_audio.setOnClickListener(this)
        iv_turn_down.setOnClickListener(this)
        // Gives LengthInputFilter a limit of 20 and the length message for the display name field.
        et_user_name.filters = arrayOf<InputFilter>(LengthInputFilter(
            this, 20, getString(R.string.display_name_length_cannot_be_greater_than_20)
        ))
        // While the keyboard is up, the video-off hint is hidden; checkVideo on hide brings it
        // back if the camera is off.
        KeyboardHeightObserver.bind(this, object : KeyboardHeightObserver.KeyboardListener {
            override fun onKeyboardShow(width: Int, height: Int) {
                AppLogger.d("keyBoardShow")
                layout_video_off_hint.visibility = View.GONE
                val dm = DisplayMetrics()
                windowManager.defaultDisplay.getMetrics(dm)
                // A 1080×1920 screen keeps the control bar visible above the keyboard, while a
                // 720×1280 screen hides it.
                if (dm.heightPixels >= 1920) {
                    layout_control.visibility = View.VISIBLE
                } else {
                    layout_control.visibility = View.GONE
                }
            }

            override fun onKeyboardHide(width: Int, height: Int) {
                AppLogger.d("keyBoardHide")
                layout_control.visibility = View.VISIBLE
                // The tag is checked for null before the cast, since keyboard events can arrive
                // independently of initData.
                if (cb_switch_video.tag != null) {
                    checkVideo(cb_switch_video.tag as Boolean)
                }
            }
        })
        textCheckStatus = TextCheckStatusUtil(arrayOf<TextView>(et_meeting_id, et_user_name))
        textCheckStatus.setCheckListener(object : TextCheckStatusUtil.TextCheckListener {
            override fun onStatusChanged(flag: Boolean) {
                btn_add_meeting.isEnabled = flag
            }
        })
    }

    // With the camera on, it starts the front-camera preview and hides the hint. With it off, it
    // stops the preview and plays the hint only while the keyboard is hidden; the keyboard-hide
    // handler calls this again so the hint reappears.
    private fun checkVideo(isChecked: Boolean) {
        if (isChecked) {
            video_preview.visibility = View.VISIBLE
            video_preview.startPreview(Camera.CameraInfo.CAMERA_FACING_FRONT)
            layout_video_off_hint.visibility = View.GONE
            cb_switch_video.setImageResource(R.drawable.selector_switch_video_open)
        } else {
            video_preview.visibility = View.GONE
            video_preview.stopPreview()
            if (!KeyboardHeightObserver.isKeyboardShown()) {
                layout_video_off_hint.visibility = View.VISIBLE
                layout_video_off_hint.startAnimation(hintAnimationSet)
            }
            cb_switch_video.setImageResource(R.drawable.selector_switch_video_close)
        }
    }

    private fun checkAudio(isChecked: Boolean) {
        if (isChecked) {
            cb_switch_audio.setImageResource(R.drawable.selector_switch_audio_open)
        } else {
            cb_switch_audio.setImageResource(R.drawable.selector_switch_audio_close)
        }
    }

    // The intent's name comes first, then the stored user name; if neither is set, the field is
    // left as it is. onResume calls this again, which overwrites any name typed before the
    // activity left the foreground.
    private fun setDisplayName() {
        if (!StringUtil.isNull(displayName)) {
            et_user_name.setText(displayName)
        } else {
            val userInfo = AppPreferences.peekInstance().userInfo
            if (userInfo != null && !StringUtil.isNull(userInfo.name)) {
                et_user_name.setText(userInfo.name)
            }
        }
    }

    override fun onClick(v: View) {
        // A StartMeetingParams link starts the meeting, a JoinMeetingParams link joins it, and
        // anything else goes to presenter.start(), which uses getMeetingId and getMeetingName.
        when (v.id) {
            // Another number typed over the link's is joined by number.
            R.id.btn_add_meeting -> when (val params = linkParams?.takeIf { it.meetingNumber == getMeetingId() }) {
                is StartMeetingParams -> startMeeting(params, ZoomAccount())
                is JoinMeetingParams -> joinMeeting(params, ZoomAccount())
                else -> presenter.start()
            }
            R.id.iv_back -> {
                KeyboardUtil.hideKeyboard(this@AddMeetingActivity)
                finish()
            }
            // The tag flips only once the permission is granted; a denial leaves both the tag and
            // the icon unchanged.
            R.id.cb_switch_video -> {
                AppUtils.requestPermissions(object : AppUtils.PermissionCallback {
                    override fun onResult(granted: Boolean) {
                        if (granted) {
                            cb_switch_video.tag = !(cb_switch_video.tag as Boolean)
                            val isOpen = cb_switch_video.tag as Boolean
                            showToast(getString(if (isOpen) R.string.the_camera_is_on else R.string.the_camera_is_off))
                            checkVideo(isOpen)
                        }
                    }
                }, this, Manifest.permission.CAMERA)
            }
            // Same flow as the camera toggle, but it only swaps the icon, because there is no
            // audio preview.
            R.id.cb_switch_audio -> AppUtils.requestPermissions(object : AppUtils.PermissionCallback {
                override fun onResult(granted: Boolean) {
                    if (granted) {
                        cb_switch_audio.tag = !(cb_switch_audio.tag as Boolean)
                        val isOpen = cb_switch_audio.tag as Boolean
                        showToast(getString(if (isOpen) R.string.the_microphone_is_on else R.string.the_microphone_is_off))
                        checkAudio(isOpen)
                    }
                }
            }, this, Manifest.permission.RECORD_AUDIO)
            R.id.iv_turn_down -> showMeetingNumberPicker()
        }
    }

    // The history is read once, so the dialog's positions index that same list; choosing one fills
    // in the stored number as saved, hyphens included.
    private fun showMeetingNumberPicker() {
        val meetingHistory = AppPreferences.peekInstance().meetingHistory
        val dialog = MeetingHistoryDialog(this, MeetingHistoryDialog.POSITION_BOTTON, R.color.colorPrimary)
        dialog.setData(meetingHistory)
        dialog.setClickListener(object : MeetingHistoryDialog.ClickListener {
            override fun selectCallBack(position: Int) {
                et_meeting_id.setText(meetingHistory[position].meetingNo)
            }

            override fun clearHistoryCallBack() {
                iv_turn_down.visibility = View.GONE
            }
        })
        dialog.show()
    }

    // Refreshes the name, shows the history arrow only when there is stored history, and restarts
    // the preview if the camera tag is on.
    override fun onResume() {
        super.onResume()
        setDisplayName()
        val meetingHistory = AppPreferences.peekInstance().meetingHistory
        if (meetingHistory == null || meetingHistory.isEmpty()) {
            iv_turn_down.visibility = View.GONE
        } else {
            iv_turn_down.visibility = View.VISIBLE
        }
        if (cb_switch_video.tag != null) {
            checkVideo(cb_switch_video.tag as Boolean)
        }
    }

    override fun onStart() {
        super.onStart()
        video_preview.resumePreview()
    }

    // This is called before super.onStop, mirroring resumePreview in onStart.
    override fun onStop() {
        // This is called before super.onStop, mirroring resumePreview in onStart.
        video_preview.stopPreview()
        super.onStop()
    }

    // The manager and the preview are released after super.onDestroy.
    override fun onDestroy() {
        super.onDestroy()
        meetingUtils.destroy()
        video_preview.onDestroy()
    }

    override fun showError(code: String, message: String?) {
    }

    // A tag of true means on, so audioOff and videoOff are 0 when on and 1 when off. The display
    // name is saved before delegating to MeetingManager.
    override fun joinMeeting(params: JoinMeetingParams, zoomAccount: ZoomAccount) {
        AppPreferences.peekInstance().setJoinDisplayName(getMeetingName())
        params.displayName = getMeetingName()
        params.audioOff = if (cb_switch_audio.tag as Boolean) 0 else 1
        params.videoOff = if (cb_switch_video.tag as Boolean) 0 else 1
        val loginIp = PrefsManager.peekInstance().loginIp
        // With loginIp "host" and meeting number 123, this gives "host/j/123". It is empty when no
        // login IP is stored. A link's params keep the link's own.
        if (params !== linkParams) params.inviteUrl =
            if (StringUtil.isNull(loginIp)) "" else loginIp + "/j/" + params.meetingNumber
        meetingUtils.joinMeeting(context, params, zoomAccount)
    }

    // Builds the params the same way as joinMeeting, then also passes the meeting number and
    // schedule id to WebBridgeActivity after starting.
    override fun startMeeting(params: StartMeetingParams, zoomAccount: ZoomAccount) {
        AppPreferences.peekInstance().setJoinDisplayName(getMeetingName())
        params.displayName = getMeetingName()
        params.audioOff = if (cb_switch_audio.tag as Boolean) 0 else 1
        params.videoOff = if (cb_switch_video.tag as Boolean) 0 else 1
        val loginIp = PrefsManager.peekInstance().loginIp
        if (params !== linkParams) params.inviteUrl =
            if (StringUtil.isNull(loginIp)) "" else loginIp + "/j/" + params.meetingNumber
        meetingUtils.startMeeting(context, params, zoomAccount)
        WebBridgeActivity.setMeetingInfo(params.meetingNumber, params.scheduleId)
    }

    override fun setEnableAddMeeting(flag: Boolean) {
        btn_add_meeting.isEnabled = flag
    }

    // The screen stays open after the toast, so the user can correct the input and try again.
    override fun meetingErrorMessage(errorCode: Int, message: String) {
        hideLoading()
        showToast(message)
    }

    // History is saved before finishing, while ConfMgr's conference context still exists for
    // saveMeetingParams to read the topic.
    override fun meetingDetailCallBack(meetingDetail: MeetingInfoProto) {
        saveMeetingParams()
        hideLoading()
        if (!isFinishing) {
            KeyboardUtil.hideKeyboard(this)
            finish()
        }
    }

    // Closes the screen like meetingDetailCallBack but records no history.
    override fun meetingDisconnected() {
        hideLoading()
        if (!isFinishing) {
            KeyboardUtil.hideKeyboard(this)
            finish()
        }
    }

    override fun meetingSuccessCallBack() {}
    override fun hardwareMeetingState(success: Boolean) {}
}
