/*
 * Shows a dropdown popup that lists password rules and marks each one as met or unmet while the
 * user types. The rule list comes from ScheduleMeetingUtil, and the same list is held by both the
 * popup and its adapter. The constructor builds the window and show opens it below an anchor.
 * Calls to filter then refresh the rules and, with accessibility on, speak the unmet ones. When
 * the context is a ZMActivity, a layout listener on the window's decor view closes the popup once
 * the soft keyboard goes away.
 */
package com.belrozo.videobox.dialog.password;

import static android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ItemDecoration;
import androidx.recyclerview.widget.RecyclerView.State;

import com.belrozo.videobox.schedule.ScheduleMeetingUtil;
import com.belrozo.videobox.confapp.meeting.PasswordItem;
import com.belrozo.videobox.view.adapter.PasswordAdapter;

import java.util.List;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.utils.AccessibilityUtil;
import us.zoom.androidlib.utils.DisplayUtil;
import us.zoom.app.R;

public class PasswordListPopup {

    @NonNull
    private Context mContext;

    private PopupWindow popupWindow;

    private RecyclerView mRecyclerView;

    private PasswordAdapter adapter;

    private List<PasswordItem> passwordItems;
    private View decorView;


    /**
     * This runs on each layout pass of the decor view, so the popup closes as soon as the keyboard
     * shrinks below the threshold.
     */
    private OnGlobalLayoutListener globalLayoutListener = new OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            if (isKeyboardHidden(decorView)) {
                dismiss();
            }
        }
    };

    public PasswordListPopup(@NonNull Context context) {
        mContext = context;
        initView();

    }

    private void initView() {

        View contentView = LayoutInflater.from(mContext)
                .inflate(R.layout.zm_schedule_password_popview, null);
        mRecyclerView = contentView.findViewById(R.id.rv_PasswordList);
        // filter later changes this same list object and hands it back to the adapter.
        passwordItems = ScheduleMeetingUtil.getPasswordRuleItems();
        adapter= new PasswordAdapter(mContext, passwordItems);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new ItemDecoration() {

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull State state) {
                // Every row, including the first, gets 15dp of space above it.
                outRect.top = DisplayUtil.dip2px(mContext, 15f);
            }

        });

        mRecyclerView.setAdapter(adapter);
        // The last argument makes the window non-focusable, so the text field being typed into
        // keeps input focus.
        popupWindow = new PopupWindow(contentView, LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, false);
        popupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.zm_corner_bg_white_gray));
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(SOFT_INPUT_ADJUST_RESIZE);

    }

    public boolean show(@NonNull View anchorView) {
        // Returns true only when the popup actually opens: it exists, it has at least one rule and
        // it is not already showing. It then appears 6dp right of and 6dp below the anchor.
        if (popupWindow != null && passwordItems.size() > 0 && !popupWindow.isShowing()) {
            resizePopup();
            popupWindow.showAsDropDown(anchorView, DisplayUtil.dip2px(mContext, 6), DisplayUtil.dip2px(mContext, 6));
            return true;
        }
        return false;
    }

    private void resizePopup() {
        // Width is the display width minus 12dp. For example, 1080px at density 3 gives 1044px. If
        // the result is not positive, the wrap-content width is kept.
        int w = DisplayUtil.getDisplayWidth(mContext) - DisplayUtil.dip2px(mContext, 12);
        if (w > 0) {
            popupWindow.setWidth(w);
        }
        // Content is measured at most w wide with unlimited height, and only taller content is
        // capped. For example, a 1920px display caps the height at 640px.
        int maxHeight = DisplayUtil.getDisplayHeight(mContext) / 3;
        popupWindow.getContentView().measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.UNSPECIFIED);
        if (popupWindow.getContentView().getMeasuredHeight() > maxHeight) {
            popupWindow.setHeight(maxHeight);
        }

        // Here outside touches do not dismiss the popup; the keyboard listener does. Any earlier
        // registration is removed first so repeated shows don't stack listeners.
        if (mContext instanceof ZMActivity) {
            popupWindow.setOutsideTouchable(false);
            removeLayoutListener();
            decorView = ((ZMActivity) mContext).getWindow().getDecorView();
            decorView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        } else {
            popupWindow.setOutsideTouchable(true);

        }
    }

    // The keyboard counts as hidden while it covers less than a quarter of the window.
    private boolean isKeyboardHidden(@NonNull View decorView) {
        Rect rect = new Rect();
        decorView.getWindowVisibleDisplayFrame(rect);
        // For example, decor bottom 2000 with the visible frame ending at 1200 gives a difference
        // of 800. That is not below 2000/4 = 500, so the keyboard counts as shown.
        int heightDiff = decorView.getBottom() - rect.bottom;
        return heightDiff < (decorView.getHeight() / 4);
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public void filter(@NonNull String filterText) {
        ScheduleMeetingUtil.updatePasswordRuleCorrectness(filterText, passwordItems);
        adapter.updateItems(passwordItems);
        if (AccessibilityUtil.isAccessibilityEnabled(mContext)) {
            announceUnmetRules();
        }
    }

    private void announceUnmetRules() {
        if (passwordItems == null || passwordItems.size() == 0) {
            return;
        }
        // Each unmet rule is added with a leading comma, and the localized heading is then placed
        // in front, giving heading,rule1,rule2. When every rule is met, nothing is spoken.
        StringBuffer sb = new StringBuffer();
        for (PasswordItem item: passwordItems) {
            if (!item.isCorrect()) {
                sb.append(",");
                sb.append(item.getRuleTxt());
            }

        }
        if (sb.length() == 0) {
            return;
        }
        sb.insert(0,
                mContext.getString(R.string.zm_accessibility_password_not_met_136699));
        AccessibilityUtil.announceForAccessibility(decorView, sb);
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        // The listener is removed even when the popup was already closed, so calling this more
        // than once does no harm.
        removeLayoutListener();
    }

    private void removeLayoutListener() {
        if (decorView != null) {
            decorView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        }
    }
}
