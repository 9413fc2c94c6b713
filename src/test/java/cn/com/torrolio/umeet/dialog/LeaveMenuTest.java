/*
 * Robolectric tests for the meeting screen's leave flows, recording each MeetingEndStatus posted
 * on the default EventBus during a test. Screens come from InMeeting.screen with a host flag and a
 * second argument; the assertions pair 0 with no phone call to keep and 1 with leaving while
 * keeping it. The leave menu fragment is found by its class-name tag, and taps and confirms idle
 * the main looper so posted work runs before the checks. A stored token makes the leave action
 * open a menu; an empty one makes it ask for confirmation directly.
 */
package cn.com.torrolio.umeet.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.widget.TextView;

import com.belrozo.videobox.ConfActivityNormal;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.ptapp.delegate.PTAppDelegation;
import com.library.base.AppResources;
import com.library.base.bean.MeetingEndStatus;
import com.library.base.utils.AppPreferences;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.com.torrolio.umeet.InMeeting;
import cn.com.torrolio.umeet.R;
import cn.com.torrolio.umeet.activity.ZoomMeetingActivity;

/**
 * Job 18: the meeting screen's leave action opens the leave menu (or a confirm without a login
 * token); the menus leave, end for all, leave keeping the phone call, and end breakout rooms.
 */
@RunWith(RobolectricTestRunner.class)
public class LeaveMenuTest {

    /**
     * Events in arrival order; each test gets a fresh list because JUnit creates a new instance
     * per test.
     */
    private final List<MeetingEndStatus> posted = new ArrayList<>();

    /**
     * Default EventBus thread mode delivers on the posting thread, so events appear here before
     * the posting call returns.
     */
    @Subscribe
    public void onMeetingEnd(MeetingEndStatus status) {
        posted.add(status);
    }

    @Before
    public void listen() {
        EventBus.getDefault().register(this);
        // A non-empty token makes the leave action open the menu instead of a plain confirm.
        AppPreferences.peekInstance().setToken("token");
    }

    @After
    public void stopListening() {
        // Unregistering keeps this instance from collecting events posted by later tests.
        EventBus.getDefault().unregister(this);
    }

    private static Dialog openLeaveMenu(ZoomMeetingActivity activity) {
        activity.cn();
        // The menu fragment is registered under its class name, which is how its dialog is
        // reached.
        return ((ConfLeaveMenuDialog) activity.getSupportFragmentManager()
                .findFragmentByTag(ConfLeaveMenuDialog.class.getName())).getDialog();
    }

