/*
 * Drives MeetingNoEditText with typed and pasted text, and checks that the number is kept to 11
 * digits grouped 3-4-4. The digits are pulled out of a pasted link. The clipboard holds the
 * formatted number until, 3 s after the last edit, the raw text is put back, but only once.
 */
package com.library.base.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MeetingNoEditTextTest {

    @Test
    public void numberIsGroupedAndExtractedFromAPastedLink() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MeetingNoEditText edit = new MeetingNoEditText(activity);
        // Eleven digits group as 3-4-4.
        edit.setText("12345678901");
        assertEquals("123-4567-8901", edit.getText().toString());

        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        String link = "Join https://meet.example/j/987654321";
        clipboard.setPrimaryClip(ClipData.newPlainText("invite", link));
        edit.setText("");
        // Pasting through the context-menu id keeps only the digits of the link's number; nine
        // digits group as 3-4-2.
        edit.onTextContextMenuItem(android.R.id.paste);
        assertEquals("987-6543-21", edit.getText().toString());
        // During the paste the clipboard holds the formatted number, not the link.
        assertEquals("987-6543-21", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The raw text is put back on the clipboard 3 s after the last edit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Once restored, a later edit leaves what the user has copied since then.
        clipboard.setPrimaryClip(ClipData.newPlainText("note", "copied later"));
        // This edit comes after the restore, so when its 3 s pass the clipboard must not be
        // overwritten.
        edit.setText("98765432");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("copied later", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // More than 11 digits are cut to 11.
        edit.setText("123456789012345");
        // Only the first 11 of 15 digits are kept, giving the same grouping as before.
        assertEquals("123-4567-8901", edit.getText().toString());
    }
}
