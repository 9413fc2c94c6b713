package com.library.base.bean;

/**
 * Told to the web page: whether the meeting SDK is initialized and its domain.
 */
public class DomainInfo {
    private boolean authed;
    private String zoomDomain;

    public void setAuthed(boolean authed) {
        this.authed = authed;
    }

    public void setZoomDomain(String zoomDomain) {
        this.zoomDomain = zoomDomain;
    }
}
