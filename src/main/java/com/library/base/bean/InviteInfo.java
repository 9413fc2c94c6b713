package com.library.base.bean;

/**
 * A meeting's invitation: its meeting domain, its watermark and invitees-only settings, and whether the
 * current user is invited.
 */
public class InviteInfo {
    private String zoomDomain;
    private Boolean screenWatermark;
    private Boolean onlyParCanJoin;
    private Boolean invitation;

    public String getZoomDomain() {
        return zoomDomain;
    }

    public Boolean getScreenWatermark() {
        return screenWatermark;
    }

    public Boolean getOnlyParCanJoin() {
        return onlyParCanJoin;
    }

    public Boolean getInvitation() {
        return invitation;
    }
}
