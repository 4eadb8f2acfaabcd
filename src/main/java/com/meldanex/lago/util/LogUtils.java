/*
 * Makes log tags from a class's simple name with a "lago_" prefix, and forwards debug and info
 * messages to android.util.Log.
 */
package com.meldanex.lago.util;

import android.util.Log;

/**
 * Log helpers whose tags share the app's prefix.
 */
public class LogUtils {
    private static final String LOG_PREFIX = "lago_";
    private static final int MAX_LOG_TAG_LENGTH = 23;

    public static String makeLogTag(Class theClass) {
        String tag = LOG_PREFIX + theClass.getSimpleName();
        // Tags longer than 23 characters lose their tail. Example: "lago_" plus
        // "BaseServiceSdkTemp" is exactly 23 characters and stays whole.
        return tag.length() > MAX_LOG_TAG_LENGTH ? tag.substring(0, MAX_LOG_TAG_LENGTH) : tag;
    }

    public static void LOGD(String tag, String message) {
        Log.d(tag, message);
    }

    public static void LOGI(String tag, String message) {
        Log.i(tag, message);
    }
}
