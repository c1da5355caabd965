/*
 * Looks up the SDK's own texts in the gss_strings resource bundle, choosing the language from
 * GSSLib.getLocale() on each call.
 */
package com.evnerio.mobmedia.creeksdk.creeklibrary.utils;

import com.evnerio.mobmedia.creeksdk.creeklibrary.GSSLib;

import java.util.ResourceBundle;

/**
 * The SDK's own texts, from the gss_strings bundle in the language of GSSLib.getLocale().
 */
public class LanguageUtils {
    private static final LanguageUtils sInstance = new LanguageUtils();

    public static LanguageUtils getInstance() {
        return sInstance;
    }

    public String getString(String key) {
        // getBundle runs on every call, so a locale change applies at once, and ResourceBundle
        // caches the bundles it has loaded; a missing key throws MissingResourceException.
        return ResourceBundle.getBundle("gss_strings", GSSLib.getLocale()).getString(key);
    }
}
