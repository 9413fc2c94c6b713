/*
 * Stand-in for androidx.fragment.app.FragmentManager (androidx fragment is not served here): the
 * fragments added to one activity, found by tag.
 */
package androidx.fragment.app;

import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FragmentManager {

    private final FragmentActivity activity;
    private final List<Fragment> fragments = new ArrayList<>();

    FragmentManager(FragmentActivity activity) {
        this.activity = activity;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    public Fragment findFragmentByTag(String tag) {
        for (Fragment fragment : fragments) {
            if (tag != null && tag.equals(fragment.tag)) {
                return fragment;
            }
        }
        return null;
    }

    public List<Fragment> getFragments() {
        return new ArrayList<>(fragments);
    }

    void addFragment(int containerViewId, Fragment fragment, String tag) {
        fragment.tag = tag;
        fragment.containerId = containerViewId;
        fragment.removing = false;
        // A fragment already in the list is added a second time here, where androidx throws
        // IllegalStateException.
        fragments.add(fragment);
        ViewGroup container = containerViewId == 0 ? null : activity.findViewById(containerViewId);
        fragment.performCreate(activity, container);
    }

    void removeFragment(Fragment fragment) {
        if (fragments.remove(fragment)) {
            fragment.performRemove();
        }
    }
}
