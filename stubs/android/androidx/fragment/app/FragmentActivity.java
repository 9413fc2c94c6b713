/*
 * Stand-in for androidx.fragment.app.FragmentActivity (androidx fragment is not served here): an
 * Activity that holds a FragmentManager.
 */
package androidx.fragment.app;

import android.app.Activity;

public class FragmentActivity extends Activity {

    private final FragmentManager fragmentManager = new FragmentManager(this);

    public FragmentManager getSupportFragmentManager() {
        return fragmentManager;
    }
}
