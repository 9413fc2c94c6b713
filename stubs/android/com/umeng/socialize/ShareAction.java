/*
 * Stand-in for Umeng share's com.umeng.socialize.ShareAction (a share service, not served here): hands
 * the text and media to the platform's client app as a plain-text ACTION_SEND; without that client
 * the listener hears an error.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareAction {

    private final Activity activity;
    private final StringBuilder content = new StringBuilder();
    private SHARE_MEDIA platform;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withText(String text) {
        return append(text);
    }

    /**
     * Media is added as its toString text on a new line, not as an image or web card the way Umeng
     * shares it.
     */
    public ShareAction withMedia(Object media) {
        return append(media);
    }

    private ShareAction append(Object part) {
        if (part != null) {
            content.append(content.length() == 0 ? "" : "\n").append(part);
        }
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        if (listener != null) {
            listener.onStart(platform);
        }
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .setPackage(platform.clientPackage).putExtra(Intent.EXTRA_TEXT, content.toString());
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            if (listener != null) {
                listener.onError(platform, new Throwable(platform + " client is not installed"));
            }
            return;
        }
        activity.startActivity(intent);
        // Success is reported as soon as the client app opens, not when the share finishes as in
        // Umeng, and onCancel is never called.
        if (listener != null) {
            listener.onResult(platform);
        }
    }
}
