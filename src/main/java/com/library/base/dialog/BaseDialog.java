/*
 * Abstract dialog base that applies the library dialog style, inflates the given layout, binds
 * annotated views with ButterKnife, then lets subclasses find views and attach listeners, in that
 * order. Subclasses report outcomes through the public listener field and can show short toasts
 * through one reused Toast.
 */
package com.library.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.library.base.AppResources;

public abstract class BaseDialog extends Dialog implements View.OnClickListener {

    private Toast toast;
    private Context context;
    public DialogResultListener listener;
    public final String TAG = "msg";

    public BaseDialog(Context context, int layoutId) {
        super(context, AppResources.Style.Dialog);
        this.context = context;
        setCanceledOnTouchOutside(true);
        setContentView(layoutId);
        ButterKnife.bind(this);
        // These run inside this constructor, before any subclass field initializer or constructor
        // body, so subclass fields set here survive only if they have no initializer.
        initViews();
        bindListeners();
    }

    public void showToastRes(int resId) {
        // One Toast is created lazily and reused, so rapid calls replace the shown text instead of
        // queueing more toasts.
        if (toast == null) {
            toast = Toast.makeText(context.getApplicationContext(), resId, Toast.LENGTH_SHORT);
        } else {
            toast.setText(resId);
        }
        toast.show();
    }

    public void showToast(String msg) {
        if (toast == null) {
            toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
        }
        toast.show();
    }

    protected abstract void initViews();

    protected abstract void bindListeners();

    public void setListener(DialogResultListener listener) {
        this.listener = listener;
    }

    public interface DialogResultListener {
        void onConfirm(Object result);

        void cancel(Object result);
    }
}
