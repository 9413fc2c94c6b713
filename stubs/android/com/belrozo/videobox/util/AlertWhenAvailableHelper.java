/*
 * Stand-in for the meeting SDK's AlertWhenAvailableHelper (the SDK ships it): the contacts whose
 * coming online the user asked to be told of, in a public set.
 */
package com.belrozo.videobox.util;

import java.util.HashSet;
import java.util.Set;

public class AlertWhenAvailableHelper {

    private static final AlertWhenAvailableHelper instance = new AlertWhenAvailableHelper();

    public final Set<String> alertQueue = new HashSet<>();

    public static AlertWhenAvailableHelper getInstance() {
        return instance;
    }

    public boolean isInAlertQueen(String jid) {
        return alertQueue.contains(jid);
    }
}
