package com.library.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.library.base.AppResources;

/**
 * A spinning progress with a line of text; DialogHelper shows one at a time.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, AppResources.Style.Dialog);
        setContentView(AppResources.Layout.fragment_dialog_loading);
    }

    public void setMessage(String message) {
        ((TextView) findViewById(AppResources.Id.tv_loading)).setText(message);
    }

    /**
     * Shows the progress in place of the status icon.
     */
    public void showProgress() {
        findViewById(AppResources.Id.pb_loading_dialog).setVisibility(View.VISIBLE);
        findViewById(AppResources.Id.img_loading_dialog_icon).setVisibility(View.GONE);
    }
}
