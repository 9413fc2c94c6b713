/*
 * Stand-in for Umeng share's com.umeng.socialize.media.UMImage (a share service, not served here):
 * an image to share, by URL or path, with an optional thumbnail.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    public enum CompressStyle { SCALE, QUALITY }

    public CompressStyle compressStyle = CompressStyle.QUALITY;
    final String url;
    UMImage thumb;

    public UMImage(Context context, String url) {
        this.url = url;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    @Override
    public String toString() {
        return url;
    }
}
