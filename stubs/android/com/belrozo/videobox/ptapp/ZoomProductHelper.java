/*
 * Stand-in for the meeting SDK engine's ZoomProductHelper (the host): holds the current sign-in
 * vendor.
 */
package com.belrozo.videobox.ptapp;

public class ZoomProductHelper {

    private int currentVendor;

    public void setCurrentVendor(int vendor) {
        currentVendor = vendor;
    }

    public int getCurrentVendor() {
        return currentVendor;
    }
}
