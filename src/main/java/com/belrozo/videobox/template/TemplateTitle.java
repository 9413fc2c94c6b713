/*
 * Pairs a title text with an optional TemplateStyle and converts both to and from a JSON object.
 * The style is nested through TemplateStyle. It has the same shape as TemplateDescription and is
 * used by TemplateInfo under its "title" key.
 */
package com.belrozo.videobox.template;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class TemplateTitle {


    private String text;

    private TemplateStyle style;

    public TemplateTitle() {

    }

    /**
     * Opens its own object, so the caller writes the "title" name first. Null text or style is
     * left out.
     */
    public void writeJson(@NonNull JsonWriter jsonWriter) throws IOException {
        jsonWriter.beginObject();
        if (text != null) {
            jsonWriter.name("text").value(text);
        }
        if (style != null) {
            jsonWriter.name("style");
            style.writeJson(jsonWriter);
        }
        jsonWriter.endObject();
    }

    @Nullable
    public static TemplateTitle fromJson(@Nullable JsonObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        TemplateTitle templateTitle = new TemplateTitle();
        if (jsonObject.has("text")) {
            JsonElement jsonElement = jsonObject.get("text");
            if (jsonElement.isJsonPrimitive()) {
                templateTitle.setText(jsonElement.getAsString());
            }
        }

        if (jsonObject.has("style")) {
            JsonElement jsonElement = jsonObject.get("style");
            if (jsonElement.isJsonObject()) {
                templateTitle.setStyle(TemplateStyle.fromJson(jsonElement.getAsJsonObject()));
            }
        }
        return templateTitle;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public TemplateStyle getStyle() {
        return style;
    }

    public void setStyle(TemplateStyle style) {
        this.style = style;
    }
}
