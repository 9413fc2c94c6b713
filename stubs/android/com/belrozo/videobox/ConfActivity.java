/*
 * Stand-in for the meeting SDK's ConfActivity (the SDK ships it): the conference screen, with its
 * breakout-room part.
 */
package com.belrozo.videobox;

import com.belrozo.videobox.confapp.meeting.confhelper.BOComponent;

import us.zoom.androidlib.app.ZMActivity;

public class ConfActivity extends ZMActivity {

    private final BOComponent boComponent = new BOComponent();

    public BOComponent getmBOComponent() {
        return boComponent;
    }
}
