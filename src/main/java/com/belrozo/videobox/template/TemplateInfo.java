/*
 * Groups an optional title and description into one JSON object, delegating each to TemplateTitle
 * or TemplateDescription. TemplateResource nests it under its "information" key.
 */
package com.belrozo.videobox.template;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class TemplateInfo {


    private TemplateTitle title;

    private TemplateDescription description;

    public TemplateInfo() {

    }

    /**
     * Writes {"title": {...}, "description": {...}} and leaves out any part that is null. An info
     * with neither part becomes {}.
     */
    public void writeJson(@NonNull JsonWriter jsonWriter) throws IOException {
        jsonWriter.beginObject();
        if (title != null) {
            jsonWriter.name("title");
            title.writeJson(jsonWriter);
        }

        if (description != null) {
            jsonWriter.name("description");
            description.writeJson(jsonWriter);
        }
        jsonWriter.endObject();
    }

    /**
     * Each part is parsed only when its value is a JSON object. Otherwise that field stays null.
     */
    @Nullable
    public static TemplateInfo fromJson(@Nullable JsonObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        TemplateInfo templateInfo = new TemplateInfo();
        if (jsonObject.has("title")) {
            JsonElement jsonElement = jsonObject.get("title");
            if (jsonElement.isJsonObject()) {
                templateInfo.setTitle(TemplateTitle.fromJson(jsonElement.getAsJsonObject()));
            }
        }

        if (jsonObject.has("description")) {
            JsonElement jsonElement = jsonObject.get("description");
            if (jsonElement.isJsonObject()) {
                templateInfo.setDescription(TemplateDescription.fromJson(jsonElement.getAsJsonObject()));
            }
        }
        return templateInfo;
    }

    public TemplateTitle getTitle() {
        return title;
    }

    public void setTitle(TemplateTitle title) {
        this.title = title;
    }

    public TemplateDescription getDescription() {
        return description;
    }

    public void setDescription(TemplateDescription description) {
        this.description = description;
    }
}
