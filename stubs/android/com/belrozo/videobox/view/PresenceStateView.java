/*
 * Stand-in for the meeting SDK's PresenceStateView (the SDK ships it): a contact's presence icon.
 */
package com.belrozo.videobox.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PresenceStateView extends ImageView {

    public PresenceStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
