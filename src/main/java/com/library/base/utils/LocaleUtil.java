package com.library.base.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Shows the app in the language saved in PrefsManager ("zh" or "en").
 */
public class LocaleUtil {

    /**
     * The locale of a language code; the device's default for an empty code.
     */
    public static Locale getLocale(String languageCode) {
        return TextUtils.isEmpty(languageCode) ? Locale.getDefault() : new Locale(languageCode);
    }

    /**
     * Switches the resources of this context to the locale.
     */
    public static void applyLocale(Context context, Locale locale) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /**
     * A context whose resources are in the given language, to attach as a base context.
     */
    public static Context wrapContext(Context context, String languageCode) {
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(getLocale(languageCode));
        return context.createConfigurationContext(configuration);
    }
}
