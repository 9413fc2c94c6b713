/*
 * Stand-in for the meeting SDK engine's ZoomMessenger (the host's chat engine): its buddies by JID
 * and the contact-request session; a database migration it is asked for has nothing to migrate.
 */
package com.belrozo.videobox.ptapp.mm;

import java.util.HashMap;
import java.util.Map;

public class ZoomMessenger {

    public static final String CONTACT_REQUESTS_SESSION_ID = "contact_requests";

    public final Map<String, ZoomBuddy> buddies = new HashMap<>();

    public String getContactRequestsSessionID() {
        return CONTACT_REQUESTS_SESSION_ID;
    }

    public ZoomBuddy getBuddyWithJID(String jid) {
        return buddies.get(jid);
    }

    public void setNeedMigrateDB(boolean need) {
    }
}
