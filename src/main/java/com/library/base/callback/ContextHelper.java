/*
 * Holds a context together with the shared preferences instance taken at construction.
 */
package com.library.base.callback;

import android.content.Context;

import com.library.base.utils.AppPreferences;

public class ContextHelper {
    private Context mContext;
    public AppPreferences utils;

    public ContextHelper(Context mContext) {
        this.mContext = mContext;
        this.utils = AppPreferences.peekInstance();
    }
}
