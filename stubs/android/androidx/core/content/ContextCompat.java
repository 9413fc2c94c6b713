/*
 * Stand-in for androidx.core.content.ContextCompat (not served here): hands on to Context.
 */
package androidx.core.content;

import android.content.Context;
import android.content.res.ColorStateList;

public class ContextCompat {

    public static int getColor(Context context, int id) {
        return context.getColor(id);
    }

    public static ColorStateList getColorStateList(Context context, int id) {
        return context.getColorStateList(id);
    }
}
