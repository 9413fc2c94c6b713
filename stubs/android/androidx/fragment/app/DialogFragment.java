/*
 * Stand-in for androidx.fragment.app.DialogFragment (androidx fragment is not served here): a
 * fragment that shows the dialog from onCreateDialog while it is added. As in androidx, dismiss
 * closes the dialog at once and removes the fragment when the main thread next runs.
 */
package androidx.fragment.app;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class DialogFragment extends Fragment {

    private Dialog dialog;
    private boolean cancelable = true;
    private boolean dismissed;

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(requireActivity());
    }

    @Override
    void performCreate(FragmentActivity activity, android.view.ViewGroup container) {
        super.performCreate(activity, container);
        dismissed = false;
        dialog = onCreateDialog(null);
        dialog.setCancelable(cancelable);
        dialog.setOnDismissListener(d -> {
            if (isAdded()) {
                dismiss();
            }
        });
        dialog.show();
    }

    @Override
    void performRemove() {
        Dialog shown = dialog;
        dialog = null;
        super.performRemove();
        if (shown != null && shown.isShowing()) {
            shown.dismiss();
        }
    }

    public void show(FragmentManager manager, String tag) {
        manager.beginTransaction().add(this, tag).commit();
    }

    public void dismiss() {
        if (activity == null || dismissed) {
            return;
        }
        dismissed = true;
        if (dialog != null) {
            dialog.dismiss();
        }
        FragmentTransaction removal = activity.getSupportFragmentManager().beginTransaction().remove(this);
        new Handler(Looper.getMainLooper()).post(removal::commit);
    }

    public void dismissAllowingStateLoss() {
        dismiss();
    }

    public Dialog getDialog() {
        return dialog;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        if (dialog != null) {
            dialog.setCancelable(cancelable);
        }
    }
}
