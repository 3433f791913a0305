/*
 * Picks the app language: a code stored under the "language" key in ESPUtils overrides the
 * system's first locale. apply pushes the stored code into the resources configuration and caches
 * the resulting Locale in sLocale, which is what locale() returns. onCreate and onConfigChanged
 * both run apply, so locale() returns the JVM default until one of them has been called.
 */
package com.e.library.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import java.util.Locale;

/**
 * 应用语言：语言代码为 "zh"（简体）、"zh-TW"、"zh-HK"（繁体）或其他语言的ISO代码（如 "en"）。
 * 选定的语言保存在 ESPUtils 的 "language" 中，未选定时跟随系统语言。
 */
public class ELanguage {

    private static final String KEY = "language";

    /**
     * Starts as the JVM default and changes only inside apply.
     */
    private static Locale sLocale = Locale.getDefault();

    /**
     * @return 当前语言代码
     */
    public static String language(Context context) {
        String language = ESPUtils.getString(context, KEY);
        if (!TextUtils.isEmpty(language)) {
            return language;
        }
        Configuration config = context.getResources().getConfiguration();
        // With no stored choice, the code is derived from the first locale in the current
        // configuration.
        return code(config.getLocales().get(0));
    }

    /**
     * @return 当前使用的Locale
     */
    public static Locale locale() {
        return sLocale;
    }

    /**
     * Application/Activity创建时应用所选语言
     */
    public static void onCreate(Context context) {
        apply(context);
    }

    /**
     * 系统配置改变后重新应用所选语言
     */
    public static void onConfigChanged(Context context) {
        apply(context);
    }

    private static void apply(Context context) {
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        String language = ESPUtils.getString(context, KEY);
        // With no stored choice, the configuration is left untouched and only the cached Locale is
        // refreshed, so a change of system language is picked up.
        if (TextUtils.isEmpty(language)) {
            sLocale = config.getLocales().get(0);
            return;
        }
        // forLanguageTag reads the stored code as a BCP 47 tag, so "zh-TW" gives language zh and
        // region TW.
        sLocale = Locale.forLanguageTag(language);
        config.setLocale(sLocale);
        // updateConfiguration changes these resources in place, so strings loaded after this call
        // use the chosen language.
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    /**
     * 中文按地区区分简繁：zh_TW → "zh-TW"，zh_HK → "zh-HK"，其他中文 → "zh"；其他语言为语言代码
     */
    private static String code(Locale locale) {
        String language = locale.getLanguage();
        if ("zh".equals(language)) {
            String country = locale.getCountry();
            if ("TW".equals(country) || "HK".equals(country)) {
                return language + "-" + country;
            }
        }
        return language;
    }
}
