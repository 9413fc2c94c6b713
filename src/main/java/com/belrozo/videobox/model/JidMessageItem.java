/*
 * Couples a jid string with a message item in one mutable object. The constructor stores both as
 * given, and each can be read or replaced through its own accessor pair.
 */
package com.belrozo.videobox.model;

import com.belrozo.videobox.view.mm.MessageItem;

public class JidMessageItem {
    private String jid;
    private MessageItem messageItem;

    public JidMessageItem(String jid, MessageItem messageItem) {
        this.jid = jid;
        this.messageItem = messageItem;
    }

    public String getJid() {
        return jid;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public MessageItem getMessageItem() {
        return messageItem;
    }

    public void setMessageItem(MessageItem messageItem) {
        this.messageItem = messageItem;
    }
}
