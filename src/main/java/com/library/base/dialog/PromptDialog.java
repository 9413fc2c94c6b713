/*
 * Two-button prompt dialog that shows either a text message or an input field. Views are looked up
 * and listeners attached from the BaseDialog constructor, and setters then change labels,
 * visibility and content. Clicking confirm or cancel calls the result listener and then dismisses,
 * while clicking the message calls a separate content listener and leaves the dialog open.
 */
package com.library.base.dialog;

import android.content.Context;
import android.text.InputType;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.library.base.AppResources;

public class PromptDialog extends BaseDialog {

    public static final int TYPE_TEXT = 1;
    public static final int TYPE_INPUT = 2;

    /**
     * Set by setDisplayType; it decides whether confirm reports true or the typed text.
     */
    private int type;

    private View cancelButton;
    private Button okButton;
    private TextView contentText;
    private TextView subContentText;
    private EditText inputText;
    private TextView titleText;
    private ContentClickListener contentClickListener;

    private boolean autoDismiss;
    private boolean singleLine;

    private int maxLength = 10;
    private Context context;
    private View divider;
    private int inputType = InputType.TYPE_CLASS_TEXT;
    private View titleLayout;

    public PromptDialog(Context context) {
        super(context, AppResources.Layout.fragment_dialog_prompt);
        // Assigned only after the superclass constructor returns, so it is still null while
        // initViews and bindListeners run; setOkTextColor depends on it.
        this.context = context;
    }

    public PromptDialog(Context context, int layoutResId) {
        super(context, layoutResId);
        this.context = context;
    }

    @Override
    protected void initViews() {
        okButton = findViewById(AppResources.Id.ok_btn);
        cancelButton = findViewById(AppResources.Id.cancel_btn);
        contentText = findViewById(AppResources.Id.dialog_operate_content);
        subContentText = findViewById(AppResources.Id.dialog_operate_content_v2);
        inputText = findViewById(AppResources.Id.dialog_operate_input);
        titleText = findViewById(AppResources.Id.title);
        titleLayout = findViewById(AppResources.Id.rl_prompt_dialog_title);
        divider = findViewById(AppResources.Id.divider);
        // The dialog starts in text mode, with the input field hidden.
        setDisplayType(TYPE_TEXT);
    }

    public void setTitleVisibility(int visibility) {
        titleLayout.setVisibility(visibility);
    }

    @Override
    protected void bindListeners() {
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        contentText.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == AppResources.Id.ok_btn) {
            // Text mode confirms with Boolean true, and any other type confirms with the field's
            // current text, e.g. "abc" if that was typed. The listener runs before dismiss.
            if (type == TYPE_TEXT) {
                if (listener != null) {
                    listener.onConfirm(true);
                }
                dismiss();
            } else {
                if (listener != null) {
                    listener.onConfirm(inputText.getText().toString());
                }
                dismiss();
            }

        } else if (id == AppResources.Id.cancel_btn) {
            if (listener != null) {
                // Cancel always reports true, whatever the display type.
                listener.cancel(true);
            }
            dismiss();
        } else if (id == AppResources.Id.dialog_operate_content) {
            // Content clicks leave the dialog open.
            if (contentClickListener != null) {
                contentClickListener.onContentClick();
            }
        }
    }

    public void clearInput() {
        inputText.setText("");
    }

    public void setInputText(String text) {
        // A null text leaves the field unchanged; otherwise the cursor goes after the last
        // character.
        if (text == null) return;
        inputText.setText(text);
        inputText.setSelection(text.length());
    }

    public void setOkText(String text) {
        okButton.setText(text);
    }

    public void setOkTextColor(@ColorRes int colorRes) {
        okButton.setTextColor(ContextCompat.getColor(context, colorRes));
    }

    public void setCancelText(String text) {
        // cancelButton is held as a View. If the layout's view isn't a Button, the cast fails, the
        // exception is dropped and the label stays as it was.
        try {
            ((Button) cancelButton).setText(text);
        } catch (Exception e) {

        }

    }

    public void setCancelButtonVisible(boolean show) {
        if (show) {
            cancelButton.setVisibility(View.VISIBLE);
        } else {
            // Hiding also removes the divider and switches the confirm button to the
            // bg_btn_dialog_left_right background; showing it again doesn't undo either change.
            cancelButton.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
            okButton.setBackgroundResource(AppResources.Drawable.bg_btn_dialog_left_right);
        }
    }

    public void setOkButtonVisible(boolean show) {
        okButton.setVisibility(show ? View.VISIBLE : View.GONE);
        if (!show) {
            // Mirrors the cancel case: the remaining cancel button takes the
            // bg_btn_dialog_left_right background and the divider goes, and neither change is
            // undone when shown again.
            cancelButton.setBackgroundResource(AppResources.Drawable.bg_btn_dialog_left_right);
            divider.setVisibility(View.GONE);
        }
    }

    public void setDisplayType(int displayType) {
        type = displayType;
        // Any value other than TYPE_TEXT, not just TYPE_INPUT, selects input mode.
        if (displayType == TYPE_TEXT) {
            contentText.setVisibility(View.VISIBLE);
            inputText.setVisibility(View.GONE);
            return;
        }
        inputText.setVisibility(View.VISIBLE);
        contentText.setVisibility(View.GONE);
    }

    public void setInputOptions(boolean autoDismiss, boolean singleLine, int maxLength, int inputType) {
        this.autoDismiss = autoDismiss;
        this.singleLine = singleLine;
        this.maxLength = maxLength;
        this.inputType = inputType;
    }

    public void setContent(String contentStr) {
        contentText.setText(contentStr);
    }

    /**
     * Takes a Spanned so styled text keeps its spans in the message view.
     */
    public void setContent2(Spanned contentStr) {
        contentText.setText(contentStr);
    }

    public void setSubContent(String subContent) {
        // Each call makes the secondary text visible before setting it.
        subContentText.setVisibility(View.VISIBLE);
        subContentText.setText(subContent);
    }

    public void setContentGravity(int gravity) {
        contentText.setGravity(gravity);
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public void setContentClickListener(ContentClickListener contentClickListener) {
        this.contentClickListener = contentClickListener;
    }


    public interface ContentClickListener {
        void onContentClick();
    }
}
