/*
 * Robolectric tests that show each dialog over a bare Activity, drive its views and check the
 * result. ListDialog trims item text, reports the clicked row's position and closes.
 * DialogHelper's toast carries the given text. FullWidthDialog's content spans the display width
 * once layout has run. PromptDialog in input mode hands the typed text to onConfirm and closes.
 */
package com.library.base.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.library.base.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DialogTest {

    @Test
    public void itemClickReportsItsPositionAndDismisses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ListDialog dialog = new ListDialog(activity, ListDialog.Companion.getPOSITION_BOTTON(), android.R.color.black);
        // A one-slot array lets the lambda write the clicked position while the variable stays
        // effectively final; -1 means no click arrived.
        int[] picked = {-1};
        dialog.setClickListener(position -> picked[0] = position);
        dialog.setData(new String[]{" English ", "中文"}, null, ListDialog.Companion.getGRAVITY_LEFT());
        dialog.show();

        ViewGroup rows = dialog.findViewById(R.id.rv_content);
        // The item was given as " English " with padding, so the row shows the text trimmed.
        assertEquals("English", ((TextView) rows.getChildAt(0).findViewById(R.id.item_bottom_content)).getText().toString());
        rows.getChildAt(1).performClick();
        assertEquals(1, picked[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void defaultToastShowsItsText() {
        DialogHelper.showDefaultToast(Robolectric.buildActivity(Activity.class).setup().get(), "Saved");
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fullWidthDialogFillsTheScreenWidth() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FullWidthDialog dialog = new FullWidthDialog(activity);
        dialog.setContentView(new TextView(activity));
        dialog.show();
        // Idling the main looper lets the queued layout pass run before the content width is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, dialog.findViewById(android.R.id.content).getWidth());
    }

    @Test
    public void promptDialogHandsOnTheInput() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PromptDialog dialog = new PromptDialog(activity);
        dialog.setDisplayType(PromptDialog.TYPE_INPUT);
        // Each onConfirm argument is collected, so "[Room 7]" below proves exactly one call
        // carrying the typed text.
        List<Object> confirmed = new ArrayList<>();
        dialog.setListener(new BaseDialog.DialogResultListener() {
            @Override
            public void onConfirm(Object obj) {
                confirmed.add(obj);
            }

            @Override
            public void cancel(Object obj) {
            }
        });
        dialog.show();
        dialog.setInputText("Room 7");
        dialog.findViewById(R.id.ok_btn).performClick();
        assertEquals("[Room 7]", confirmed.toString());
        assertFalse(dialog.isShowing());
    }
}
