/*
 * Wraps plain strings in SpannableString objects with colour, size, horizontal-scale or bold
 * styling. Each static helper applies one span over the whole text. SpanBuilder keeps one
 * SpannableString, adds spans to chosen ranges through chained calls, and returns it from build.
 * All spans use SPAN_EXCLUSIVE_EXCLUSIVE, so text later inserted at a span's edges does not take
 * on its style.
 */
package com.library.base.utils;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.ScaleXSpan;
import android.text.style.StyleSpan;

import androidx.annotation.ColorInt;

public class SpanUtils {
    public static SpannableString createColorSpanFromHex(String color, String text) {
        SpannableString spannableString = new SpannableString(text);
        // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
        // IllegalArgumentException for anything it cannot read.
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor(color));
        spannableString.setSpan(colorSpan, 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    public static SpannableString createColorSpan(@ColorInt int color, String text) {
        SpannableString spannableString = new SpannableString(text);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        spannableString.setSpan(colorSpan, 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    public static SpannableString createRelativeSizeSpan(float proportion, String text) {
        SpannableString spannableString = new SpannableString(text);
        // proportion multiplies the current text size, e.g. 1.5 draws the text at one and a half
        // times its size.
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(proportion);
        spannableString.setSpan(sizeSpan, 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    public static CharSequence createScaleXSpan(float proportion, String text) {
        SpannableString spannableString = new SpannableString(text);
        // ScaleXSpan stretches or narrows glyph widths only, leaving line height unchanged.
        ScaleXSpan scaleXSpan = new ScaleXSpan(proportion);
        spannableString.setSpan(scaleXSpan, 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    public static CharSequence createBoldSpan(String text) {
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    public static class SpanBuilder {
        SpannableString spannableString;
        /**
         * Length of the original text, fixed at construction and used as the end index by the
         * whole-text methods.
         */
        int length = 0;

        public SpanBuilder(String text) {
            spannableString = new SpannableString(text);
            length = text.length();
        }

        public SpanBuilder applyColorToAll(@ColorInt int color) {
            return applyColorSpan(color, 0, length);
        }

        /**
         * Colours from index 0 up to end, exclusive; e.g. for Price: 10, an end of 6 colours
         * Price:.
         */
        public SpanBuilder applyColorRange(@ColorInt int color, int end) {
            return applyColorSpan(color, 0, end);
        }

        public SpanBuilder applyColorSpan(@ColorInt int color, int start, int end) {
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
            // Ranges include start and exclude end; SpannableString throws
            // IndexOutOfBoundsException for ranges outside the text or with end before start.
            spannableString.setSpan(colorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return this;
        }

        public SpanBuilder applyHexColorRange(String color, int end) {
            return applyColorRange(Color.parseColor(color), end);
        }

        public SpanBuilder applyHexColorSpan(String color, int start, int end) {
            return applyColorSpan(Color.parseColor(color), start, end);
        }

        public SpanBuilder applyHexColorToAll(String color) {
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor(color));
            spannableString.setSpan(colorSpan, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            return this;
        }

        public SpanBuilder applyBoldToAll() {
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            return this;
        }

        public SpanBuilder applyBoldPrefix(int end) {
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            return this;
        }

        public SpanBuilder applyBoldSpan(int start, int end) {
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            return this;
        }

        /**
         * Returns the builder's own SpannableString rather than a copy, so later calls on the
         * builder also change the returned text.
         */
        public SpannableString build() {
            return spannableString;
        }
    }
}
