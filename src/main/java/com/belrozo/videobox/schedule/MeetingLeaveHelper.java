/*
 * Static entry points for leaving or ending a meeting, and for deciding whether a leaving host can
 * pass the host role on. Each leave action first checks that the activity is a ConfActivity and
 * does nothing otherwise. The handoff check is a chain: host role, then the conference-context
 * switch, then a scan of the master user list for another user who passes the eligibility filter.
 */
package com.belrozo.videobox.schedule;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.common.LeaveConfAction;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.CmmUserList;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.bo.BOMgr;
import com.belrozo.videobox.confapp.meeting.confhelper.BOComponent;
import com.belrozo.videobox.ptapp.delegate.PTAppDelegation;
import com.belrozo.videobox.util.IPCHelper;
import com.belrozo.videobox.view.panel.LeaveBoType;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.StringUtil;

public class MeetingLeaveHelper {
    private static String TAG = "MeetingLeaveHelper";

    public static void leaveConfOrStopShare(ZMActivity activity) {
        if (!(activity instanceof ConfActivity)) {
            return;
        }

        // The leave is announced over IPC before anything else, so the notice is sent on both the
        // direct-share path and the leave path.
        IPCHelper.getInstance().notifyLeaveAndPerformAction(LeaveConfAction.LOG_MEETING.ordinal(), 45);
        if (ConfActivityHelper.isDirectShareClient()) {
            PTAppDelegation.getInstance().stopPresentToRoom(true);
            return;
        }
        ConfActivityHelper.leaveConf((ConfActivity) activity);
    }

    public static void leaveConfWithReason(ZMActivity activity) {
        if (!(activity instanceof ConfActivity)) {
            return;
        }

        IPCHelper.getInstance().notifyLeaveAndPerformAction(LeaveConfAction.LOG_MEETING.ordinal(), 46);
        // Sends leave reason 1 before exiting; leaveConfOrStopShare sends no reason.
        ConfMgr.getInstance().notifyConfLeaveReason(String.valueOf(1), true);
        ConfActivityHelper.exitConf((ConfActivity) activity);
    }

    public static void leaveWithTelephoneConnected(ZMActivity activity) {
        if (!(activity instanceof ConfActivity)) {
            return;
        }

        int status = ConfMgr.getInstance().getConfStatus();
        // Statuses 8 and 9 report leave reason 8; any other status reports reason 1, the same
        // reason leaveConfWithReason sends.
        if (status == 8 || status == 9) {
            ConfMgr.getInstance().notifyConfLeaveReason(String.valueOf(8), true);
        } else {
            ConfMgr.getInstance().notifyConfLeaveReason(String.valueOf(1), true);
        }
        ZMLog.log(TAG, "leave meeting with telephone connected");
        // Unlike the other leave methods, this hands the leave to the conference manager as a
        // command instead of going through ConfActivityHelper.
        ConfMgr.getInstance().handleConfCmd(52);
    }

    public static void endAllBreakoutRooms(FragmentActivity activity) {
        if (!(activity instanceof ConfActivity)) {
            return;
        }
        BOComponent boComponent = ((ConfActivity)activity).getmBOComponent();
        // Without a breakout-room component the call does nothing.
        if (boComponent != null) {
            boComponent.selectBOLeaveType(LeaveBoType.BO_TYPE_END_ALL_BO);
        }
    }

    /**
     * Returns true if the user can leave and assign a new host.
     */
    public static boolean canAssignNewHostOnLeave() {
        if (!ConfActivityHelper.isHost()) {
            return false;
        }

        ConfMgr confMgr = ConfMgr.getInstance();
        CmmConfContext confContext = confMgr.getConfContext();
        // A null conference context counts as the switch being off.
        boolean leaveAssignNewHostEnabled = confContext != null && confContext.isLeaveAssignNewHostEnabled();
        if (!leaveAssignNewHostEnabled) {
            return false;
        }

        return hasEligibleNewHost();
    }

    /**
     * Checks if there is a valid new host.
     */
    public static boolean hasEligibleNewHost() {
        // Candidates come from the BO manager's master conference user list; without a BO manager
        // there are no candidates.
        BOMgr boMgr = ConfMgr.getInstance().getBOMgr();
        if (boMgr == null) {
            return false;
        }

        return hasEligibleUser(boMgr.getMasterConfUserList());
    }

    private static boolean hasEligibleUser(CmmUserList userList) {
        // Lists with fewer than two users are rejected before the scan; a null entry from
        // getUserAt is rejected by isEligibleNewHost.
        if (userList == null || userList.getUserCount() < 2) {
            return false;
        }

        int userCount = userList.getUserCount();
        for (int i = 0; i < userCount; i++) {
            CmmUser user = userList.getUserAt(i);
            if (isEligibleNewHost(user)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Checks if the provided user is eligible to become the new host.
     */
    public static boolean isEligibleNewHost(@Nullable CmmUser user) {
        // Rejects a null user and any user who is in silent mode, H.323, view-only (with or
        // without talk), pure call-in or MMR.
        boolean userCanBeHost = user != null
                && !user.inSilentMode()
                && !user.isH323User()
                && !user.isViewOnlyUserCanTalk()
                && !user.isViewOnlyUser()
                && !user.isPureCallInUser()
                && !user.isMMRUser();

        if (!userCanBeHost) {
            return false;
        }

        // The new Host cannot be the current user.
        CmmUser myUser = ConfMgr.getInstance().getMyself();
        // Users are compared by GUID, with null GUIDs turned into empty strings; if the current
        // user can't be read, the candidate is rejected.
        return myUser != null && !StringUtil.safeString(user.getUserGUID()).equals(StringUtil.safeString(myUser.getUserGUID()));
    }
}
