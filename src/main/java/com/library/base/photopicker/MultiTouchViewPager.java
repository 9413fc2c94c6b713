package com.library.base.photopicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager that lets multi-touch gestures reach the pager while a child disallows interception
 */
public class MultiTouchViewPager extends ViewPager {

    private boolean disallowInterceptRequested = false;

    public MultiTouchViewPager(Context context) {
        super(context);
    }

    public MultiTouchViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallow) {
        // Records the child's latest request so dispatchTouchEvent can restore it after a
        // multi-touch event.
        disallowInterceptRequested = disallow;
        super.requestDisallowInterceptTouchEvent(disallow);
    }

    @Override
    public boolean dispatchTouchEvent(@NonNull MotionEvent ev) {
        // if there are >1 touch pointers and disallowInterceptRequested == true then allow interception while dispatching, then restore it
        if (ev.getPointerCount() > 1 && disallowInterceptRequested) {
            // With two or more pointers, interception is briefly re-enabled so the pager sees the
            // event. The child's disallow is then reapplied, which leaves the flag true.
            requestDisallowInterceptTouchEvent(false);
            boolean handled = super.dispatchTouchEvent(ev);
            requestDisallowInterceptTouchEvent(true);
            return handled;
        }
        // continue the event
        return super.dispatchTouchEvent(ev);
    }
}
