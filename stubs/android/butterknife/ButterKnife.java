/*
 * Stand-in for ButterKnife (not served as a jar here): view binding by @BindView fields; no such
 * field exists in this code, so binding has nothing to do and only returns.
 */
package butterknife;

import android.view.View;

public class ButterKnife {

    public static void bind(Object target) {
    }

    public static void bind(Object target, View source) {
    }
}
