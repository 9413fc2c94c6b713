/*
 * Stand-in for androidx.fragment.app.Fragment (androidx fragment is not served here): a piece of an
 * activity that FragmentManager attaches to it; its view goes into the container it is added to.
 */
package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {

    FragmentActivity activity;
    String tag;
    int containerId;
    boolean removing;
    private Bundle arguments;
    private View view;

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onActivityCreated(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** Runs the creation steps when the manager attaches this fragment to its activity. */
    void performCreate(FragmentActivity activity, ViewGroup container) {
        this.activity = activity;
        onCreate(null);
        view = onCreateView(LayoutInflater.from(activity), container, null);
        if (view != null) {
            if (container != null) {
                container.addView(view);
            }
            onViewCreated(view, null);
        }
        onActivityCreated(null);
        // Creation ends at onStart here; androidx also calls onAttach before onCreate and onResume
        // once the activity is resumed.
        onStart();
    }

    /** Runs the removal steps when the manager takes this fragment away. */
    void performRemove() {
        removing = true;
        if (view != null) {
            onDestroyView();
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            view = null;
        }
        // Removal calls only onDestroyView and onDestroy; androidx also runs onStop before them
        // and onDetach after.
        onDestroy();
        activity = null;
    }

    public final FragmentActivity getActivity() {
        return activity;
    }

    public final FragmentActivity requireActivity() {
        if (activity == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        }
        return activity;
    }

    public Context getContext() {
        return activity;
    }

    public final Resources getResources() {
        return requireActivity().getResources();
    }

    public View getView() {
        return view;
    }

    public void setArguments(Bundle args) {
        arguments = args;
    }

    public final Bundle getArguments() {
        return arguments;
    }

    public final boolean isAdded() {
        return activity != null && !removing;
    }

    public final boolean isRemoving() {
        return removing;
    }

    public final boolean isDetached() {
        // Fixed false; androidx returns true after a detach transaction.
        return false;
    }
}
