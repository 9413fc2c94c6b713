/*
 * Shows a MenuAdapter's rows in a popup window anchored to a view and turns row taps into
 * MenuItem2 callbacks. The constructor inflates the content layout, attaches the adapter to its
 * list and builds the window. A tap reports the item and then dismisses the popup. Showing can dim
 * the host activity by lowering its window alpha, and each dismissal restores alpha 1 before
 * notifying the dismiss listener. Dimming needs an Activity, so the constructors that take only a
 * Context never dim.
 */
package us.zoom.androidlib.widget;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;

import us.zoom.androidlib.R;

public class PopupMenu {
    private Context mContext;
    private Activity mActivity;
    private View mContentView;
    private ZMMenuListView listView;
    private View mAnchor;
    private MenuAdapter<?> adapter;
    private ZMPopupWindow popupWindow;

    /**
     * Window alpha applied to the activity while the popup is showing, when dimming is on.
     */
    private float dimAmount = 0.38f;
    private boolean dimBackground = false;

    /**
     * Protected so subclasses can reach it, and called from dispatchItemClick.
     */
    protected OnMenuItemClickListener itemClickListener;

    private OnPopupDismissListener dismissListener;

    public interface OnMenuItemClickListener {
        void onMenuItemClick(MenuItem2 item);
    }

    public interface OnPopupDismissListener {
        void onPopupDismiss(PopupMenu popupMenu);
    }

    public PopupMenu(Activity activity, Context context, MenuAdapter<?> adapter,
                     View anchor, int width, int height) {
        // Uses the default popup layout.
        this(activity, context, R.layout.zm_popup_menu, adapter, anchor, width, height);
    }

    public PopupMenu(Activity activity, Context context, int layoutId, MenuAdapter<?> adapter,
                     View anchor, int width, int height) {
        mActivity = activity;
        mContext = context;
        mAnchor = anchor;
        this.adapter = adapter;
        // Whatever layout is used must contain a ZMMenuListView with the id menuListView.
        mContentView = LayoutInflater.from(mContext).inflate(layoutId, null);
        listView = mContentView.findViewById(R.id.menuListView);

        // A null adapter leaves the list empty.
        if (this.adapter != null) {
            listView.setAdapter(this.adapter);
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Object item = PopupMenu.this.adapter.getItem(position);
                // Only MenuItem2 rows are reported, and anything else returned by getItem is
                // ignored.
                if (item instanceof MenuItem2) {
                    dispatchItemClick((MenuItem2) item);
                }
            }
        });

        // Width and height go straight to the window.
        popupWindow = new ZMPopupWindow(mContentView, width, height, false);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on every dismissal, whatever triggered it, so the dim is undone here rather
                // than in dismiss().
                setWindowAlpha(mActivity, 1f);
                if (dismissListener != null) {
                    dismissListener.onPopupDismiss(PopupMenu.this);
                }
            }
        });
    }

    public PopupMenu(Context context, MenuAdapter<?> adapter,
                     View anchor, int width) {
        // No activity is passed, so dimming stays off for this constructor and the next one.
        this(null, context, adapter, anchor, width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public PopupMenu(Context context, MenuAdapter<?> adapter, View anchor) {
        this(context, adapter, anchor, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private static int measureMaxWidth(final Context context, final Adapter listAdapter) {
        final FrameLayout itemHolder = new FrameLayout(context);
        final int count = listAdapter.getCount();
        View itemView = null;
        int maxWidth = 0;

        for (int index = 0; index < count; index++) {
            itemView = listAdapter.getView(index, itemView, itemHolder);
            itemView.measure(0, 0);
            final int itemWidth = itemView.getMeasuredWidth();

            if (itemWidth > maxWidth) {
                maxWidth = itemWidth;
            }
        }

        return maxWidth;
    }

    private void setWindowAlpha(Activity activity, float alpha) {
        // Without an activity there is no window whose alpha can be changed.
        if (null == activity) {
            return;
        }
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    public void setDimAmount(float amount) {
        dimAmount = amount;
    }

    public void setDimBackground(boolean dim) {
        dimBackground = dim;
    }

    public void show() {
        // The window is dimmed only after the popup is shown, and only if setDimBackground(true)
        // was called beforehand.
        popupWindow.showAsDropDown(mAnchor);
        if (dimBackground) {
            setWindowAlpha(mActivity, dimAmount);
        }
    }

    public void showAtLocation(int gravity, int x, int y) {
        // The anchor supplies the window, and gravity, x and y place the popup within it.
        popupWindow.showAtLocation(mAnchor, gravity, x, y);
        if (dimBackground) {
            setWindowAlpha(mActivity, dimAmount);
        }
    }

    public void setListBackgroundColor(@ColorInt int color) {
        if (listView != null) {
            listView.setBackgroundColor(color);
        }
    }

    public void setListBackgroundResource(@DrawableRes int resid) {
        if (listView != null) {
            listView.setBackgroundResource(resid);
        }
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public void setOnMenuItemClickListener(
            OnMenuItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnDismissListener(OnPopupDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    protected void dispatchItemClick(MenuItem2 item) {
        // The listener runs before dismissal, so it sees the popup still open. The dismiss
        // listener fires afterwards through the window's dismiss callback.
        if (itemClickListener != null) {
            itemClickListener.onMenuItemClick(item);
        }
        dismiss();
    }
}
