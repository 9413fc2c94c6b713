/*
 * Describes a resource attachment as a template element, with resource and image URLs, an
 * extension, a size, nested title and description info, and an event id. The base type, fall_back
 * and version fields are included too. fromJson runs parseBase and then reads each optional key.
 * writeJson puts base and resource fields into one object, and delegates the information object to
 * TemplateInfo.
 */
package com.belrozo.videobox.template;

import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class TemplateResource extends TemplateBase {

    private String resourceUrl;

    private String imgUrl;

    private String ext;

    /**
     * -1 means no size. Any value of 0 or more is written, so a size of 0 still appears in the
     * JSON.
     */
    private long size = -1;

    private TemplateInfo information;

    private String eventId;


    public TemplateResource() {
    }

    @Override
    public void writeJson(@Nullable JsonWriter jsonWriter) throws IOException {
        if (jsonWriter == null) {
            return;
        }
        jsonWriter.beginObject();
        // TemplateBase writes only name/value pairs, so it must run inside the object opened just
        // above.
        super.writeJson(jsonWriter);

        if (resourceUrl != null) {
            jsonWriter.name("resource_url").value(resourceUrl);
        }

        if (imgUrl != null) {
            jsonWriter.name("img_url").value(imgUrl);
        }

        if (ext != null) {
            jsonWriter.name("ext").value(ext);
        }

        if (size >= 0) {
            jsonWriter.name("size").value(size);
        }

        // Writes the key, then lets TemplateInfo open and close the nested object.
        if (information != null) {
            jsonWriter.name("information");
            information.writeJson(jsonWriter);
        }

        if (eventId != null) {
            jsonWriter.name("event_id").value(eventId);
        }
        jsonWriter.endObject();
    }

    @Nullable
    public static TemplateResource fromJson(@Nullable JsonObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        // The same instance is returned, already carrying type, fall_back and version. The
        // resource keys below are then layered onto it.
        TemplateResource templateResource = parseBase(jsonObject, new TemplateResource());
        if (templateResource == null) {
            return null;
        }
        if (jsonObject.has("resource_url")) {
            JsonElement jsonElement = jsonObject.get("resource_url");
            if (jsonElement.isJsonPrimitive()) {
                templateResource.setResourceUrl(jsonElement.getAsString());
            }
        }

        if (jsonObject.has("img_url")) {
            JsonElement jsonElement = jsonObject.get("img_url");
            if (jsonElement.isJsonPrimitive()) {
                templateResource.setImgUrl(jsonElement.getAsString());
            }
        }

        if (jsonObject.has("ext")) {
            JsonElement jsonElement = jsonObject.get("ext");
            if (jsonElement.isJsonPrimitive()) {
                templateResource.setExt(jsonElement.getAsString());
            }
        }

        if (jsonObject.has("size")) {
            JsonElement jsonElement = jsonObject.get("size");
            if (jsonElement.isJsonPrimitive()) {
                // A string such as "1024" is parsed into 1024. Non-numeric text throws
                // NumberFormatException.
                templateResource.setSize(jsonElement.getAsLong());
            }
        }

        if (jsonObject.has("event_id")) {
            JsonElement jsonElement = jsonObject.get("event_id");
            if (jsonElement.isJsonPrimitive()) {
                templateResource.setEventId(jsonElement.getAsString());
            }
        }

        if (jsonObject.has("information")) {
            JsonElement jsonElement = jsonObject.get("information");
            // Information is read only from a JSON object. Any other value leaves the field null,
            // which writeJson then omits.
            if (jsonElement.isJsonObject()) {
                templateResource.setInformation(TemplateInfo.fromJson(jsonElement.getAsJsonObject()));
            }
        }
        return templateResource;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    public void setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public TemplateInfo getInformation() {
        return information;
    }

    public void setInformation(TemplateInfo information) {
        this.information = information;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }


    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }
}
