/*
 * Stand-in for the meeting SDK engine's PTUserProfile (the host): the signed-in user's account
 * settings, which the engine would get from its web service, in public fields; it checks a meeting
 * password against the account's password rules.
 */
package com.belrozo.videobox.ptapp;

import java.util.ArrayList;
import java.util.List;

public class PTUserProfile {

    public String userID;
    public String email;
    public String oauthNickname;
    public boolean defaultScheduleUsePMI;
    public boolean disablePMI;
    public boolean lockWaitingRoom;
    public boolean enableWaitingRoom;
    public boolean lockHostVideo;
    public boolean hostVideoOn;
    public boolean lockParticipants;
    public boolean attendeeVideoOn;
    public boolean lockJoinBeforeHost;
    public boolean joinBeforeHost;
    public boolean lockOnlyAuthUsersCanJoin;
    public boolean onlyAuthUsersCanJoin;
    public boolean supportRegionCustomization;
    public final List<CustomDCInfo> uncheckedCustomDC = new ArrayList<>();
    public PTAppProtos.LoginMeetingAuthProtoList meetingAuths;
    /** Bits: 1 digits only, 2 minimum length, 4 a letter, 8 a digit, 16 a special character. */
    public long meetingPasswordRules;
    public int meetingPasswordMinLength;

    public String getUserID() {
        return userID;
    }

    public String getEmail() {
        return email;
    }

    public String getOauthNickname() {
        return oauthNickname;
    }

    public boolean isDefaultScheduleUsePMI() {
        return defaultScheduleUsePMI;
    }

    public boolean isDisablePMI() {
        return disablePMI;
    }

    public boolean isLockWaitingRoom() {
        return lockWaitingRoom;
    }

    public boolean isEnableWaitingRoom() {
        return enableWaitingRoom;
    }

    public boolean isLockHostVideo() {
        return lockHostVideo;
    }

    public boolean alwaysTurnOnHostVideoByDefault() {
        return hostVideoOn;
    }

    public boolean isLockParticipants() {
        return lockParticipants;
    }

    public boolean alwaysTurnOnAttendeeVideoByDefault() {
        return attendeeVideoOn;
    }

    public boolean isLockJoinBeforeHost() {
        return lockJoinBeforeHost;
    }

    public boolean alwaysEnableJoinBeforeHostByDefault() {
        return joinBeforeHost;
    }

    public boolean isLockOnlyAuthUsersCanJoin() {
        return lockOnlyAuthUsersCanJoin;
    }

    public boolean isDefaultEnableOnlyAuthUsersCanJoin() {
        return onlyAuthUsersCanJoin;
    }

    public boolean isSupportRegionCustomization() {
        return supportRegionCustomization;
    }

    public List<CustomDCInfo> getUncheckedCustomDC() {
        return uncheckedCustomDC;
    }

    public PTAppProtos.LoginMeetingAuthProtoList getMeetingAuths() {
        return meetingAuths;
    }

    public long getMeetingPasswordRulesOption() {
        return meetingPasswordRules;
    }

    public int getMeetingPasswordMinLength() {
        return meetingPasswordMinLength;
    }

    /** Returns the bits of the account's rules that the password does not meet; 0 when it meets all. */
    public long validateMeetingPassword(String password) {
        boolean letter = false, digit = false, special = false;
        for (char c : password.toCharArray()) {
            if (Character.isLetter(c)) {
                letter = true;
            } else if (Character.isDigit(c)) {
                digit = true;
            } else {
                special = true;
            }
        }
        long failed = 0;
        if (letter || special) {
            failed |= 1;
        }
        if (password.length() < meetingPasswordMinLength) {
            failed |= 2;
        }
        if (!letter) {
            failed |= 4;
        }
        if (!digit) {
            failed |= 8;
        }
        if (!special) {
            failed |= 16;
        }
        return failed & meetingPasswordRules;
    }
}
