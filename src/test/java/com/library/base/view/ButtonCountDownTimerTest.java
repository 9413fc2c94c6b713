/*
 * Starts a ButtonCountDownTimer on a plain Button and advances the main looper clock to check that
 * the button is disabled with a seconds-left label during the countdown, then re-enabled with its
 * original text.
 */
package com.library.base.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ButtonCountDownTimerTest {

    @Test
    public void buttonCountsDownDisabledThenIsEnabledAgain() {
        Button button = new Button(RuntimeEnvironment.getApplication());
        new ButtonCountDownTimer(button).start();
        // After 1.5 s the label shows a two-digit count in the fifties, so the countdown starts
        // near 60 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertFalse(button.isEnabled());
        assertTrue(button.getText().toString().matches("5\\ds后重新发送"));
        // A further 60 s goes past the end of the countdown, so the finish callback has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(button.isEnabled());
        assertEquals("获取验证码", button.getText().toString());
    }
}
