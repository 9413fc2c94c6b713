/*
 * Bundles a session ID with a long value and a boolean flag, all held in public mutable fields.
 */
package com.belrozo.videobox.model;

public class SessionValue {
    public long value;
    public boolean flag;
    public String sessionId;

    public SessionValue(String sessionId,long value, boolean flag) {
        this.value = value;
        this.flag = flag;
        this.sessionId = sessionId;
    }
}
