/*
 * Stand-in for androidx.drawerlayout.widget.DrawerLayout (androidx drawerlayout is not served here):
 * a FrameLayout whose children with a left or right layout_gravity are drawers, hidden until
 * opened.
 */
package androidx.drawerlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            if (isDrawer(getChildAt(i), Gravity.LEFT) || isDrawer(getChildAt(i), Gravity.RIGHT)) {
                // Drawers are hidden and shown only through visibility, with no sliding or
                // animation as in the library.
                getChildAt(i).setVisibility(GONE);
            }
        }
    }

    private boolean isDrawer(View child, int gravity) {
        int childGravity = Gravity.getAbsoluteGravity(((LayoutParams) child.getLayoutParams()).gravity, getLayoutDirection());
        return (childGravity & Gravity.HORIZONTAL_GRAVITY_MASK) == gravity;
    }

    private View findDrawer(int gravity) {
        int absolute = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        for (int i = 0; i < getChildCount(); i++) {
            if (isDrawer(getChildAt(i), absolute)) {
                return getChildAt(i);
            }
        }
        throw new IllegalArgumentException("No drawer view found with gravity " + gravity);
    }

    /** The stand-in dims nothing behind an open drawer. */
    public void setScrimColor(int color) {
    }

    public void openDrawer(int gravity) {
        findDrawer(gravity).setVisibility(VISIBLE);
    }

    public void closeDrawer(int gravity) {
        findDrawer(gravity).setVisibility(GONE);
    }

    /**
     * Throws when no drawer has this gravity; the library returns false instead.
     */
    public boolean isDrawerOpen(int gravity) {
        return findDrawer(gravity).getVisibility() == VISIBLE;
    }
}
