/*
 * Drives the app's entry screen: a three-page guide pager with radio indicators, buttons routing
 * to join, login, SSO login and settings, an update check and a privacy agreement prompt. Meeting
 * links arrive through the launching intent, onNewIntent, or a link copied to the clipboard and
 * read on resume, and all three feed handleIntentUrl. That method parses the query into join or
 * start parameters and then shows a blocking dialog, opens a preview screen or calls
 * MeetingManager directly. The parsers store the link's meeting number and schedule id in fields,
 * which a sticky EventBus handler later compares with the ended meeting to delete the schedule.
 */
package cn.com.torrolio.umeet.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import cn.com.torrolio.umeet.R
import cn.com.torrolio.umeet.ViewIds.Ids
import cn.com.torrolio.umeet.browser.AppRouter
import cn.com.torrolio.umeet.browser.MeetingManager
import cn.com.torrolio.umeet.browser.MeetingManager.MeetingCallBack
import cn.com.torrolio.umeet.dialog.AgreementDialog
import cn.com.torrolio.umeet.login.api.LoginModel
import com.library.base.base.BaseActivity
import com.library.base.base.ServerApi
import com.library.base.bean.AuthType
import com.library.base.bean.JoinMeetingParams
import com.library.base.bean.MeetingEndStatus
import com.library.base.bean.StartMeetingParams
import com.library.base.bean.VersionInfo
import com.library.base.bean.ZoomAccount
import com.library.base.callback.RequestCallback
import com.library.base.dialog.ListDialog
import com.library.base.dialog.DialogHelper
import com.library.base.dialog.PromptDialog
import com.library.base.utils.ApkDownloader
import com.library.base.utils.AppLogger
import com.library.base.utils.AppPreferences
import com.library.base.utils.AppUtils
import com.library.base.utils.LocaleUtil
import com.library.base.utils.PrefsManager
import com.library.base.utils.TextUtil
import com.belrozo.videobox.ptapp.MeetingInfoProtos
import java.util.ArrayList
import java.util.Locale
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import us.zoom.sdk.ZoomSDK

/**
 * Acts as its own click listener and as the MeetingManager callback, so join and start results
 * come back here to close the loading dialog.
 */
class IndexActivity : BaseActivity(), View.OnClickListener, MeetingCallBack {

    /**
     * Drawable per guide page; its size is the pager's page count, and the hint arrays and radio
     * list are indexed in step with it.
     */
    private val pages = arrayOf(R.mipmap.icon_guide_page_1, R.mipmap.icon_guide_page_2, R.mipmap.icon_guide_page_3)
    private var pagesHintTopic = arrayOf<String>()
    private var pagesHintDetail = arrayOf<String>()
    /**
     * Indicator buttons, where index i is checked when pager page i is selected.
     */
    private var radioGroupReference: ArrayList<RadioButton>? = null
    /**
     * Pre-inflated guide page views, read by position in GuidePageAdapter, so it must hold one
     * view per entry in pages.
     */
    private lateinit var viewlist: ArrayList<View>
    /**
     * Used for the version request, while requestModel below issues schedule deletion; both are
     * separate LoginModel instances bound to this activity.
     */
    private val meetingModel = LoginModel(this)
    private lateinit var meetingUtils: MeetingManager
    private lateinit var adapter: GuidePageAdapter
    /**
     * Schedule id of the last parsed link, set by getJoinParams or getStartParams and read when a
     * meeting ends; null is possible after getStartParams if the link has no meetingId.
     */
    private var scheduleId: String? = ""
    /**
     * Meeting number of the last parsed link; getInviteUrl appends it, and onMeetingEndStatus
     * compares it with the SDK's current meeting number.
     */
    private var linkMeetingNumber: String? = ""
    private var browserUri: Uri? = null
    private val requestModel = LoginModel(this)

    override fun getLayoutId(): Int {
        return R.layout.activity_index
    }

