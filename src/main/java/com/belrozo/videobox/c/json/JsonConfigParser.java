/*
 * Turns a JSON string into an SsoInfo. Empty input and any parse failure give null, and only a
 * top-level JSON object is handed to SsoInfo.fromJson.
 */
package com.belrozo.videobox.c.json;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.belrozo.videobox.template.SsoInfo;

import us.zoom.androidlib.util.ZMLog;

/**
 * 解析json中的配置信息
 */
public class JsonConfigParser {
    private static final String TAG = "JsonConfigParser";

    /**
     * 解析SSO Info
     */
    @Nullable
    public static SsoInfo parseSsoInfo(@Nullable String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        try {
            JsonParser parser = new JsonParser();
            JsonElement jsonElement = parser.parse(json);
            // Arrays, primitives and JSON null are not objects, so they fall through to return
            // null.
            if (jsonElement.isJsonObject()) {
                return SsoInfo.fromJson(jsonElement.getAsJsonObject());
            }
        } catch (Exception e) {
            ZMLog.e(TAG, e.getMessage());
        }

        return null;
    }
}
