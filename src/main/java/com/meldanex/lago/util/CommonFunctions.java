/*
 * Reads device identifiers: getDeviceId returns the Settings.Secure ANDROID_ID string through the
 * given context's content resolver.
 */
package com.meldanex.lago.util;

import android.content.Context;
import android.provider.Settings;

public class CommonFunctions {

    /**
     * The device's ANDROID_ID.
     */
    public static String getDeviceId(Context theContext) {
        return Settings.Secure.getString(theContext.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
