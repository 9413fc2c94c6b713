package us.zoom.androidlib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * One line of text: a title, or the title put into its label's format, e.g. "%s (Deactivated)".
 */
public class ZMEllipsisTextView extends TextView {

    public ZMEllipsisTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine();
    }

    /** labelResId is a format with one %s for the text; 0 shows the text alone. */
    public void setEllipsisText(String text, int labelResId) {
        setText(labelResId == 0 ? text : getContext().getString(labelResId, text));
    }
}
