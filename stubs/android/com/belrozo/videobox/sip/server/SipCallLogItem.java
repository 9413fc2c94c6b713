/*
 * Stand-in for the meeting SDK's SipCallLogItem (the SDK's phone engine): one entry of the call
 * log, in public fields.
 */
package com.belrozo.videobox.sip.server;

public class SipCallLogItem {

    public String id;
    public long createTime;
    public boolean unread;
    public boolean outgoing;
    public boolean restricted;
    public String phoneNumber;
    public String displayPhoneNumber;
    public String displayName;
    public CmmSIPAudioFileItemBean audioFile;
    public CmmSIPRecordingItemBean recording;

    public String getId() {
        return id;
    }

    public long getCreateTime() {
        return createTime;
    }

    public boolean isUnread() {
        return unread;
    }

    public boolean isOutgoing() {
        return outgoing;
    }

    public boolean isRestricted() {
        return restricted;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getDisplayPhoneNumber() {
        return displayPhoneNumber;
    }

    public String getDisplayName() {
        return displayName;
    }

    public CmmSIPAudioFileItemBean getAudioFile() {
        return audioFile;
    }

    public CmmSIPRecordingItemBean getRecording() {
        return recording;
    }
}