    /**
     * Order matters: MeetingManager must exist before handleIntentUrl may join or start, the radio
     * list must exist before the page listener uses it, and the hint arrays must be filled before
     * initGuidePage reads them.
     */
    override fun initData() {
        meetingUtils = MeetingManager()
        meetingUtils.setMeetingCallBack(this)
        meetingUtils.initSdk(this)
        //注册eventBus
        EventBus.getDefault().register(this)
        // The shown version label is a fixed literal, separate from the package versionName that
        // checkVersion compares.
        findViewById<TextView>(Ids.tv_index_version).text = "v3.12.1"
        radioGroupReference = arrayListOf<RadioButton>(findViewById(Ids.rb_page_1), findViewById(Ids.rb_page_2), findViewById(Ids.rb_page_3))
        pagesHintTopic = arrayOf(getString(R.string.guide_page_topic_1), getString(R.string.guide_page_topic_2), getString(R.string.guide_page_topic_3))
        pagesHintDetail = arrayOf(getString(R.string.guide_page_detail_1), getString(R.string.guide_page_detail_2), getString(R.string.guide_page_detail_3))

        // Handles a link that launched the activity; later links come through onNewIntent and
        // onResume.
        handleIntentUrl(intent)
        initListener()
        checkVersion()
        showPrivacyPolicy()
        initGuidePage()
    }

    override fun onCallOutRoomResult(isSuccess: Boolean) {
    }

