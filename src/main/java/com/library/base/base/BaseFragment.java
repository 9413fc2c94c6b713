/*
 * Base for fragments that inflate their layout once and reuse that same view each time the view is
 * recreated. After onViewCreated binds ButterKnife, onActivityCreated runs initViews once per
 * fragment instance and then initData and afterInitData on every call. viewReady tracks whether a
 * view currently exists, and addStatusBarPlaceholder can put a status-bar-high view at the top of
 * the root layout.
 */
package com.library.base.base;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.library.base.dialog.DialogHelper;
import com.library.base.utils.AppPreferences;

public abstract class BaseFragment extends Fragment {

    /**
     * Taken in onCreate, so it is null before that callback.
     */
    protected AppPreferences preferences;

    private boolean viewReady;
    /**
     * Stays true across onDestroyView, because the reused view keeps what initViews set up; only
     * initData and afterInitData run again.
     */
    protected boolean initialized;
    private View contentView;

    protected View statusBarPlaceholder;
    protected Activity activity;
    /**
     * The root layout when it is a ViewGroup; otherwise null, and the placeholder is then never
     * attached.
     */
    private ViewGroup container;


    public abstract int getLayoutId();

    public abstract void initViews();

    public abstract void initData();

    public abstract void afterInitData();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = AppPreferences.peekInstance();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflateView(inflater, getLayoutId());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        viewReady = true;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.activity = getActivity();

        if (!initialized) {
            initViews();
            this.initialized = true;
        }

        initData();

        afterInitData();
    }

    public void addStatusBarPlaceholder() {
        // Only the first call builds the view: full screen width by the platform status bar
        // height, inserted at index 0 so it sits above all other content.
        if (this.statusBarPlaceholder == null) {
            this.statusBarPlaceholder = new View(this.getContext());
            DisplayMetrics dm = getResources().getDisplayMetrics();
            int width = dm.widthPixels;
            int height = getStatusBarHeight(this.getActivity());
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(width, height);
            this.statusBarPlaceholder.setLayoutParams(lp);
            this.statusBarPlaceholder.requestLayout();
            if (container != null) {
                container.addView(statusBarPlaceholder, 0);
            }

        }
    }

    public static int getStatusBarHeight(Activity activity) {
        // Returns 0 when the fragment has no activity.
        int result = 0;
        if (activity != null) {
            int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            result = activity.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    // inflates the layout once and reuses it, detaching it from any previous parent
    public View inflateView(LayoutInflater inflater, int resourceId) {
        if (contentView == null) {
            // Inflated without a parent, so the root's own layout_ attributes from XML are not
            // applied.
            contentView = inflater.inflate(resourceId, null);
            // The status bar placeholder goes at the top of this layout.
            if (contentView instanceof ViewGroup) container = (ViewGroup) contentView;
        }
        // A reused view can still be attached to the previous container; detaching it prevents the
        // "child already has a parent" error when it is added again.
        ViewGroup parent = (ViewGroup) contentView.getParent();
        if (parent != null) {
            parent.removeView(contentView);
        }
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewReady = false;
    }

    /**
     * True from onViewCreated until onDestroyView.
     */
    protected boolean isShown() {
        return viewReady;
    }


    protected void showToast(String msg) {
        DialogHelper.showDefaultToast(getContext(),msg);
    }


}
