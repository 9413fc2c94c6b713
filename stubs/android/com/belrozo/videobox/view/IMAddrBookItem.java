/*
 * Stand-in for the meeting SDK's IMAddrBookItem (the SDK ships it): a chat contact as the lists
 * show it, in public fields.
 */
package com.belrozo.videobox.view;

import com.belrozo.videobox.ptapp.mm.ZoomBuddy;

public class IMAddrBookItem {

    public String jid;
    public boolean myContact;
    public boolean pending;
    /** 1 deactivated, 2 terminated. */
    public int accountStatus;
    public int avatarResId;

    public static IMAddrBookItem fromZoomBuddy(ZoomBuddy buddy) {
        IMAddrBookItem item = new IMAddrBookItem();
        item.jid = buddy.jid;
        return item;
    }

    public String getJid() {
        return jid;
    }

    public boolean isMyContact() {
        return myContact;
    }

    public boolean isPending() {
        return pending;
    }

    public int getAccountStatus() {
        return accountStatus;
    }

    public AvatarView.AvatarParamsBuilder getAvatarParamsBuilder() {
        return new AvatarView.AvatarParamsBuilder().setResource(avatarResId, null);
    }
}
