/*
 * Stand-in for the meeting SDK's ScheduledMeetingItem (the SDK ships it): a scheduled meeting's
 * options, in public fields.
 */
package com.belrozo.videobox.view;

public class ScheduledMeetingItem {

    public boolean supportWaitingRoom;
    public boolean enableWaitingRoom;
    public boolean hostVideoOff;
    public boolean attendeeVideoOff;
    public boolean canJoinBeforeHost;
    public boolean onlySignJoin;

    public boolean isSupportWaitingRoom() {
        return supportWaitingRoom;
    }

    public boolean isEnableWaitingRoom() {
        return enableWaitingRoom;
    }

    public boolean isHostVideoOff() {
        return hostVideoOff;
    }

    public boolean isAttendeeVideoOff() {
        return attendeeVideoOff;
    }

    public boolean getCanJoinBeforeHost() {
        return canJoinBeforeHost;
    }

    public boolean isOnlySignJoin() {
        return onlySignJoin;
    }
}
