/*
 * Overlay that shows one of three child panels from a single inflated layout: loading, empty or
 * error, and launch image. Each show method first makes the overlay visible, then sets one panel
 * VISIBLE and the others GONE. Constructors given an AttributeSet read the starting mode, message
 * and icon only after the children are looked up, because those setters write to them. The icon
 * from the attribute is kept in emptyIcon so showEmpty can reapply it after showNetworkError or
 * showEmptyWithIcon has replaced it.
 */
package com.library.base.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.library.base.AppResources;

/**
 * 占位符
 */
public class PlaceholderView extends FrameLayout {

    /** 加载动画视图 */
    private View loadingView;
    /** 空状态视图 */
    private View mEmptyView;
    /** 启动图片 */
    private RelativeLayout launchLayout;
    /** 子视图, 加载动画 */
    private AnimImageViewLoader loadingImage;
    /** 子视图, 空状态图标 */
    private ImageView emptyImage;
    /** 子视图, 空状态信息 */
    private TextView emptyMessageView;
    /** 重试按钮 */
    private View retryButton;
    /** 空状态图标 */
    private Drawable emptyIcon;

    public PlaceholderView(Context context) {
        super(context);
        initViews();
    }

    public PlaceholderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
        // Attributes are applied after initViews because setMode and the setters write to the
        // child views looked up there.
        applyAttributes(attrs);
    }

    public PlaceholderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
        applyAttributes(attrs);
    }

    @TargetApi(21)
    public PlaceholderView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
        applyAttributes(attrs);
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        // Passing this as root attaches the inflated views as children of this FrameLayout, which
        // is why the lookups below find them.
        LayoutInflater.from(getContext()).inflate(AppResources.Layout.view_placeholder, this);
        mEmptyView = findViewById(AppResources.Id.ll_placeholder_empty);
        loadingView = findViewById(AppResources.Id.ll_placeholder_loading);
        loadingImage = findViewById(AppResources.Id.iv_launch_loading);
        emptyImage = findViewById(AppResources.Id.img_placeholder_empty);
        emptyMessageView = findViewById(AppResources.Id.tv_placeholder_empty_message);
        launchLayout = findViewById(AppResources.Id.layout_launch);

        retryButton = findViewById(AppResources.Id.btn_placeholder_retry);
    }

    private void applyAttributes(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, AppResources.Styleable.PlaceholderView);
        // Only attributes present in the AttributeSet are visited, so an unset message or icon
        // leaves the layout's own values in place.
        final int indexCount = a.getIndexCount();
        for (int i = 0; i < indexCount; i ++) {
            final int index = a.getIndex(i);
            if (index == AppResources.Styleable.PlaceholderView_mode) {
                setMode(a.getInt(index, 1));
            } else if (index == AppResources.Styleable.PlaceholderView_empty_message) {
                String message = a.getString(index);
                if (!TextUtils.isEmpty(message)) {
                    setEmptyMessage(message);
                }
            } else if (index == AppResources.Styleable.PlaceholderView_empty_icon) {

                // Kept in a field for later showEmpty calls; a null drawable leaves the current
                // image unchanged.
                emptyIcon = a.getDrawable(index);
                setEmptyIcon(emptyIcon);
            }
        }
        a.recycle();
    }

    /**
     * 设置显示模式
     */
    private void setMode(int mode) {
        // Any value other than 0 or 1, e.g. 2, falls through to the launch state.
        if (mode == 0) {            // 空状态
            showEmpty();
        } else if (mode == 1) {     // 加载中
            showLoading();
        } else {                    // 启动状态
            showLaunch();
        }
    }

    public void showLoading() {
        show();
        mEmptyView.setVisibility(GONE);
        launchLayout.setVisibility(GONE);
        loadingView.setVisibility(VISIBLE);
    }

    /**
     * 启动图片
     */
    public void showLaunch() {
        // Repeat calls while the launch panel is already visible do nothing, so its animation is
        // not restarted.
        if (!isLaunchShowing()) {
            show();
            launchLayout.setVisibility(VISIBLE);
            mEmptyView.setVisibility(GONE);
            loadingView.setVisibility(GONE);

            loadingImage.stopAnimation();
            loadingImage.startAnimation();
        }
    }

    /**
     * Reads only the loading panel's own flag, so it can stay true after dismiss() has hidden the
     * whole placeholder.
     */
    public boolean isLoading() {
        return loadingView.getVisibility() == View.VISIBLE;
    }

    public boolean isLaunchShowing() {
        return launchLayout.getVisibility() == View.VISIBLE;
    }

    public void showEmpty() {
        show();
        // Restores the attribute icon over one set by an earlier call; with no attribute icon, the
        // last icon shown remains.
        setEmptyIcon(emptyIcon);
        retryButton.setVisibility(GONE);
        mEmptyView.setVisibility(VISIBLE);
        launchLayout.setVisibility(GONE);
        loadingView.setVisibility(GONE);
    }

    public void showEmptyWithIcon(int id) {
        show();
        // An id of 0 or less is ignored, leaving the previous icon.
        setEmptyIcon(id);
        retryButton.setVisibility(GONE);
        mEmptyView.setVisibility(VISIBLE);
        loadingView.setVisibility(GONE);
        launchLayout.setVisibility(GONE);
    }

    public void showNetworkError(String message) {
        show();
        setEmptyIcon(AppResources.Drawable2.android_network_error);
        setEmptyMessage(message);
        retryButton.setVisibility(VISIBLE);
        mEmptyView.setVisibility(VISIBLE);
        loadingView.setVisibility(GONE);
        launchLayout.setVisibility(GONE);
    }

    /**
     * 显示提示信息
     */
    public void showEmptyWithMessage(String message) {
        // The message goes first because showEmpty changes only the icon and visibility, not the
        // text.
        setEmptyMessage(message);
        showEmpty();
    }

    public void setEmptyMessage(String message) {
        // Null, empty and the literal string @null all hide the text view, but the text is still
        // assigned.
        emptyMessageView.setVisibility(!TextUtils.isEmpty(message)
            && !TextUtils.equals(message, "@null") ? VISIBLE : GONE);
        emptyMessageView.setText(message);
    }

    public void setOnRetryClickListener(final OnClickListener listener) {
        // Each click is forwarded to listener; a null listener is accepted here and fails with
        // NullPointerException only when the button is clicked.
        retryButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
            }
        });
    }

    /**
     * Hides the whole placeholder while leaving each panel's own visibility as it was, so show()
     * brings back the same state.
     */
    public void dismiss() {
        setVisibility(GONE);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void setEmptyIcon(Drawable drawable) {
        if (drawable != null) {
            emptyImage.setImageDrawable(drawable);
        }
    }

    public void setEmptyIcon(int id) {
        if (id > 0) {
            emptyImage.setImageResource(id);
        }
    }
}
