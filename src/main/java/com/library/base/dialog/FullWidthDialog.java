/*
 * Dialog that, when built with the AppDialog style, stretches its window across the full width and
 * centers it vertically by editing the window's layout attributes.
 */
package com.library.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;

import com.library.base.AppResources;

public class FullWidthDialog extends Dialog {

    public FullWidthDialog(Context context) {
        this(context, AppResources.Style.AppDialog);
    }

    public FullWidthDialog(Context context, int themeResID) {
        super(context, themeResID);
        // Other themes skip init and keep their own window size; for example, a custom theme id
        // passed in gets the default width.
        if (themeResID == AppResources.Style.AppDialog) {
            init();
        }
    }

    protected void init() {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.FILL_HORIZONTAL;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(layoutParams);
    }
}
