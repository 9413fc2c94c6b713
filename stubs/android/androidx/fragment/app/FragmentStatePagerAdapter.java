/*
 * Stand-in for androidx.fragment.app.FragmentStatePagerAdapter (androidx fragment is not served
 * here): each page is a fragment, added into the pager when its page is instantiated and removed
 * when it is destroyed.
 */
package androidx.fragment.app;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

public abstract class FragmentStatePagerAdapter extends PagerAdapter {

    private final FragmentManager fragmentManager;

    public FragmentStatePagerAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public abstract Fragment getItem(int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = getItem(position);
        if (!fragmentManager.getFragments().contains(fragment)) {
            if (container.getId() == View.NO_ID) {
                container.setId(View.generateViewId());
            }
            fragmentManager.beginTransaction().add(container.getId(), fragment, null).commit();
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        fragmentManager.beginTransaction().remove((Fragment) object).commit();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }
}
