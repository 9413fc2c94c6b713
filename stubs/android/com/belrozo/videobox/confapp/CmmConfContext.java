/*
 * Stand-in for the meeting SDK engine's CmmConfContext (the host's running conference): its
 * meeting item and settings, in public fields the host fills.
 */
package com.belrozo.videobox.confapp;

import com.belrozo.videobox.ptapp.MeetingInfoProtos;

public class CmmConfContext {

    public MeetingInfoProtos.MeetingInfoProto meetingItem;
    public boolean leaveAssignNewHostEnabled;
    /** This client only shares its screen to a room. */
    public boolean directShareClient;

    public MeetingInfoProtos.MeetingInfoProto getMeetingItem() {
        return meetingItem;
    }

    public boolean isLeaveAssignNewHostEnabled() {
        return leaveAssignNewHostEnabled;
    }

    public boolean isDirectShareClient() {
        return directShareClient;
    }
}
