/*
 * Tracks every live instance in one static list shared by all subclasses: onCreate appends and
 * onDestroy removes, so index 0 is the oldest screen still alive, and the count and index lookups
 * read that list.
 */
package us.zoom.androidlib.app;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Base screen that keeps the list of its open screens, oldest first, from creation to
 * destruction.
 */
public class ZMActivity extends FragmentActivity {

    private static final List<ZMActivity> activities = new ArrayList<>();

    public static int getActivityCount() {
        return activities.size();
    }

    @Nullable
    public static ZMActivity getActivityAt(int index) {
        // An out-of-range index, negative ones included, gives null instead of throwing.
        return index >= 0 && index < activities.size() ? activities.get(index) : null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activities.add(this);
    }

    @Override
    protected void onDestroy() {
        activities.remove(this);
        super.onDestroy();
    }
}
