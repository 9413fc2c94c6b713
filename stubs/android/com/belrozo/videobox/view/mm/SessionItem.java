/*
 * Stand-in for the meeting SDK's SessionItem (the SDK ships it): one chat conversation as the list
 * shows it, in public fields.
 */
package com.belrozo.videobox.view.mm;

import android.content.Context;
import android.text.format.DateUtils;

import com.belrozo.videobox.view.IMAddrBookItem;

public class SessionItem {

    public String sessionId;
    public String title;
    public boolean group;
    public boolean room;
    public boolean e2e;
    public boolean muted;
    public IMAddrBookItem addrBookItem;
    public CharSequence draft;
    public CharSequence lastMessage;
    public int unreadMessageCount;
    public int unreadMessageCountBySetting;
    public int markUnreadMessageCount;
    public long timeStamp;

    public String getSessionId() {
        return sessionId;
    }

    public String getTitle() {
        return title;
    }

    public boolean isGroup() {
        return group;
    }

    public boolean isRoom() {
        return room;
    }

    public boolean isE2E() {
        return e2e;
    }

    public boolean isMuted() {
        return muted;
    }

    public IMAddrBookItem getAddrBookItem() {
        return addrBookItem;
    }

    public boolean hasDraft() {
        return draft != null && draft.length() > 0;
    }

    public CharSequence getDraft() {
        return draft;
    }

    public CharSequence getLastMessage() {
        return lastMessage;
    }

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public int getUnreadMessageCountBySetting() {
        return unreadMessageCountBySetting;
    }

    public int getMarkUnreadMessageCount() {
        return markUnreadMessageCount;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public CharSequence formatTime(Context context, long time) {
        return DateUtils.formatDateTime(context, time, DateUtils.FORMAT_SHOW_TIME);
    }
}
