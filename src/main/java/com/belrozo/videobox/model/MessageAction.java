/*
 * Describes an action taken on one message, identified by session and message IDs, with the action
 * held as an int code.
 */
package com.belrozo.videobox.model;

public class MessageAction {
    /**
     * Codes for the action field. The constructor and setAction take any int, so they do not limit
     * the value to 1 to 3.
     */
    public static final int ACTION_ACCEPT = 1;
    public static final int ACTION_CANCEL = 2;
    public static final int ACTION_DECLINE = 3;

    private String sessionID;
    private String messageID;
    private int action;

    public MessageAction(String sessionID, String messageID, int action) {
        this.sessionID = sessionID;
        this.messageID = messageID;
        this.action = action;
    }

    public String getSessionID() {
        return sessionID;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public String getMessageID() {
        return messageID;
    }

    public void setMessageID(String messageID) {
        this.messageID = messageID;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }
}
