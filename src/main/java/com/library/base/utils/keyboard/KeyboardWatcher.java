package com.library.base.utils.keyboard;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Keeps an attached view (a screen's save button) above the soft keyboard: while registered, the
 * view is moved up by as much as the keyboard covers of it. One watcher per activity.
 */
public class KeyboardWatcher implements ViewTreeObserver.OnGlobalLayoutListener {

    private static final Map<Activity, KeyboardWatcher> watchers = new WeakHashMap<>();
    private final View decorView;
    private View view;

    private KeyboardWatcher(Activity activity) {
        decorView = activity.getWindow().getDecorView();
    }

    public static KeyboardWatcher with(Activity activity) {
        KeyboardWatcher watcher = watchers.get(activity);
        if (watcher == null) {
            watcher = new KeyboardWatcher(activity);
            watchers.put(activity, watcher);
        }
        return watcher;
    }

    public KeyboardWatcher attach(View view) {
        this.view = view;
        return this;
    }

    public void register() {
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void unregister() {
        decorView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        if (view != null) {
            view.setTranslationY(0);
        }
    }

    @Override
    public void onGlobalLayout() {
        if (view == null) {
            return;
        }
        Rect visible = new Rect();
        decorView.getWindowVisibleDisplayFrame(visible);
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int bottom = location[1] - (int) view.getTranslationY() + view.getHeight();
        view.setTranslationY(Math.min(0, visible.bottom - bottom));
    }
}
