/*
 * Holds every setting for one dialog as plain fields with getters and setters, starting from
 * cancelable, type TYPE_DEFAULT, no title or icon, zero dim amount and NO_GRAVITY. Most setters
 * only store their argument. setMessage, setAdapter and setView also pick the content type, and
 * setIcon(int) and setContentPadding build their values on the spot. Nothing is checked or copied,
 * so arrays, views, adapters and listeners are held by reference and the caller's later changes
 * show through. Fields keep null, false or their initial value until their setter runs, so readers
 * must handle those defaults.
 */
package us.zoom.androidlib.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ListAdapter;

import us.zoom.androidlib.R;

/**
 * Mutable settings for one dialog. The type field records which kind of content is shown.
 * Whichever of setMessage, setAdapter or setView ran last decides it, unless setType is
 * called afterwards.
 */
class AlertParams {

    /**
     * These are the content kinds stored in type. The setters here assign only DEFAULT, MESSAGE,
     * ADAPTER and VIEW, so ITEMS and MULTI_CHOICE reach type only through setType.
     */
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_MESSAGE = 1;         // display text content
    public static final int TYPE_ADAPTER = 2;         // display list with adapter
    public static final int TYPE_ITEMS = 3;
    public static final int TYPE_MULTI_CHOICE = 4;
    public static final int TYPE_VIEW = 5;            // display custom views

    private Context context;
    private boolean cancelable;
    /**
     * Normally one of the TYPE_ constants, but setType stores any int without checking it.
     */
    private int type;

    private boolean showTitle = false;
    private boolean showIcon = false;
    /**
     * Stays zero until setDimAmount is called.
     */
    private float dimAmount = 0.0f;
    private int gravity = Gravity.NO_GRAVITY;
    /** for customize title view **/
    private View customTitleView;

    private DialogInterface.OnClickListener positiveListener;
    private DialogInterface.OnClickListener negativeListener;
    private DialogInterface.OnClickListener neutralListener;

    private DialogInterface.OnDismissListener dismissListener;

    private String positiveText;
    private String negativeText;
    private String neutralText;

    /** for customized views **/
    private View mView;
    // set view spacing as specified view padding or not
    private boolean mViewSpacingSpecified;

    /** for text message **/
    private CharSequence message;

    /** for simple items list **/
    private CharSequence[] items;

    /** for single choice list adapter **/
    private boolean checkable;
    /**
     * Set through setAdapter, which switches type to TYPE_ADAPTER even when the adapter is null.
     */
    private ListAdapter adapter;
    /**
     * The dialog these settings belong to. It is null unless setDialog has been called.
     */
    private MaterialAlertDialog dialog;
    private DialogInterface.OnClickListener cancelListener;

    /**
     * Stays -1 until setCheckedItem runs, which is below any 0-based position.
     */
    private int checkedIndex = -1;

    /** for multi choice list adapter **/
    private boolean multiChoice;
    /**
     * Null until setCheckedItems runs, and then holds the array exactly as given.
     */
    private int[] checkedItems;

    /**
     * Starts at 0 and is stored and returned here without interpretation.
     */
    private int listMode = 0;

    private boolean isSingleChoice;

    /**
     * This theme resource is used unless setTheme replaces it.
     */
    private int theme = R.style.ZMDialog_Material;

    private CharSequence title;

    private Drawable icon;

    /**
     * Defaults to true and is read back through isDismissOnButtonClick.
     */
    private boolean allowDismiss = true;

    /**
     * Null until setContentPadding runs, so callers of getContentPadding must expect null.
     */
    private ContentPadding contentPadding;

    private DialogInterface.OnClickListener itemClickListener;

    /**
     * The context is kept because setIcon(int) later loads drawables through it.
     */
    AlertParams(Context context) {
        this.context = context;
        this.cancelable = true;
        this.type = TYPE_DEFAULT;
    }

    public DialogInterface.OnClickListener getPositiveButtonListener() {
        return positiveListener;
    }

    public void setPositiveButtonListener(DialogInterface.OnClickListener positiveListener) {
        this.positiveListener = positiveListener;
    }

    public DialogInterface.OnClickListener getNegativeButtonListener() {
        return negativeListener;
    }

    public void setNegativeButtonListener(DialogInterface.OnClickListener negativeListener) {
        this.negativeListener = negativeListener;
    }

    public DialogInterface.OnClickListener getNeutralButtonListener() {
        return neutralListener;
    }

    public void setNeutralButtonListener(DialogInterface.OnClickListener neutralListener) {
        this.neutralListener = neutralListener;
    }

    public void setPositiveButtonText(String text) {
        this.positiveText = text;
    }

    public void setNegativeButtonText(String text) {
        this.negativeText = text;
    }

    public void setNeutralButtonText(String text) {
        this.neutralText = text;
    }

    public String getPositiveButtonText() {
        return this.positiveText;
    }

    public String getNegativeButtonText() {
        return this.negativeText;
    }

