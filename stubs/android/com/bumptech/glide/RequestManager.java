/*
 * Stand-in for Glide's RequestManager (not served as a jar here): starts a load of a file or path.
 */
package com.bumptech.glide;

import java.io.File;

public class RequestManager {

    public RequestBuilder load(File file) {
        return new RequestBuilder(file);
    }

    public RequestBuilder load(String path) {
        return new RequestBuilder(path == null ? null : new File(path));
    }
}
