/*
 * Pairs an address-book item with a buddy group in one mutable object. The constructor stores both
 * references as given, and each can be read or replaced on its own.
 */
package com.belrozo.videobox.model;

import com.belrozo.videobox.ptapp.mm.MMZoomBuddyGroup;
import com.belrozo.videobox.view.IMAddrBookItem;

public class BuddyContactItem {
    private IMAddrBookItem addrBookItem;
    private MMZoomBuddyGroup buddyGroup;

    /**
     * Neither argument is checked, so either field may hold null.
     */
    public BuddyContactItem(IMAddrBookItem addrBookItem, MMZoomBuddyGroup buddyGroup) {
        this.addrBookItem = addrBookItem;
        this.buddyGroup = buddyGroup;
    }

    public IMAddrBookItem getAddrBookItem() {
        return addrBookItem;
    }

    public void setAddrBookItem(IMAddrBookItem addrBookItem) {
        this.addrBookItem = addrBookItem;
    }

    public MMZoomBuddyGroup getBuddyGroup() {
        return buddyGroup;
    }

    public void setBuddyGroup(MMZoomBuddyGroup buddyGroup) {
        this.buddyGroup = buddyGroup;
    }
}
