/*
 * Stand-in for the meeting SDK's ConfActivity (the SDK ships it): the conference screen.
 */
package com.belrozo.videobox;

import us.zoom.androidlib.app.ZMActivity;

public class ConfActivity extends ZMActivity {
}
