/*
 * A ViewPager whose touch interception swallows IllegalArgumentException and
 * ArrayIndexOutOfBoundsException from the base class, printing the stack trace and returning false
 * so the event is not intercepted.
 */
package com.library.base.photopicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class PhotoViewViewPager extends ViewPager {


	public PhotoViewViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PhotoViewViewPager(Context context) {
		super(context);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		try {
			return super.onInterceptTouchEvent(event);
		} catch (IllegalArgumentException | ArrayIndexOutOfBoundsException e) {
			e.printStackTrace();
			return false;
		}
	}




}
