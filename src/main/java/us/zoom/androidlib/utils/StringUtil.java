package us.zoom.androidlib.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.nio.CharBuffer;
import java.nio.charset.StandardCharsets;

/**
 * Null-safe string helpers.
 */
public class StringUtil {

    public static boolean isEmptyOrNull(@Nullable String str) {
        return str == null || str.length() == 0;
    }

    @NonNull
    public static String safeString(@Nullable String str) {
        return str == null ? "" : str;
    }

    /** Null and "" count as the same. */
    public static boolean isSameString(@Nullable String a, @Nullable String b) {
        return safeString(a).equals(safeString(b));
    }

    /** Region 1 (China) writes the family name first with no space; others "given family". */
    @NonNull
    public static String formatPersonName(@Nullable String firstName, @Nullable String lastName, int regionCode) {
        if (regionCode == 1) {
            return safeString(lastName) + safeString(firstName);
        }
        return (safeString(firstName) + " " + safeString(lastName)).trim();
    }

    /** UTF-8 bytes of the characters, made without a String. */
    @NonNull
    public static byte[] toBytes(@NonNull char[] chars) {
        java.nio.ByteBuffer buffer = StandardCharsets.UTF_8.encode(CharBuffer.wrap(chars));
        byte[] bytes = new byte[buffer.remaining()];
        buffer.get(bytes);
        return bytes;
    }
}
