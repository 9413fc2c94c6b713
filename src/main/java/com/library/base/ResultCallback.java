package com.library.base;

/**
 * Hands back the result of a request that may answer later; the result may be null.
 */
public interface ResultCallback {
    void onResult(Object o);
}
