/*
 * Stand-in for the meeting SDK's MessageItem (the SDK ships it): one chat message as the lists show
 * it.
 */
package com.belrozo.videobox.view.mm;

public class MessageItem {
}
