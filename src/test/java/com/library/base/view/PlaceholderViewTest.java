/*
 * Builds a PlaceholderView from an attribute set, as it would be inflated from XML, and switches
 * it through its empty, loading, launch and network-error modes. It checks which state is visible,
 * the shared message text, and that the retry button reaches the listener.
 */
package com.library.base.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.library.base.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlaceholderViewTest {

    @Test
    public void modesSwitchTheVisibleStateAndRetryIsReported() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The attributes set the starting mode to empty with its message, so the empty state shows
        // before any call.
        PlaceholderView view = new PlaceholderView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.mode, "empty").addAttribute(R.attr.empty_message, "Nothing yet").build());
        View empty = view.findViewById(R.id.ll_placeholder_empty);
        TextView message = view.findViewById(R.id.tv_placeholder_empty_message);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("Nothing yet", message.getText().toString());

        view.showLoading();
        assertTrue(view.isLoading());
        // Showing loading hides the empty state.
        assertEquals(View.GONE, empty.getVisibility());
        view.showLaunch();
        assertTrue(view.isLaunchShowing());
        assertFalse(view.isLoading());

        int[] retries = {0};
        view.setOnRetryClickListener(v -> retries[0]++);
        view.showNetworkError("Offline");
        // The network error writes its text into the same message view the empty state uses.
        assertEquals("Offline", message.getText().toString());
        view.findViewById(R.id.btn_placeholder_retry).performClick();
        // One click on retry reaches the listener exactly once.
        assertEquals(1, retries[0]);

        // The text "@null" hides the message view instead of showing those characters.
        view.showEmptyWithMessage("@null");
        assertEquals(View.GONE, message.getVisibility());
        assertFalse(view.isLaunchShowing());
    }
}
