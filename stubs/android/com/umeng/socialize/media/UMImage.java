/*
 * Stand-in for Umeng share's com.umeng.socialize.media.UMImage (a share service, not served here):
 * an image to share, by URL or path; the plain-text share sends its address and no thumbnail or
 * compression.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    public enum CompressStyle { SCALE }

    public CompressStyle compressStyle;
    final String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }

    public void setThumb(UMImage thumb) {
    }

    @Override
    public String toString() {
        return url;
    }
}
