/*
 * Stand-in for the meeting SDK's ConfActivityNormal (the SDK ships it): the normal conference
 * screen.
 */
package com.belrozo.videobox;

public class ConfActivityNormal extends ConfActivity {
}
