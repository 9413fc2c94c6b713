/*
 * Stand-in for Glide's DiskCacheStrategy (not served as a jar here): which loads are cached on disk;
 * the stand-in reads local files only and keeps no cache.
 */
package com.bumptech.glide.load.engine;

public enum DiskCacheStrategy {
    ALL
}
