/*
 * Null-tolerant wrappers over accessibility: a missing AccessibilityManager counts as disabled,
 * and an announcement with no view is dropped.
 */
package us.zoom.androidlib.utils;

import android.content.Context;
import android.view.View;
import android.view.accessibility.AccessibilityManager;

import androidx.annotation.Nullable;

public class AccessibilityUtil {

    public static boolean isAccessibilityEnabled(Context context) {
        AccessibilityManager manager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        // getSystemService can return null, which reads as disabled.
        return manager != null && manager.isEnabled();
    }

    public static void announceForAccessibility(@Nullable View view, CharSequence text) {
        if (view != null) {
            view.announceForAccessibility(text);
        }
    }
}
