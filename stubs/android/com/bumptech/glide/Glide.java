/*
 * Stand-in for Glide (com.bumptech.glide, not served as a jar here): an image loader whose requests
 * put local image files into an ImageView; anything it cannot read here (a web
 * address, a missing file) shows the error or placeholder drawable instead.
 */
package com.bumptech.glide;

import android.content.Context;

public class Glide {

    public static RequestManager with(Context context) {
        return new RequestManager();
    }
}
