/*
 * Stand-in for the meeting SDK's CmmSIPAudioFileItemBean (the SDK's phone engine): the audio file
 * of a call or voicemail, parcelable.
 */
package com.belrozo.videobox.sip.server;

import android.os.Parcel;
import android.os.Parcelable;

public class CmmSIPAudioFileItemBean implements Parcelable {

    public CmmSIPAudioFileItemBean() {
    }

    protected CmmSIPAudioFileItemBean(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CmmSIPAudioFileItemBean> CREATOR = new Creator<CmmSIPAudioFileItemBean>() {
        @Override
        public CmmSIPAudioFileItemBean createFromParcel(Parcel in) {
            return new CmmSIPAudioFileItemBean(in);
        }

        @Override
        public CmmSIPAudioFileItemBean[] newArray(int size) {
            return new CmmSIPAudioFileItemBean[size];
        }
    };
}
