/*
 * Shows a prompt that offers to encrypt the local messaging database now or to remind later.
 * Choosing to encrypt marks the messenger for database migration and logs out. It then launches
 * WelcomeActivity and finishes each tracked ZMActivity, working from the last index to the first.
 * The welcome screen is started before the activities close. Choosing remind later only dismisses
 * the dialog.
 */
package com.belrozo.videobox.fragment.contacts;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.belrozo.videobox.AppContextHolder;
import com.belrozo.videobox.WelcomeActivity;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.MaterialAlertDialog;
import us.zoom.resources.R;

public class EncryptDbDialog extends ZMDialogFragment {

    @NonNull
    public static EncryptDbDialog newInstance() {
        EncryptDbDialog fragment = new EncryptDbDialog();

        // The cancelable flag set here is replaced in onCreateDialog, because the arguments set on
        // the next line are always present.
        fragment.setCancelable(true);
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Arguments are missing only when the fragment was created without newInstance, and then
        // an empty dialog is shown instead of the prompt.
        if (args == null) {
            return createEmptyDialog();
        }
        // Once the prompt is built, back presses and outside taps no longer dismiss it, so the
        // user has to pick one of the two buttons.
        setCancelable(false);

        return new MaterialAlertDialog.Builder(requireActivity())
                .setMessageResource(R.string.zm_msg_encrypt_db_content_152173)
                .setTitleResource(R.string.zm_msg_encrypt_db_title_152173)
                .setPositiveButton(R.string.zm_msg_encrypt_now_152173, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
                        // Without a messenger, the button dismisses the dialog and changes nothing
                        // else.
                        if (zoomMessenger == null) {
                            return;
                        }

                        zoomMessenger.setNeedMigrateDB(true);
                        PTApp.getInstance().getZoomProductHelper();

                        PTApp.getInstance().logout(1, false);

                        // The application context is used because the activity hosting this dialog
                        // is finished just below.
                        WelcomeActivity.show(AppContextHolder.getInstance(), true, true);

                        int activityCount = ZMActivity.getActivityCount();
                        if (activityCount > 0) {
                            for (int i = activityCount - 1; i >= 0; i--) {
                                ZMActivity activity = ZMActivity.getActivityAt(i);
                                // Null entries are skipped, so only activities that exist are
                                // finished.
                                if (activity != null) {
                                    activity.finish();
                                }
                            }
                        }
                    }
                })
                .setNegativeButton(R.string.zm_msg_encrypt_remind_later_152173, null)
                .create();
    }
}
