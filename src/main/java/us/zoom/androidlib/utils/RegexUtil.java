package us.zoom.androidlib.utils;

import androidx.annotation.Nullable;

import java.util.regex.Pattern;

public class RegexUtil {

    /** Whether the whole input matches the pattern; null input never matches. */
    public static boolean matches(String regex, @Nullable CharSequence input) {
        return input != null && Pattern.matches(regex, input);
    }
}
