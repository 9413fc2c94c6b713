package com.library.base.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

/**
 * Watches input fields and tells its listener, on every change, whether all of them hold text
 * (blank text counts as empty), e.g. to enable a form's submit button.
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
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (listener == null) {
            return;
        }
        boolean allFilled = true;
        for (TextView view : views) {
            allFilled &= view.getText().toString().trim().length() > 0;
        }
        listener.onStatusChanged(allFilled);
    }

    public interface TextCheckListener {
        void onStatusChanged(boolean flag);
    }
}
