/*
 * Maps the stored language choice to a Locale and applies it, either to the shared application
 * resources or to a new wrapped context. getSetLanguageLocale makes the decision, and every other
 * method reads it from there.
 */
package com.zalvalia.narwelrobots.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * The app language: 1 Chinese, 2 English, 0 follows the system (stored by SharePreferenceUtil).
 */
public class LocalManageUtil {

    public static boolean isCurrentLanguageCN(Context context) {
        return "zh".equals(getSetLanguageLocale(context).getLanguage());
    }

    public static void saveSelectLanguage(Context context, int select) {
        SharePreferenceUtil.getInstance(context).saveLanguage(select);
        // Saving must come first, because the apply step reads the choice back from the
        // preferences.
        setApplicationLanguage(context);
    }

    public static Locale getSetLanguageLocale(Context context) {
        switch (SharePreferenceUtil.getInstance(context).getSelectLanguage()) {
            case 1:
                return Locale.CHINA;
            case 2:
                return Locale.ENGLISH;
            default:
                Locale system = SharePreferenceUtil.getInstance(context).getSystemCurrentLocal();
                // Any Chinese system locale counts, such as zh_TW by its language or en_CN by its
                // country. Anything else, say fr_FR, falls back to English.
                return system.getLanguage().contains("zh") || system.getCountry().contains("CN")
                        ? Locale.CHINA : Locale.ENGLISH;
        }
    }

    /**
     * Texts taken from the application context (toasts, notifications) follow the app language.
     */
    @SuppressWarnings("deprecation")
    public static void setApplicationLanguage(Context context) {
        Resources resources = context.getApplicationContext().getResources();
        Configuration configuration = resources.getConfiguration();
        // Changes the application's live configuration object in place before pushing it back.
        configuration.setLocale(getSetLanguageLocale(context));
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /**
     * A context whose resources use the app language; screens wrap their base context with it.
     */
    public static Context setLocal(Context context) {
        // Works on a copy, so the caller's own resources keep their configuration.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(getSetLanguageLocale(context));
        return context.createConfigurationContext(configuration);
    }
}
