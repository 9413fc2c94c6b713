/*
 * Wraps the app's default SharedPreferences with typed getters and setters for a few settings
 * (login address, camera, microphone, privacy flag and language) plus generic key access.
 * getInstance lazily creates one shared instance from the first context passed to it. peekInstance
 * returns that instance without creating it, so it is null until getInstance has run. Every write
 * uses apply, which updates the in-memory values at once and writes to disk in the background.
 */
package com.library.base.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PrefsManager {

    private static final String KEY_LANGUAGE = "language";
    private static final String KEY_PRIVACY_POLICY = "privacy_policy";//隐私
    private static final String KEY_CAMERA_SET = "camera_set";//摄像头
    private static final String KEY_MICROPHONE_SET = "microphone_set";//麦克风
    private static final String KEY_LOGIN_IP = "login_ip";
    private static PrefsManager mInstance;
    private SharedPreferences preferences;

    /**
     * Public, so separate instances can also be created; they all read and write the same default
     * preferences file.
     */
    public PrefsManager(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public void initialize() {
    }

    public static PrefsManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new PrefsManager(context);
        }
        return mInstance;
    }

    public static PrefsManager peekInstance() {
        return mInstance;
    }

    /**
     * 设置登录ip
     * @param ip 地址
     */
    public void setLoginIp(String ip) {
        // Strips one trailing slash before storing, e.g. abc/ becomes abc while abc// keeps one
        // slash; getLoginIp strips one more when reading.
        if (!StringUtil.isNull(ip) && ip.endsWith("/")) {
            putString(KEY_LOGIN_IP, ip.substring(0, ip.length() - 1));
        } else {
            putString(KEY_LOGIN_IP, ip);
        }
    }

    /**
     * 获取登录ip
     */
    public String getLoginIp() {
        String loginIp = getString(KEY_LOGIN_IP, "");
        if (!StringUtil.isNull(loginIp) && loginIp.endsWith("/")) {
            return loginIp.substring(0, loginIp.length() - 1);
        }
        return loginIp;
    }

    /**
     * 设置摄像头开关
     * @param cameraSet 是否开启
     */
    public void setCameraSet(Boolean cameraSet) {
        // The Boolean argument is unboxed for putBoolean, so passing null throws
        // NullPointerException.
        putBoolean(KEY_CAMERA_SET, cameraSet);
    }

    /**
     * 是否开启摄像头
     */
    public Boolean getCameraSet() {
        // Defaults to true when never set, as do the microphone and privacy flags.
        return getBoolean(KEY_CAMERA_SET, true);
    }

    /**
     * 设置麦克风开关
     * @param microphoneSet 是否开启
     */
    public void setMicrophoneSet(Boolean microphoneSet) {
        putBoolean(KEY_MICROPHONE_SET, microphoneSet);
    }

    /**
     * 是否开启麦克风
     */
    public Boolean getMicrophoneSet() {
        return getBoolean(KEY_MICROPHONE_SET, true);
    }

    /**
     * 设置隐私开关
     *
     * @param privacyPolicy 是否开启
     */
    public void setPrivacyPolicy(Boolean privacyPolicy) {
        putBoolean(KEY_PRIVACY_POLICY, privacyPolicy);
    }

    /**
     * 是否开启隐私
     */
    public Boolean getPrivacyPolicy() {
        return getBoolean(KEY_PRIVACY_POLICY, true);
    }

    /**
     * Set language.
     *
     * @param language The string of language to set.
     */
    public void setLanguage(String language) {
        putString(KEY_LANGUAGE, language);
    }

    /**
     * Get language as a string. Defaults to "zh" for a Chinese system locale, else "en".
     */
    public String getLanguage(Context context) {
        // The default comes from the lower-cased system language: any value containing zh yields
        // zh, and everything else yields en. A stored language always takes precedence over the
        // default.
        String lang = LanguageUtils.getSystemLanguage(context).toLowerCase();//将地区信息全部转成小写
        String defLang = "";
        if(lang.contains("zh")){
            defLang = "zh";
        }else{
            defLang = "en";
        }
        return getString(KEY_LANGUAGE, defLang);
    }

    /**
     * Same effect as remove.
     */
    public void removeKey(String key) {
        preferences.edit().remove(key).apply();
    }


    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    /**
     * Clears every key in the default preferences file, including keys that other code stores
     * there.
     */
    public void clearAll() {
        preferences.edit().clear().apply();

    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();

    }
}
