/*
 * Holds a primary and a secondary login handler and forwards lifecycle and result events to them.
 * init installs both handlers and the shared UI callback. Each result method asks the primary
 * handler first and asks the secondary only when the primary returns false, so at most one handler
 * claims an event. onDestroy shuts down both handlers and clears them, after which every forwarded
 * call returns false.
 */
package com.belrozo.videobox.login.auth;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.thirdparty.AuthResult;

import us.zoom.androidlib.app.ZMActivity;

public class LoginController implements MultiLoginListener {
    /**
     * Created eagerly, so all callers share one set of handlers; the handlers from an earlier init
     * stay in place until onDestroy or the next init.
     */
    private static final LoginController instance = new LoginController();

    public static LoginController getInstance() {
        return instance;
    }

    private LoginController() {
    }

    @Nullable
    private PrimaryLoginHandler primaryHandler;
    @Nullable
    private SecondaryLoginHandler secondaryHandler;
    @Nullable
    private ZMActivity          activity;

    @Nullable
    public PrimaryLoginHandler getPrimaryHandler() {
        return primaryHandler;
    }

    @Nullable
    public ZMActivity getActivity() {
        return activity;
    }

    public void setActivity(@Nullable ZMActivity activity) {
        this.activity = activity;
    }

    @Nullable
    public SecondaryLoginHandler getSecondaryHandler() {
        return secondaryHandler;
    }


    /**
     * Both handlers share one UI callback. Each must extend AbstractMultiLogin, or the casts throw
     * ClassCastException. The secondary handler's onCreate runs before the primary's.
     */
    public void init(@NonNull PrimaryLoginHandler primaryHandler, @NonNull SecondaryLoginHandler secondaryHandler, LoginUiCallback callback) {
        this.primaryHandler = primaryHandler;
        this.secondaryHandler = secondaryHandler;
        ((AbstractMultiLogin) this.primaryHandler).setListener(callback);
        ((AbstractMultiLogin) this.secondaryHandler).setListener(callback);
        this.secondaryHandler.onCreate();
        this.primaryHandler.onCreate();
    }

    public void onDestroy() {
        // Each listener is detached only after that handler's onDestroy, so the callback is still
        // attached while the handler shuts down.
        if (primaryHandler != null) {
            primaryHandler.onDestroy();
            ((AbstractMultiLogin) primaryHandler).setListener(null);
        }
        if (secondaryHandler != null) {
            secondaryHandler.onDestroy();
            ((AbstractMultiLogin) secondaryHandler).setListener(null);
        }

        primaryHandler = null;
        secondaryHandler = null;
    }

    public void onResume() {
        // Only the secondary handler gets resume events.
        if (secondaryHandler != null) {
            secondaryHandler.onResume();
        }
    }

    @Override
    public boolean handleResult(long reqId, int ret) {
        // Example: if the primary returns true for a request id, the secondary never sees it; if
        // the primary is null or returns false, the secondary's answer is returned.
        if (primaryHandler != null && primaryHandler.handleResult(reqId, ret)) {
            return true;
        }

        return secondaryHandler != null && secondaryHandler.handleResult(reqId, ret);
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (primaryHandler != null && primaryHandler.onActivityResult(requestCode, resultCode, data)) {
            return true;
        }

        return secondaryHandler != null && secondaryHandler.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onAuthResult(AuthResult status) {
        if (primaryHandler != null && primaryHandler.onAuthResult(status)) {
            return true;
        }

        return secondaryHandler != null && secondaryHandler.onAuthResult(status);
    }

    @Override
    public boolean handleKickout(long reason) {
        if (primaryHandler != null && primaryHandler.handleKickout(reason)) {
            return true;
        }

        return secondaryHandler != null && secondaryHandler.handleKickout(reason);
    }
}
