package com.library.base.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

/**
 * Watches input fields and tells its listener whether all of them hold text (spaces alone do not
 * count): on setCheckListener and after every change.
 */
public class TextCheckStatusUtil implements TextWatcher {

    private final TextView[] views;
    private TextCheckListener listener;

    public TextCheckStatusUtil(TextView[] views) {
        this.views = views;
        for (TextView view : views) {
            view.addTextChangedListener(this);
        }
    }

    public void setCheckListener(TextCheckListener listener) {
        this.listener = listener;
        afterTextChanged(null);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        boolean filled = true;
        for (TextView view : views) {
            filled &= view.getText().toString().trim().length() > 0;
        }
        if (listener != null) {
            listener.onStatusChanged(filled);
        }
    }

    public interface TextCheckListener {
        void onStatusChanged(boolean flag);
    }
}
