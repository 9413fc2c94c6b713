/*
 * Stand-in for ButterKnife (not served as a jar here). The code declares no @BindView fields, so
 * binding has nothing to do and only returns.
 */
package butterknife;

import android.view.View;

public final class ButterKnife {

    private ButterKnife() {
    }

    public static void bind(Object target) {
    }

    public static void bind(Object target, View source) {
    }
}
