/*
 * Stand-in for the Instabug 1.x SDK, which no registry serves: the feedback service is not rebuilt,
 * so the feedback sender and the user data are only logged under the tag "Instabug".
 */
package com.instabug.library;

import android.util.Log;

public class Instabug {
    private static final Instabug INSTANCE = new Instabug();
    private static final String TAG = "Instabug";

    public static Instabug getInstance() {
        return INSTANCE;
    }

    public void invokeFeedbackSender() {
        Log.i(TAG, "Feedback sender invoked");
    }

    public void setUserData(String userData) {
        Log.i(TAG, "User data: " + userData);
    }
}
