/*
 * Stand-in for the meeting SDK's BOComponent (the SDK ships it): the breakout-room part of a
 * conference screen; the leave type chosen there goes to the engine's BOMgr.
 */
package com.belrozo.videobox.confapp.meeting.confhelper;

import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.bo.BOMgr;
import com.belrozo.videobox.view.panel.LeaveBoType;

public class BOComponent {

    public void selectBOLeaveType(LeaveBoType type) {
        BOMgr boMgr = ConfMgr.getInstance().getBOMgr();
        if (type == LeaveBoType.BO_TYPE_END_ALL_BO && boMgr != null) {
            boMgr.stopBO();
        }
    }
}