    private fun initListener() {
        findViewById<Button>(Ids.btn_index_add_meeting).setOnClickListener(this)
        findViewById<Button>(Ids.btn_index_login).setOnClickListener(this)
        findViewById<RelativeLayout>(Ids.layout_setting).setOnClickListener(this)
        findViewById<Button>(Ids.btn_index_sso_login).setOnClickListener(this)
        findViewById<ViewPager>(Ids.view_pager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // The size check keeps a page position with no matching indicator from throwing.
                if (position < radioGroupReference!!.size)
                    radioGroupReference!![position].isChecked = true
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }

    /**
     * The adapter is attached before viewlist is filled; each page inflates the shared layout and
     * gets the drawable, topic and detail text at the same index.
     */
    private fun initGuidePage() {
        viewlist = ArrayList()
        adapter = GuidePageAdapter()
        findViewById<ViewPager>(Ids.view_pager).adapter = adapter
        var index = 0
        for (page in pages) {
            var contentView = View.inflate(this, R.layout.include_guide_index, null)
            var pic = contentView.findViewById<ImageView>(R.id.iv_guide_pic)
            var topic = contentView.findViewById<TextView>(R.id.tv_hint_topic)
            var hint = contentView.findViewById<TextView>(R.id.tv_hint_detail)
            pic.setImageResource(page)
            hint.text = pagesHintDetail[index]
            topic.text = pagesHintTopic[index]
            val lp = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            contentView.layoutParams = lp
            viewlist.add(contentView)
            index++
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntentUrl(intent)
    }

    /**
     * Shows the agreement dialog only when the stored privacyPolicy flag is true.
     */
    private fun showPrivacyPolicy() {
        val privacyPolicy = PrefsManager.peekInstance().privacyPolicy
        if (privacyPolicy)
            AgreementDialog(context).show()
    }

    /**
     * Skipped entirely when no login IP is stored; request errors are ignored, so a failed check
     * shows nothing.
     */
    private fun checkVersion() {
        val ip = PrefsManager.peekInstance().loginIp
        if (TextUtils.isEmpty(ip)) return
        meetingModel.getVersion(object : RequestCallback<VersionInfo> {
            override fun onSuccess(data: VersionInfo) {
                onVersionReceived(data)
            }

            override fun onError(errorCode: String, msg: String?) {
            }

            fun onVersionReceived(versionInfo: VersionInfo) {
                // Asks to update only when the server reports both a version and a URL and the
                // version string differs from the installed versionName.
                if (!versionInfo.version.isNullOrEmpty()) {
                    val url = versionInfo.url
                    if (!url.isNullOrEmpty()) {
                        try {
                            val currentVersion = packageManager.getPackageInfo(packageName, 0).versionName
                            if (currentVersion != versionInfo.version) {
                                //应用版本
                                var appVersions = versionInfo.version!!.split("-")[0].split(".")
                                //当前版本
                                var versions = currentVersion.split("-")[0].split(".")
                                // Only the part before the first "-" is compared, and both sides
                                // need exactly three dot parts. Each becomes major*1000000 +
                                // minor*1000 + patch, so server "2.5.10-beta" gives 2005010 and
                                // installed "2.4.99" gives 2004099. The first is larger, so the
                                // dialog appears. A non-numeric part throws in toInt and ends up
                                // logged by the catch below.
                                if (appVersions.size == 3 && versions.size == 3) {
                                    val appVersion = appVersions[0].toInt() * 1000 * 1000 + appVersions[1].toInt() * 1000 + appVersions[2].toInt()
                                    val version = versions[0].toInt() * 1000 * 1000 + versions[1].toInt() * 1000 + versions[2].toInt()
                                    if (appVersion > version) {
                                        showDownloadDialog(versionInfo)
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            AppLogger.e(e.message)
                        }
                    }
                }
            }
        })
    }

    private var downloadStatusDialog: PromptDialog? = null
    /**
     * The message joins the version hint, formatted with the server version, and the update
     * question. On the positive button it shows a progress prompt and hands the URL and an
     * app_name + ".apk" file name to ApkDownloader.
     */
    fun showDownloadDialog(data: VersionInfo) {
        val cancel = context.getString(R.string.cancel)
        val confirm = context.getString(R.string.confirm)
        val hint = context.getString(R.string.version_update_hint)
        val hintDialog = context.getString(R.string.hint)
        val updateVersionHint = context.getString(R.string.update_whether)
        val dialogMessage = context.getString(R.string.version_updating)
        val presetMessage = String.format(hint, data.version)
        val message = presetMessage + updateVersionHint
        DialogHelper.showCustomDialog(context, hintDialog, message, confirm, cancel, true, object : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface?, which: Int) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    // The progress dialog is created once and reshown on later confirmations
                    // rather than stacked.
                    if (downloadStatusDialog == null) {
                        downloadStatusDialog = DialogHelper.showSingleButtonDialog(context, dialogMessage, View.OnClickListener { })
                    } else
                        downloadStatusDialog?.show()
                    ApkDownloader(context, data.url, context.getString(R.string.app_name) + ".apk")
                }
            }
        })
    }

    /**
     * Links copied to the clipboard are picked up on every resume. The read is posted to the decor
     * view so it runs once the window is set up, because recent Android versions give no clip to
     * an app without input focus.
     */
    override fun onResume() {
        super.onResume()
        window.decorView.post(object : Runnable {
            override fun run() {
                val manager = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                manager.primaryClip?.let {
                    // Only the first clip item is read; coerceToText turns non-text items into
                    // text where possible.
                    val clipItemAt = it.getItemAt(0)
                    val text = clipItemAt.coerceToText(context).toString()
                    if (text.isNotEmpty()) {
                        val clipboardUri = TextUtil.extractUrl(text)
                        // Uses the first URL extracted from the clip text, accepted only when it
                        // starts with "umeetcopy" or the link_protocol string; other clipboard
                        // content is left untouched.
                        if (clipboardUri.startsWith("umeetcopy") or clipboardUri.startsWith(getString(R.string.link_protocol))) {
                            val uri = Uri.parse(clipboardUri)
                            // The link is put on the activity's own intent so the same
                            // handleIntentUrl path used for launch links processes it.
                            intent.data = uri
                            //清除粘贴板数据
                            val data = ClipData.newPlainText("Label", null)
                            // Replacing the clip with an empty one stops the same link from being
                            // handled again on the next resume.
                            manager.setPrimaryClip(data)
                            handleIntentUrl(intent)
                        }
                    }
                }
            }
        })
    }

    /**
     * Synchronized because launch, onNewIntent and the clipboard path can each call it. Links
     * containing "://join?" become a join and links containing "://start?" a start; anything else
     * is ignored and its data left in place.
     */
    @Synchronized
    private fun handleIntentUrl(intent: Intent) {
        try {
            intent.let {
                val uri = it.data ?: return@let
                AppLogger.e("startByUrl is : " + uri.toString())
                if (uri.toString().contains("://join?")) {
                    val params = getJoinParams(uri)
                    val meetingNumber = params.first.meetingNumber
                    if (!meetingNumber.isNullOrEmpty()) {
                        // First match wins: a watermark flag of 1, or a zoomDomain that
                        // AppUtils.isSameUrl matches with the SDK's domain, only shows the
                        // authentication dialog. An isPreviewOff value that is set and not "1"
                        // opens the preview screen. Otherwise it joins directly, unless
                        // joinOnlyInvite is 1, which asks first.
                        if (params.first.screenWatermark == 1) {
                            showScreenWatermarkDialog()
                        } else if (AppUtils.isSameUrl(ZoomSDK.getInstance().domain, params.first.zoomDomain)) {
                            showScreenWatermarkDialog()
                        } else if (!params.second.isNullOrEmpty() && params.second != "1") {
                            AppRouter.toJoinPreview(this, params.first)
                        } else {
                            if (params.first.joinOnlyInvite != 1) {
                                DialogHelper.showLoadingDialog(context)
                                meetingUtils.joinMeeting(context, params.first, ZoomAccount())
                            } else {
                                showJoinOnlyInviteDialog(params.first, ZoomAccount())
                            }
                        }
                    }
                    // Clearing the data after handling stops a later call with the same intent,
                    // such as the clipboard path reusing it, from joining twice. An exception
                    // above skips this clearing.
                    it.data = null
                } else if (uri.toString().contains("://start?")) {
                    startByUrl(uri)
                    it.data = null
                }
            }
        } catch (e: Exception) {
            // A parse failure, for example a non-numeric joinOnlyInvite reaching toInt, lands
            // here, and the loading dialog is dismissed in case it had been shown.
            AppLogger.e(e.message)
            DialogHelper.dismiss()
        }
    }

    /**
     * Returns the join parameters and the raw isPreviewOff value; missing query values become
     * empty strings.
     */
    private fun getJoinParams(uri: Uri): Pair<JoinMeetingParams, String?> {
        val joinMeetingParams = JoinMeetingParams()
        val preview = uri.getQueryParameter("isPreviewOff")
        val joinOnlyInvite = uri.getQueryParameter("joinOnlyInvite")
        val screenWatermark = uri.getQueryParameter("screenWatermark")

        joinMeetingParams.meetingNumber = uri.getQueryParameter("meetingNumber") ?: ""
        joinMeetingParams.password = uri.getQueryParameter("password") ?: ""
        joinMeetingParams.displayName = uri.getQueryParameter("displayName") ?: ""
        joinMeetingParams.scheduleId = uri.getQueryParameter("meetingId") ?: ""
        joinMeetingParams.meetingName = uri.getQueryParameter("meetingName") ?: ""
        joinMeetingParams.zoomDomain = uri.getQueryParameter("zoomDomain") ?: ""
        // Microphone and camera start muted (1) unless the stored settings enable them (0).
        joinMeetingParams.audioOff = if (PrefsManager.peekInstance().microphoneSet) 0 else 1
        joinMeetingParams.videoOff = if (PrefsManager.peekInstance().cameraSet) 0 else 1
        // Must run before getInviteUrl, which appends this stored number.
        linkMeetingNumber = joinMeetingParams.meetingNumber
        joinMeetingParams.inviteUrl = getInviteUrl(uri)
        // Unlike getStartParams, these flags go through toInt, so any integer is kept and a
        // non-number throws; absent or empty means 0.
        joinMeetingParams.joinOnlyInvite = if (!joinOnlyInvite.isNullOrEmpty()) joinOnlyInvite.toInt() else 0
        joinMeetingParams.screenWatermark = if (!screenWatermark.isNullOrEmpty()) screenWatermark.toInt() else 0
        scheduleId = joinMeetingParams.scheduleId
        return Pair(joinMeetingParams, preview)
    }

    private fun showScreenWatermarkDialog() {
        val hint = getString(R.string.hint)
        val authentication = getString(R.string.meeting_requires_authentication_log_in_and_join_the_meeting)
        val confirm = getString(R.string.confirm)
        // Single-button notice whose listener does nothing, so it only informs and never joins.
        DialogHelper.showCustomDialog(context, hint, authentication, "", confirm, false, DialogInterface.OnClickListener { _, _ -> })
    }

    /**
     * Only the BUTTON_NEGATIVE choice proceeds, joining with the password cleared and the loading
     * dialog shown; any other button just closes the dialog.
     */
    private fun showJoinOnlyInviteDialog(joinParams: JoinMeetingParams, zoomAccount: ZoomAccount) {
        val hint = getString(R.string.hint)
        val authentication = getString(R.string.to_authenticate_to_the_meeting_please_log_in_or_contact_the_meeting_host_for_a_password)
        val confirm = getString(R.string.confirm)
        val enter = getString(R.string.enter_password)
        DialogHelper.showCustomDialog(context, hint, authentication, confirm, enter, true, object : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface?, which: Int) {
                if (which == DialogInterface.BUTTON_NEGATIVE) {
                    DialogHelper.showLoadingDialog(context)
                    joinParams.password = ""
                    meetingUtils.joinMeeting(context, joinParams, zoomAccount)
                }
            }
        })
    }

    /**
     * Builds the invite link from the "url" query parameter plus the stored meeting number. For
     * meeting number 123 a base without a trailing slash gets "/j/123" and one ending in "/" gets
     * "j/123", so exactly one slash separates them. Values not starting with "http" are returned
     * unchanged, and null when absent.
     */
    private fun getInviteUrl(uri: Uri): String? {
        var url = uri.getQueryParameter("url")
        if (!url.isNullOrEmpty() && url.startsWith("http")) {
            //url 不以 / 结尾，拼接 /j/ 和会议号
            if (!url.endsWith("/")) {
                url += "/j/$linkMeetingNumber"
            } else {
                //url 以 / 结尾，拼接 j/ 和会议号
                url += "j/$linkMeetingNumber"
            }
        }
        return url
    }

    /**
     * Same decision order as the join branch, with the preview test written the other way round:
     * an isPreviewOff that is empty, missing or "1" starts at once, and anything else opens the
     * start preview.
     */
    private fun startByUrl(uri: Uri) {
        val startParams = getStartParams(uri)
        val meetingNumber = startParams.first.meetingNumber
        if (!meetingNumber.isNullOrEmpty()) {
            val params = startParams.first
            if (params.screenWatermark == 1) {
                showScreenWatermarkDialog()
                return
            } else if (AppUtils.isSameUrl(ZoomSDK.getInstance().domain, params.zoomDomain)) {
                showScreenWatermarkDialog()
                return
            } else if (startParams.second.isNullOrEmpty() || startParams.second == "1") {
                if (params.joinOnlyInvite != 1) {
                    DialogHelper.showLoadingDialog(context)
                    meetingUtils.startMeeting(context, params, ZoomAccount())
                } else {
                    // The invite-only dialog joins rather than starts, so the start parameters are
                    // copied into a JoinMeetingParams with an empty password.
                    showJoinOnlyInviteDialog(JoinMeetingParams().apply {
                        displayName = params.displayName
                        password = ""
                        this.meetingNumber = params.meetingNumber
                        inviteUrl = params.inviteUrl
                        audioOff = params.audioOff
                        videoOff = params.videoOff
                        scheduleId = params.scheduleId
                    }, ZoomAccount())
                }
            } else {
                AppRouter.toStartPreview(this, params)
            }
        }
    }

    /**
     * Fills the shared scheduleId and linkMeetingNumber fields before getInviteUrl runs, because
     * that method reads linkMeetingNumber. Host token, host id and zak are only parsed for starts.
     */
    private fun getStartParams(uri: Uri): Pair<StartMeetingParams, String?> {
        val startMeetingParams = StartMeetingParams()
        val preview = uri.getQueryParameter("isPreviewOff")
        val joinOnlyInvite = uri.getQueryParameter("joinOnlyInvite")
        val screenWatermark = uri.getQueryParameter("screenWatermark")
        scheduleId = uri.getQueryParameter("meetingId")
        startMeetingParams.scheduleId = scheduleId ?: ""
        linkMeetingNumber = uri.getQueryParameter("meetingNumber")
        startMeetingParams.meetingNumber = linkMeetingNumber ?: ""
        startMeetingParams.hostToken = uri.getQueryParameter("hostToken") ?: ""
        startMeetingParams.displayName = uri.getQueryParameter("displayName") ?: ""
        startMeetingParams.hostId = uri.getQueryParameter("hostId") ?: ""
        startMeetingParams.meetingName = uri.getQueryParameter("meetingName") ?: ""
        startMeetingParams.zoomDomain = uri.getQueryParameter("zoomDomain") ?: ""
        startMeetingParams.audioOff = if (PrefsManager.peekInstance().microphoneSet) 0 else 1
        startMeetingParams.videoOff = if (PrefsManager.peekInstance().cameraSet) 0 else 1
        // Flags count as 1 only for the exact string "1", so these lines cannot throw.
        startMeetingParams.joinOnlyInvite = if (joinOnlyInvite == "1") 1 else 0
        startMeetingParams.screenWatermark = if (screenWatermark == "1") 1 else 0
        startMeetingParams.inviteUrl = getInviteUrl(uri)
        startMeetingParams.zak = uri.getQueryParameter("zak")?:""
        return Pair(startMeetingParams, preview)
    }

    /**
     * 清除入会链接 数据
     */
    private fun clearLinkParams() {
        // Called after a hosted meeting ends so a stale link's ids are not matched against a later
        // meeting.
        scheduleId = ""
        linkMeetingNumber = ""
    }

    /**
     * Sticky, so an end status posted before this activity registered is still delivered on
     * registration. Acts only when the meeting has ended and this user is host. It compares the
     * SDK's current meeting number, as a string, with the link's number, and deletes the schedule
     * when they match and a login token exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onMeetingEndStatus(event: MeetingEndStatus) {
        AppLogger.e("MeetingEndStatus==${event.name}")
        val inMeetingService = ZoomSDK.getInstance().inMeetingService
        val meetingHost = inMeetingService.isMeetingHost
        AppLogger.e("ZoomSDK.getInstance().inMeetingService.isMeetingHost==$meetingHost")
        val status = event.name == MeetingEndStatus.MEETING_STATUS_END.name
        if (status && meetingHost) {
            // 会议结束
            val meetingService = ZoomSDK.getInstance().meetingService
            val meetingNumber = "${meetingService.currentRtcMeetingNumber}"
            if (linkMeetingNumber == meetingNumber) {
                AppLogger.e("用户操作了结束会议,调用接口结束会议")
                val token = AppPreferences.peekInstance().token
                if (!token.isNullOrEmpty()) {
                    scheduleId?.let { safeId ->
                        //删除会议
                        deleteSchedule(safeId)
                    }
                }
            }
            // Runs after any hosted meeting end, whether or not the numbers matched.
            clearLinkParams()
        }
    }

    /**
     * Sticky Locale events recreate the activity so the guide strings and labels are reloaded in
     * the new language.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onLocaleChanged(event: Locale) {
        //语言切换
        recreate()
    }

    /**
     * Empty ids are skipped; success and failure of the delete are both ignored.
     */
    private fun deleteSchedule(id: String) {
        if (id.isNotEmpty()) {
            requestModel.deleteSchedule(id, object : RequestCallback<String> {
                override fun onSuccess(data: String) {
                }

                override fun onError(errorCode: String, msg: String?) {
                }
            })
        }
    }

    /**
     * Unregisters from EventBus before super.onDestroy so no sticky or later event reaches a
     * destroyed activity.
     */
    override fun onDestroy() {
        meetingUtils.destroy()
        radioGroupReference?.clear()
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_index_add_meeting -> {
                val displayName = AppPreferences.peekInstance().joinDisplayName
                AppRouter.toJoinMeeting(context, displayName)
            }
            // browserUri is passed as the login target together with the default auth type.
            R.id.btn_index_login -> AppRouter.toLogin(context, browserUri, AuthType.AUTH_TYPE_DEFAULT.type)
            R.id.layout_setting -> AppRouter.toSetting(this)
            R.id.btn_index_sso_login -> AppRouter.toSsoLogin(this)
        }
    }

    /**
     * Stores the language, applies its locale, clears ServerApi and recreates the activity so
     * every screen text is loaded again.
     */
    private fun onChangeAppLanguage(languageCode: String?) {
        PrefsManager.peekInstance().setLanguage(languageCode)
        LocaleUtil.applyLocale(this, LocaleUtil.getLocale(languageCode))
        ServerApi.clear()
        recreate()
    }

    override fun showError(code: String, msg: String?) {
    }

    override fun meetingDetailCallBack(meetingDetail: MeetingInfoProtos.MeetingInfoProto) {
    }

    /**
     * Shows the SDK error text and closes the loading dialog opened before the join or start
     * attempt.
     */
    override fun meetingErrorMessage(errorCode: Int, errorMessage: String) {
        showToast(errorMessage)
        hideLoading()
    }

    /**
     * Disconnect and connecting both close the loading dialog, so it never outlives the attempt.
     */
    override fun meetingDisconnected() {
        hideLoading()
    }

    override fun meetingConnecting() {
        hideLoading()
    }

    private var languageDialog: ListDialog? = null

    /**
     * Serves the pre-built views from viewlist instead of inflating per position; getCount uses
     * pages, so pages and viewlist must be the same length.
     */
    private inner class GuidePageAdapter : PagerAdapter() {

        override fun getCount(): Int {
            return pages.size
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            // Pages are returned as their own keys from instantiateItem, so identity of view and
            // key is the whole match.
            return view == `object`
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            // Only detaches the view; it stays in viewlist and is added again when the page comes
            // back.
            container.removeView(viewlist[position])
        }

        override fun getItemPosition(`object`: Any): Int {

            return super.getItemPosition(`object`)
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // The view must not already have a parent, which holds because destroyItem removed it
            // before the pager asks for it again.
            container.addView(viewlist[position])
            return viewlist[position]
        }
    }
}
