/*
 * Robolectric tests of small helpers. SpanUtils spans land on the requested ranges. ShapeUtils
 * corner arguments reach RoundRectShape in its clockwise order. DateUtils2 formats, parses and
 * produces relative-time text. LocaleUtils applies a locale, stores it and reads it back.
 */
package com.library.base.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    @Test
    public void spanBuilderAppliesColourAndBoldToTheirRanges() {
        // In "Meeting 123", the colour span over 8 to 11 covers "123", and the bold prefix of 7
        // covers "Meeting".
        SpannableString s = new SpanUtils.SpanBuilder("Meeting 123")
                .applyHexColorSpan("#FF0000", 8, 11).applyBoldPrefix(7).build();
        ForegroundColorSpan color = s.getSpans(0, s.length(), ForegroundColorSpan.class)[0];
        assertEquals(Color.RED, color.getForegroundColor());
        assertEquals(8, s.getSpanStart(color));
        assertEquals(11, s.getSpanEnd(color));
        StyleSpan bold = s.getSpans(0, s.length(), StyleSpan.class)[0];
        assertEquals(Typeface.BOLD, bold.getStyle());
        assertEquals(7, s.getSpanEnd(bold));
    }

    @Test
    public void roundRectCornersAreGivenTopLeftTopRightBottomLeftBottomRight() throws Exception {
        // RoundRectShape takes its radii clockwise: top-left, top-right, bottom-right, bottom-left.
        Field radii = RoundRectShape.class.getDeclaredField("mOuterRadii");
        // mOuterRadii is private, so reflection is the only way to read the radii the helpers
        // produced.
        radii.setAccessible(true);
        // Each corner gives an x and a y radius. The helpers take corners as 1, 2, 3, 4 for
        // top-left, top-right, bottom-left, bottom-right, so bottom-right's 4 must come before
        // bottom-left's 3.
        float[] clockwise = {1, 1, 2, 2, 4, 4, 3, 3};
        assertArrayEquals(clockwise, (float[]) radii.get(ShapeUtils.createRoundRectFill(Color.RED, 1, 2, 3, 4).getShape()), 0);
        // The stroke variant takes an extra value after the colour; the four corners are still the
        // last arguments and must map the same way.
        assertArrayEquals(clockwise, (float[]) radii.get(ShapeUtils.createStrokeRoundRectCorners(Color.RED, 1, 1, 2, 3, 4).getShape()), 0);
    }

    @Test
    public void dateHelpersFormatParseAndTellRelativeTime() {
        // The test parses and then formats back, so the round trip must return the original text.
        long t = DateUtils2.parseTime("2021-03-04 05:06:07", DateUtils2.DATETIME_ISO);
        assertEquals("2021-03-04 05:06:07", DateUtils2.formatTime(t, "yyyy-MM-dd HH:mm:ss"));
        assertEquals("03-04", DateUtils2.formatMonthDay(t));
        // 4 March 2021 was a Thursday, and the weekday comes back as Chinese text.
        assertEquals("周四", DateUtils2.getWeekday("2021-03-04 05:06", DateUtils2.DATETIME_ISO_HM));
        assertEquals(0, DateUtils2.parseTime("1:2", DateUtils2.TIME_HM));

        long now = System.currentTimeMillis();
        // A time 5 s in the future still counts as just now, not as an error.
        assertEquals("刚刚", DateUtils2.getRelativeTime(now + 5000));
        assertEquals("5分钟前", DateUtils2.getRelativeTime(now - 5 * 60_000L));
        assertEquals("3小时前", DateUtils2.getRelativeTime(now - 3 * 3_600_000L));
        // Three days back is past the hour range, so the text falls back to the month-day form.
        assertEquals(DateUtils2.formatMonthDay(now - 3 * 86_400_000L), DateUtils2.getRelativeTime(now - 3 * 86_400_000L));
        assertTrue(DateUtils2.isToday(now));
        assertFalse(DateUtils2.isToday(now - 2 * 86_400_000L));
    }

    @Test
    public void localeIsAppliedSavedAndReadBack() {
        Context context = RuntimeEnvironment.getApplication();
        // A fresh application has no stored locale, so the result is null before the first
        // setLocale.
        assertNull(LocaleUtils.getSavedLocale(context));
        LocaleUtils.setLocale(context, LocaleUtils.CHINESE);
        assertEquals(Locale.CHINESE, LocaleUtils.getCurrentLocale(context));
        assertEquals(Locale.CHINESE, LocaleUtils.getSavedLocale(context));
        // Asking about the locale already in effect reports no change.
        assertFalse(LocaleUtils.isLocaleChanged(context, Locale.CHINESE));
    }
}
