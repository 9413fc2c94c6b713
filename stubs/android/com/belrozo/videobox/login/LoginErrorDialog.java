/*
 * Stand-in for the meeting SDK's LoginErrorDialog (the SDK ships it): tells why the user was signed
 * out.
 */
package com.belrozo.videobox.login;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.resources.R;

public class LoginErrorDialog extends ZMDialogFragment {

    public static LoginErrorDialog newInstance(int errorType) {
        LoginErrorDialog dialog = new LoginErrorDialog();
        Bundle args = new Bundle();
        args.putInt("errorType", errorType);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireActivity())
                .setMessage(R.string.zm_alert_signed_in_elsewhere)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
