/*
 * Stand-in for androidx.fragment.app.FragmentTransaction (androidx fragment is not served here):
 * records add / replace / remove and carries them out on commit.
 */
package androidx.fragment.app;

import java.util.ArrayList;
import java.util.List;

public class FragmentTransaction {

    private final FragmentManager manager;
    private final List<Runnable> ops = new ArrayList<>();

    FragmentTransaction(FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment, String tag) {
        ops.add(() -> manager.addFragment(containerViewId, fragment, tag));
        return this;
    }

    public FragmentTransaction add(Fragment fragment, String tag) {
        return add(0, fragment, tag);
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment, String tag) {
        ops.add(() -> {
            for (Fragment f : manager.getFragments()) {
                if (f != fragment && f.containerId == containerViewId) {
                    manager.removeFragment(f);
                }
            }
            if (!manager.getFragments().contains(fragment)) {
                manager.addFragment(containerViewId, fragment, tag);
            }
        });
        return this;
    }

    public FragmentTransaction remove(Fragment fragment) {
        ops.add(() -> manager.removeFragment(fragment));
        return this;
    }

    /**
     * Ignored: no back stack is kept, so nothing can be popped back later.
     */
    public FragmentTransaction addToBackStack(String name) {
        return this;
    }

    /**
     * Runs each operation at once, where androidx schedules a commit for the main thread's next
     * pass.
     */
    public int commit() {
        for (Runnable op : ops) {
            op.run();
        }
        ops.clear();
        return 0;
    }

    public int commitAllowingStateLoss() {
        return commit();
    }
}
