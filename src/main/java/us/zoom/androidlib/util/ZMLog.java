/*
 * Each level method builds its text the same way through format and hands it to the matching
 * android.util.Log call. a logs at ASSERT priority through Log.println, log logs at debug, and the
 * Throwable overloads attach the stack trace.
 */
package us.zoom.androidlib.util;

import android.util.Log;

import androidx.annotation.Nullable;

/**
 * Log lines through android.util.Log; a message with arguments is a String.format pattern.
 */
public class ZMLog {

    public static void a(String tag, @Nullable String msg, Object... args) {
        Log.println(Log.ASSERT, tag, format(msg, args));
    }

    public static void e(String tag, @Nullable String msg, Object... args) {
        Log.e(tag, format(msg, args));
    }

    public static void e(String tag, Throwable t, @Nullable String msg, Object... args) {
        Log.e(tag, format(msg, args), t);
    }

    public static void w(String tag, Throwable t, @Nullable String msg, Object... args) {
        Log.w(tag, format(msg, args), t);
    }

    public static void i(String tag, @Nullable String msg, Object... args) {
        Log.i(tag, format(msg, args));
    }

    public static void log(String tag, @Nullable String msg, Object... args) {
        Log.d(tag, format(msg, args));
    }

    public static void v(String tag, @Nullable String msg, Object... args) {
        Log.v(tag, format(msg, args));
    }

    private static String format(@Nullable String msg, Object[] args) {
        if (msg == null) {
            return "";
        }
        // With no arguments the message is logged as it is, so a lone % needs no escaping; with
        // arguments, ("%d users", 3) becomes "3 users", and a null message logs an empty line.
        return args.length == 0 ? msg : String.format(msg, args);
    }
}
