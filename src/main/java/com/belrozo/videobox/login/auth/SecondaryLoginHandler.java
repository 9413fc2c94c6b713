package com.belrozo.videobox.login.auth;

/**
 * The login screen's second handler of sign-in events, which also hears when the screen resumes.
 */
public interface SecondaryLoginHandler extends MultiLoginListener {
    void onCreate();

    void onDestroy();

    void onResume();
}
