/*
 * Picks a UI language and writes it into the app's Resources configuration. getLanguage prefers
 * the "ks_language" SDK parameter from AssetUtil and falls back to the current configuration
 * locale's language code. Both applyLanguage overloads map the tags "en", "zh-Hans" and "zh-Hant"
 * to fixed Locales, send anything else to Locale.getDefault(), and then call updateConfiguration.
 * refreshLanguage compares the resolved tag with the current locale's language and reapplies only
 * when they differ.
 */
package com.welrivel.os.qx_os_base_sdk.common.utils.misc;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.welrivel.os.qx_os_base_sdk.common.utils.log.FloggerPlus;

import java.util.Locale;

public class LanguageUtils {
    /**
     * Returns the SDK parameter as it is, so the result may be a script tag such as "zh-Hans"
     * rather than a bare language code; a null or empty parameter falls back to the locale's
     * language, e.g. "en".
     */
    public static String getLanguage(Context context) {
        String lang = AssetUtil.getSDKParams().get("ks_language");
        if (TextUtils.isEmpty(lang)) {
            return context.getResources().getConfiguration().locale.getLanguage();
        }
        return lang;
    }

    public static void applyLanguage(Context context) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        String lang = getLanguage(context);
        // 65535 is the char sentinel for "no match", which the second switch sends to its default
        // branch.
        char c = 65535;
        // Each case checks the hash first and then confirms with equals, so a different string
        // that happens to share one of these hashes still ends at default.
        switch (lang.hashCode()) {
            case 3241:
                if (lang.equals("en")) {
                    c = 0;
                    break;
                }
                break;
            case -372468771:
                if (lang.equals("zh-Hans")) {
                    c = 1;
                    break;
                }
                break;
            case -372468770:
                if (lang.equals("zh-Hant")) {
                    c = 2;
                    break;
                }
                break;
        }
        switch (c) {
            case 0:
                configuration.locale = Locale.ENGLISH;
                break;
            case 1:
                configuration.locale = Locale.SIMPLIFIED_CHINESE;
                break;
            case 2:
                configuration.locale = Locale.TRADITIONAL_CHINESE;
                break;
            // Unlisted tags, including a bare "zh", get the default locale rather than a locale
            // built from the tag.
            default:
                configuration.locale = Locale.getDefault();
                break;
        }
        FloggerPlus.i("语言%s", configuration.locale.toString());
        resources.updateConfiguration(configuration, displayMetrics);
    }

    /**
     * Uses the same mapping as the one-argument overload but takes the caller's tag; a null tag
     * throws at hashCode.
     */
    public static void applyLanguage(Context context, String lang) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        char c = 65535;
        switch (lang.hashCode()) {
            case 3241:
                if (lang.equals("en")) {
                    c = 0;
                    break;
                }
                break;
            case -372468771:
                if (lang.equals("zh-Hans")) {
                    c = 1;
                    break;
                }
                break;
            case -372468770:
                if (lang.equals("zh-Hant")) {
                    c = 2;
                    break;
                }
                break;
        }
        switch (c) {
            case 0:
                configuration.locale = Locale.ENGLISH;
                break;
            case 1:
                configuration.locale = Locale.SIMPLIFIED_CHINESE;
                break;
            case 2:
                configuration.locale = Locale.TRADITIONAL_CHINESE;
                break;
            default:
                configuration.locale = Locale.getDefault();
                break;
        }
        FloggerPlus.i("语言%s", configuration.locale.toString());
        resources.updateConfiguration(configuration, displayMetrics);
    }

    public static void refreshLanguage(Context context) {
        FloggerPlus.i("refreshLanguage");
        String lang = getLanguage(context);
        // The comparison is against a bare language code, so a configured "zh-Hans" never equals
        // "zh" and is reapplied on every call, while "en" against an English locale skips the
        // update.
        String language = context.getResources().getConfiguration().locale.getLanguage();
        if (!language.equals(lang)) {
            applyLanguage(context, lang);
        }
    }
}
