/*
 * Stand-in for the meeting SDK's LoginWaitingFragment (the SDK ships it): the spinner shown while a
 * sign-in runs.
 */
package com.belrozo.videobox.fragment;

import androidx.fragment.app.DialogFragment;

public class LoginWaitingFragment extends DialogFragment {

    public void dismissWaiting() {
        dismissAllowingStateLoss();
    }
}
