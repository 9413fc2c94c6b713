/*
 * Stand-in for the meeting SDK's LoginErrorDialog (the SDK ships it): tells that the user was signed
 * out by a sign-in elsewhere, the one error type (2) the app shows it for.
 */
package com.belrozo.videobox.login;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.resources.R;

public class LoginErrorDialog extends ZMDialogFragment {

    public static LoginErrorDialog newInstance(int errorType) {
        return new LoginErrorDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireActivity())
                .setMessage(R.string.zm_alert_signed_in_elsewhere)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
