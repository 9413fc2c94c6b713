package us.zoom.androidlib.app;

import android.app.Dialog;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

/**
 * Base dialog fragment.
 */
public class ZMDialogFragment extends DialogFragment {

    /** A dialog with nothing in it, for when the fragment lacks what its dialog needs. */
    @NonNull
    public Dialog createEmptyDialog() {
        return new Dialog(requireActivity());
    }

    /** Takes the fragment and its dialog away; a subclass's own dismiss is not called again. */
    public void finishFragment(boolean allowStateLoss) {
        super.dismiss();
    }
}
