/*
 * Base for activities driven by a presenter, combining the same window, toolbar, fragment and
 * feedback behaviour as BaseActivity with a presenter lifecycle. onCreate applies the stored
 * language, sets up the window and layout, then creates the presenter and attaches this activity
 * as its view before toolbar setup and initData, so the presenter is ready when initData runs.
 * onDestroy detaches it. Here the status bar colour is set directly in initWindow, with no
 * separate hook, and initWindow also logs the display size.
 */
package com.library.base.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.library.base.AppResources;
import com.library.base.dialog.DialogHelper;
import com.library.base.presenter.BasePresenter;
import com.library.base.mvpDemo.view.BaseView;
import com.library.base.utils.AppLogger;
import com.library.base.utils.LocaleUtil;
import com.library.base.utils.PrefsManager;
import com.library.base.utils.StatusBarUtil;

import java.util.List;
import java.util.Locale;

public abstract class BasePresenterActivity<V, P extends BasePresenter<V>> extends AppCompatActivity implements BaseView {

    /**
     * May stay null; every use checks for null first.
     */
    protected P presenter;
    protected ActionBar actionBar;
    protected Handler handler;
    protected Fragment currentFragment;

    public abstract int getLayoutId();

    /**
     * Called once, after setContentView; returning null is allowed for screens that have no
     * presenter.
     */
    public abstract P createPresenter();

    protected abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied before initWindow and the layout inflation, in addition to the context wrapping
        // done in attachBaseContext.
        String regionCode = PrefsManager.getInstance(this).getLanguage(this);
        Locale locale = LocaleUtil.getLocale(regionCode);
        LocaleUtil.applyLocale(this, locale);
        initWindow();
        setContentView(getLayoutId());
        presenter = createPresenter();
        if (presenter != null) {
            // The cast is unchecked and cannot fail here; a subclass that does not implement V
            // fails only later, when the presenter uses the view as a V.
            presenter.attach((V) this);
        }

        if (getToolbar() != null) {
            setSupportActionBar(getToolbar());
            initActionBar();
        }
        initData();
    }

    private void logDisplayMetrics(DisplayMetrics dm) {
        // Logged at error level, so the sizes appear even when lower log levels are filtered.
        AppLogger.INSTANCE.e("dm.widthPixels==============" + dm.widthPixels);
        AppLogger.INSTANCE.e("dm.heightPixels==============" + dm.heightPixels);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Runs before onCreate; the base context is wrapped with the stored language for all
        // resources of this activity.
        String regionCode = PrefsManager.peekInstance().getLanguage(newBase);
        super.attachBaseContext(LocaleUtil.wrapContext(newBase, regionCode));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Detached after super.onDestroy, so the presenter keeps its view for the whole
            // destroy callback of the superclass.
            presenter.detach();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow acts as back; other items go to the default handler.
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

    public void initWindow() {

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        logDisplayMetrics(dm);
        // Bound to the main looper, so posted work runs on the UI thread.
        handler = new Handler(Looper.getMainLooper());
        StatusBarUtil.setColor(this, AppResources.color.colorPrimary);

    }

    public Toolbar getToolbar() {
        return findViewById(AppResources.id.toolbar);
    }

    @Override
    public void setTitle(CharSequence title) {
        // A layout-provided title view takes the text and the built-in action bar title is hidden;
        // super.setTitle keeps getTitle in sync.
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
        // Pushes a non-empty title into the custom title view, except the fixed default title
        // string, which is left unshown.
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
        // Results reach every fragment of this manager except those being removed or detached.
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
     * Reuses the tagged fragment if present, ignoring args; otherwise creates one from the class's
     * no-argument constructor with args attached. The commit tolerates an already-saved state.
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
     * The given fragment and args apply only when the tag is not yet in use.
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
        // Shown with the application context so the toast does not depend on this activity.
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
