package com.library.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's live activities, oldest first. BaseApplication adds each one when it is created and
 * removes it when it is destroyed.
 */
public class ActivityStack {

    private static final List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Finishes every activity but the given one.
     */
    public static void finishOthers(Activity activity) {
        for (Activity other : new ArrayList<>(activities)) {
            if (other != activity) {
                other.finish();
                activities.remove(other);
            }
        }
    }

    /**
     * Forgets the collected activities; finishes none.
     */
    public static void clear() {
        activities.clear();
    }
}
