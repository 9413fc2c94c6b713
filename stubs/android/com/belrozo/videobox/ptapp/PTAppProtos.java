/*
 * Stand-in for the meeting SDK engine's PTAppProtos (the host's protocol messages): plain holders of
 * the fields the app reads.
 */
package com.belrozo.videobox.ptapp;

import java.util.ArrayList;
import java.util.List;

public class PTAppProtos {

    /** One way of authenticating the users who join a meeting. */
    public static class LoginMeetingAuthProto {
        public String authId;
        public boolean isDefault;
    }

    public static class LoginMeetingAuthProtoList {
        public final List<LoginMeetingAuthProto> meetingAuths = new ArrayList<>();

        public List<LoginMeetingAuthProto> getMeetingAuthsList() {
            return meetingAuths;
        }
    }

    /** A web page's request to open the sign-in screen. */
    public static class WebLaunchedToLoginParam {
        public String ssoVanityURL;
        public int snsType;

        public String getSsoVanityURL() {
            return ssoVanityURL;
        }

        public int getSnsType() {
            return snsType;
        }
    }
}
