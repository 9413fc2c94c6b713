/*
 * Stand-in for the meeting SDK's CmmSIPRecordingItemBean (the SDK's phone engine): a call's
 * recording and whether it may be played or downloaded, parcelable.
 */
package com.belrozo.videobox.sip.server;

import android.os.Parcel;
import android.os.Parcelable;

public class CmmSIPRecordingItemBean implements Parcelable {

    public boolean canPlay;
    public boolean canDownload;

    public CmmSIPRecordingItemBean() {
    }

    protected CmmSIPRecordingItemBean(Parcel in) {
        canPlay = in.readByte() != 0;
        canDownload = in.readByte() != 0;
    }

    public boolean canPlay() {
        return canPlay;
    }

    public boolean canDownload() {
        return canDownload;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (canPlay ? 1 : 0));
        dest.writeByte((byte) (canDownload ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CmmSIPRecordingItemBean> CREATOR = new Creator<CmmSIPRecordingItemBean>() {
        @Override
        public CmmSIPRecordingItemBean createFromParcel(Parcel in) {
            return new CmmSIPRecordingItemBean(in);
        }

        @Override
        public CmmSIPRecordingItemBean[] newArray(int size) {
            return new CmmSIPRecordingItemBean[size];
        }
    };
}
