/*
 * Stand-in for the meeting SDK's ABContactsCache (the SDK ships it): the phone's address-book
 * contacts.
 */
package com.belrozo.videobox.ptapp;

public class ABContactsCache {

    public static class Contact {
        public String displayName;
        public String normalizedNumber;
        public String sortKey;
    }
}
