/*
 * Stand-in for the meeting SDK's AvatarView (the SDK ships it): shows the avatar image its
 * parameters name.
 */
package com.belrozo.videobox.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AvatarView extends ImageView {

    public AvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show(AvatarParamsBuilder params) {
        setImageResource(params == null ? 0 : params.resId);
    }

    public static class AvatarParamsBuilder {
        int resId;

        public AvatarParamsBuilder setResource(int resId, String path) {
            this.resId = resId;
            return this;
        }
    }
}
