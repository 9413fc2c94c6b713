/*
 * Pairs an address-book contact with an optional IMAddrBookItem. ContactsAdapter reads the contact
 * to fill a row and reads the item to decide whether that row's add button shows.
 */
package com.belrozo.videobox.fragment.contacts;

import com.belrozo.videobox.ptapp.ABContactsCache;
import com.belrozo.videobox.view.IMAddrBookItem;

class ContactModel {
    private ABContactsCache.Contact contact;
    private IMAddrBookItem addrBookItem;

    public ABContactsCache.Contact getContact() {
        return contact;
    }

    public void setContact(ABContactsCache.Contact contact) {
        this.contact = contact;
    }

    public IMAddrBookItem getAddrBookItem() {
        return addrBookItem;
    }

    public void setAddrBookItem(IMAddrBookItem addrBookItem) {
        this.addrBookItem = addrBookItem;
    }
}
