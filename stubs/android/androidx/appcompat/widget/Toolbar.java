/*
 * Stand-in for androidx.appcompat.widget.Toolbar (appcompat is not served here): the platform Toolbar,
 * whose navigation click reaches the listener as a click on the toolbar.
 */
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class Toolbar extends android.widget.Toolbar {

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setNavigationOnClickListener(View.OnClickListener listener) {
        super.setNavigationOnClickListener(listener == null ? null : view -> listener.onClick(this));
    }
}
