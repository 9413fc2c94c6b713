/*
 * Shows a themed alert dialog whose content, title, buttons and behaviour all come from an
 * AlertParams holder. Callers fill params through the nested Builder, or through setters such as
 * setButton, setView and setTitle, and then create or show the dialog. Nothing is laid out until
 * onCreate, which inflates zm_alert_layout and picks one content mode from params.getType():
 * message, item list, adapter list or custom view. A button click sends its stored Message to a
 * DismissHandler, which runs the caller's listener and, when dismiss-on-click is set, later
 * dismisses the dialog through a second queued message.
 */
package us.zoom.androidlib.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

import us.zoom.androidlib.R;
import us.zoom.androidlib.utils.DisplayUtil;

public class MaterialAlertDialog extends Dialog implements DialogInterface {

    /**
     * Set from the same context as params, and used for dp conversion and text appearance when
     * laying out the message.
     */
    protected Context mContext;

    /**
     * Holds all configuration. onCreate reads it once, so changes made after the dialog is created
     * only show if a setter also updates the live view, as setTitle and setCancelable do.
     */
    private AlertParams params;
    /**
     * The parent containing the buttons.
     */
    private LinearLayout buttonPanel;

    /**
     * The parent containing the custom view.
     */
    private FrameLayout customPanel;

    /** The gap shown between the custom panel and the buttons. */
    private View customPanelBottomGap;

    /** The parent containing the icon and title. */
    private LinearLayout topPanel;

    /** The title TextView. */
    private TextView titleView;

    /** The ImageView used to show the dialog's icon. */
    private ImageView iconView;

    /**
     * Message text view, filled only for TYPE_MESSAGE and hidden for every other type.
     */
    private TextView messageView;

    /**
     * Wraps the scrolling message area, or the list for item and adapter types. It is removed from
     * view entirely for TYPE_DEFAULT and TYPE_VIEW.
     */
    private LinearLayout contentPanel;

    /**
     * Set to null once a list replaces it, which is why the key handlers check it before
     * forwarding events.
     */
    private ScrollView scrollView;

    /**
     * Receives both the button click messages and the dismiss message, so they run in the order
     * they were queued.
     */
    private Handler mHandler;

    private Button mButtonPositive, mButtonNeutral, mButtonNegative;

    /**
     * Templates built by setButtonMessage. A click sends a copy, so each template can be reused
     * for every later click on the same button.
     */
    private Message mButtonPositiveMessage, mButtonNegativeMessage, mButtonNeutralMessage;

    /**
     * Obtained in onCreate, so createListView only works after that point.
     */
    private LayoutInflater mInflater;


    /**
     * Uses the library's default material dialog theme.
     */
    public MaterialAlertDialog(AlertParams params) {
        this(params, R.style.ZMDialog_Material);
    }

    /**
     * The dialog keeps the caller's params object rather than a copy, so the Builder and this
     * dialog share the same state.
     */
    public MaterialAlertDialog(AlertParams params, int themeId) {
        super(params.getContext(), themeId);
        this.params = params;
        mContext = params.getContext();
        // The handler is built without an explicit Looper, so it runs on the looper of the thread
        // that constructs the dialog.
        mHandler = new DismissHandler(this);
    }

    /**
     * params start empty.
     */
    public MaterialAlertDialog(@NonNull Context context, int themeId) {
        // Starts from a fresh AlertParams, so the content type and buttons must be set through
        // setButton, setView and the other setters before the dialog is shown.
        super(context, themeId);
        params = new AlertParams(context);
        mContext = context;
        mHandler = new DismissHandler(this);
    }


