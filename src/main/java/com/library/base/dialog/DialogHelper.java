/*
 * Static helpers that show dialogs and toasts. One LoadingDialog is shared through a weak
 * reference: showMessageDialog and showLoadingDialog reuse it while the context stays the same,
 * and dismiss closes it and forgets it. Each prompt helper builds a new PromptDialog and turns its
 * confirm and cancel callbacks into DialogInterface button codes for the caller's listener. The
 * toast helpers build centered toasts with custom views on the application context.
 */
package com.library.base.dialog;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.library.base.AppResources;

import java.lang.ref.WeakReference;

public final class DialogHelper {

    /**
     * Weak so that the shared dialog, and the context it holds, can still be collected; a null or
     * cleared reference means no dialog is cached.
     */
    private static WeakReference<LoadingDialog> sharedDialogRef = null;

    // Reuses the shared dialog only while it belongs to the same context; otherwise replaces it.
    private static LoadingDialog getSharedDialog(Context context) {
        LoadingDialog dialog = null;
        if (sharedDialogRef == null || sharedDialogRef.get() == null) {
            dialog = new LoadingDialog(context);
            sharedDialogRef = new WeakReference<>(dialog);
        } else {
            dialog = sharedDialogRef.get();
            // The dialog's context is cast to ContextWrapper and its base context is compared with
            // the caller's. For example, a loading dialog built for screen A is dismissed and
            // replaced when screen B asks for one.
            if (!((ContextWrapper) sharedDialogRef.get().getContext()).getBaseContext().equals(context)) {
                sharedDialogRef.get().dismiss();
                sharedDialogRef.clear();
                sharedDialogRef = null;
                dialog = new LoadingDialog(context);
                sharedDialogRef = new WeakReference<>(dialog);
            }
        }
        return dialog;
    }

    public static LoadingDialog showMessageDialog(Context context, String message) {
        LoadingDialog dialog = getSharedDialog(context);
        // A null or empty message leaves whatever text the shared dialog already shows.
        if (!TextUtils.isEmpty(message)) {
            dialog.setMessage(message);
        }
        dialog.show();
        // Set after show on every call, so a reused dialog never keeps an earlier outside-touch
        // setting.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public static LoadingDialog showLoadingDialog(Context context) {
        LoadingDialog dialog = showMessageDialog(context, context.getString(AppResources.Strings.loading));
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(false);
            // Switches the shared dialog into progress mode; its message is the localized loading
            // string.
            dialog.showProgress();
        }
        return dialog;
    }

    public static Toast showSuccessToast(Context context, String msg) {
        return showIconToast(context, msg, AppResources.Drawable2.ic_success);
    }


    public static Toast showFailedToast(Context context, String msg) {
        return showIconToast(context, msg, AppResources.Drawable2.ic_failed);
    }

    public static Toast showDefaultToast(Context context, String msg) {
        Toast toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        // From target SDK 30 a text toast has no view of its own, so the message view is set here.
        TextView message = new TextView(context.getApplicationContext());
        message.setId(android.R.id.message);
        message.setText(msg);
        toast.setView(message);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.getView().setBackgroundResource(AppResources.Drawable.bg_default_toast);
        // This lookup finds the TextView only because its id was set to android.R.id.message
        // above.
        TextView textView = toast.getView().findViewById(android.R.id.message);
        textView.setTextColor(Color.WHITE);
        toast.show();
        return toast;
    }

    public static Toast showIconToast(Context context, String msg, int drawableRes) {
        Toast toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        // Borrows the loading-dialog layout with the progress bar hidden and the status icon
        // shown, so the toast shows an icon beside the text.
        View toastView = LayoutInflater.from(context).inflate(AppResources.Layout.fragment_dialog_loading, null);
        View progressBar = toastView.findViewById(AppResources.Id.pb_loading_dialog);
        progressBar.setVisibility(View.GONE);
        ImageView imgNotifyStatus = toastView.findViewById(AppResources.Id.img_loading_dialog_icon);
        imgNotifyStatus.setVisibility(View.VISIBLE);
        TextView statusText = toastView.findViewById(AppResources.Id.tv_loading);

        imgNotifyStatus.setImageResource(drawableRes);
        statusText.setText(msg);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(toastView);
        toast.show();
        return toast;
    }

    public static void dismiss() {
        // With no cached dialog this only resets the reference; otherwise it dismisses and clears
        // it, so the next show call builds a new dialog.
        if (sharedDialogRef != null && sharedDialogRef.get() != null) {
            sharedDialogRef.get().dismiss();
            sharedDialogRef.clear();
        }
        sharedDialogRef = null;
    }

    /**
     * clickListener is called without a null check: BUTTON_POSITIVE from the confirm button,
     * BUTTON_NEGATIVE from the cancel button. Closing the dialog by an outside touch doesn't reach
     * it, because PromptDialog calls its listener only from button clicks.
     */
    public static PromptDialog showClickDialog(Context context, String alertString, DialogInterface.OnClickListener clickListener) {
        PromptDialog dialog = new PromptDialog(context);
        dialog.setOkText(context.getString(AppResources.Strings.confirm));
        dialog.setCancelText(context.getString(AppResources.Strings.cancel));
        dialog.setContent(alertString);
        dialog.setTitleVisibility(View.GONE);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setListener(new BaseDialog.DialogResultListener() {
            @Override
            public void onConfirm(Object result) {
                clickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
            }

            @Override
            public void cancel(Object result) {
                clickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
            }
        });
        dialog.show();
        return dialog;
    }

    public static PromptDialog showConfirmDialogWithTitle(Context context, String content, String okText, DialogInterface.OnClickListener clickListener) {
        PromptDialog dialog = new PromptDialog(context);
        dialog.setOkText(context.getString(AppResources.Strings.confirm));
        dialog.setCancelText(context.getString(AppResources.Strings.cancel));
        dialog.setContent(content);
        dialog.setTitleVisibility(View.GONE);
        // Replaces the confirm label set a few lines earlier; the title bar stays hidden.
        dialog.setOkText(okText);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setListener(new BaseDialog.DialogResultListener() {
            @Override
            public void onConfirm(Object result) {
                clickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
            }

            @Override
            public void cancel(Object result) {
                clickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
            }
        });
        dialog.show();
        return dialog;
    }

    public static PromptDialog showSingleButtonDialog(Context context, String alertString, View.OnClickListener clickListener) {
        PromptDialog dialog = showClickDialog(context, alertString, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (clickListener != null) {
                    // Both buttons route here, but the cancel button is hidden below, so the
                    // visible confirm button fires the View listener, with a null view.
                    clickListener.onClick(null);
                }
            }
        });
        dialog.setCancelButtonVisible(false);
        return dialog;
    }

    /**
     * Unlike the other prompt helpers, this one doesn't hide the title bar and keeps BaseDialog's
     * outside-touch cancelling. When showOk is false, the cancel button is the only button left.
     */
    public static PromptDialog showCustomDialog(Context context, String title, String content, String okText, String cancelText, boolean showOk, DialogInterface.OnClickListener clickListener) {
        PromptDialog dialog = new PromptDialog(context);
        dialog.setTitle(title);
        dialog.setContent(content);
        dialog.setOkText(okText);
        dialog.setOkButtonVisible(showOk);
        dialog.setCancelText(cancelText);
        dialog.setListener(new BaseDialog.DialogResultListener() {
            @Override
            public void onConfirm(Object result) {
                clickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
            }

            @Override
            public void cancel(Object result) {
                clickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
            }
        });
        dialog.show();
        return dialog;
    }


}
