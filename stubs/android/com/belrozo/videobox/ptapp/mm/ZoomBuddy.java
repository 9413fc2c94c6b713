/*
 * Stand-in for the meeting SDK engine's ZoomBuddy (the host's chat engine): a chat contact.
 */
package com.belrozo.videobox.ptapp.mm;

public class ZoomBuddy {
    public String jid;
}
