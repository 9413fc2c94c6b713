/*
 * Stand-in for the Umeng share platforms' keys (not served here): it takes the keys and, as the
 * share stand-in hands on to the platforms' client apps, needs none of them.
 */
package com.umeng.socialize;

public class PlatformConfig {

    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setDing(String appId) {
    }
}
