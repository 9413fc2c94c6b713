/*
 * Fragment showing a swipeable image banner with indicator dots, optional looping and auto play.
 * setData copies the caller's ImageViews into pageViews, builds the indicator dots and a
 * PagerAdapter over the list, and selects the start page; onCreateView must run first because it
 * creates the pager, layouts and handler. Auto play loops between runnable and handler: the
 * runnable fires every time ms and, unless the last scroll was under time minus 500 ms ago, asks
 * the handler to advance, and the handler reposts the runnable. onPageSelected keeps
 * currentPosition and the highlighted dot in step, and clicks report the advert at that position.
 */
package com.library.base.viewPageCycle;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.library.base.AppResources;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class BannerFragment extends Fragment implements ViewPager.OnPageChangeListener {
	/**广告点击回调接口*/
	private AdvertClickListener listener;
	/**广告列表*/
	private List<Adverts> adverts;
	/**加载ViewPager图片*/
	private List<ImageView> pageViews = new ArrayList<ImageView>();
	/**ViewPager索引*/
	private ImageView[] indicators;
	/**ViewPager*/
	private BaseViewPager viewPager;
	private LinearLayout indicatorLayout;
	/**ViewPager内容布局*/
	private FrameLayout contentLayout;
	/**ViewPage适配器*/
	private BannerPagerAdapter adapter;
	/**当前pagerview的索引*/
	private int currentPosition = 0;
    /**滑动停止后需恢复滑动的ViewPager*/
    private BaseViewPager lastPager;
	/**用户手动滑动操作，避免用户体验的bug*/
	private boolean userScrolling = false;
	/**是否循环播放*/
	private boolean loopEnabled = true;
	/**默认是否自动播放*/
	private boolean autoPlayEnabled = true;
	/**是否显示索引*/
	private boolean showIndicators = true;
	/**记录上一次的滑动时间*/
	private long lastScrollTime = 0;
	/**滚动切换时间*/
	private int time = 5000;
	/**滑动切换消息*/
	private int scrollMessage = 100;
	/**重置时间消息*/
	private int resetMessage = 101;
	/**切换滑动处理*/
	private BannerHandler handler;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = LayoutInflater.from(getActivity()).inflate(
                AppResources.Layout.view_cycle_viewpage, null);
		viewPager = rootView.findViewById(AppResources.Id.viewPager);
		indicatorLayout = rootView.findViewById(AppResources.Id.layout_viewpager_indicator);
		contentLayout = rootView.findViewById(AppResources.Id.layout_viewager_content);
		// Both messages end by reposting runnable after time ms; with no pages they return early,
		// so the cycle stops until setAutoPlay posts it again.
		handler = new BannerHandler(getActivity()) {
			
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				
				if (msg.what == scrollMessage) {
					if (pageViews.size() == 0) {
						return;
					}
					if (!userScrolling) {
						int size = pageViews.size() + 1;
						// next wraps over the page count: with 5 pages and currentPosition 4, (4 +
						// 1) % 5 gives 0.
						int next = (currentPosition + 1) % pageViews.size();
						viewPager.setCurrentItem(next, true);
						if(next == size){
							viewPager.setCurrentItem(1, false);
						}
					}
					// Stamping the time here means the runnable, firing time ms later, finds more
					// than time - 500 ms elapsed and advances again.
					lastScrollTime = System.currentTimeMillis();
					handler.removeCallbacks(runnable);
					handler.postDelayed(runnable, time);
				} else if (msg.what == resetMessage) {
					if (pageViews.size() == 0) {
						return;
					}
					handler.removeCallbacks(runnable);
					handler.postDelayed(runnable, time);
				}
			}
		};

		return rootView;
	}

	/**
	 * 设置广告数据
	 */
	public void setData(List<ImageView> views, List<Adverts> adverts,AdvertClickListener clickListener) {

		setData(views, adverts, clickListener, 0);
	}
	
	public void setData(List<ImageView> views, List<Adverts> adverts,AdvertClickListener clickListener, int initPage) {

		this.listener = clickListener;
		this.adverts = adverts;

		// Old pages are dropped before the empty check, so an empty list leaves pageViews empty
		// and hides the banner.
		pageViews.clear();
		if (views.size() == 0) {
			contentLayout.setVisibility(View.GONE);
			return;
		}

		for (ImageView imageView : views) {
			pageViews.add(imageView);
		}
		initIndicators(views.size());
		adapter = new BannerPagerAdapter();
		updateIndicator(0);
		viewPager.setOffscreenPageLimit(3);
		viewPager.setOnPageChangeListener(this);
		viewPager.setAdapter(adapter);
		// An out-of-range initPage, e.g. -1 or views.size(), falls back to 0; loop mode then adds
		// one, so 0 selects pager item 1.
		if (initPage < 0 || initPage >= views.size()) {
			initPage = 0;
		}
		if (loopEnabled) {
			initPage++;
		}
		viewPager.setCurrentItem(initPage);
	}

	/**
	 * 初始化轮播图底部的索引点
     */
	private void initIndicators(int count) {
		if (showIndicators) {

			indicators = new ImageView[count];
			// Loop mode makes two fewer dots than views, matching the two edge pages
			// onPageSelected maps back; e.g. 5 views give 3 dots.
			if (loopEnabled) {
				indicators = new ImageView[count - 2];
			}

			indicatorLayout.removeAllViews();
			for (int i = 0; i < indicators.length; i++) {
				View indicatorView = LayoutInflater.from(getActivity()).inflate(
                        AppResources.Layout.view_cycle_viewpage_indicator, null);
				indicators[i] = indicatorView.findViewById(AppResources.Id.image_indicator);
				indicatorLayout.addView(indicatorView);

			}

		} else {

			// An empty array keeps updateIndicator's loops from touching any dot.
			indicators = new ImageView[0];
			indicatorLayout.removeAllViews();
		}
	}
	
	public void setShowIndicators(boolean show) {
		showIndicators = show;
	}
	
	public void centerIndicators() {
		RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		
		indicatorLayout.setLayoutParams(layoutParams);
	}
	
	public void setLoopEnabled(boolean loopEnabled) {
		this.loopEnabled = loopEnabled;
	}
	
	public boolean isLoopEnabled() {
		return this.loopEnabled;
	}
	
	public boolean isAutoPlay() {
		return autoPlayEnabled;
	}
	
	/**
	 * 是否自动播放，false不自动播放
     */
	public void setAutoPlay(boolean isAutoPlay) {
		this.autoPlayEnabled = isAutoPlay;
		// Calling this in either direction also forces loop mode on; true starts the cycle with a
		// first run after time ms.
		this.loopEnabled = true;
		if (autoPlayEnabled) {
			handler.postDelayed(runnable, time);
		}
	}
	
	/**
	 * Edits the existing params object in place, so it needs getView() to be non-null, i.e. after
	 * onCreateView.
	 */
	public void matchParentHeight(){
		View view = getView();
		ViewGroup.LayoutParams params = view.getLayoutParams();
		
		params.height=ViewGroup.LayoutParams.MATCH_PARENT;
		this.notifyDataChanged();
	}
	
	public void setTime(int time) {
		this.time = time;
	}
	
	public void notifyDataChanged() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
	
	public void hide() {
		contentLayout.setVisibility(View.GONE);
	}
	
	public void show() {
		contentLayout.setVisibility(View.VISIBLE);
	}
	
	public BaseViewPager getViewPager() {
		return this.viewPager;
	}
	
	final Runnable runnable = new Runnable() {
		public void run() {
			// Returning without posting ends the cycle once the activity is gone or finishing or
			// auto play is off.
			if ((getActivity() == null) || (getActivity().isFinishing()) || (!autoPlayEnabled)) {
				return;
			}
			// With time 5000, a scroll 4600 ms ago passes (4600 > 4500) and advances; one 3000 ms
			// ago only reschedules.
			if ((System.currentTimeMillis() - lastScrollTime) > time - 500) {
				handler.sendEmptyMessage(scrollMessage);
			} else {
				handler.sendEmptyMessage(resetMessage);
			}
		}
	};
	
	public void onPageScrollStateChanged(int state) {
		// While the user drags, auto play pauses until the pager settles.
		if (state == ViewPager.SCROLL_STATE_DRAGGING) {
			userScrolling = true;
			return;
		}
		if (state == ViewPager.SCROLL_STATE_IDLE) {
            if(lastPager!=null){
                // 恢复上一次滑动
                lastPager.setScrollable(true);
            }
			lastScrollTime = System.currentTimeMillis();
			// The snap without animation moves the pager to currentPosition, which onPageSelected
			// may have moved off an edge page onto an inner page.
			viewPager.setCurrentItem(currentPosition, false);
		}
		// Reached for both IDLE and SETTLING, so auto play resumes as soon as the drag ends.
		userScrolling = false;
	}
	
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}
	
	public void onPageSelected(int position) {
		// With loop on and 5 pages, count is 4: selecting 0 maps to 3, selecting 4 maps to 1, and
		// the dot is currentPosition - 1, e.g. position 2 lights dot 1.
		int count = pageViews.size() - 1;
		currentPosition = position;
		if (loopEnabled) {
			if (position == 0) {
				currentPosition = count - 1;
			} else if (position == count) {
				currentPosition = 1;
			}
			position = currentPosition - 1;
		}
		updateIndicator(position);
	}
	
	public void lockScrolling(BaseViewPager pager){
		if(pager!=null){
			pager.setScrollable(false);
		}
	}
	
	public void setScrollable(boolean scrollable) {
		viewPager.setScrollable(scrollable);
	}
	
	public int getCurrentPosition() {
		return currentPosition;
	}
	
	private void updateIndicator(int index) {
		// Every dot is reset first; an index at or past the dot count leaves none highlighted.
		for (int i = 0; i < indicators.length; i++) {
			indicators[i].setBackgroundResource(AppResources.Drawable2.ic_point_normal);
		}
		if (indicators.length > index) {
			indicators[index].setBackgroundResource(AppResources.Drawable2.ic_point_press);
		}
	}
	
	private class BannerPagerAdapter extends PagerAdapter {
		
		private BannerPagerAdapter() {

		}
		
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			return createPageView(container, position);
		}

		@Override
		public int getCount() {
			return pageViews.size();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
		

		public View createPageView(ViewGroup viewGroup, int position) {
			// Pages reuse the caller's ImageViews instead of inflating new ones; destroyItem
			// removes each from the container so it can be added again.
			ImageView imageView = pageViews.get(position);

			if (listener != null) {
				imageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// In loop mode currentPosition - 1 is the real ad index, matching the dot
						// order; without loop currentPosition is that index.
						int index = (loopEnabled ? currentPosition - 1 : currentPosition) % adverts.size();
						listener.onAdvertClick(adverts.get(index), index, view);
					}
				});
			}
			viewGroup.addView(imageView);
			
			return imageView;
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes notifyDataChanged rebuild every page instead of keeping the
			// current ones.
			return POSITION_NONE;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}
	
	//ViewPage点击
	public interface AdvertClickListener {
		abstract void onAdvertClick(Adverts advert, int position,
				View view);
	}
}