    public String getNeutralButtonText() {
        return this.neutralText;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public boolean isShowTitle() {
        return showTitle;
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    public boolean isShowIcon() {
        return showIcon;
    }

    public void setShowIcon(boolean showIcon) {
        this.showIcon = showIcon;
    }

    public float getDimAmount() {
        return this.dimAmount;
    }

    public void setDimAmount(float amount) {
        this.dimAmount = amount;
    }

    public int getGravity() {
        return this.gravity;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public CharSequence getMessage() {
        return message;
    }

    public void setMessage(CharSequence message) {
        this.message = message;
        // A non-null message always makes this a message dialog, replacing an earlier ADAPTER or
        // VIEW type.
        if (message != null) {
            this.type = TYPE_MESSAGE;
        } else {
            // Clearing the message resets type only when the message was the content. After
            // setView then setMessage(null), type stays TYPE_VIEW. After setMessage("Hi") then
            // setMessage(null), it returns to TYPE_DEFAULT.
            if (this.type == TYPE_MESSAGE) {
                this.type = TYPE_DEFAULT;
            }
        }
    }

    public CharSequence getTitle() {
        return this.title;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(int resId) {
        // The drawable is resolved at once through the current context, so context must be
        // non-null here. A later setContext does not reload it.
        this.icon = context.getResources().getDrawable(resId);
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public void setDialog(MaterialAlertDialog dialog) {
        this.dialog = dialog;
    }

    public MaterialAlertDialog getDialog() {
        return this.dialog;
    }

    public int getType() {
        return type;
    }

    /**
     * This overrides the type the content setters picked. A later setMessage, setAdapter or
     * setView overrides it in turn.
     */
    public void setType(int type) {
        this.type = type;
    }

    public ListAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        // The type switch is unconditional, so a later setMessage with a non-null text flips type
        // back to TYPE_MESSAGE.
        this.type = TYPE_ADAPTER;
    }

    public void setCancelListener(DialogInterface.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public DialogInterface.OnClickListener getCancelListener() {
        return this.cancelListener;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public DialogInterface.OnDismissListener getOnDismissListener() {
        return this.dismissListener;
    }

    public void setItems(CharSequence[] items) {
        // Leaves type unchanged, so type reports TYPE_ITEMS only after setType is called.
        this.items = items;
    }

    public CharSequence[] getItems() {
        return this.items;
    }

    public boolean isCheckable() {
        return this.checkable;
    }

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }

    public boolean isMultiChoice() {
        return this.multiChoice;
    }

    public void setMultiChoice(boolean multiChoice) {
        this.multiChoice = multiChoice;
    }

    public int getCheckedItem() {
        return this.checkedIndex;
    }

    public void setCheckedItem(int index) {
        this.checkedIndex = index;
    }

    public int[] getCheckedItems() {
        return this.checkedItems;
    }

    public void setCheckedItems(int[] checkedItems) {
        this.checkedItems = checkedItems;
    }

    public void setSingleChoice(boolean flag) {
        this.isSingleChoice = flag;
    }

    public boolean isSingleChoice() {
        return this.isSingleChoice;
    }

    public View getView() {
        return mView;
    }

    public void setView(View view) {
        this.mView = view;
        // Like setAdapter, this marks the content kind even when the view is null.
        this.type = TYPE_VIEW;
    }

    public boolean isViewSpacingSpecified() {
        return mViewSpacingSpecified;
    }

    public void setViewSpacing(boolean viewSpacingSpecified) {
        this.mViewSpacingSpecified = viewSpacingSpecified;
    }

    public int getTheme() {
        return theme;
    }

    public void setTheme(int theme) {
        this.theme = theme;
    }

    public View getCustomTopView() {
        // Returns the view stored by setCustomTitleView.
        return customTitleView;
    }

    public void setCustomTitleView(View customTitleView) {
        this.customTitleView = customTitleView;
    }

    public int getListMode() {
        return listMode;
    }

    public void setListMode(int listMode) {
        this.listMode = listMode;
    }

    public void setContentPadding(int left, int top, int right, int bottom) {
        // A fresh object replaces any earlier padding, so all four sides are always set together.
        contentPadding = new ContentPadding();
        contentPadding.left = left;
        contentPadding.top = top;
        contentPadding.right = right;
        contentPadding.bottom = bottom;
    }

    public ContentPadding getContentPadding() {
        return contentPadding;
    }

    public boolean isDismissOnButtonClick() {
        // Backed by allowDismiss, which setAllowDismiss changes.
        return allowDismiss;
    }

    public void setAllowDismiss(boolean allowDismiss) {
        this.allowDismiss = allowDismiss;
    }

    public DialogInterface.OnClickListener getItemClickListener() {
        return itemClickListener;
    }

    public void setItemClickListener(DialogInterface.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Nothing sets these, so the list keeps its layout's divider, the title its style and one
     * line, the custom view its bottom gap, and the buttons their row.
     */
    public int getListDividerHeight() {
        return -1;
    }

    public int getTitleColor() {
        return 0;
    }

    public float getTitleTextSize() {
        return 0;
    }

    public boolean isTitleMultiLine() {
        return false;
    }

    public boolean isBottomGapHidden() {
        return false;
    }

    public boolean isVerticalButtons() {
        return false;
    }

    /**
     * The builder passes these on, but the dialog reads none of them.
     */
    public void setInverseBackground(boolean inverseBackground) {
    }

    public void setFullWidth(boolean fullWidth) {
    }

    public void setWidthRatio(float widthRatio) {
    }

    public void setMessageGravity(int messageGravity) {
    }

    public void setMessageColor(int messageColor) {
    }

    public void setWindowFullWidth(boolean windowFullWidth) {
    }

    public void setViewPadding(boolean viewPadding) {
    }

    /**
     * A plain holder for four int sides that code in this package reads directly. As an inner
     * class, each instance is tied to the AlertParams that created it.
     */
    public class ContentPadding {
        int left;
        int top;
        int right;
        int bottom;
    }

}
