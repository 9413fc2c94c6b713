/*
 * Stand-in for Glide's RequestManager (not served as a jar here): starts a load of a file or path.
 */
package com.bumptech.glide;

import android.content.Context;

import java.io.File;

public class RequestManager {

    private final Context context;

    RequestManager(Context context) {
        this.context = context;
    }

    public RequestBuilder load(File file) {
        return new RequestBuilder(context, file);
    }

    public RequestBuilder load(String path) {
        return new RequestBuilder(context, path == null ? null : new File(path));
    }
}
