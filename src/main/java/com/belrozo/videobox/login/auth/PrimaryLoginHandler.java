package com.belrozo.videobox.login.auth;

/**
 * The login screen's first handler of sign-in events; LoginController creates and destroys it with
 * the screen.
 */
public interface PrimaryLoginHandler extends MultiLoginListener {
    void onCreate();

    void onDestroy();
}
