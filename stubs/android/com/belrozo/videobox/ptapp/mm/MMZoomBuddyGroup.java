/*
 * Stand-in for the meeting SDK's MMZoomBuddyGroup (the SDK ships it): a group of chat contacts.
 */
package com.belrozo.videobox.ptapp.mm;

public class MMZoomBuddyGroup {
}
