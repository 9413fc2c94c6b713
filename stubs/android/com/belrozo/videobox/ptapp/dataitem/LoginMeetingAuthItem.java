/*
 * Stand-in for the meeting SDK's LoginMeetingAuthItem (the SDK ships it): a meeting-authentication
 * choice made from its protocol message; the default one starts selected.
 */
package com.belrozo.videobox.ptapp.dataitem;

import com.belrozo.videobox.ptapp.PTAppProtos;

public class LoginMeetingAuthItem {

    private final String authId;
    private final boolean uiSelect;

    public LoginMeetingAuthItem(PTAppProtos.LoginMeetingAuthProto proto) {
        authId = proto.authId;
        uiSelect = proto.isDefault;
    }

    public String getAuthId() {
        return authId;
    }

    public boolean isUiSelect() {
        return uiSelect;
    }
}
