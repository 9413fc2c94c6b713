/*
 * Models one action button in a message template. It converts to and from a standalone JSON object
 * with text, value and style keys, and maps its style onto a TextView's background, text color and
 * enabled state. fromJson builds the button, and applyToView renders it.
 */
package com.belrozo.videobox.template;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import us.zoom.resources.R;

public class TemplateButton {
    public static final String STYLE_DEFAULT = "default";
    public static final String STYLE_PRIMARY = "primary";
    public static final String STYLE_DANGER = "danger";
    public static final String STYLE_DISABLED = "disabled";


    private String text;

    private String value;

    private String style;

    public TemplateButton() {

    }

    /**
     * Opens and closes its own object, which lets TemplateButtonList write buttons straight into
     * an array. Null fields are left out.
     */
    public void writeJson(@NonNull JsonWriter jsonWriter) throws IOException {
        jsonWriter.beginObject();
        if (text != null) {
            jsonWriter.name("text").value(text);
        }
        if (style != null) {
            jsonWriter.name("style").value(style);
        }
        if (value != null) {
            jsonWriter.name("value").value(value);
        }
        jsonWriter.endObject();
    }

    @Nullable
    public static TemplateButton fromJson(@Nullable JsonObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        TemplateButton templateButton = new TemplateButton();
        if (jsonObject.has("text")) {
            JsonElement jsonElement = jsonObject.get("text");
            if (jsonElement.isJsonPrimitive()) {
                templateButton.setText(jsonElement.getAsString());
            }
        }

        if (jsonObject.has("value")) {
            JsonElement jsonElement = jsonObject.get("value");
            if (jsonElement.isJsonPrimitive()) {
                templateButton.setValue(jsonElement.getAsString());
            }
        }

        if (jsonObject.has("style")) {
            JsonElement jsonElement = jsonObject.get("style");
            if (jsonElement.isJsonPrimitive()) {
                templateButton.setStyle(jsonElement.getAsString());
            }
        }
        return templateButton;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public boolean isDisabled() {
        // Matching ignores case, so "Disabled" also counts.
        return STYLE_DISABLED.equalsIgnoreCase(style);
    }

    /**
     * Changes the button itself: a null or empty style is replaced with "default". After this
     * call, getStyle returns "default" and writeJson emits it.
     */
    public void applyToView(@Nullable TextView textView) {
        if (textView == null) {
            return;
        }
        if (TextUtils.isEmpty(style)) {
            style = STYLE_DEFAULT;
        }
        // Re-enables the view first, so a view reused after an unknown style does not stay
        // disabled.
        textView.setEnabled(true);
        // Comparisons ignore case, so "PRIMARY" picks the primary background and color.
        if (STYLE_DANGER.equalsIgnoreCase(style)) {
            textView.setBackgroundResource(R.drawable.zm_msg_template_action_btn_danger_bg);
            textView.setTextColor(ContextCompat.getColorStateList(textView.getContext(), R.color.zm_msg_template_action_danger_btn_text_color));
        } else if (STYLE_PRIMARY.equalsIgnoreCase(style)) {
            textView.setBackgroundResource(R.drawable.zm_msg_template_action_btn_primary_bg);
            textView.setTextColor(ContextCompat.getColorStateList(textView.getContext(), R.color.zm_msg_template_action_primary_btn_text_color));
        } else if (STYLE_DEFAULT.equalsIgnoreCase(style)) {
            textView.setBackgroundResource(R.drawable.zm_msg_template_action_btn_normal_bg);
            textView.setTextColor(ContextCompat.getColorStateList(textView.getContext(), R.color.zm_msg_template_action_normal_btn_text_color));
        } else {
            // Any other style, "disabled" included, disables the view. The background and text
            // color set by an earlier call are left in place.
            textView.setEnabled(false);
        }
    }
}
