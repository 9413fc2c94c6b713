/*
 * Stand-in for the meeting SDK engine's AutoLogoffChecker (the host): the reason why the sign-in
 * screen opens.
 */
package com.belrozo.videobox.ptapp;

import java.io.Serializable;

public class AutoLogoffChecker {

    public static class AutoLogoffInfo implements Serializable {
        public int type;
        public String ssoVanityURL;
        public int snsType;
    }
}
