/*
 * Stand-in for the meeting SDK's SipVoiceMailItem (the SDK's phone engine): one voicemail, in
 * public fields.
 */
package com.belrozo.videobox.sip.server;

import java.util.ArrayList;
import java.util.List;

public class SipVoiceMailItem {

    public String id;
    public long createTime;
    public boolean unread;
    public boolean restricted;
    public String phoneNumber;
    public String displayPhoneNumber;
    public String displayName;
    public final List<CmmSIPAudioFileItemBean> audioFiles = new ArrayList<>();

    public String getId() {
        return id;
    }

    public long getCreateTime() {
        return createTime;
    }

    public boolean isUnread() {
        return unread;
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

    public List<CmmSIPAudioFileItemBean> getAudioFileList() {
        return audioFiles;
    }
}