    /**
     * Returns null until onCreate has run, because the button fields are only assigned in
     * setupButtons. Any value other than the three DialogInterface button constants also gives
     * null.
     */
    @Nullable
    public Button getButton(int which) {
        switch (which) {
        case DialogInterface.BUTTON_NEUTRAL:
            return mButtonNeutral;
        case DialogInterface.BUTTON_NEGATIVE:
            return mButtonNegative;
        case DialogInterface.BUTTON_POSITIVE:
            return mButtonPositive;
        default:
            return null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must be called before setContentView, because window features can't be requested after
        // content is set.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        // If no part of the custom view accepts text, the window is flagged so that it does not
        // need to interact with the input method.
        if (params.getView() == null || !canTextInput(params.getView())) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
                    WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        }

        setContentView(R.layout.zm_alert_layout);

        customPanel = findViewById(R.id.customPanel);

        mInflater = (LayoutInflater) params.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentPanel = findViewById(R.id.contentPanel);
        scrollView = findViewById(R.id.scrollView);
        buttonPanel = findViewById(R.id.buttonPanel);
        topPanel = findViewById(R.id.topPanel);

        // The background is moved onto the root layout only when the API level is exactly 17.
        if (Build.VERSION_CODES.JELLY_BEAN_MR1 == Build.VERSION.SDK_INT) {
            applyWindowBackground();
        }
        // A message dialog with only a title shows the title as its message
        if (params.getType() == AlertParams.TYPE_DEFAULT && !TextUtils.isEmpty(params.getTitle())
                && TextUtils.isEmpty(params.getMessage())) {
            CharSequence title = params.getTitle();
            params.setTitle(null);
            params.setMessage(title);
        }
        // Without a title the standard top panel is dropped. An optional custom top view takes its
        // place, and the content panel's top and side padding is cleared so it sits right under
        // that view.
        if (params.getTitle() == null) {
            topPanel.setVisibility(View.GONE);
            View view = params.getCustomTopView();
            if (view != null) {
                LinearLayout panel = findViewById(R.id.customTopPanel);
                panel.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                panel.setVisibility(View.VISIBLE);
                contentPanel.setPadding(0, 0, 0, contentPanel.getPaddingBottom());
            }
        } else {
            titleView = findViewById(R.id.alertTitle);
            titleView.setText(params.getTitle());
        }

        // Applied after the custom-top adjustment, so an explicit content padding overrides it on
        // all four sides.
        if (params.getContentPadding() != null) {
            AlertParams.ContentPadding padding = params.getContentPadding();
            contentPanel.setPadding(padding.left, padding.top, padding.right, padding.bottom);
        }

        messageView = findViewById(R.id.alertdialogmsg);
        customPanelBottomGap = findViewById(R.id.customPanelBottomGap);

        iconView = findViewById(R.id.alertIcon);
        // BLU devices use the bundled alert icon instead of the platform one
        if (Build.MANUFACTURER != null && Build.MANUFACTURER.toLowerCase().contains("blu")) {
            iconView.setImageResource(R.drawable.ic_dialog_alert);
        } else {
            iconView.setImageResource(android.R.drawable.ic_dialog_alert);
        }

        // Buttons are set up before the content, and setupContent later reads titleView, which is
        // null when the title was cleared above.
        setupButtons();
        setupContent();
        // Called on super so the value is applied without being written back into params.
        super.setCancelable(params.isCancelable());
    }

