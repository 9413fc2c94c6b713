/*
 * Gives call-log entries and voicemails one parcelable shape, with fromSipCall recording which
 * kind of source built it. Each public constructor copies fields from its source item.
 * writeToParcel and the Parcel constructor must handle the fields in the same order, so a new
 * field has to go in at the same position in both. When no recording is attached, both recording
 * checks report the action as allowed.
 */
package com.belrozo.videobox.view.sip;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.belrozo.videobox.sip.server.CmmSIPAudioFileItemBean;
import com.belrozo.videobox.sip.server.CmmSIPRecordingItemBean;
import com.belrozo.videobox.sip.server.SipCallLogItem;
import com.belrozo.videobox.sip.server.SipVoiceMailItem;

public class PBXCallHistory implements Parcelable {
    public boolean fromSipCall;
    public String id;
    public long createTime;
    public boolean unread;
    public boolean outgoing;
    public CmmSIPAudioFileItemBean audioFile;
    public String phoneNumber;
    public String displayNumber;
    public String displayName;
    public boolean restricted;
    public CmmSIPRecordingItemBean recording;

    /**
     * Call-log entries keep their own direction, their single audio file and their recording.
     */
    public PBXCallHistory(@NonNull SipCallLogItem item) {
        id = item.getId();
        fromSipCall = true;
        unread = item.isUnread();
        outgoing = item.isOutgoing();
        createTime = item.getCreateTime();
        phoneNumber = item.getPhoneNumber();
        audioFile = item.getAudioFile();
        displayNumber = item.getDisplayPhoneNumber();
        displayName = item.getDisplayName();
        restricted = item.isRestricted();
        recording = item.getRecording();
    }

    /**
     * Voicemails are always stored as outgoing and carry no recording; only the first audio file
     * is kept, and a null or empty list leaves audioFile null.
     */
    public PBXCallHistory(@NonNull SipVoiceMailItem item) {
        id = item.getId();
        fromSipCall = false;
        unread = item.isUnread();
        outgoing = true;
        createTime = item.getCreateTime();
        if (item.getAudioFileList() != null && item.getAudioFileList().size() > 0) {
            audioFile = item.getAudioFileList().get(0);
        }
        phoneNumber = item.getPhoneNumber();
        displayNumber = item.getDisplayPhoneNumber();
        displayName = item.getDisplayName();
        restricted = item.isRestricted();
    }

    /**
     * Reads in exactly the order writeToParcel writes, with fromSipCall after phoneNumber;
     * reordering either side shifts every later field.
     */
    protected PBXCallHistory(Parcel in) {
        id = in.readString();
        createTime = in.readLong();
        unread = in.readByte() != 0;
        outgoing = in.readByte() != 0;
        audioFile = in.readParcelable(CmmSIPAudioFileItemBean.class.getClassLoader());
        phoneNumber = in.readString();
        fromSipCall = in.readByte() != 0;
        displayName = in.readString();
        displayNumber = in.readString();
        restricted = in.readByte() != 0;
        recording = in.readParcelable(CmmSIPRecordingItemBean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeLong(createTime);
        // Each boolean takes one byte, 1 or 0, which the Parcel constructor reads back with a
        // non-zero test.
        dest.writeByte((byte) (unread ? 1 : 0));
        dest.writeByte((byte) (outgoing ? 1 : 0));
        dest.writeParcelable(audioFile, flags);
        dest.writeString(phoneNumber);
        dest.writeByte((byte) (fromSipCall ? 1 : 0));
        dest.writeString(displayName);
        dest.writeString(displayNumber);
        dest.writeByte((byte) (restricted ? 1 : 0));
        dest.writeParcelable(recording, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android's Parcelable mechanism uses this static field to rebuild single instances and
     * arrays.
     */
    public static final Creator<PBXCallHistory> CREATOR = new Creator<PBXCallHistory>() {
        @Override
        public PBXCallHistory createFromParcel(Parcel in) {
            return new PBXCallHistory(in);
        }

        @Override
        public PBXCallHistory[] newArray(int size) {
            return new PBXCallHistory[size];
        }
    };

    /**
     * Defers to the recording when one is attached; otherwise playback counts as allowed.
     */
    public boolean canPlayRecording() {
        if (recording != null) {
            return recording.canPlay();
        }
        return true;
    }

    /**
     * Same rule as canPlayRecording, applied to downloading.
     */
    public boolean canDownloadRecording() {
        if (recording != null) {
            return recording.canDownload();
        }
        return true;
    }
}
