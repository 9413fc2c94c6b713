/*
 * Carries the outcome of a message operation: a boolean result, the session and message IDs it
 * refers to, an extra string and a list of template items. The constructor sets all five fields
 * together, and each can be replaced later through its setter.
 */
package com.belrozo.videobox.model;

import com.belrozo.videobox.template.TemplateItem;

import java.util.List;

public class MessageResult {
    private boolean result;
    private String sessionID;
    private String messageID;
    private String extra;
    private List<TemplateItem> items;

    public MessageResult(boolean result, String sessionID, String messageID, String extra, List<TemplateItem> items) {
        this.result = result;
        this.sessionID = sessionID;
        this.messageID = messageID;
        this.extra = extra;
        // The list reference is stored directly, so later changes the caller makes to that list
        // show through getItems.
        this.items = items;
    }

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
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

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public List<TemplateItem> getItems() {
        return items;
    }

    public void setItems(List<TemplateItem> items) {
        this.items = items;
    }
}
