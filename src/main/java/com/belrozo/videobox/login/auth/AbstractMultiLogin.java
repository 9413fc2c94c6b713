/*
 * Shared base for login flows. They reach the UI through an optional LoginUiCallback and the
 * activity held by the LoginController singleton. Subclasses implement the lifecycle and
 * state-saving hooks. This class supplies kickout handling and toast helpers, which do nothing
 * when either the activity or the callback is missing.
 */
package com.belrozo.videobox.login.auth;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.belrozo.videobox.fragment.LoginWaitingFragment;
import com.belrozo.videobox.login.LoginErrorDialog;
import com.belrozo.videobox.ptapp.PTApp;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.resources.R;

abstract class AbstractMultiLogin implements MultiLoginListener {
    private static final String TAG = "AbstractMultiLogin";
    @Nullable
    protected LoginUiCallback listener;

    public void setListener(@Nullable LoginUiCallback loginUiCallback) {
        this.listener = loginUiCallback;
    }

    @Override
    public boolean handleKickout(long result) {
        // Only result 2011 is handled here; it forces a logout
        if (result != 2011) {
            return false;
        }
        // Result 2011 is always reported as handled, even when the callback is absent or inactive
        // or there is no activity and nothing is done.
        if (this.listener != null && this.listener.isActive()) {
            ZMActivity activity = getActivity();
            if (activity == null) {
                return true;
            }
            // The waiting fragment is found by its class-name tag and dismissed first, so it is
            // gone before logout and the error dialog.
            LoginWaitingFragment waitingFragment = (LoginWaitingFragment) activity.getSupportFragmentManager().findFragmentByTag(LoginWaitingFragment.class.getName());
            if (waitingFragment != null) {
                waitingFragment.dismissWaiting();
            }
            // Clears the stored recent id and logs out with argument 0. Only then are the
            // callback's controls disabled and error dialog 2 shown.
            PTApp.getInstance().setRencentJid("");
            PTApp.getInstance().logout(0);
            if (this.listener != null) {
                this.listener.setEnabled(false);
            }
            LoginErrorDialog.newInstance(2).show(activity.getSupportFragmentManager(), LoginErrorDialog.class.getName());
        }
        return true;
    }

    @Nullable
    protected ZMActivity getActivity() {
        return LoginController.getInstance().getActivity();
    }

    /**
     * Resolves resId against the current activity's resources; without an activity or a callback
     * the message is dropped silently.
     */
    protected void showMessage(@StringRes int resId) {
        Context activity = getActivity();
        if (activity != null) {
            if (this.listener != null) {
                this.listener.showToast(activity.getResources().getString(resId));
                return;
            }
        }
    }

    protected void showDisconnectedMessage() {
        Context activity = getActivity();
        if (activity != null) {
            if (this.listener != null) {
                this.listener.showToast(activity.getResources().getString(R.string.zm_alert_network_disconnected));
                return;
            }
        }
    }

    public abstract void startLogin(int loginType);

    public abstract void saveInstanceState(@NonNull Bundle outState);

    public abstract void onCreate();

    public abstract void onDestroy();

    public abstract void restoreInstanceState(@NonNull Bundle savedState);
}
