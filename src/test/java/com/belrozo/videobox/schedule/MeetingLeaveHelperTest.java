/*
 * Drives the leave helpers of MeetingLeaveHelper and KillConfRunnable. InMeeting.join sets up a
 * conference on the ConfMgr singleton. The results are read back from the ConfMgr, IPCHelper and
 * PTAppDelegation singletons. Leave work is posted to the main looper, so every helper call is
 * followed by idle() before anything is asserted. A successful leave leaves getConfContext null,
 * which is why each step joins again before calling the next helper.
 */
package com.belrozo.videobox.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.common.task.KillConfRunnable;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.ptapp.delegate.PTAppDelegation;
import com.belrozo.videobox.util.IPCHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

import cn.com.torrolio.umeet.InMeeting;
import us.zoom.androidlib.app.ZMActivity;

/**
 * Job 31: the leave helpers of the meeting-SDK client (MeetingLeaveHelper, ConfActivityHelper,
 * KillConfRunnable) against the engine stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MeetingLeaveHelperTest {

    private static void idle() {
        // Runs every task queued on the main looper, so posted leave work has finished before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void leavePaths() {
        InMeeting.join(true, 0);
        // A plain ZMActivity is passed instead of a ConfActivity, and the conference must survive.
        MeetingLeaveHelper.leaveConfOrStopShare(Robolectric.setupActivity(ZMActivity.class));
        idle();
        assertNotNull("only a conference screen leaves", ConfMgr.getInstance().getConfContext());

        // This one screen is reused by the next two steps.
        ConfActivity screen = Robolectric.setupActivity(ConfActivity.class);
        // With directShareClient set on the fresh conference and presenting flagged, the helper
        // only clears presentingToRoom.
        InMeeting.join(true, 0).confContext.directShareClient = true;
        PTAppDelegation.getInstance().presentingToRoom = true;
        MeetingLeaveHelper.leaveConfOrStopShare(screen);
        idle();
        assertFalse(PTAppDelegation.getInstance().presentingToRoom);
        assertNotNull("a direct share only stops presenting", ConfMgr.getInstance().getConfContext());

        // A fresh join without the direct-share flag takes the real leave path: IPCHelper gets
        // reason 45, the context is cleared and the screen finishes.
        InMeeting.join(true, 0);
        MeetingLeaveHelper.leaveConfOrStopShare(screen);
        idle();
        assertEquals(45, IPCHelper.getInstance().leaveReason);
        assertNull(ConfMgr.getInstance().getConfContext());
        assertTrue(screen.isFinishing());

        InMeeting.join(false, 0);
        // leaveConfWithReason records 46 in IPCHelper and "1" in ConfMgr's own leaveReason.
        MeetingLeaveHelper.leaveConfWithReason(Robolectric.setupActivity(ConfActivity.class));
        idle();
        assertEquals(46, IPCHelper.getInstance().leaveReason);
        assertEquals("1", ConfMgr.getInstance().leaveReason);
        assertNull(ConfMgr.getInstance().getConfContext());

        // confStatus is set to 9 on this join, and leaveWithTelephoneConnected is expected to
        // record "8" as ConfMgr's leave reason.
        InMeeting.join(false, 1).confStatus = 9;
        MeetingLeaveHelper.leaveWithTelephoneConnected(Robolectric.setupActivity(ConfActivity.class));
        idle();
        assertEquals("8", ConfMgr.getInstance().leaveReason);
        assertNull(ConfMgr.getInstance().getConfContext());
    }

    @Test
    public void aNewHostOnLeaveMustBeAnotherFullUser() {
        // Needs all of these at once: leaveAssignNewHostEnabled, the user being host, and another
        // user in the master list who is not h323; each is switched off in turn below.
        ConfMgr conf = InMeeting.join(true, 0);
        conf.confContext.leaveAssignNewHostEnabled = true;
        // With only the user in the master list, no candidate exists.
        conf.boMgr.masterConfUserList.users.add(conf.myself);
        assertFalse("alone", MeetingLeaveHelper.canAssignNewHostOnLeave());
        CmmUser other = new CmmUser();
        other.userGUID = "other";
        other.h323User = true;
        conf.boMgr.masterConfUserList.users.add(other);
        assertFalse("a room system cannot host", MeetingLeaveHelper.canAssignNewHostOnLeave());
        other.h323User = false;
        assertTrue(MeetingLeaveHelper.canAssignNewHostOnLeave());
        conf.confContext.leaveAssignNewHostEnabled = false;
        assertFalse(MeetingLeaveHelper.canAssignNewHostOnLeave());
        conf.confContext.leaveAssignNewHostEnabled = true;
        // The earlier true shows the user started as host; losing host turns the answer false even
        // with an eligible other user.
        conf.myself.host = false;
        assertFalse(MeetingLeaveHelper.canAssignNewHostOnLeave());
    }

    @Test
    public void killConfClosesTheScreensLeavesWhenAskedAndReportsBack() {
        // Counts how often the finish callback runs across both calls to run.
        AtomicInteger finished = new AtomicInteger();
        InMeeting.join(false, 0);
        ConfActivity screen = Robolectric.setupActivity(ConfActivity.class);
        KillConfRunnable kill = new KillConfRunnable();
        // With false, run finishes the conference screen but does not leave; the callback still
        // fires once.
        kill.setCallback(finished::incrementAndGet, false);
        kill.run();
        idle();
        assertTrue(screen.isFinishing());
        assertNotNull("not left", ConfMgr.getInstance().getConfContext());
        assertEquals(1, finished.get());

        // The same runnable is run again with true: this time it leaves, and the count reaches 2.
        kill.setCallback(finished::incrementAndGet, true);
        kill.run();
        idle();
        assertNull(ConfMgr.getInstance().getConfContext());
        assertEquals(2, finished.get());
    }
}
