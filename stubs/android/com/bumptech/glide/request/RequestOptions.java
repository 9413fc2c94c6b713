/*
 * Stand-in for Glide's RequestOptions (not served as a jar here): placeholder and error drawables,
 * the largest size to decode and the centre-crop transformation of a load.
 */
package com.bumptech.glide.request;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class RequestOptions {

    public int placeholderId;
    public int errorId;
    public int overrideWidth;
    public int overrideHeight;
    public boolean centerCrop;

    public RequestOptions centerCrop() {
        centerCrop = true;
        return this;
    }

    public RequestOptions dontTransform() {
        centerCrop = false;
        return this;
    }

    public RequestOptions placeholder(int resourceId) {
        placeholderId = resourceId;
        return this;
    }

    public RequestOptions error(int resourceId) {
        errorId = resourceId;
        return this;
    }

    public RequestOptions override(int width, int height) {
        overrideWidth = width;
        overrideHeight = height;
        return this;
    }

    public RequestOptions priority(Priority priority) {
        return this;
    }

    public RequestOptions dontAnimate() {
        return this;
    }

    public RequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return this;
    }
}
