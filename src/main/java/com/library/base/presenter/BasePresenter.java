/*
 * Base presenter that holds its view only through a weak reference, so the view can be
 * garbage-collected while the presenter lives. attach stores the view and detach drops it. getView
 * returns null when nothing is attached or the view is gone. The presenter also holds the context,
 * the shared preferences instance and null-tolerant checks for blank text and empty lists.
 */
package com.library.base.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.library.base.utils.AppPreferences;

import java.lang.ref.WeakReference;
import java.util.List;

public class BasePresenter<V> {

    private WeakReference<V> viewRef;
    protected Context mContext;
    protected AppPreferences utils;

    public BasePresenter(Context mContext) {
        this.mContext = mContext;
        this.utils = AppPreferences.peekInstance();
    }

    public void attach(V view) {
        viewRef = new WeakReference<V>(view);
    }

    public void detach() {
        if (isViewAttached()) {
            viewRef.clear();
            viewRef = null;
        }
    }

    public V getView() {
        return isViewAttached() ? viewRef.get() : null;
    }

    protected boolean isViewAttached() {
        return viewRef != null && viewRef.get() != null;
    }

    protected boolean isBlank(String text) {
        // Text made only of spaces, such as three spaces, counts as blank because it is trimmed
        // first.
        return (text == null) || (TextUtils.isEmpty(text.trim())) ? true : false;
    }

    protected <T> boolean isListEmpty(List<T> list) {
        return list == null || list.isEmpty() ? true : false;
    }

}
