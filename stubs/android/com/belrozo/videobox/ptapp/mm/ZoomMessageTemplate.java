/*
 * Stand-in for the meeting SDK engine's ZoomMessageTemplate (the host's chat engine): which message
 * template elements it can show.
 */
package com.belrozo.videobox.ptapp.mm;

public class ZoomMessageTemplate {

    /** The newest template version this engine reads. */
    public static final int SUPPORTED_VERSION = 1;

    public boolean isSupportItem(String type, int version) {
        return type != null && !type.isEmpty() && version <= SUPPORTED_VERSION;
    }
}
