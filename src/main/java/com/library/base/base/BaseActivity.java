/*
 * Base for activities that apply the stored language, colour the status bar, turn an optional
 * toolbar into the action bar and swap fragments into containers. onCreate fixes the order:
 * locale, main-thread handler and status bar first, then the subclass layout, then toolbar setup,
 * and initData last, so initData can rely on both views and action bar. The language is applied
 * twice, once by wrapping the base context in attachBaseContext and again in initWindow. Activity
 * results are relayed to the attached fragments, and the BaseView loading and toast calls go
 * through DialogHelper.
 */
package com.library.base.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.library.base.AppResources;
import com.library.base.dialog.DialogHelper;
import com.library.base.mvpDemo.view.BaseView;
import com.library.base.utils.LocaleUtil;
import com.library.base.utils.PrefsManager;
import com.library.base.utils.StatusBarUtil;

import java.util.List;
import java.util.Locale;

public abstract class BaseActivity extends AppCompatActivity implements BaseView {

    /**
     * Set only by initActionBar, so it stays null when the layout has no toolbar.
     */
    protected ActionBar actionBar;
    /**
     * Created in initWindow on the main looper, so anything posted to it runs on the UI thread; it
     * is null until onCreate has run.
     */
    protected Handler handler;
    /**
     * Holds the fragment used by the latest showFragment call, whether it was reused or newly
     * created.
     */
    protected Fragment currentFragment;

    /**
     * Called once, at the end of onCreate, after the layout and action bar exist.
     */
    protected abstract void initData();

    public abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so the handler exists and the stored language is applied
        // before the layout is inflated.
        initWindow();
        setContentView(getLayoutId());
        // Only a layout containing a view with the toolbar id gets this setup; without one the
        // theme's action bar, if any, is left untouched.
        if (getToolbar() != null) {
            setSupportActionBar(getToolbar());
            initActionBar();
        }
        initData();
    }

    public void initWindow() {
        String regionCode = PrefsManager.getInstance(this).getLanguage(this);
        Locale locale = LocaleUtil.getLocale(regionCode);
        LocaleUtil.applyLocale(this, locale);
        handler = new Handler(Looper.getMainLooper());
        setStatusBarColor();
    }

    /**
     * Overridable, so subclasses can change the status bar colour without touching initWindow.
     */
    public void setStatusBarColor() {
        StatusBarUtil.setColor(this, AppResources.color.colorPrimary);
    }


    @Override
    protected void attachBaseContext(@NonNull Context newBase) {
        // attachBaseContext runs before onCreate, so every resource lookup of this activity goes
        // through the language-wrapped context.
        String regionCode = PrefsManager.peekInstance().getLanguage(newBase);
        super.attachBaseContext(LocaleUtil.wrapContext(newBase, regionCode));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow behaves exactly like the back button; all other items fall through to the
        // default handling.
        switch (item.getItemId()) {
            case android.R.id.home:
                this.onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public Handler getHandler() {
        return handler;
    }

    public Toolbar getToolbar() {
        return findViewById(AppResources.id.toolbar);
    }

    @Override
    public void setTitle(CharSequence title) {
        // When the layout has its own title view, the text goes there and the action bar's
        // built-in title is hidden so it is not shown twice. super.setTitle still runs, so
        // getTitle returns the new value.
        TextView tv = findViewById(android.R.id.title);
        if (tv != null) {
            tv.setText(title);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayShowTitleEnabled(false);
            }
        }
        super.setTitle(title);
    }

    public void setHomeAsUpVisible(boolean visible) {
        if (getSupportActionBar() == null) {
            return;
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(visible);
    }

    public void initActionBar() {

        this.actionBar = this.getSupportActionBar();
        if (this.actionBar == null)
            return;
        this.actionBar.setHomeAsUpIndicator(AppResources.Drawable2.ic_back);
        this.actionBar.setDisplayHomeAsUpEnabled(true);
        this.actionBar.setDisplayShowTitleEnabled(false);
        this.actionBar.setElevation(0);

        // Re-routes the activity's current title through setTitle so it reaches the custom title
        // view. An empty title and the fixed default title string are skipped, which leaves those
        // screens without visible title text.
        if (!TextUtils.isEmpty(getTitle()) && !"Umeet Pro".contentEquals(getTitle())) {
            setTitle(getTitle());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments == null || fragments.size() == 0)
            return;
        // Only fragments of this activity's own manager are reached; those being removed or
        // detached are skipped.
        for (Fragment fragment : fragments) {
            if (fragment.isRemoving() || fragment.isDetached()) {
                continue;
            }
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    protected void showFragment(int containerId, String fragmentTag, Class clazz) {
        showFragment(containerId, fragmentTag, clazz, null);
    }

    /**
     * A fragment already registered under the tag is reused as is, and args are ignored for it.
     * Otherwise the class is instantiated through its no-argument constructor.
     * commitAllowingStateLoss lets this run after the state is saved, at the cost of the
     * transaction possibly being lost on restore.
     */
    protected void showFragment(int containerId, String fragmentTag, Class clazz, Bundle args) {
        boolean isExistedFragment = true;
        currentFragment = getSupportFragmentManager().findFragmentByTag(fragmentTag);
        if (currentFragment == null) {
            isExistedFragment = false;
            try {
                currentFragment = (Fragment) clazz.newInstance();
                if (args != null) {
                    currentFragment.setArguments(args);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(containerId, currentFragment, fragmentTag);
        // only newly created fragments go on the back stack
        if (!isExistedFragment) {
            ft.addToBackStack(fragmentTag);
        }
        ft.commitAllowingStateLoss();
    }

    /**
     * The supplied instance is used only when no fragment has the tag yet; otherwise both it and
     * args are ignored.
     */
    protected void showFragment(int containerId, String fragmentTag, Fragment fragment, Bundle args) {
        boolean isExistedFragment = true;
        currentFragment = getSupportFragmentManager().findFragmentByTag(fragmentTag);
        if (currentFragment == null) {
            isExistedFragment = false;
            try {
                currentFragment = fragment;
                if (args != null) {
                    currentFragment.setArguments(args);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(containerId, currentFragment, fragmentTag);
        if (!isExistedFragment) {
            ft.addToBackStack(fragmentTag);
        }
        ft.commitAllowingStateLoss();
    }

    @Override
    public void showLoading() {
        DialogHelper.showLoadingDialog(this);
    }

    @Override
    public void hideLoading() {
        DialogHelper.dismiss();
    }

    @Override
    public void showToast(String toastMessage) {
        // The application context keeps the toast independent of this activity's lifetime.
        DialogHelper.showDefaultToast(getContext().getApplicationContext(), toastMessage);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    protected Context getContext() {
        return this;
    }

}
