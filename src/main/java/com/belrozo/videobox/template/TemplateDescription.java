/*
 * Pairs a description text with an optional TemplateStyle and converts both to and from a JSON
 * object. The style is written and read as a nested object through TemplateStyle's own writeJson
 * and fromJson.
 */
package com.belrozo.videobox.template;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class TemplateDescription {


    private String text;

    private TemplateStyle style;

    public TemplateDescription() {

    }

    /**
     * Opens its own object. The caller must have written the property name first, as TemplateInfo
     * does.
     */
    public void writeJson(@NonNull JsonWriter jsonWriter) throws IOException {
        jsonWriter.beginObject();
        if (text != null) {
            jsonWriter.name("text").value(text);
        }
        // Writes the name, then lets TemplateStyle write the value object.
        if (style != null) {
            jsonWriter.name("style");
            style.writeJson(jsonWriter);
        }
        jsonWriter.endObject();
    }

    @Nullable
    public static TemplateDescription fromJson(@Nullable JsonObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        TemplateDescription templateDescription = new TemplateDescription();
        if (jsonObject.has("text")) {
            JsonElement jsonElement = jsonObject.get("text");
            if (jsonElement.isJsonPrimitive()) {
                templateDescription.setText(jsonElement.getAsString());
            }
        }

        // A style given as a string or array is ignored. Only a JSON object is passed to
        // TemplateStyle.fromJson, and its result is stored as returned.
        if (jsonObject.has("style")) {
            JsonElement jsonElement = jsonObject.get("style");
            if (jsonElement.isJsonObject()) {
                templateDescription.setStyle(TemplateStyle.fromJson(jsonElement.getAsJsonObject()));
            }
        }
        return templateDescription;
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