    /**
     * Takes the theme's windowBackground drawable, paints it on the root layout, and then makes
     * the window itself transparent so the background is not drawn twice.
     */
    private void applyWindowBackground() {
        View dialog_root_layout = findViewById(R.id.dialog_root_layout);
        final TypedValue tv = new TypedValue();
        getContext().getTheme().resolveAttribute(android.R.attr.windowBackground, tv, true);
        dialog_root_layout.setBackgroundResource(tv.resourceId);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * Walks the view tree depth first, checking children from last to first. It returns true as
     * soon as any view reports it is a text editor, and false for a leaf view that is not one.
     */
    static boolean canTextInput(View v) {
        if (v.onCheckIsTextEditor()) {
            return true;
        }

        if (!(v instanceof ViewGroup)) {
            return false;
        }

        ViewGroup vg = (ViewGroup) v;
        int i = vg.getChildCount();
        while (i > 0) {
            i--;
            v = vg.getChildAt(i);
            if (canTextInput(v)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Chooses the vertical or horizontal button set, shows only buttons with non-empty text, and
     * binds click messages. It returns whether any button is visible. When none is, the whole
     * button panel is hidden.
     */
    private boolean setupButtons() {
        boolean hasButton = false;
        if (params.isVerticalButtons()) {
            findViewById(R.id.buttonPanelHorizontal).setVisibility(View.GONE);
            findViewById(R.id.buttonPanelVertical).setVisibility(View.VISIBLE);
            // In vertical mode the order is positive, neutral, negative. In horizontal mode the
            // ids for negative and neutral are swapped.
            mButtonPositive = findViewById(R.id.buttonV1);
            mButtonNeutral = findViewById(R.id.buttonV2);
            mButtonNegative = findViewById(R.id.buttonV3);
        } else {
            mButtonPositive = findViewById(R.id.button1);
            mButtonNegative = findViewById(R.id.button2);
            mButtonNeutral = findViewById(R.id.button3);
        }
        // All three buttons share one listener, which tells them apart by identity against these
        // fields.
        mButtonPositive.setOnClickListener(mButtonHandler);
        if (TextUtils.isEmpty(params.getPositiveButtonText())) {
            mButtonPositive.setVisibility(View.GONE);
        } else {
            mButtonPositive.setText(params.getPositiveButtonText());
            mButtonPositive.setVisibility(View.VISIBLE);
            hasButton = true;
        }

        mButtonNegative.setOnClickListener(mButtonHandler);
        if (TextUtils.isEmpty(params.getNegativeButtonText())) {
            mButtonNegative.setVisibility(View.GONE);
        } else {
            mButtonNegative.setText(params.getNegativeButtonText());
            mButtonNegative.setVisibility(View.VISIBLE);
            hasButton = true;
        }

        mButtonNeutral.setOnClickListener(mButtonHandler);
        if (TextUtils.isEmpty(params.getNeutralButtonText())) {
            mButtonNeutral.setVisibility(View.GONE);
        } else {
            mButtonNeutral.setText(params.getNeutralButtonText());
            mButtonNeutral.setVisibility(View.VISIBLE);
            hasButton = true;
        }


        if (hasButton) {
            // Bind the button message
            if (params.getPositiveButtonText() != null) {
                setButtonMessage(DialogInterface.BUTTON_POSITIVE, params.getPositiveButtonText(),
                        params.getPositiveButtonListener(), null);
            }
            if (params.getNegativeButtonText() != null) {
                setButtonMessage(DialogInterface.BUTTON_NEGATIVE, params.getNegativeButtonText(),
                        params.getNegativeButtonListener(), null);
            }
            if (params.getNeutralButtonText() != null) {
                setButtonMessage(DialogInterface.BUTTON_NEUTRAL, params.getNeutralButtonText(),
                        params.getNeutralButtonListener(), null);
            }
            // Scans from the last child to find the last visible one and clears its right margin
            // so no trailing gap is left. For example, with only positive and negative shown, the
            // later of the two in layout order loses its margin.
            if (!params.isVerticalButtons()) {
                for (int index = buttonPanel.getChildCount() - 1; index >= 0; index--) {
                    View button = buttonPanel.getChildAt(index);
                    if (button.getVisibility() == View.VISIBLE) {
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) button.getLayoutParams();
                        layoutParams.rightMargin = 0;
                        break;
                    }
                }
            }
        } else {
            buttonPanel.setVisibility(View.GONE);
        }

        return hasButton;
    }

    /**
     * The text argument is not read. Only the listener is wrapped: the message's what is the
     * button constant and its obj is the listener. With a null listener and no message, the slot
     * is cleared, so a click on that button only triggers the dismiss step.
     */
    private void setButtonMessage(int whichButton, CharSequence text,
                                  OnClickListener listener, Message msg) {

        if (msg == null && listener != null) {
            msg = mHandler.obtainMessage(whichButton, listener);
        }

        switch (whichButton) {
        case DialogInterface.BUTTON_POSITIVE:
            mButtonPositiveMessage = msg;
            break;
        case DialogInterface.BUTTON_NEGATIVE:
            mButtonNegativeMessage = msg;
            break;
        case DialogInterface.BUTTON_NEUTRAL:
            mButtonNeutralMessage = msg;
            break;
        default:
            // Only the three DialogInterface button constants are accepted.
            throw new IllegalArgumentException("Button does not exist");
        }
    }


    /**
     * Writes into params only, so the button shows only if this is called before onCreate. text
     * must be non-null because toString is called on it.
     */
    public void setButton(int whichButton, CharSequence text, OnClickListener listener) {
        switch (whichButton) {
        case DialogInterface.BUTTON_POSITIVE:
            params.setPositiveButtonText(text.toString());
            params.setPositiveButtonListener(listener);
            break;
        case DialogInterface.BUTTON_NEGATIVE:
            params.setNegativeButtonText(text.toString());
            params.setNegativeButtonListener(listener);
            break;
        case DialogInterface.BUTTON_NEUTRAL:
            params.setNeutralButtonText(text.toString());
            params.setNeutralButtonListener(listener);
            break;
        default:
            throw new IllegalArgumentException("Button does not exist");
        }
    }

    /**
     * The scroll view is detached from contentPanel, but the field keeps its reference.
     */
    private void hideContentPanel() {
        messageView.setVisibility(View.GONE);
        scrollView.setVisibility(View.GONE);
        contentPanel.removeView(scrollView);
        contentPanel.setVisibility(View.GONE);
    }

    /**
     * Fills the body according to params.getType(). A type that matches none of the four branches
     * leaves the layout's default content visible.
     */
    private void setupContent() {
        scrollView.setFocusable(false);
        if (params.getType() == AlertParams.TYPE_DEFAULT) {
            hideContentPanel();
        } else if (params.getType() == AlertParams.TYPE_MESSAGE) {
            CharSequence msg = params.getMessage();
            Drawable icon = params.getIcon();
            // A message with neither text nor icon has nothing to show. With only an icon, the
            // text is set to empty so the icon still appears beside the message view.
            if (msg == null && icon == null) {
                hideContentPanel();
            } else {
                if (msg == null) {
                    msg = "";
                }
                messageView.setText(msg);
                if (params.getTitle() == null) {
                    // With no title above it, the message gets 20dp of top padding, converted to
                    // pixels for this display, and a different text style.
                    messageView.setPadding(0, DisplayUtil.dip2px(mContext, 20), 0, 0);
                    messageView.setTextAppearance(mContext, R.style.ZMTextView_Medium_DialogMsg);
                }
                if (icon == null) {
                    iconView.setVisibility(View.GONE);
                } else {
                    iconView.setVisibility(View.VISIBLE);
                    iconView.setImageDrawable(icon);
                }

            }
        } else if (params.getType() == AlertParams.TYPE_ADAPTER
                || params.getType() == AlertParams.TYPE_ITEMS) {

            // The scroll view is removed and nulled for good, so key events are no longer routed
            // to it and onKeyDown and onKeyUp fall through to the dialog.
            messageView.setVisibility(View.GONE);
            scrollView.setVisibility(View.GONE);
            contentPanel.removeView(scrollView);
            scrollView = null;

            ListView listView = createListView();
            contentPanel.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Zero height with weight 1 lets the list take the space left over along the parent
            // LinearLayout's orientation, instead of wrapping to its content.
            contentPanel.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            customPanelBottomGap.setVisibility(View.GONE);
            // For lists the title moves into a separate option title view. A colour of 0 or a size
            // of 0.0f keeps whatever the layout defines.
            if (params.getTitle() != null) {
                titleView.setVisibility(View.GONE);
                TextView optionTitleView = findViewById(R.id.alertOptionTitle);
                optionTitleView.setText(params.getTitle());
                optionTitleView.setVisibility(View.VISIBLE);
                if (params.getTitleColor() != 0) {
                    optionTitleView.setTextColor(params.getTitleColor());
                }
                if (params.getTitleTextSize() != 0.0f) {
                    optionTitleView.setTextSize(params.getTitleTextSize());
                }
                optionTitleView.setSingleLine(!params.isTitleMultiLine());
                topPanel.setPadding(0, 0, 0, 0);
            }
        } else if (params.getType() == AlertParams.TYPE_VIEW) {
            hideContentPanel();
            // TYPE_VIEW replaces the message area with the caller's view, stretched to fill the
            // custom frame. The gap below it can be hidden through params.
            customPanel.setVisibility(View.VISIBLE);
            FrameLayout customView = findViewById(R.id.customView);
            customPanelBottomGap.setVisibility(params.isBottomGapHidden() ? View.GONE : View.VISIBLE);
            customView.addView(params.getView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }


    /**
     * Stored in params as well, because onCreate applies params.isCancelable() again when the
     * dialog is first created.
     */
    @Override
    public void setCancelable(boolean flag) {
        params.setCancelable(flag);
        super.setCancelable(flag);
    }


    /**
     * Only updates params. It has an effect only before onCreate and only when the type is
     * TYPE_VIEW.
     */
    public void setView(View view) {
        params.setView(view);
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Lets the scroll view handle arrow and page keys first. The event goes to the dialog only
        // when the scroll view is absent or does not use it.
        if (scrollView != null && scrollView.executeKeyEvent(event)) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, @NonNull KeyEvent event) {
        if (scrollView != null && scrollView.executeKeyEvent(event)) {
            return true;
        }

        return super.onKeyUp(keyCode, event);
    }

    /**
     * Builds a list from a SelectAdapter for TYPE_ITEMS without an adapter, or from the caller's
     * adapter when one is set. It returns null only for TYPE_MESSAGE with no adapter.
     */
    @Nullable
    private ListView createListView() {
        ListView listView =
                (ListView) mInflater.inflate(R.layout.zm_select_dialog, null);

        if (params.getAdapter() == null
                && params.getType() == AlertParams.TYPE_ITEMS) {

            SelectAdapter adapter = new SelectAdapter(params.getItems(), params.getContext());
            adapter.setIndex(params.getCheckedItem());
            listView.setAdapter(adapter);
        } else if (params.getAdapter() != null) {
            listView.setAdapter(params.getAdapter());
        } else if (params.getType() == AlertParams.TYPE_MESSAGE) {
            return null;
        }

        // The caller's item listener runs first. Item lists then mark the tapped row and stay
        // open, while adapter lists dismiss the dialog.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int index, long id) {
                params.getItemClickListener().onClick(MaterialAlertDialog.this, index);

                if (params.getType() == AlertParams.TYPE_ITEMS) {
                    ((SelectAdapter) listView.getAdapter()).setIndex(index);
                    ((SelectAdapter) listView.getAdapter()).notifyDataSetChanged();
                } else if (params.getType() == AlertParams.TYPE_ADAPTER) {
                    dismiss();
                }
            }

        });
        // Negative values keep the list's default divider height. Zero or more replaces it.
        int listDividerHeight = params.getListDividerHeight();
        if (listDividerHeight >= 0) {
            listView.setDividerHeight(listDividerHeight);
        }
        return listView;
    }


    /**
     * Collects settings into one AlertParams and hands that same object to the dialog at create().
     * The dialog is stored back in params, which is what lets show() and getButton() reach it.
     */
    public static class Builder {
        private AlertParams params;

        public Builder(@NonNull Context context) {
            params = new AlertParams(context);
        }

        /**
         * Creates an  {@link MaterialAlertDialog} with the arguments supplied to this builder. It does not
         * {@link android.app.Dialog#show()} the dialog. This allows the user to do
         * any extra processing before displaying the dialog. Use {@link #show()} if
         * you don't have any other processing to do or want this to be created and
         * displayed.
         */
        public MaterialAlertDialog create() {
            // The theme comes from params, so setTheme must be called before create.
            final MaterialAlertDialog dialog = new MaterialAlertDialog(params, params.getTheme());
            // Stored here so that show() reuses this instance instead of building a second dialog.
            params.setDialog(dialog);
            dialog.setCancelable(params.isCancelable());
            if (params.getOnDismissListener() != null) {
                dialog.setOnDismissListener(params.getOnDismissListener());
            }
            return dialog;
        }


        /**
         * Set the message to display.
         *
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setMessage(String text) {
            // Unlike setMessageResource, this does not change the type, so the message shows only
            // if another call has set TYPE_MESSAGE.
            params.setMessage(text);
            return this;
        }

        /**
         * @param resourceId eg:  R.style.ZMDialog_Material
         */
        public Builder setTheme(int resourceId) {
            params.setTheme(resourceId);
            return this;
        }

        public Builder setCustomView(View view) {
            params.setView(view);
            return this;
        }

        public Builder setInverseBackground(boolean useInverse) {
            params.setInverseBackground(useInverse);
            return this;
        }

        public Builder setFullWidth(boolean fullWidth) {
            params.setFullWidth(fullWidth);
            return this;
        }

        public Builder setWidthRatio(float ratio) {
            params.setWidthRatio(ratio);
            return this;
        }

        public Builder setMessageGravity(int gravity) {
            params.setMessageGravity(gravity);
            return this;
        }

        public Builder setMessageResource(int messageId) {
            // A positive id also switches the type to TYPE_MESSAGE. An id of 0 or less clears the
            // message and leaves the type unchanged.
            if (messageId > 0) {

                params.setType(AlertParams.TYPE_MESSAGE);
                params.setMessage(params.getContext().getString(messageId));
            } else {
                params.setMessage(null);
            }
            return this;
        }

        public Builder setTitle(CharSequence title) {
            params.setTitle(title);
            return this;
        }

        /**
         * Set the title using the given resource id.
         *
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setTitleResource(int titleResId) {
            // An id of 0 or less clears the title, which makes onCreate hide the top panel.
            if (titleResId > 0) {
                params.setTitle(params.getContext().getString(titleResId));
            } else {
                params.setTitle(null);
            }
            return this;
        }

        public Builder setMessageColor(int color) {
            params.setMessageColor(color);
            return this;
        }

        /**
         * Set the {@link Drawable} to be used as the dialog's icon.
         * 
         * @return This Builder object to allow for chaining of calls to set
         *         methods
         */
        public Builder setIcon(Drawable icon) {
            params.setIcon(icon);
            return this;
        }

        /**
         * Set the resource id of the {@link Drawable} to be used as the dialog's icon.
         * 
         * @return This Builder object to allow for chaining of calls to set
         *         methods
         */
        public Builder setIconResource(int resId) {
            params.setIcon(resId);
            return this;
        }

        /**
         * The resource id is resolved to a string immediately, using the params context.
         */
        public Builder setNegativeButton(int textId, OnClickListener listener) {
            params.setNegativeButtonText(params.getContext().getString(textId));
            params.setNegativeButtonListener(listener);
            return this;
        }

        public Builder setNeutralButton(int textId, OnClickListener listener) {
            params.setNeutralButtonText(params.getContext().getString(textId));
            params.setNeutralButtonListener(listener);
            return this;
        }

        public Builder setPositiveButton(int textId, OnClickListener listener) {
            params.setPositiveButtonListener(listener);
            params.setPositiveButtonText(params.getContext().getString(textId));
            return this;
        }

        public Builder setNegativeButton(String text, OnClickListener listener) {
            params.setNegativeButtonText(text);
            params.setNegativeButtonListener(listener);
            return this;
        }

        public Builder setNeutralButton(String text, OnClickListener listener) {
            params.setNeutralButtonText(text);
            params.setNeutralButtonListener(listener);
            return this;
        }

        public Builder setPositiveButton(String text, OnClickListener listener) {
            params.setPositiveButtonListener(listener);
            params.setPositiveButtonText(text);
            return this;
        }


        public Builder setOnDismissListener(OnDismissListener onDismissListener) {
            params.setOnDismissListener(onDismissListener);
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            params.setCancelable(cancelable);
            return this;
        }

        /**
         * Sets the custom view with view padding turned off. The content type is not changed here.
         */
        public Builder setViewNoPadding(@NonNull View view) {
            params.setView(view);
            params.setViewPadding(false);
            return this;
        }

        /**
         * Like setViewNoPadding, but also records whether spacing is wanted around the view.
         */
        public Builder setViewWithSpacing(View view, boolean spacing) {
            params.setView(view);
            params.setViewPadding(false);
            params.setViewSpacing(spacing);
            return this;
        }

        /**
         * Works only after create() or show() has stored the dialog in params, and returns null
         * until that dialog's onCreate has run.
         */
        public Button getButton(int which) {
            return params.getDialog().getButton(which);
        }

        /**
         * Creates a {@link MaterialAlertDialog} with the arguments supplied to this builder and
         * {@link android.app.Dialog#show()}'s the dialog.
         */
        public void show() {
            // The first call creates the dialog, and later calls show that same instance again.
            if (params.getDialog() == null) {
                create();
            }
            params.getDialog().show();
        }

        /**
         * A tap calls the listener with the item's position, and the dialog then dismisses itself.
         */
        public Builder setAdapter(final ListAdapter adapter, final OnClickListener listener) {
            params.setType(AlertParams.TYPE_ADAPTER);
            params.setAdapter(adapter);
            params.setItemClickListener(listener);
            return this;
        }

        /**
         * Items are shown through a SelectAdapter that starts with checkedItem marked. A tap moves
         * the mark and keeps the dialog open.
         */
        public Builder setSingleChoiceItems(CharSequence[] items, int checkedItem, OnClickListener listener) {
            params.setType(AlertParams.TYPE_ITEMS);
            params.setSingleChoice(true);
            params.setMultiChoice(false);
            params.setItems(items);
            params.setCheckedItem(checkedItem);
            params.setItemClickListener(listener);
            return this;
        }

        /**
         * Uses the same TYPE_ITEMS path as single choice. The single-choice flag is left as it was
         * and is not cleared.
         */
        public Builder setMultiChoiceItems(CharSequence[] items,
                                           int checkedItem, OnClickListener onClickListener) {
            params.setType(AlertParams.TYPE_ITEMS);
            params.setMultiChoice(true);
            params.setItems(items);
            params.setCheckedItem(checkedItem);
            params.setItemClickListener(onClickListener);
            return this;
        }


        /**
         * checkedItem is not stored in params by this method.
         */
        public Builder setSingleChoiceAdapter(final ListAdapter adapter,
                                              int checkedItem, final OnClickListener listener) {
            params.setSingleChoice(true);
            params.setType(AlertParams.TYPE_ADAPTER);
            params.setAdapter(adapter);
            params.setItemClickListener(listener);
            return this;
        }

        public Builder setContentPadding(int left, int top, int right, int bottom) {
            params.setContentPadding(left, top, right, bottom);
            return this;
        }

        public Builder setWindowFullWidth(boolean windowFullWidth) {
            params.setWindowFullWidth(windowFullWidth);
            return this;
        }
    }



    /**
     * Sends a copy of the stored message for the clicked button. Then, if dismiss-on-click is
     * enabled, it queues a dismiss message on the same handler, so the dismiss runs after the
     * listener.
     */
    View.OnClickListener mButtonHandler = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            Message m = null;
            if (v == mButtonPositive && mButtonPositiveMessage != null) {
                // Message.obtain(Message) copies the template, so the template itself is never
                // consumed by sendToTarget.
                m = Message.obtain(mButtonPositiveMessage);
            } else if (v == mButtonNegative && mButtonNegativeMessage != null) {
                m = Message.obtain(mButtonNegativeMessage);
            } else if (v == mButtonNeutral && mButtonNeutralMessage != null) {
                m = Message.obtain(mButtonNeutralMessage);
            }
            if (m != null) {
                m.sendToTarget();
            }

            if (!params.isDismissOnButtonClick()) {
                return;
            }

            // Post a message so we dismiss after the above handlers are executed
            mHandler.obtainMessage(DismissHandler.MSG_DISMISS_DIALOG, MaterialAlertDialog.this)
                    .sendToTarget();
        }
    };


