package com.soldalio.android.util;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The languages that the service speaks; any other language falls back to the default.
 */
public class LanguageUtil {

    /**
     * This is public and not final; changing it changes the fallback for every caller.
     */
    public static String defaultLang = "en";

    private static final List<String> SUPPORTED = Arrays.asList("en", "it", "es");

    /**
     * The device's language, as the service speaks it.
     */
    public static String getSupportedLanguage() {
        // The locale is read on each call, so a change of device language is seen on the next
        // call.
        return getSupportedLanguage(Locale.getDefault().getLanguage());
    }

    /**
     * Keeps the language part of a code such as "it", "it_IT" or "it-IT"; null or an unsupported
     * language gives defaultLang.
     */
    public static String getSupportedLanguage(String lang) {
        if (lang == null || lang.length() < 2) {
            return defaultLang;
        }
        // "IT-it" gives "it", and "pt_BR" gives "pt", which falls back to "en". Only the first two
        // letters count, so "fil" is read as "fi".
        String language = lang.substring(0, 2).toLowerCase(Locale.ROOT);
        return SUPPORTED.contains(language) ? language : defaultLang;
    }
}
