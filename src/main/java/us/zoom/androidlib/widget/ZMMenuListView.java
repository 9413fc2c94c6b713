package us.zoom.androidlib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The list of a PopupMenu's rows.
 */
public class ZMMenuListView extends ListView {

    public ZMMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
