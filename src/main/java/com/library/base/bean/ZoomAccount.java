package com.library.base.bean;

/**
 * The meeting-service account of the tenant (its domain), also handed over by the web page.
 */
public class ZoomAccount {
    private String zoomDomain;

    public String getZoomDomain() {
        return zoomDomain;
    }
}
