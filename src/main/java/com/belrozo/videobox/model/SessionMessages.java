/*
 * Groups a session ID with a list of message strings.
 */
package com.belrozo.videobox.model;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class SessionMessages {

    private String sessionID;
    @NonNull
    private List<String> messages = new ArrayList<>();

    /**
     * Copies the given entries into this object's own list and treats a null argument as empty.
     * setMessages, by contrast, stores the caller's list reference without copying it.
     */
    public SessionMessages(String sessionID, List<String> messages) {
        this.sessionID = sessionID;
        if (messages != null) {
            this.messages.addAll(messages);
        }
    }

    public String getSessionID() {
        return sessionID;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    @NonNull
    public List<String> getMessages() {
        // Returns the live list, so callers can add or remove messages directly.
        return messages;
    }

    public void setMessages(List<String> messages) {
        this.messages = messages;
    }
}
