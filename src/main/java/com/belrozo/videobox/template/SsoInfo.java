/*
 * fromJson reads the five fields from a Gson object and hands them to the SsoCloudInfo
 * constructor, and it never fails on a missing field. A missing or non-primitive string field
 * becomes null, sso_cloud becomes 0 and locked becomes false.
 */
package com.belrozo.videobox.template;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.common.task.SsoCloudInfo;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The SSO settings of a JSON configuration: sso_url, pre_fix, post_fix, sso_cloud and locked, read
 * into an SsoCloudInfo.
 */
public class SsoInfo extends SsoCloudInfo {

    public SsoInfo(String ssoUrl, String preFix, String postFix, int ssoCloud, boolean locked) {
        super(ssoUrl, preFix, postFix, ssoCloud, locked);
    }

    @NonNull
    public static SsoInfo fromJson(@NonNull JsonObject jsonObject) {
        // Missing or non-primitive, as in "sso_cloud": {}, gives 0.
        JsonElement ssoCloud = jsonObject.get("sso_cloud");
        JsonElement locked = jsonObject.get("locked");
        return new SsoInfo(getString(jsonObject, "sso_url"), getString(jsonObject, "pre_fix"),
                getString(jsonObject, "post_fix"),
                ssoCloud != null && ssoCloud.isJsonPrimitive() ? ssoCloud.getAsInt() : 0,
                locked != null && locked.isJsonPrimitive() && locked.getAsBoolean());
    }

    @Nullable
    private static String getString(@NonNull JsonObject jsonObject, String name) {
        JsonElement jsonElement = jsonObject.get(name);
        return jsonElement != null && jsonElement.isJsonPrimitive() ? jsonElement.getAsString() : null;
    }
}
