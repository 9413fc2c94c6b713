package com.library.base.utils

import android.util.Log

/**
 * The app's log: debug and error lines under one tag.
 */
object AppLogger {

    private const val TAG = "Umeet"

    fun d(msg: String?) {
        Log.d(TAG, msg.toString())
    }

    fun e(msg: String?) {
        Log.e(TAG, msg.toString())
    }
}
