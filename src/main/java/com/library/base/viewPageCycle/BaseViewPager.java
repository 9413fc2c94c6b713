package com.library.base.viewPageCycle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 自定义ViewPager
 */
public class BaseViewPager extends ViewPager{
	/**是否允许滑动*/
	private boolean scrollable = true;

	public BaseViewPager(Context context) {
		super(context);
	}
	
	public BaseViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
	}
	
	/**
	 * Takes effect on the next touch event.
	 */
	public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		//拦截全部或指点位置的手机触摸消息，如果该方法返回true，消息不会传递到子视图。
		//如果为false，消息就传递到子视图了
		if(scrollable){
			return super.onInterceptTouchEvent(ev);
		}else {
			// Returning false lets every touch reach the child pages.
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// A touch that no page consumed drags the pager only while scrolling is allowed.
		if(scrollable){
			return super.onTouchEvent(ev);
		}else {
			return false;
		}
	}
}
