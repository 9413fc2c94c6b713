/*
 * Presenter contract with Lifecycle: addMeeting is its one action, while the view supplies the
 * meeting id and name, enables or disables adding, and receives start or join parameters with a
 * ZoomAccount.
 */
package cn.com.torrolio.umeet.presenter.interfaces

import com.library.base.bean.JoinMeetingParams
import com.library.base.bean.StartMeetingParams
import com.library.base.bean.ZoomAccount
import com.library.base.lifecycle.Lifecycle
import com.library.base.mvpDemo.view.BaseView

interface AddMeetingPresenter : Lifecycle {

    fun addMeeting()

    interface AddMeetingView : BaseView {

        fun startMeeting(params: StartMeetingParams, zoomAccount: ZoomAccount)

        fun joinMeeting(params: JoinMeetingParams, zoomAccount: ZoomAccount)

        fun setEnableAddMeeting(flag: Boolean)

        fun getMeetingId(): String

        fun getMeetingName(): String
    }
}
