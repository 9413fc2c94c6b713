/*
 * Holds the type, fall_back and version fields that the template elements in this package share,
 * writes them as name/value pairs into a JSON object that a subclass has already opened, and fills
 * them from a Gson JsonObject. Subclasses call parseBase on a fresh instance before reading their
 * own keys. They call writeJson after their own beginObject and before endObject. isSupported
 * passes the type and version pair to the ZoomMessageTemplate that PTApp.getInstance() returns.
 */
package com.belrozo.videobox.template;

import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.stream.JsonWriter;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomMessageTemplate;

import java.io.IOException;

public class TemplateBase {

    protected String type;

    /**
     * Defaults to 0, so writeJson emits "version": 0 until a negative value is set.
     */
    private int version;

    @Nullable
    private String fallBack = null;


    public TemplateBase() {
    }

    /**
     * 获取类型
     *
     * @return 类型
     */
    public String getType() {
        return type;
    }

    /**
     * 设置类型
     *
     * @param type 类型
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * Writes no beginObject or endObject of its own, so the writer must already be inside an
     * object. Otherwise JsonWriter rejects the name() call.
     */
    public void writeJson(@Nullable JsonWriter jsonWriter) throws IOException {
        if (jsonWriter == null) {
            return;
        }
        if (type != null) {
            jsonWriter.name("type").value(type);
        }
        if (fallBack != null) {
            jsonWriter.name("fall_back").value(fallBack);
        }
        // A negative version is the only way to leave the key out.
        if (version >= 0) {
            jsonWriter.name("version").value(version);
        }
    }

    @Nullable
    public static  <T extends TemplateBase> T parseBase(@Nullable JsonObject jsonObject, @Nullable T templateBase) {
        if (templateBase == null || jsonObject == null) {
            return null;
        }
        if (jsonObject.has("type")) {
            JsonElement jsonElement = jsonObject.get("type");
            if (jsonElement.isJsonPrimitive()) {
                templateBase.setType(jsonElement.getAsString());
            }
        }

        if (jsonObject.has("fall_back")) {
            JsonElement jsonElement = jsonObject.get("fall_back");
            if (jsonElement.isJsonPrimitive()) {
                templateBase.setFallBack(jsonElement.getAsString());
            }
        }

        if (jsonObject.has("version")) {
            JsonElement jsonElement = jsonObject.get("version");
            // Only a numeric primitive counts, so "version": "2" is ignored and the field stays 0.
            if (jsonElement.isJsonPrimitive() && jsonElement.getAsJsonPrimitive().isNumber()) {
                templateBase.setVersion(jsonElement.getAsInt());
            }
        }
        return templateBase;
    }

    @Nullable
    public String getFallBack() {
        return fallBack;
    }

    public void setFallBack(@Nullable String fallBack) {
        this.fallBack = fallBack;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public boolean isSupported() {
        // Returns false when no template registry is available yet.
        ZoomMessageTemplate zoomMessageTemplate = PTApp.getInstance().getZoomMessageTemplate();
        if (zoomMessageTemplate == null) {
            return false;
        }
        return zoomMessageTemplate.isSupportItem(type, version);
    }
}
