/*
 * writeJson and fromJson convert a style to and from one JSON object with the keys color, bold and
 * italic. A style written out and read back is equal field for field, because a null colour is
 * left out and reads back as null.
 */
package com.belrozo.videobox.template;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Text style of a title or description: a colour and the bold and italic flags.
 */
public class TemplateStyle {

    private String color;

    /**
     * bold and italic are false when the JSON lacks them or holds a non-primitive.
     */
    private boolean bold;

    private boolean italic;

    /**
     * Writes one JSON object; a null colour is left out.
     */
    public void writeJson(@NonNull JsonWriter jsonWriter) throws IOException {
        jsonWriter.beginObject();
        if (color != null) {
            jsonWriter.name("color").value(color);
        }
        // The flags are always written, even when false, unlike the colour.
        jsonWriter.name("bold").value(bold);
        jsonWriter.name("italic").value(italic);
        jsonWriter.endObject();
    }

    @Nullable
    public static TemplateStyle fromJson(@Nullable JsonObject jsonObject) {
        // Only a null object gives null; any other object gives a style, even {} with all
        // defaults.
        if (jsonObject == null) {
            return null;
        }
        TemplateStyle templateStyle = new TemplateStyle();
        if (jsonObject.has("color")) {
            JsonElement jsonElement = jsonObject.get("color");
            // A non-primitive colour such as {} is ignored, and the colour stays null.
            if (jsonElement.isJsonPrimitive()) {
                templateStyle.color = jsonElement.getAsString();
            }
        }

        if (jsonObject.has("bold")) {
            JsonElement jsonElement = jsonObject.get("bold");
            if (jsonElement.isJsonPrimitive()) {
                // Gson reads a string primitive by parsing its text, so "true" gives true while
                // "yes" or 1 gives false.
                templateStyle.bold = jsonElement.getAsBoolean();
            }
        }

        if (jsonObject.has("italic")) {
            JsonElement jsonElement = jsonObject.get("italic");
            if (jsonElement.isJsonPrimitive()) {
                templateStyle.italic = jsonElement.getAsBoolean();
            }
        }
        return templateStyle;
    }
}
