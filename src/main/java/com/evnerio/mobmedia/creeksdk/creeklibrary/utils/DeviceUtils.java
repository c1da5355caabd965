/*
 * Reports the app's package name, the SDK's fixed version name and code, and the device's Android
 * release string.
 */
package com.evnerio.mobmedia.creeksdk.creeklibrary.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public class DeviceUtils {
    private static final String SDK_VERSION_NAME = "1.0.0";
    private static final int SDK_VERSION_CODE = 1;

    /**
     * Returns the app's package name, or null when the package manager does not know it.
     */
    public static String getPackageInfo(Context context) {
        try {
            // Looks the package up by its own name, so on success the result equals
            // context.getPackageName().
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).packageName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getSDKversionName() {
        return SDK_VERSION_NAME;
    }

    public static int getSDKversionCode() {
        return SDK_VERSION_CODE;
    }

    public static String getAndroidVersion() {
        // The user-visible release string, not the numeric API level.
        return Build.VERSION.RELEASE;
    }
}
