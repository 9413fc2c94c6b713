/*
 * Reads and writes a list of action buttons as one template element. The base type, fall_back and
 * version fields come first, followed by limit, event_id and an items array. fromJson calls
 * parseBase and then parses each array element through TemplateButton.fromJson. writeJson wraps
 * the base fields and its own fields in a single object.
 */
package com.belrozo.videobox.template;

import androidx.annotation.Nullable;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class TemplateButtonList extends TemplateBase{


    /**
     * Defaults to 0, so "limit": 0 is written unless a negative value is set.
     */
    private int limit;

    private String eventId;

    private List<TemplateButton> items;


    public TemplateButtonList() {

    }

    @Override
    public void writeJson(@Nullable JsonWriter jsonWriter) throws IOException {
        if (jsonWriter == null) {
            return;
        }
        jsonWriter.beginObject();
        // The base fields must go inside the object opened just above, because
        // TemplateBase.writeJson does not open one.
        super.writeJson(jsonWriter);
        if (limit >= 0) {
            jsonWriter.name("limit").value(limit);
        }
        if (eventId != null) {
            jsonWriter.name("event_id").value(eventId);
        }
        // A null list omits the key, while an empty list writes "items": [].
        if (items != null) {
            jsonWriter.name("items");
            jsonWriter.beginArray();

            for (TemplateButton item : items) {
                item.writeJson(jsonWriter);
            }
            jsonWriter.endArray();
        }
        jsonWriter.endObject();
    }

    @Nullable
    public static TemplateButtonList fromJson(@Nullable JsonObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        // parseBase only returns null for null inputs, so this check does not fire once jsonObject
        // is non-null.
        TemplateButtonList templateButtonList = parseBase(jsonObject, new TemplateButtonList());
        if (templateButtonList == null) {
            return null;
        }
        if (jsonObject.has("limit")) {
            JsonElement jsonElement = jsonObject.get("limit");
            if (jsonElement.isJsonPrimitive()) {
                // A string primitive is parsed as a number, so non-numeric text throws
                // NumberFormatException.
                templateButtonList.setLimit(jsonElement.getAsInt());
            }
        }

        if (jsonObject.has("event_id")) {
            JsonElement jsonElement = jsonObject.get("event_id");
            if (jsonElement.isJsonPrimitive()) {
                templateButtonList.setEventId(jsonElement.getAsString());
            }
        }

        if (jsonObject.has("items")) {
            JsonElement jsonElement = jsonObject.get("items");
            if (jsonElement.isJsonArray()) {
                List<TemplateButton> items = new ArrayList<>();
                JsonArray jsonArray = jsonElement.getAsJsonArray();
                // Keeps the array order. Each element must be a JSON object, otherwise
                // getAsJsonObject throws IllegalStateException.
                for (int i = 0; i < jsonArray.size();i++) {
                    items.add(TemplateButton.fromJson(jsonArray.get(i).getAsJsonObject()));
                }
                templateButtonList.setItems(items);
            }
        }
        return templateButtonList;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public List<TemplateButton> getItems() {
        return items;
    }

    public void setItems(List<TemplateButton> items) {
        this.items = items;
    }


    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }
}
