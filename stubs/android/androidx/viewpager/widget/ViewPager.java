/*
 * Stand-in for androidx.viewpager.widget.ViewPager (androidx viewpager is not served here): keeps
 * the current page and its neighbours within the offscreen limit instantiated from the adapter
 * (from its first layout on, or when a page is set),
 * lays the pages side by side with the current one in view, and tells its listeners of page
 * selection and scroll state. Pages change through setCurrentItem.
 */
package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Unlike androidx, this pager has no touch handling, page margin or padding: pages change only
 * through setCurrentItem, and each page is laid out one pager-width away per step from the current
 * item.
 */
public class ViewPager extends ViewGroup {

    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    private PagerAdapter adapter;
    private int currentItem;
    private int offscreenPageLimit = 1;
    private final Map<Integer, Object> items = new LinkedHashMap<>();
    private final List<OnPageChangeListener> listeners = new ArrayList<>();
    private OnPageChangeListener listener;

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(PagerAdapter adapter) {
        if (this.adapter != null) {
            for (Map.Entry<Integer, Object> item : items.entrySet()) {
                this.adapter.destroyItem(this, item.getKey(), item.getValue());
            }
            items.clear();
            this.adapter.pager = null;
            currentItem = 0;
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.pager = this;
            // As androidx does: before its first layout the pager only asks for one, and the
            // pages are made then.
            if (isLaidOut()) {
                populate();
            } else {
                requestLayout();
            }
        }
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        listeners.add(listener);
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.listener = listener;
    }

    public void setOffscreenPageLimit(int limit) {
        offscreenPageLimit = Math.max(1, limit);
        populate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        item = Math.max(0, Math.min(item, adapter.getCount() - 1));
        boolean changed = item != currentItem;
        currentItem = item;
        populate();
        if (changed) {
            for (OnPageChangeListener l : allListeners()) {
                l.onPageSelected(item);
            }
            // Unlike androidx, nothing animates: settling, one onPageScrolled at offset 0 and idle
            // all fire at once, and a change without smooth scroll fires no onPageScrolled.
            if (smoothScroll) {
                for (OnPageChangeListener l : allListeners()) {
                    l.onPageScrollStateChanged(SCROLL_STATE_SETTLING);
                }
                for (OnPageChangeListener l : allListeners()) {
                    l.onPageScrolled(item, 0f, 0);
                    l.onPageScrollStateChanged(SCROLL_STATE_IDLE);
                }
            }
        }
    }

    private List<OnPageChangeListener> allListeners() {
        List<OnPageChangeListener> all = new ArrayList<>(listeners);
        if (listener != null) {
            all.add(listener);
        }
        return all;
    }

    /**
     * Only POSITION_NONE is acted on; unlike androidx, a moved page keeps its old key, and a count
     * change without notifyDataSetChanged raises no error.
     */
    void dataSetChanged() {
        for (Map.Entry<Integer, Object> item : new ArrayList<>(items.entrySet())) {
            if (adapter.getItemPosition(item.getValue()) == PagerAdapter.POSITION_NONE) {
                items.remove(item.getKey());
                adapter.destroyItem(this, item.getKey(), item.getValue());
            }
        }
        if (currentItem >= adapter.getCount()) {
            currentItem = Math.max(0, adapter.getCount() - 1);
        }
        populate();
    }

    private void populate() {
        if (adapter == null) {
            return;
        }
        int first = Math.max(0, currentItem - offscreenPageLimit);
        int last = Math.min(adapter.getCount() - 1, currentItem + offscreenPageLimit);
        for (Map.Entry<Integer, Object> item : new ArrayList<>(items.entrySet())) {
            if (item.getKey() < first || item.getKey() > last) {
                items.remove(item.getKey());
                adapter.destroyItem(this, item.getKey(), item.getValue());
            }
        }
        for (int position = first; position <= last; position++) {
            if (!items.containsKey(position)) {
                items.put(position, adapter.instantiateItem(this, position));
            }
        }
        requestLayout();
    }

    private int positionOf(View child) {
        for (Map.Entry<Integer, Object> item : items.entrySet()) {
            if (adapter.isViewFromObject(child, item.getValue())) {
                return item.getKey();
            }
        }
        return -1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!isLaidOut()) {
            populate();
        }
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int childWidth = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int childHeight = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidth, childHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int offset = (positionOf(child) - currentItem) * width;
            child.layout(offset, 0, offset + width, b - t);
        }
    }
}
