/*
 * Backs a two-page login pager with a first-page and a second-page fragment, and builds a matching
 * TabHost whose tabs only serve as indicators. Each tab's tag is its fragment's class name, which
 * is also what getDefaultTabName returns for the first tab. Tab content is an empty View.
 * setupTabs adds tabs in the same order as mPages, so tab positions match page positions.
 */
package com.belrozo.videobox.login.auth;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.belrozo.videobox.login.LoginFirstPageFragment;
import com.belrozo.videobox.login.LoginSecondPageFragment;

import java.util.ArrayList;

import us.zoom.resources.R;

public class LoginTabsAdapter extends FragmentStatePagerAdapter {
    @NonNull
    private ArrayList<Fragment> mPages = new ArrayList<>();

    public LoginTabsAdapter(@NonNull FragmentManager fragmentManager) {
        super(fragmentManager);
        this.mPages.add(new LoginFirstPageFragment());
        this.mPages.add(new LoginSecondPageFragment());
    }

    public void setupTabs(@NonNull TabHost tabHost, @NonNull final Context context) {
        tabHost.setup();
        TabHost.TabContentFactory contentFactory = new TabHost.TabContentFactory() {
            @Override
            public View createTabContent(String tag) {
                return new View(context);
            }
        };
        tabHost.addTab(tabHost.newTabSpec(LoginFirstPageFragment.class.getName()).setIndicator(createIndicatorView(context)).setContent(contentFactory));
        tabHost.addTab(tabHost.newTabSpec(LoginSecondPageFragment.class.getName()).setIndicator(createIndicatorView(context)).setContent(contentFactory));
    }

    @NonNull
    public String getDefaultTabName() {
        return LoginFirstPageFragment.class.getName();
    }

    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // After a state restore the superclass can hand back a recreated fragment instead of the
        // one in mPages; storing it keeps getItem pointing at the page actually shown.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        if (fragment != getItem(position)) {
            this.mPages.set(position, fragment);
        }
        return fragment;
    }

    @Override
    @NonNull
    public Fragment getItem(int position) {
        return this.mPages.get(position);
    }

    @Override
    public int getCount() {
        return this.mPages.size();
    }

    /**
     * Inflated anew on every call, because one View cannot be the indicator of two tabs.
     */
    private View createIndicatorView(@NonNull Context context) {
        return View.inflate(context, R.layout.zm_indicator_circle, null);
    }
}
