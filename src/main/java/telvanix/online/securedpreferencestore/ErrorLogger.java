package telvanix.online.securedpreferencestore;

import android.util.Log;

/**
 * Writes key store errors to the log.
 */
public class ErrorLogger {

    private static final String TAG = "SecuredPreferenceStore";

    public static void log(Exception e) {
        Log.e(TAG, String.valueOf(e), e);
    }
}
