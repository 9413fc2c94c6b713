/*
 * Holds one buddy group reference that callers can read or swap; the constructor stores the
 * argument unchanged.
 */
package com.belrozo.videobox.model;

import com.belrozo.videobox.ptapp.mm.MMZoomBuddyGroup;

public class BuddyGroupHolder {
    private MMZoomBuddyGroup buddyGroup;

    public BuddyGroupHolder(MMZoomBuddyGroup buddyGroupIn) {
        buddyGroup = buddyGroupIn;
    }

    public MMZoomBuddyGroup getBuddyGroup() {
        return buddyGroup;
    }

    public void setBuddyGroup(MMZoomBuddyGroup buddyGroupIn) {
        buddyGroup = buddyGroupIn;
    }
}
