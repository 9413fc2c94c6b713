/*
 * Robolectric tests of the popup menu and icon menu adapters. Each test builds a throwaway
 * Activity, fills an adapter with MenuItem2 entries and inspects the row views. For the popup, the
 * test also clicks a row through the ListView of the PopupWindow that show() opened, then checks
 * the order in which the listeners ran.
 */
package us.zoom.androidlib.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.R;

@RunWith(RobolectricTestRunner.class)
public class PopupMenuTest {

    @Test
    public void itemClickReachesListenerThenDismisses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MenuAdapter<MenuItem2> adapter = new MenuAdapter<>(activity, true, 0);
        adapter.setShowCheck(true);
        // Only "Mute" is built with true as the third argument, and the checked-box assertion on
        // row 0 below reads that item.
        MenuItem2 mute = new MenuItem2("Mute", null, true, false);
        MenuItem2 leave = new MenuItem2("Leave", null, false, false);
        adapter.addItems(mute, leave);
        List<Object> events = new ArrayList<>();
        PopupMenu menu = new PopupMenu(activity, adapter, activity.findViewById(android.R.id.content));
        // Both listeners append to the same list, so the later equality check proves their order
        // as well as their arguments.
        menu.setOnMenuItemClickListener(events::add);
        menu.setOnDismissListener(events::add);
        menu.show();

        // The shadow application records the most recent PopupWindow, which is how the test
        // reaches the window that show() opened.
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) window.getContentView();
        // The row is built straight from the adapter with the list as parent, not taken from the
        // list's children.
        View row = adapter.getView(0, null, list);
        assertTrue(((TextView) row.findViewById(R.id.txtLabel)).isSingleLine());
        assertTrue(((ZMCheckedTextView) row.findViewById(R.id.check)).isChecked());

        // Position and id 1 select "Leave". The view argument is null, so the click handling must
        // not depend on it.
        list.performItemClick(null, 1, 1);
        // First comes the clicked item from the click listener, then the menu itself from the
        // dismiss listener.
        assertEquals(List.of(leave, menu), events);
        assertFalse(window.isShowing());
    }

    @Test
    public void iconMenuShowsItsIconOnTheSelectedItemOnly() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        IconMenuAdapter<MenuItem2> adapter = new IconMenuAdapter<>(activity, R.drawable.ic_dialog_alert, "selected");
        adapter.addItems(new MenuItem2("Speaker", null, false, false), new MenuItem2("Earpiece", null, true, false));
        assertEquals(View.GONE, adapter.getView(0, null, null).findViewById(R.id.imgIcon).getVisibility());
        assertEquals(View.VISIBLE, adapter.getView(1, null, null).findViewById(R.id.imgIcon).getVisibility());
    }
}
