/*
 * Wraps a single address-book item reference so it can be passed around and replaced in place
 * through its getter and setter.
 */
package com.belrozo.videobox.model;

import com.belrozo.videobox.view.IMAddrBookItem;

public class AddrBookItemHolder {
    private IMAddrBookItem addrBookItem;

    public AddrBookItemHolder(IMAddrBookItem addrBookItemIn) {
        addrBookItem = addrBookItemIn;
    }

    public IMAddrBookItem getAddrBookItem() {
        return addrBookItem;
    }

    public void setAddrBookItem(IMAddrBookItem addrBookItemIn) {
        addrBookItem = addrBookItemIn;
    }
}
