/*
 * Robolectric tests that drive the library's dialogs through their buttons and lists: a message
 * dialog, single- and multi-choice lists, and date and time pickers. Every test shares one
 * Activity and a listener that records each which value in clicks. After each click the main
 * looper is idled, so work the dialog posts to the main thread runs before the assertions. Those
 * assertions then check the recorded values and whether the dialog is still showing.
 */
package us.zoom.androidlib.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.R;

@RunWith(RobolectricTestRunner.class)
public class WidgetDialogTest {
    /**
     * JUnit builds a new instance for each test method, so these fields, and the recorded clicks,
     * never carry over between tests.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<Integer> clicks = new ArrayList<>();
    private final DialogInterface.OnClickListener listener = (dialog, which) -> clicks.add(which);

    /**
     * Runs the tasks queued on the main looper, such as posted listener calls or dismissals, so
     * the checks that follow see their effects.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void messageDialogButtonRunsListenerAndDismisses() {
        MaterialAlertDialog dialog = new MaterialAlertDialog.Builder(activity)
                .setMessage("Leave the meeting?")
                .setPositiveButton("Leave", listener)
                .create();
        dialog.show();
        assertEquals("Leave the meeting?", ((TextView) dialog.findViewById(R.id.alertdialogmsg)).getText().toString());
        // Only a positive button was set, so the negative button is expected to exist but be
        // hidden.
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());

        // Clicks the button view itself, so the dialog's own click handling is exercised, not just
        // the listener.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(List.of(DialogInterface.BUTTON_POSITIVE), clicks);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void singleChoiceListMovesItsCheckAndStaysOpen() {
        MaterialAlertDialog dialog = new MaterialAlertDialog.Builder(activity)
                .setSingleChoiceItems(new CharSequence[]{"Low", "Medium", "High"}, 0, listener)
                .create();
        dialog.show();
        // The choice list is read as the first child of contentPanel, so the test relies on that
        // layout holding the ListView at index 0.
        ListView list = (ListView) ((android.view.ViewGroup) dialog.findViewById(R.id.contentPanel)).getChildAt(0);
        // Position 2 is "High", so the listener should record 2 as which.
        list.performItemClick(null, 2, 2);
        idle();

        assertEquals(List.of(2), clicks);
        // Fresh rows from the adapter carry the checked state, so the adapter itself must set it.
        // Row 0 started checked and must now be cleared.
        assertFalse(((CheckedTextView) list.getAdapter().getView(0, null, list)).isChecked());
        assertTrue(((CheckedTextView) list.getAdapter().getView(2, null, list)).isChecked());
        // Choosing a single-choice item leaves the dialog open, unlike the button click in the
        // first test.
        assertTrue(dialog.isShowing());

        MaterialAlertDialog multi = new MaterialAlertDialog.Builder(activity)
                .setMultiChoiceItems(new CharSequence[]{"Audio", "Video"}, 0, listener)
                .create();
        multi.show();
        ListView multiList = (ListView) ((android.view.ViewGroup) multi.findViewById(R.id.contentPanel)).getChildAt(0);
        assertEquals(2, multiList.getAdapter().getCount());
        assertTrue(((CheckedTextView) multiList.getAdapter().getView(0, null, multiList)).isChecked());
    }

    @Test
    public void pickersDeliverTheSetValueAndDismiss() {
        int[] date = new int[3];
        DatePickerDialog datePicker = new DatePickerDialog(activity,
                (view, year, month, day) -> { date[0] = year; date[1] = month; date[2] = day; }, 2024, 0, 15);
        datePicker.show();
        assertNotNull(datePicker.findViewById(R.id.datePicker));
        datePicker.updateDate(2025, 5, 20);
        datePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Joins the values with dashes, so the expected text has no zero padding: "2025-5-20".
        assertEquals("2025-5-20", date[0] + "-" + date[1] + "-" + date[2]);
        assertFalse(datePicker.isShowing());

        int[] time = new int[2];
        TimePickerDialog timePicker = new TimePickerDialog(activity,
                (view, hour, minute) -> { time[0] = hour; time[1] = minute; }, 9, 30, true);
        timePicker.show();
        assertNotNull(timePicker.findViewById(R.id.timePicker));
        // The time changes after show, so the positive button must report 14:45, not the initial
        // 9:30.
        timePicker.updateTime(14, 45);
        timePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("14:45", time[0] + ":" + time[1]);
        assertFalse(timePicker.isShowing());
    }
}
