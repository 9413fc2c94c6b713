/*
 * start calls addMeeting. With no token it joins without a password. Otherwise it disables the add
 * button and looks the number up as a schedule. A failed lookup, or a schedule with no id or no
 * network settings, joins without a password. A tenant schedule first fetches the tenant's
 * account, and other schedules use an empty ZoomAccount. enter then starts the meeting for its
 * host and joins it for anyone else.
 */
package cn.com.torrolio.umeet.mvp.presenter.impl

import android.content.Context
import cn.com.torrolio.umeet.browser.MeetingManager
import cn.com.torrolio.umeet.login.api.LoginModel
import cn.com.torrolio.umeet.presenter.interfaces.AddMeetingPresenter
import com.library.base.bean.JoinMeetingParams
import com.library.base.bean.MeetingAsyncErrorCode
import com.library.base.bean.ScheduleDetail
import com.library.base.bean.StartMeetingParams
import com.library.base.bean.ZoomAccount
import com.library.base.callback.RequestCallback
import com.library.base.presenter.BasePresenter
import com.library.base.utils.StringUtil

/**
 * Enters the meeting whose number the view holds. An empty number is refused. A logged-in user
 * starts a meeting of their own schedule; everyone else joins, with the schedule's password when
 * the server knows the meeting; a tenant schedule's meeting runs on the tenant's account.
 */
class AddMeetingPresenterImpl(context: Context, private val meetingManager: MeetingManager) :
    BasePresenter<AddMeetingPresenter.AddMeetingView>(context), AddMeetingPresenter {

    /**
     * Makes the server calls for the schedule and for the tenant account.
     */
    private val model = LoginModel(context)

    override fun start() {
        addMeeting()
    }

    override fun stop() {
    }

    override fun addMeeting() {
        // With no view attached the call ends here, before any loading shows.
        val meetingNumber = view?.getMeetingId() ?: return
        if (meetingNumber.isEmpty()) {
            view?.showToast(MeetingAsyncErrorCode.MEETING_ERROR_INCORRECT_MEETING_NUMBER.getMessage(mContext))
            return
        }
        view?.showLoading()
        // A missing token is taken as not logged in, so no schedule lookup is made.
        if (StringUtil.isNull(utils.token)) {
            join(meetingNumber, "")
            return
        }
        // Disabled while the lookup runs and enabled again on both outcomes, so a second tap
        // cannot start a second lookup.
        view?.setEnableAddMeeting(false)
        model.getScheduleByMeetingNumber(meetingNumber, object : RequestCallback<ScheduleDetail> {
            override fun onSuccess(data: ScheduleDetail) {
                view?.setEnableAddMeeting(true)
                val settings = data.networkSettings
                // Without an id or settings the number is not a known schedule, so it is joined
                // like any other number.
                if (StringUtil.isNull(data.id) || settings == null) {
                    join(meetingNumber, "")
                } else if (data.isTenantAccount) {
                    model.getZoomAccount(object : RequestCallback<ZoomAccount> {
                        override fun onSuccess(account: ZoomAccount) {
                            enter(meetingNumber, data, settings, account)
                        }

                        // A failed account fetch hides loading and shows the message, and the user
                        // stays on the screen; no join is tried.
                        override fun onError(code: String, msg: String?) {
                            view?.hideLoading()
                            view?.showToast(msg)
                        }
                    })
                } else {
                    enter(meetingNumber, data, settings, ZoomAccount())
                }
            }

            // A failed lookup still lets the user join, without a password.
            override fun onError(code: String, msg: String?) {
                view?.setEnableAddMeeting(true)
                join(meetingNumber, "")
            }
        })
    }

    /** The host starts their own schedule's meeting, others join it with its password, on the given account. */
    private fun enter(meetingNumber: String, data: ScheduleDetail, settings: ScheduleDetail.NetworkSettings, account: ZoomAccount) {
        // Compared with ==, so two nulls are equal: a schedule with no host and a missing userInfo
        // leads to starting.
        if (data.host?.id == utils.userInfo?.id) {
            view?.startMeeting(StartMeetingParams().apply {
                this.meetingNumber = meetingNumber
                scheduleId = data.id
                meetingName = data.name
                hostToken = settings.token
                hostId = settings.hostId
                zak = settings.zak
            }, account)
        } else {
            join(meetingNumber, settings.password, account)
        }
    }

    /**
     * A join with no account argument uses a new, empty ZoomAccount.
     */
    private fun join(meetingNumber: String, password: String?, account: ZoomAccount = ZoomAccount()) {
        view?.joinMeeting(JoinMeetingParams().apply {
            this.meetingNumber = meetingNumber
            this.password = password
        }, account)
    }
}
