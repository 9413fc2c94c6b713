/*
 * Stand-in for the Umeng share platforms' keys (not served here): it keeps the keys it is given.
 */
package com.umeng.socialize;

import java.util.HashMap;
import java.util.Map;

public class PlatformConfig {

    private static final Map<String, String> keys = new HashMap<>();

    public static void setWeixin(String appId, String appSecret) {
        keys.put("weixin", appId + ":" + appSecret);
    }

    public static void setDing(String appId) {
        keys.put("ding", appId);
    }
}
