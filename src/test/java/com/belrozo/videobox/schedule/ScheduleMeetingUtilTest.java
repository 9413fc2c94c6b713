/*
 * Checks ScheduleMeetingUtil against the signed-in user's PTUserProfile. The areas covered are
 * password rule items and their correctness, PasswordListPopup's show rules, schedule defaults
 * drawn from profile locks and saved preferences, and data-centre naming. signIn runs before each
 * test, and the tests then change profile fields directly. Saved choices are written to the
 * zm_preferences file, which is where the join-user default is read from.
 */
package com.belrozo.videobox.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.belrozo.videobox.confapp.meeting.PasswordItem;
import com.belrozo.videobox.dialog.password.PasswordListPopup;
import com.belrozo.videobox.ptapp.CustomDCInfo;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTUserProfile;
import com.belrozo.videobox.view.ScheduledMeetingItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScheduleMeetingUtilTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private PTUserProfile profile;

    @Before
    public void signIn() {
        // Signing in before each test is what makes getCurrentUserProfile return a profile.
        PTApp.getInstance().loginZoom("host@example.com", "secret".getBytes(), false);
        profile = PTApp.getInstance().getCurrentUserProfile();
    }

    /**
     * Maps each rule to its isCorrect flag in list order, so results compare position by position.
     */
    private static List<Boolean> met(List<PasswordItem> rules) {
        List<Boolean> met = new ArrayList<>();
        for (PasswordItem rule : rules) {
            met.add(rule.isCorrect());
        }
        return met;
    }

    @Test
    public void passwordRulesListWhatThePasswordFails() {
        // Three bits are set and three rule items come back, the length rule first and the letter
        // rule second.
        profile.meetingPasswordRules = 2 | 4 | 8;
        profile.meetingPasswordMinLength = 6;
        List<PasswordItem> rules = ScheduleMeetingUtil.getPasswordRuleItems();
        assertEquals("At least 6 characters", rules.get(0).getRuleTxt());
        assertEquals("At least one letter", rules.get(1).getRuleTxt());

        // "abc" has 3 characters, below the minimum of 6, and only the letter rule passes;
        // "abc123" has 6 characters and passes all three.
        ScheduleMeetingUtil.updatePasswordRuleCorrectness("abc", rules);
        assertEquals(List.of(false, true, false), met(rules));
        ScheduleMeetingUtil.updatePasswordRuleCorrectness("abc123", rules);
        assertEquals(List.of(true, true, true), met(rules));

        Activity activity = Robolectric.setupActivity(Activity.class);
        EditText field = new EditText(activity);
        activity.setContentView(field);
        PasswordListPopup popup = new PasswordListPopup(activity);
        // The popup is filtered before showing; show returns true once, then false while it is
        // already up.
        popup.filter("12");
        assertTrue(popup.show(field));
        assertFalse("already showing", popup.show(field));
        popup.dismiss();
        assertFalse(popup.isShowing());

        // After logout, getPasswordRuleItems returns an empty list, and a popup without rules
        // refuses to show.
        PTApp.getInstance().logout(0);
        assertTrue(ScheduleMeetingUtil.getPasswordRuleItems().isEmpty());
        assertFalse("no rules, no popup", new PasswordListPopup(activity).show(field));
    }

    @Test
    public void scheduleDefaultsFollowTheProfileLocks() {
        SharedPreferences saved = context.getSharedPreferences("zm_preferences", Context.MODE_PRIVATE);
        // Saves host video on and join_user_type 1; the join-user type is what later beats the
        // profile default.
        saved.edit().putBoolean("schedule_opt.host_video_on", true).putInt("schedule_opt.join_user_type", 1).commit();
        ScheduledMeetingItem meeting = new ScheduledMeetingItem();

        // The lock overrides the saved true, so host video is off both by default and for the
        // meeting.
        profile.lockHostVideo = true;
        assertFalse(ScheduleMeetingUtil.isHostVideoOnByDefault(profile));
        assertFalse(ScheduleMeetingUtil.isHostVideoOnFor(profile, meeting));
        profile.lockHostVideo = false;
        assertTrue(ScheduleMeetingUtil.isHostVideoOnByDefault(profile));
        assertTrue(ScheduleMeetingUtil.isHostVideoOnFor(profile, meeting));

        profile.onlyAuthUsersCanJoin = true;
        assertFalse("the saved join-user type wins", ScheduleMeetingUtil.isOnlyAuthUsersJoinByDefault(profile));
        // Locking makes the profile value win over the saved join-user type.
        profile.lockOnlyAuthUsersCanJoin = true;
        assertTrue(ScheduleMeetingUtil.isOnlyAuthUsersJoinByDefault(profile));
        profile.lockOnlyAuthUsersCanJoin = false;
        // Clearing the saved file leaves only the profile's value as the default.
        saved.edit().clear().commit();
        assertTrue("nothing saved: the profile's default", ScheduleMeetingUtil.isOnlyAuthUsersJoinByDefault(profile));
        // A null profile gives false rather than throwing.
        assertFalse(ScheduleMeetingUtil.isWaitingRoomEnabledByDefault(null));
    }

    @Test
    public void dataCentreNamesAndSummary() {
        // A known code gets its display name; an unknown code falls back to the given default,
        // here "?".
        assertEquals("Europe", ScheduleMeetingUtil.getDataCenterDisplayName(context, "eu", "?"));
        assertEquals("?", ScheduleMeetingUtil.getDataCenterDisplayName(context, "XX", "?"));

        // Region customization alone is not enough; the profile also needs unchecked custom data
        // centres, three of which are added below.
        profile.supportRegionCustomization = true;
        assertFalse(ScheduleMeetingUtil.isDataCenterSelectable(profile));
        for (int i = 0; i < 3; i++) {
            profile.uncheckedCustomDC.add(new CustomDCInfo());
        }
        assertTrue(ScheduleMeetingUtil.isDataCenterSelectable(profile));
        // The text shows 3, matching the three entries added, not the argument 5, while an
        // argument of 0 gives Never.
        assertEquals("3 selected", ScheduleMeetingUtil.getUncheckedDcSummary(context, 5));
        assertEquals("Never", ScheduleMeetingUtil.getUncheckedDcSummary(context, 0));
    }
}
