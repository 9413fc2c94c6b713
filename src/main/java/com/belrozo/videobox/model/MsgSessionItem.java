/*
 * Pairs a message ID with a session ID. The constructor takes the message ID first, which is the
 * reverse of the order used by MessageAction and MessageResult.
 */
package com.belrozo.videobox.model;

public class MsgSessionItem {
    private String msgID;
    private String sessionID;

    public MsgSessionItem(String msgID, String sessionID) {
        this.msgID = msgID;
        this.sessionID = sessionID;
    }

    public String getMsgID() {
        return msgID;
    }

    public void setMsgID(String msgID) {
        this.msgID = msgID;
    }

    public String getSessionID() {
        return sessionID;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }
}
