package us.zoom.androidlib.widget;

import android.view.View;
import android.widget.PopupWindow;

/**
 * The window a PopupMenu shows its content in.
 */
public class ZMPopupWindow extends PopupWindow {

    public ZMPopupWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }
}