    private static void tap(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(AppResources.Id.ok_btn).performClick();
        // Idles a whole second because some leaves happen after a short delay once confirmed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void hostEndsForAllAfterConfirmOrLeaves() {
        ZoomMeetingActivity screen = InMeeting.screen(true, 0);
        Dialog menu = openLeaveMenu(screen);
        // A host's prompt offers ending the meeting rather than just leaving.
        assertEquals(screen.getString(R.string.zm_alert_end_conf), ((TextView) menu.findViewById(R.id.txtLeavePromt)).getText().toString());
        assertEquals("computer audio: no phone to keep", View.GONE, menu.findViewById(R.id.panelLeaveWithCall).getVisibility());
        tap(menu, R.id.panelEndMeeting);
        // Tapping end only opens a confirm; nothing may be posted until it is accepted.
        assertTrue("not before the confirm", posted.isEmpty());
        confirm();
        // Exactly one END event, with no LEAVE beside it.
        assertEquals(List.of(MeetingEndStatus.MEETING_STATUS_END), posted);
        assertTrue(ConfMgr.getInstance().endedForAll);
        assertNull(ConfMgr.getInstance().getConfContext());
        assertTrue(screen.isFinishing());

        posted.clear();
        screen = InMeeting.screen(true, 1);
        // The leave reason is this conference status as a string, so 8 becomes "8".
        ConfMgr.getInstance().confStatus = 8;
        tap(openLeaveMenu(screen), R.id.panelLeaveMeeting);
        assertEquals(List.of(MeetingEndStatus.MEETING_STATUS_LEAVE), posted);
        assertEquals("8", ConfMgr.getInstance().leaveReason);
        assertFalse(ConfMgr.getInstance().endedForAll);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void attendeeLeavesKeepingThePhoneCall() {
        ZoomMeetingActivity screen = InMeeting.screen(false, 1);
        Dialog menu = openLeaveMenu(screen);
        assertEquals(View.GONE, menu.findViewById(R.id.panelEndMeeting).getVisibility());
        assertEquals(screen.getString(R.string.zm_alert_leave_conf), ((TextView) menu.findViewById(R.id.txtLeavePromt)).getText().toString());
        // Leaving with the call keeps the phone audio, so no end event is posted and the reason is
        // "1".
        tap(menu, R.id.panelLeaveWithCall);
        assertTrue("no event for a leave with the call", posted.isEmpty());
        assertEquals("1", ConfMgr.getInstance().leaveReason);
        assertNull(ConfMgr.getInstance().getConfContext());
    }

    @Test
    public void withoutATokenOrWithTouchExplorationTheScreenLeavesItself() {
        // An empty token skips the menu; the leave goes straight to the confirm dialog.
        AppPreferences.peekInstance().setToken("");
        ZoomMeetingActivity screen = InMeeting.screen(false, 0);
        screen.cn();
        confirm();
        assertNull("the attendee left through the SDK", ConfMgr.getInstance().getConfContext());
        assertTrue(screen.isFinishing());

        screen = InMeeting.screen(true, 0);
        // A host sharing directly to a room only stops presenting when confirming, and stays
        // connected.
        ConfMgr.getInstance().confContext.directShareClient = true;
        PTAppDelegation.getInstance().presentingToRoom = true;
        screen.cn();
        confirm();
        assertFalse("a sharing host stops presenting", PTAppDelegation.getInstance().presentingToRoom);
        assertTrue("and stays in the meeting", ConfMgr.getInstance().getConfContext() != null);

        screen = InMeeting.screen(false, 0);
        // Back press leads to the same confirm as the leave action.
        screen.onBackPressed();
        confirm();
        assertNull("back, confirmed, leaves after a moment", ConfMgr.getInstance().getConfContext());

        AccessibilityManager accessibility = screen.getSystemService(AccessibilityManager.class);
        shadowOf(accessibility).setEnabled(true);
        // With touch exploration on there is no prompt at all: the screen leaves with reason "1"
        // and finishes at once.
        shadowOf(accessibility).setTouchExplorationEnabled(true);
        screen = InMeeting.screen(false, 0);
        screen.cn();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", ConfMgr.getInstance().leaveReason);
        assertTrue("no prompt", screen.isFinishing());
        // No path in this test posts an event, the host's stop-presenting included.
        assertTrue(posted.isEmpty());
    }

    @Test
    public void breakoutMenuEndsAllRoomsLeavesAndEndsTheMeeting() {
        ZoomMeetingActivity screen = InMeeting.screen(true, 0);
        Dialog menu = showBreakoutMenu(screen, false, false);
        // A non-controller outside a breakout room sees none of the end or breakout-switch panels.
        for (int id : new int[] {R.id.panelEndMeeting, R.id.panelEndAllBO, R.id.panelSwitchBO, R.id.panelBackBO}) {
            assertEquals(View.GONE, menu.findViewById(id).getVisibility());
        }

        // A controller in a breakout room can end all rooms, which clears the started flag.
        tap(showBreakoutMenu(screen, true, true), R.id.panelEndAllBO);
        assertFalse(ConfMgr.getInstance().getBOMgr().boStarted);
        tap(showBreakoutMenu(screen, true, true), R.id.panelLeaveMeeting);
        assertEquals(List.of(MeetingEndStatus.MEETING_STATUS_LEAVE), posted);

        // Ending from the breakout menu posts END with no confirm step, unlike the main menu.
        tap(showBreakoutMenu(screen, true, true), R.id.panelEndMeeting);
        assertEquals(MeetingEndStatus.MEETING_STATUS_END, posted.get(1));
        assertTrue(ConfMgr.getInstance().endedForAll);
        assertTrue(screen.isFinishing());
    }

    private static Dialog showBreakoutMenu(ConfActivityNormal screen, boolean controller, boolean inBreakoutRoom) {
        BoLeaveMenuDialog dialog = new BoLeaveMenuDialog();
        Bundle args = new Bundle();
        // These argument keys select the controller and in-room variants the tests check.
        args.putBoolean("bo_controller", controller);
        args.putBoolean("bo_is_in_bomeeting", inBreakoutRoom);
        dialog.setArguments(args);
        dialog.show(screen.getSupportFragmentManager(), "bo");
        return dialog.getDialog();
    }
}
