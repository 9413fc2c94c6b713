/*
 * Reads, applies and persists the app language. The chosen Locale is serialised to JSON with Gson
 * and stored under one key in a private preferences file. setLocale compares the requested locale
 * with the first locale of the context's current configuration. Only when they differ does it
 * write the locale into that context's resources and then save it.
 */
package com.library.base.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.util.DisplayMetrics;

import com.google.gson.Gson;

import java.util.Locale;

/**
 * 多语言
 */

public class LocaleUtils {

    public static final Locale CHINESE = Locale.CHINESE;
    public static final Locale ENGLISH = Locale.ENGLISH;
    public static final Locale RUSSIAN = new Locale("ru");

    private static final String PREF_FILE_NAME = "LOCALE_FILE";//偏好文件
    private static final String PREF_KEY_LOCALE = "LOCALE_KEY";//语言

    // 获取保存的语言
    public static Locale getSavedLocale(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);

        return deserializeLocale(preferences.getString(PREF_KEY_LOCALE, ""));
    }

    // 获取当前语言
    public static Locale getCurrentLocale(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From Android N the configuration holds a LocaleList, so its first entry is taken as
            // the active language.
            return context.getResources().getConfiguration().getLocales().get(0);
        } else {
            return context.getResources().getConfiguration().locale;
        }
    }

    // 把配置保存在本地
    public static void saveLocale(Context context, Locale locale) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE).edit();

        editor.putString(PREF_KEY_LOCALE, serializeLocale(locale));
        editor.apply();
    }

    private static String serializeLocale(Locale locale) {
        Gson gson = new Gson();
        return gson.toJson(locale);
    }

    private static Locale deserializeLocale(String gsonStr) {
        Gson gson = new Gson();
        // Reads back the JSON written by serializeLocale; a stored string that is not valid JSON
        // makes Gson throw JsonSyntaxException.
        return gson.fromJson(gsonStr, Locale.class);
    }


    //把新的语言设置到传入context的资源配置中，并保存
    public static void setLocale(Context context, Locale locale) {
        if (isLocaleChanged(context, locale)) {
            Configuration configuration = context.getResources().getConfiguration();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                configuration.setLocale(locale);
            } else {
                configuration.locale = locale;
            }

            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            // updateConfiguration changes only this context's Resources; views already inflated
            // keep their old text until they are recreated.
            context.getResources().updateConfiguration(configuration, metrics);

            saveLocale(context, locale);
        }
    }

    /**
     * A null locale counts as unchanged, so setLocale does nothing for it.
     */
    public static boolean isLocaleChanged(Context context, Locale locale) {
        if (locale != null && !getCurrentLocale(context).equals(locale)) {
            return true;
        } else {
            return false;
        }
    }
}
