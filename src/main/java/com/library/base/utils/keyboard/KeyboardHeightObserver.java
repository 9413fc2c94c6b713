/*
 * Detects the soft keyboard appearing and disappearing by comparing the visible display frame
 * height of an activity's decor view on each global layout pass. The first non-zero height becomes
 * the baseline. A drop of more than 200 pixels is reported as a show and a rise of more than 200
 * as a hide, and after either the baseline moves to the new height. The shown flag is static, so
 * every observer writes to the same value.
 */
package com.library.base.utils.keyboard;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class KeyboardHeightObserver {

    private View decorView;
    int baselineHeight;
    /**
     * Static, so it holds whichever event any observer in the process reported last.
     */
    private static boolean keyboardShown = false;

    private KeyboardListener listener;

    public KeyboardHeightObserver(Activity activity) {
        this.decorView = activity.getWindow().getDecorView();

        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect visibleFrame = new Rect();
                decorView.getWindowVisibleDisplayFrame(visibleFrame);
                int currentHeight = visibleFrame.height();
                System.out.println("" + currentHeight);
                if (baselineHeight == 0) {
                    baselineHeight = currentHeight;
                    return;
                }
                if (baselineHeight == currentHeight) {
                    return;
                }
                // Example: baseline 1920 and current 1100 gives a diff of 820, which is over 200,
                // so a show is reported with diff 820. A change of 200 or less fires nothing and
                // leaves the baseline in place.
                if (baselineHeight - currentHeight > 200) {
                    keyboardShown = true;
                    if (listener != null) {
                        listener.onKeyboardShow(currentHeight, baselineHeight - currentHeight);
                    }
                    // Rebasing makes the later hide check measure from the keyboard-up height.
                    baselineHeight = currentHeight;
                } else if (currentHeight - baselineHeight > 200) {
                    keyboardShown = false;
                    if (listener != null) {
                        listener.onKeyboardHide(currentHeight, currentHeight - baselineHeight);
                    }
                    baselineHeight = currentHeight;
                }
            }
        });
    }

    private void setListener(KeyboardListener listener) {
        this.listener = listener;
    }

    /**
     * The new observer is not returned; only the layout listener it registered on the decor view
     * refers to it.
     */
    public static void bind(Activity activity, KeyboardListener listener) {
        KeyboardHeightObserver observer = new KeyboardHeightObserver(activity);
        observer.setListener(listener);
    }

    public static boolean isKeyboardShown() {
        return keyboardShown;
    }

    public interface KeyboardListener {
        void onKeyboardShow(int currentHeight, int diff);

        void onKeyboardHide(int currentHeight, int diff);
    }

}