    /**
     * Static, holding only a weak reference to the dialog, so queued messages don't keep a
     * dismissed dialog alive through the handler.
     */
    private static final class DismissHandler extends Handler {

        /**
         * Set to 1, which cannot clash with the button constants used as message codes, since
         * those are all negative.
         */
        private static final int MSG_DISMISS_DIALOG = 0x001;

        private WeakReference<DialogInterface> mDialog;

        public DismissHandler(DialogInterface dialog) {
            mDialog = new WeakReference<>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

            // Button messages carry the listener in obj. It is called with the weakly held dialog,
            // which can be null if the dialog has already been collected.
            case DialogInterface.BUTTON_POSITIVE:
            case DialogInterface.BUTTON_NEGATIVE:
            case DialogInterface.BUTTON_NEUTRAL:
                ((OnClickListener) msg.obj).onClick(mDialog.get(), msg.what);
                break;

            // Here obj is the dialog itself, placed there by the click handler.
            case MSG_DISMISS_DIALOG:
                ((DialogInterface) msg.obj).dismiss();
            }
        }
    }


    /**
     * The title is stored as a String, so any styling in the CharSequence is lost in params. The
     * visible view receives the original title only if onCreate has already created it.
     */
    @Override
    public void setTitle(CharSequence title) {
        params.setTitle(title.toString());
        if (titleView != null) {
            titleView.setText(title);
        }
    }
}
